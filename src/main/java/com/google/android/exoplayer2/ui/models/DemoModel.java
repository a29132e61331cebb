/*
 * Gson model mapping a JSON member named LIVETV to a SliderCollectionModel, with a plain getter
 * and setter.
 */
package com.google.android.exoplayer2.ui.models;

import com.google.android.exoplayer2.ui.SliderCollectionModel;
import com.google.gson.annotations.SerializedName;

public class DemoModel {
    @SerializedName("LIVETV")
    SliderCollectionModel model;

    public SliderCollectionModel getModel() {
        return model;
    }

    public void setModel(SliderCollectionModel model) {
        this.model = model;
    }

}
