// Ad stand-in: the app's interstitial ads are an outside ad service, which is not rebuilt here.
// It shows no ad.
package com.google.android.exoplayer2.ui.utils;

import android.content.Context;

public class PopUpAds {

    public static void ShowInterstitialAds(Context context) {
    }
}
