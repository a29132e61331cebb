/*
 * Drives the phone home screen from start to playback. loadCatalogue, from BehindDeliveryCheck,
 * gives the Intent that MainPhoneActivity is opened with. The main looper is then idled so that
 * work posted during setup finishes. Next, the slider and the rows of latest live channels and
 * movies are checked, and a click on a row is followed into PlayerActivity. Its VideoView is
 * expected to hold the channel's stream URL and be started.
 */
package com.google.android.exoplayer2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.activity.PlayerActivity;
import com.google.android.exoplayer2.ui.activity.phone_tablet.MainPhoneActivity;
import com.google.android.exoplayer2.ui.models.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends BehindDeliveryCheck {

    /**
     * Reads the row's laid-out child at that position, not an adapter item. Position 0 is
     * therefore the first row on screen, which is the newest channel.
     */
    private static String titleAt(RecyclerView row, int position) {
        return ((TextView) row.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void homeShowsSlidersAndNewestChannelsAndARowPlaysItsChannel() throws Exception {
        Intent main = loadCatalogue();
        MainPhoneActivity home = Robolectric.buildActivity(MainPhoneActivity.class, main).setup().get();
        // Without this idle, the adapters may still be empty when their counts are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager slider = home.findViewById(R.id.slider_pager);
        assertEquals(2, slider.getAdapter().getCount());
        RecyclerView live = home.findViewById(R.id.rv_latest_live);
        RecyclerView movies = home.findViewById(R.id.rv_latest_movie);
        // Four latest live rows are expected, with World News as the newest. Night Train is
        // expected to head the movie row.
        assertEquals(4, live.getAdapter().getItemCount());
        assertEquals("World News", titleAt(live, 0));
        assertEquals("Night Train", titleAt(movies, 0));

        // Clicking the first live card must start PlayerActivity. The Intent must carry that
        // channel, with stream id 102, as the "Channel" parcelable extra and have should_start set
        // to true.
        live.getChildAt(0).findViewById(R.id.card_view).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        Channel channel = play.getParcelableExtra("Channel");
        assertEquals("102", channel.getStreamId());
        assertTrue(play.getBooleanExtra(home.getString(R.string.should_start), false));

        // The captured Intent is fed to a fresh PlayerActivity, so playback is checked on exactly
        // what the click sent.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        ShadowVideoView shadowVideo = shadowOf(video);
        assertEquals(channel.getStreamUrl(), shadowVideo.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
    }
}
