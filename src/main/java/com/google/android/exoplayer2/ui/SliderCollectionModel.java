/*
 * Holds the list that Gson fills from the "sliders" member; getSliders returns null when that
 * member is absent.
 */
package com.google.android.exoplayer2.ui;

import com.google.android.exoplayer2.ui.models.SliderModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the object under the portal's "LIVETV" key.
 */
public class SliderCollectionModel {

    @SerializedName("sliders")
    private List<SliderModel> sliders;

    public List<SliderModel> getSliders() {
        return sliders;
    }
}
