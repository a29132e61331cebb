/*
 * Presents a leanback guided step asking the user to confirm signing out, with a sign-out action
 * and a cancel action. Choosing sign out shows a toast, signs out through the application
 * singleton and starts the sign-in screen in a fresh task. Either choice ends the hosting
 * activity.
 */
package com.google.android.exoplayer2.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v17.leanback.app.GuidedStepFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.MyApplication;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.activity.SignInActivity;

import java.util.List;

public class SignOutFragment extends GuidedStepFragment {

    /**
     * onGuidedActionClicked compares against these ids to tell the two actions apart; any id other
     * than the positive one is handled as cancel.
     */
    private static final int ACTION_ID_POSITIVE = 1;
    private static final int ACTION_ID_NEGATIVE = 2;

    MyApplication MyApp;

    @Override
    @NonNull
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(
                getString(R.string.dialog_sign_out_title),
                getString(R.string.dialog_sign_out_description),
                "",
                null);
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        GuidedAction action = new GuidedAction.Builder()
                .id(ACTION_ID_POSITIVE)
                .title(getString(R.string.dialog_signout_button))
                .build();
        actions.add(action);
        action = new GuidedAction.Builder().id(ACTION_ID_NEGATIVE).title(getString(R.string.cancel))
                .build();
        actions.add(action);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        MyApp = MyApplication.getInstance();
        if (ACTION_ID_POSITIVE == action.getId()) {
            Toast.makeText(getActivity(), R.string.disconnected, Toast.LENGTH_SHORT).show();

            MyApp.signOut();
            Intent homeIntent = new Intent(getActivity(), SignInActivity.class);
            // NEW_TASK with CLEAR_TASK removes the task's existing activities before the sign-in
            // screen starts, so back navigation cannot return to signed-in screens.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homeIntent);

        } else {
            getActivity().finish();
        }
        getActivity().finish();
    }
}
