/*
 * Checks the activation-code sign-in screen. typeCode opens SignInActivity and types a code. The
 * activation test first answers the phone-state permission request, then clicks activate and waits
 * for the code_expired toast, because StubServer's activation handler answers every code as
 * expired. The other tests cover clicking with no active network, and a remembered login filling
 * the code field.
 */
package com.google.android.exoplayer2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.google.android.exoplayer2.ui.activity.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends BehindDeliveryCheck {

    private final Application app = RuntimeEnvironment.getApplication();

    private SignInActivity typeCode(String code) {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.edt_code)).setText(code);
        return signIn;
    }

    @Test
    public void anActivationCodeIsAnsweredAsExpiredAndNoLoginIsSaved() throws Exception {
        SignInActivity signIn = typeCode("123456");
        // Opening the screen is expected to request READ_PHONE_STATE first. The grant is set on
        // the shadow application, and the callback is then invoked by hand with request code 102.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(signIn).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        signIn.onRequestPermissionsResult(102, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        signIn.findViewById(R.id.activate).performClick();
        // The answer arrives asynchronously, so the test polls until the latest toast is the
        // code_expired text. No login may be saved afterwards, and the screen must stay open.
        waitFor(() -> app.getString(R.string.code_expired).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyApplication.getInstance().getIsLogin());
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void withoutNetworkTheCodeIsNotSent() {
        // With no active network, the network_unavailable toast is expected at once, with no wait,
        // so the code is refused before any request is made.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        typeCode("123456").findViewById(R.id.activate).performClick();
        assertEquals(app.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rememberedPasswordFillsTheCodeField() {
        // Both the remember flag and a saved login are set. The code field is expected to show the
        // saved password, not the username.
        MyApplication.getInstance().saveIsRemember(true);
        MyApplication.getInstance().saveLogin("demo", "secret");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals("secret", ((EditText) signIn.findViewById(R.id.edt_code)).getText().toString());
    }
}
