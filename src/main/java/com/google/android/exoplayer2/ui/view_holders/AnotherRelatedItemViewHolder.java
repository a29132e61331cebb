/*
 * Binds one Channel as a child row of an expandable list, showing its name and icon and
 * highlighting it when its stream id matches the caller's current channel id. Tapping the row
 * highlights it, finishes the hosting screen and starts playback of that channel through
 * MyApplication.startPlayer.
 */
package com.google.android.exoplayer2.ui.view_holders;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.MyApplication;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.models.Channel;
import com.squareup.picasso.Picasso;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class AnotherRelatedItemViewHolder extends ChildViewHolder {

    private TextView title;
    private ImageView image;
    public RelativeLayout lyt_parent;
    public View textBackground;

    private Context mContext;
    private View view;
    /**
     * The context must be an Activity, because the click handler casts it in order to finish the
     * screen; it is also used to load icons and resolve colours.
     */
    public AnotherRelatedItemViewHolder(Context context, View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.title);
        image = itemView.findViewById(R.id.image);
        lyt_parent = itemView.findViewById(R.id.card_view);
        textBackground = itemView.findViewById(R.id.text_background);
        view = itemView;
        mContext = context;
    }

    public void onBind(final Channel channel, ExpandableGroup group, String currentChannelId) {
        title.setText(channel.getName());
        String url = channel.getStreamIcon();
        // A null or empty icon URL falls back to the bundled iptv mipmap; otherwise that mipmap is
        // the placeholder while Picasso loads the URL.
        if (url != null && !url.isEmpty()) {
            Picasso.with(mContext).load(url).placeholder(R.mipmap.iptv).into(image);
        } else {
            image.setImageResource(R.mipmap.iptv);
        }
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The row is tinted as selected before the current screen is finished and the
                // player is started for the clicked channel.
                textBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                ((Activity)mContext).finish();
                MyApplication.startPlayer(mContext,channel,null);
            }
        });
        // When both ids are null the row counts as selected, and a null current id with a non-null
        // stream id does not, so equals is never called on null.
        boolean selected = channel.getStreamId() == null
                ? currentChannelId == null
                : channel.getStreamId().equals(currentChannelId);
        if (selected)
        {
            lyt_parent.requestFocus();
            textBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            Log.d("DEBUG","selected");
        }
        else
        {
            // Each bind sets the tint in both branches, because a recycled holder may still carry
            // the highlight from an earlier channel.
            textBackground.setBackgroundColor(mContext.getResources().getColor(R.color.black_opaque));
        }
        lyt_parent.setBackgroundResource(R.drawable.layout_bg);
    }

}
