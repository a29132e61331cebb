/*
 * Loads the stub catalogue, starts PlayerActivity with a channel and opens the chooser through the
 * player's channels button. openChooser finds the dialog by its "categories" tag and returns the
 * list of the page whose ID_CATEGORY argument matches, so tests can read row colours, click rows
 * and send keys. The tests cover the start page, the highlight, a row click replacing the player,
 * D-pad handling on large screens and the not-found view of an empty category.
 */
package com.google.android.exoplayer2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.exoplayer2.ui.activity.PlayerActivity;
import com.google.android.exoplayer2.ui.fragment.phone_tablet.CategoriesDialogFragment;
import com.google.android.exoplayer2.ui.fragment.phone_tablet.CategoryItemFragment;
import com.google.android.exoplayer2.ui.models.Channel;
import com.google.android.exoplayer2.ui.provider.ChannelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChannelChooserTest extends BehindDeliveryCheck {

    /**
     * Set by openChooser, so each test that uses it calls openChooser first.
     */
    private PlayerActivity player;
    private CategoriesDialogFragment dialog;

    /** Plays the channel, opens the chooser and returns the list of the given category's page. */
    private RecyclerView openChooser(String channelId, String categoryId) throws Exception {
        loadCatalogue();
        // No should_start extra, so the player shows the channel without starting the video.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("Channel", ChannelProvider.getChannelById(channelId));
        player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        player.findViewById(R.id.btn_channels).performClick();
        // DialogFragment.show commits asynchronously; idling the main looper runs the commit so
        // findFragmentByTag finds the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (CategoriesDialogFragment) player.getSupportFragmentManager().findFragmentByTag("categories");
        // The pages are the dialog's child fragments, matched by their ID_CATEGORY argument
        // against the wanted id.
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (categoryId.equals(page.getArguments().getString(CategoryItemFragment.ID_CATEGORY))) {
                return page.getView().findViewById(R.id.rv_related_channels);
            }
        }
        throw new AssertionError("no page for category " + categoryId);
    }

    private int rowColour(RecyclerView list, int row) {
        // The cast expects the row background to be a plain colour drawable.
        View background = list.getChildAt(row).findViewById(R.id.text_background);
        return ((ColorDrawable) background.getBackground()).getColor();
    }

    @Test
    public void chooserOpensOnTheCategoryAndARowPlaysTheChosenChannel() throws Exception {
        RecyclerView sports = openChooser("201", "2");
        ViewPager pager = dialog.getView().findViewById(R.id.vpPager);
        // Channel 201 is in category 2, which is the pager's second page, index 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, sports.getAdapter().getItemCount());
        // Row 0 is the playing channel 201 in the primary colour; the other row is black_opaque.
        assertEquals(player.getResources().getColor(R.color.colorPrimary), rowColour(sports, 0));
        assertEquals(player.getResources().getColor(R.color.black_opaque), rowColour(sports, 1));

        // Row 1 is channel 202; the player finishes itself and starts a new PlayerActivity instead
        // of switching the stream in place.
        sports.getChildAt(1).performClick();
        assertTrue(player.isFinishing());
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.<Channel>getParcelableExtra("Channel").getStreamId());
        // should_start is true, so the new player plays at once.
        assertTrue(next.getBooleanExtra(player.getString(R.string.should_start), false));
    }

    @Test
    @Config(qualifiers = "large")
    public void onLargeScreensDownStopsAtTheLastRowAndOnlyAShortConfirmClicksTheSelectedRow() throws Exception {
        RecyclerView sports = openChooser("201", "2");
        // View has no getter for its key listener, so it is read from mListenerInfo.mOnKeyListener
        // by reflection.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.getField(sports, "mListenerInfo"), "mOnKeyListener");
        // With two rows the first DOWN from row 0 is consumed; the second, at the last row,
        // returns false and moves no further.
        assertTrue(keys.onKey(sports, KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertFalse(keys.onKey(sports, KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        // A DOWN with repeat count 1 and FLAG_LONG_PRESS stands for a held confirm key, which is
        // consumed.
        KeyEvent held = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS);
        assertTrue(keys.onKey(sports, KeyEvent.KEYCODE_DPAD_CENTER, held));
        // The UP ending that held press returns false and starts nothing.
        assertFalse(keys.onKey(sports, KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertNull(shadowOf(player).getNextStartedActivity());
        // An UP with no long press before it is a short confirm and plays the selected row, 202,
        // where DOWN left it.
        assertTrue(keys.onKey(sports, KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertEquals("202", shadowOf(player).getNextStartedActivity().<Channel>getParcelableExtra("Channel").getStreamId());
    }

    @Test
    public void anEmptyCategoryShowsNotFound() throws Exception {
        loadCatalogue();
        // "unknown" matches no category, and the second argument is null, so the page gets no
        // channels.
        CategoryItemFragment empty = CategoryItemFragment.newInstance("unknown", null);
        // The PlayerActivity only hosts the fragment; any catalogue channel satisfies its Channel
        // extra.
        PlayerActivity host = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().putExtra("Channel", ChannelProvider.getChannelById("101"))).setup().get();
        // commitNow runs the add at once, so the fragment's view exists when the next line reads
        // it.
        host.getSupportFragmentManager().beginTransaction().add(empty, "empty").commitNow();
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.lyt_not_found).getVisibility());
    }
}
