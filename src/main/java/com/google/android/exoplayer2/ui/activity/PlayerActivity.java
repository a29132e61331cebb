/*
 * Reads the Channel parcel from the launching intent, shows its name and, only when the
 * should_start extra is true, plays its stream URL in a VideoView. The channels button opens
 * CategoriesDialogFragment with the channel's category type, category id and stream id, so the
 * chooser can open on that category.
 */
package com.google.android.exoplayer2.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.fragment.phone_tablet.CategoriesDialogFragment;
import com.google.android.exoplayer2.ui.models.Category;
import com.google.android.exoplayer2.ui.models.Channel;
import com.google.android.exoplayer2.ui.provider.ChannelProvider;

/**
 * Plays the channel given in the "Channel" extra when the should_start flag is set, and opens the
 * channel chooser of its category.
 */
public class PlayerActivity extends FragmentActivity {

    private Channel mChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Precondition: the intent must carry the "Channel" extra, or mChannel is null and the
        // name lookup below throws.
        mChannel = getIntent().getParcelableExtra("Channel");
        // Defaults to false, so an intent without the flag shows the channel but leaves the video
        // idle.
        boolean shouldStart = getIntent().getBooleanExtra(getString(R.string.should_start), false);

        ((TextView) findViewById(R.id.channel_name)).setText(mChannel.getName());
        VideoView videoView = findViewById(R.id.video_view);
        if (shouldStart) {
            // The URL travelled in the parcel; for the stub catalogue it has the form BASE_URL +
            // live/demo/secret/101.ts, as CatalogueTest expects.
            videoView.setVideoURI(Uri.parse(mChannel.getStreamUrl()));
            videoView.start();
        }
        findViewById(R.id.btn_channels).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategories();
            }
        });
    }

    private void showCategories() {
        // The parcelled channel carries no category, so it is looked up by id.
        Category category = ChannelProvider.getCategoryById(mChannel.getCategoryId());
        Bundle args = new Bundle();
        // The type travels as its ordinal, so the dialog depends on CategoryTypeEnum keeping its
        // constant order.
        args.putInt(CategoriesDialogFragment.CATEGORY_TYPE, category.getCategoryType().ordinal());
        args.putString(CategoriesDialogFragment.CATEGORY_ID, mChannel.getCategoryId());
        args.putString(CategoriesDialogFragment.CHANNEL_ID, mChannel.getStreamId());
        CategoriesDialogFragment dialog = new CategoriesDialogFragment();
        dialog.setArguments(args);
        // ChannelChooserTest finds the dialog by this "categories" tag.
        dialog.show(getSupportFragmentManager(), "categories");
    }
}
