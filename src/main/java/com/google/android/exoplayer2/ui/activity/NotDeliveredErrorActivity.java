/*
 * Fills the window with ErrorPhoneFragment in android.R.id.content, with no layout of its own.
 */
package com.google.android.exoplayer2.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.exoplayer2.ui.fragment.phone_tablet.ErrorPhoneFragment;

/**
 * Shown instead of the app while the project is not delivered.
 */
public class NotDeliveredErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, and adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ErrorPhoneFragment())
                    .commit();
        }
    }
}
