/*
 * Holds a category's id and name from JSON. channels and categoryType are transient, so Gson
 * neither reads nor writes them; the implicit no-argument constructor runs the initializer, so
 * after parsing channels is an empty list and categoryType is null until set.
 */
package com.google.android.exoplayer2.ui.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson mapping of one entry of the "live" or "movie" category lists. Its channels and type are set
 * by ChannelHelper.organizeChannels.
 */
public class Category {

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("category_name")
    private String categoryName;

    /**
     * setChannels replaces this list by reference.
     */
    private transient List<Channel> channels = new ArrayList<>();

    private transient CategoryTypeEnum categoryType;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public CategoryTypeEnum getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(CategoryTypeEnum categoryType) {
        this.categoryType = categoryType;
    }
}
