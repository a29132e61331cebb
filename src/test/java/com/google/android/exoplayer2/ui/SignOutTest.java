/*
 * Checks the sign-out confirmation step. From the home screen, the sign-out button must start
 * SignOutActivity. clickAction then clicks the action button whose text matches a string resource.
 * Confirming is expected to toast disconnected, clear the login, start SignInActivity as a new
 * cleared task and finish. Cancel must only finish.
 */
package com.google.android.exoplayer2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.exoplayer2.ui.activity.SignInActivity;
import com.google.android.exoplayer2.ui.activity.SignOutActivity;
import com.google.android.exoplayer2.ui.activity.phone_tablet.MainPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends BehindDeliveryCheck {

    /**
     * Searches only the direct children of the root view of the fragment in sign_out_fragment. The
     * GuidedStepFragment in stubs/main builds that root as a title, a description and one Button
     * per action. A button nested deeper, or one with different text, is not found, and the test
     * then fails with an AssertionError naming the action.
     */
    private static void clickAction(SignOutActivity signOut, int titleRes) {
        ViewGroup step = (ViewGroup) signOut.getFragmentManager().findFragmentById(R.id.sign_out_fragment).getView();
        for (int i = 0; i < step.getChildCount(); i++) {
            View child = step.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().equals(signOut.getString(titleRes))) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no action " + signOut.getString(titleRes));
    }

    @Test
    public void signOutFromTheMainScreenEndsTheLoginAndOpensSignInAsANewTask() throws Exception {
        MainPhoneActivity home = Robolectric.buildActivity(MainPhoneActivity.class, loadCatalogue()).setup().get();
        home.findViewById(R.id.btn_sign_out).performClick();
        Intent step = shadowOf(home).getNextStartedActivity();
        assertEquals(SignOutActivity.class.getName(), step.getComponent().getClassName());

        SignOutActivity signOut = Robolectric.buildActivity(SignOutActivity.class, step).setup().get();
        clickAction(signOut, R.string.dialog_signout_button);
        assertEquals(signOut.getString(R.string.disconnected), ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getInstance().getIsLogin());
        Intent signIn = shadowOf(signOut).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The flags are compared exactly, so any additional flag on the Intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, signIn.getFlags());
        assertTrue(signOut.isFinishing());
    }

    @Test
    public void cancelOnlyClosesTheStep() {
        // Logs in directly instead of loading the catalogue, so the login flag starts true. It
        // must still be true after cancel, and no activity may be started.
        signIn("demo", "secret");
        SignOutActivity signOut = Robolectric.buildActivity(SignOutActivity.class).setup().get();
        clickAction(signOut, R.string.cancel);
        assertTrue(signOut.isFinishing());
        assertTrue(MyApplication.getInstance().getIsLogin());
        assertNull(shadowOf(signOut).getNextStartedActivity());
    }
}
