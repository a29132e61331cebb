/*
 * Shows the sign-out layout and does nothing else.
 */
package com.google.android.exoplayer2.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.ui.R;

public class SignOutActivity extends Activity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_out);


    }
}
