/*
 * Drives the app for at most 100 rounds. Each round prints any new toast, then either builds the
 * next started activity from its intent, stops if the screen is finishing, or clicks a shown error
 * button and advances the main looper by 100 ms. It calls only pointAppAtStubServer, not
 * BehindDeliveryCheck's @Before, so the delivery flag is left as it is.
 */
package com.google.android.exoplayer2.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start (README): launches SplashActivity as the launcher does, with the app pointed at the
 * stub server, lets the main looper run and prints each screen reached and each toast. Not part
 * of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BehindDeliveryCheck.pointAppAtStubServer();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: SplashActivity");
        // Toasts already printed, so each toast prints once.
        int toasts = 0;
        // The cap bounds the run: a flow that never finishes stops here and the last screen is
        // printed.
        for (int step = 0; step < 100; step++) {
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Robolectric records the started intent but does not launch it, so the next screen is
            // built by hand from it.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The cast fails if the started component is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("screen: " + type.getSimpleName());
                View progress = screen.findViewById(R.id.progressBar_cyclic);
                if (progress != null && progress.isShown()) {
                    System.out.println("shows: progress");
                }
                // Skips the finishing check for this round, so a screen that finishes after
                // starting the next one does not end the run.
                continue;
            }
            if (screen.isFinishing()) {
                break;
            }
            TextView error = screen.findViewById(R.id.error_text);
            if (error != null && error.isShown()) {
                TextView button = screen.findViewById(R.id.btnError);
                System.out.println("shows: " + error.getText() + " [" + button.getText() + "]");
                // The click's effect shows in later rounds as a toast, a new screen or the screen
                // finishing.
                button.performClick();
            }
            // Moves the paused main looper 100 ms of simulated time so posted delays fire; the
            // real sleep gives other threads, such as the stub server, time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        System.out.println("closed: " + screen.getClass().getSimpleName());
    }
}
