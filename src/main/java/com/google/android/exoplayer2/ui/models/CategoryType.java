/*
 * Holds the live and movie category lists that Gson reads from JSON members named live and movie;
 * either list stays null when its member is absent.
 */
package com.google.android.exoplayer2.ui.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryType {

    @SerializedName("live")
    private List<Category> liveCategories;

    @SerializedName("movie")
    private List<Category> movieCategories;

    public List<Category> getLiveCategories() {
        return liveCategories;
    }

    public void setLiveCategories(List<Category> liveCategories) {
        this.liveCategories = liveCategories;
    }

    public List<Category> getMovieCategories() {
        return movieCategories;
    }

    public void setMovieCategories(List<Category> movieCategories) {
        this.movieCategories = movieCategories;
    }
}
