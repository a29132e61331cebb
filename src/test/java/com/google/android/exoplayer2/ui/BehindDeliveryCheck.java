/*
 * Before each test the delivery flag is forced true by reflection and the ApiConstants addresses
 * are pointed at a fresh StubServer; after each test the flag goes back to false. The static
 * helpers build on each other: signIn writes the preferences as a sign-in does, runSplash builds
 * SplashActivity and waits for it to finish, and loadCatalogue combines the two and also waits for
 * the sliders. waitFor is how every helper advances the paused main looper.
 */
package com.google.android.exoplayer2.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.exoplayer2.ui.activity.SplashActivity;

import com.google.android.exoplayer2.ui.constants.ApiConstants;
import com.google.android.exoplayer2.ui.helper.Utils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Base of the tests that begin behind the delivery check: each sets the check's field itself, and
 * the app's addresses point at the stub server.
 */
public abstract class BehindDeliveryCheck {

    @Before
    public void passDeliveryCheck() throws Exception {
        // The field is written by name, so renaming it in Utils breaks every subclass at setup.
        ReflectionHelpers.setStaticField(Utils.class, "projectDelivered", true);
        pointAppAtStubServer();
    }

    @After
    public void restoreDeliveryCheck() {
        ReflectionHelpers.setStaticField(Utils.class, "projectDelivered", false);
    }

    public static void pointAppAtStubServer() throws Exception {
        // These are plain static assignments, so they must happen before the app builds its
        // clients from them; CatalogueTest clears SplashActivity's cached clients for that reason.
        String url = StubServer.start();
        ApiConstants.BASE_URL = url;
        ApiConstants.DEMO_SERVER_URL = url + "app/";
        ApiConstants.AUTH_URL = url + "stbact/";
    }

    /** Saves a login as a successful sign-in does. */
    public static void signIn(String userName, String password) {
        // Needs the Application the Robolectric runner creates before each test, or getInstance is
        // null.
        MyApplication.getInstance().saveIsLogin(true);
        MyApplication.getInstance().saveLogin(userName, password);
    }

    /** Starts the app as the launcher does and returns the screen it goes on to. */
    public static Intent runSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A splash that never finishes makes waitFor fail after ten seconds.
        waitFor(splash::isFinishing);
        // Null if the splash finished without starting anything.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Signs in the stub's account and loads its catalogue through the start. */
    public static Intent loadCatalogue() throws InterruptedException {
        signIn("demo", "secret");
        Intent main = runSplash();
        // The sliders are awaited on their own after the splash has finished.
        waitFor(() -> SliderProvider.getSliders() != null);
        return main;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline, since the stub server answers on real threads while the looper is
        // paused.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // idle runs every task due now, including callbacks posted from other threads; the
            // short sleep lets those threads progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
