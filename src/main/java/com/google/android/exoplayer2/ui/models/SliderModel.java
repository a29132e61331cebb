/*
 * Two strings from Gson; image is only a name, which SliderFragment prefixes with
 * ApiConstants.BANNER_URL to load the banner.
 */
package com.google.android.exoplayer2.ui.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one slider of the portal's home answer: a banner image name and its title.
 */
public class SliderModel {

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
