/*
 * Runs the splash start against the stub server and checks where it leads. With a saved login the
 * catalogue is loaded into ChannelProvider and SliderProvider, and the phone or TV main screen
 * opens depending on screen size. With no login, a refused login or error statuses, the sign-in
 * screen opens, with a toast on failures; with no network only a toast appears and nothing starts.
 * Expected counts and names are those of the stub's catalogue.
 */
package com.google.android.exoplayer2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.exoplayer2.ui.activity.SignInActivity;
import com.google.android.exoplayer2.ui.activity.SplashActivity;
import com.google.android.exoplayer2.ui.activity.phone_tablet.MainPhoneActivity;
import com.google.android.exoplayer2.ui.activity.tv.Main2Activity;
import com.google.android.exoplayer2.ui.constants.ApiConstants;
import com.google.android.exoplayer2.ui.models.Category;
import com.google.android.exoplayer2.ui.provider.ChannelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends BehindDeliveryCheck {

    @Test
    public void signedInPhoneLoadsThePanelCatalogueAndOpensThePhoneMainScreen() throws Exception {
        Intent main = loadCatalogue();
        // Default Robolectric qualifiers give a normal-size screen, so the phone main screen is
        // expected.
        assertEquals(MainPhoneActivity.class.getName(), main.getComponent().getClassName());

        List<Category> live = ChannelProvider.getLiveCategories();
        assertEquals(2, live.size());
        assertEquals("News", live.get(0).getCategoryName());
        assertEquals(2, live.get(0).getChannels().size());
        assertEquals(2, ChannelProvider.getMovieCategories().size());
        // Seven counts live and movie channels together, so getChannels is the full list rather
        // than one kind.
        assertEquals(7, ChannelProvider.getChannels().size());
        // Stream URLs join the base URL, the kind, the user name, the password and the stream id:
        // channel 101 under demo/secret gives live/demo/secret/101.ts, movie 401 gives
        // movie/demo/secret/401.mkv.
        assertEquals(ApiConstants.BASE_URL + "live/demo/secret/101.ts", ChannelProvider.getChannelById("101").getStreamUrl());
        assertEquals(ApiConstants.BASE_URL + "movie/demo/secret/401.mkv", ChannelProvider.getChannelById("401").getStreamUrl());
        // Sliders arrive by a separate request, so this checks that request too.
        assertEquals("Tonight's match", SliderProvider.getSliders().get(0).getTitle());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenOpensTheTvMainScreen() throws Exception {
        assertEquals(Main2Activity.class.getName(), loadCatalogue().getComponent().getClassName());
    }

    @Test
    public void withoutLoginTheSignInScreenOpens() throws Exception {
        // No login is saved in this test, so is_login reads its default false.
        assertEquals(SignInActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void panelRefusalShowsServiceNotAvailableAndOpensSignIn() throws Exception {
        // The stub refuses this password, and the refusal surfaces as the service-not-available
        // toast.
        signIn("demo", "wrong");
        assertEquals(SignInActivity.class.getName(), runSplash().getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.service_not_available),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorStatusesFromPanelAndPortalShowServiceNotAvailableAndOpenSignIn() throws Exception {
        // Chained assignment: both fields become the old BASE_URL plus missing/, so both requests
        // get error statuses while AUTH_URL keeps its value.
        ApiConstants.BASE_URL = ApiConstants.DEMO_SERVER_URL = ApiConstants.BASE_URL + "missing/";
        // SplashActivity caches its clients in static fields; clearing them makes the next start
        // build new ones from the changed URLs.
        ReflectionHelpers.setStaticField(SplashActivity.class, "retrofit", null);
        ReflectionHelpers.setStaticField(SplashActivity.class, "sliderRetrofit", null);
        try {
            signIn("demo", "secret");
            assertEquals(SignInActivity.class.getName(), runSplash().getComponent().getClassName());
            // One toast per failing request; the second may come after the splash has finished.
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.service_not_available),
                    ShadowToast.getTextOfLatestToast());
        } finally {
            // Cleared again so later tests do not reuse clients built on the missing/ URLs.
            ReflectionHelpers.setStaticField(SplashActivity.class, "retrofit", null);
            ReflectionHelpers.setStaticField(SplashActivity.class, "sliderRetrofit", null);
        }
    }

    @Test
    public void withoutNetworkOnlyAToastIsShown() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network NetworkUtils.isNetworkAvailable sees null and returns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        signIn("demo", "secret");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Checked right after setup with no waitFor, so the toast must be shown during creation.
        assertEquals(app.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        // Null: without a network the splash starts no screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
