/*
 * Inflates activity_main, wires the sign-out button to SignOutActivity and puts HomePhoneFragment
 * into home_container. Main2Activity extends it unchanged, so both screens run this same setup.
 */
package com.google.android.exoplayer2.ui.activity.phone_tablet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.activity.SignOutActivity;
import com.google.android.exoplayer2.ui.fragment.phone_tablet.HomePhoneFragment;

/**
 * The main screen: the home fragment below a sign-out control.
 */
public class MainPhoneActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_sign_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so it stays on the back stack below
                // SignOutActivity.
                startActivity(new Intent(MainPhoneActivity.this, SignOutActivity.class));
            }
        });
        // Skipped on recreation, where the restored fragment is already in home_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, new HomePhoneFragment())
                    .commit();
        }
    }
}
