/*
 * Binds a Channel into a child row of an expandable list, showing its name and icon. Tapping the
 * card shows an interstitial ad through PopUpAds and then opens PlayerActivity for that channel.
 */
package com.google.android.exoplayer2.ui.view_holders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.activity.PlayerActivity;
import com.google.android.exoplayer2.ui.models.Channel;
import com.google.android.exoplayer2.ui.utils.PopUpAds;
import com.squareup.picasso.Picasso;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class RelatedItemViewHolder extends ChildViewHolder {

    private TextView title;
    private ImageView image;
    private CardView lyt_parent;

    private Context mContext;
    public RelatedItemViewHolder(Context context, View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.title);
        image = itemView.findViewById(R.id.image);
        lyt_parent = itemView.findViewById(R.id.card_view);
        mContext = context;
    }

    public void onBind(final Channel channel, ExpandableGroup group) {
        title.setText(channel.getName());
        String url = channel.getStreamIcon();
        // A null or empty icon URL uses the iptv mipmap directly; otherwise that mipmap is the
        // placeholder until Picasso loads the image.
        if (url != null && !url.isEmpty()) {
            Picasso.with(mContext).load(url).placeholder(R.mipmap.iptv).into(image);
        } else {
            image.setImageResource(R.mipmap.iptv);
        }
        // The listener is set on the card rather than on the whole item view and captures the
        // channel from this call, so each rebind replaces it.
        lyt_parent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PopUpAds.ShowInterstitialAds(mContext);
                Intent intent = new Intent(mContext, PlayerActivity.class);
                // The channel is sent under the "Channel" key, and a boolean true is sent under
                // the key taken from the should_start string resource.
                intent.putExtra("Channel", channel);
                intent.putExtra(mContext.getResources().getString(R.string.should_start), true);
                mContext.startActivity(intent);
            }
        });
    }

}
