/*
 * Holds the slider list as one static value shared across the process; the splash screen writes
 * it, and readers get the same list object back.
 */
package com.google.android.exoplayer2.ui;

import com.google.android.exoplayer2.ui.models.SliderModel;

import java.util.ArrayList;

public class SliderProvider {

    private static ArrayList<SliderModel> sliders;

    public static ArrayList<SliderModel> getSliders() {
        return sliders;
    }

    public static void setSliders(ArrayList<SliderModel> sliders) {
        SliderProvider.sliders = sliders;
    }

}
