/*
 * Checks the start path when the app counts as not delivered. SplashActivity is expected to start
 * NotDeliveredErrorActivity and finish. The error screen first shows a progress spinner and, after
 * three seconds of main-looper time, swaps it for a message whose button closes the screen. The
 * second test destroys the screen before that delay and then runs the delayed work, which must not
 * throw.
 */
package com.google.android.exoplayer2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.ui.activity.NotDeliveredErrorActivity;
import com.google.android.exoplayer2.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void undeliveredAppShowsTheErrorScreenWhoseButtonClosesIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NotDeliveredErrorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        NotDeliveredErrorActivity error = Robolectric.buildActivity(NotDeliveredErrorActivity.class, next).setup().get();
        View progress = error.findViewById(R.id.progressBar_cyclic);
        View message = error.findViewById(R.id.container);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, message.getVisibility());

        // idleFor moves the looper clock forward three seconds and runs the delayed tasks that
        // fall due by then. The swap from spinner to message must happen within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, message.getVisibility());
        error.findViewById(R.id.btnError).performClick();
        assertTrue(error.isFinishing());
    }

    @Test
    public void leavingTheErrorScreenBeforeTheMessageShowsIsQuiet() {
        // The activity is paused, stopped and destroyed before the looper runs. The delayed task
        // therefore fires against a destroyed activity, and the test passes only if that raises
        // nothing.
        Robolectric.buildActivity(NotDeliveredErrorActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
