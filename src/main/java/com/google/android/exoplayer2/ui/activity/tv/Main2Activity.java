package com.google.android.exoplayer2.ui.activity.tv;

import com.google.android.exoplayer2.ui.activity.phone_tablet.MainPhoneActivity;

/**
 * The main screen on a TV or large screen: the same home screen as on a phone.
 */
public class Main2Activity extends MainPhoneActivity {
}
