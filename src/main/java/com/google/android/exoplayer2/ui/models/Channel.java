/*
 * Parcels seven fields in a fixed order: streamId, name, streamIcon, live, categoryId,
 * addedTimeSpan, streamUrl. The Parcel constructor must read them in exactly the order
 * writeToParcel writes them, so a new field goes in at the same position in both. category is
 * neither parcelled nor read from JSON, so a channel received through an Intent has a null
 * category and has to be looked up again by categoryId.
 */
package com.google.android.exoplayer2.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one member of "available_channels". It travels to the player as a Parcelable;
 * its category is not parcelled.
 */
public class Channel implements Parcelable {

    @SerializedName("stream_id")
    private String streamId;

    @SerializedName("name")
    private String name;

    @SerializedName("stream_icon")
    private String streamIcon;

    @SerializedName("live")
    private String live;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("added")
    private long addedTimeSpan;

    /**
     * It has no annotation, so Gson maps it from a "streamUrl" member if one is present; otherwise
     * it stays null until setStreamUrl.
     */
    private String streamUrl;

    /**
     * null after parsing and after unparcelling alike.
     */
    private transient Category category;

    public Channel() {
    }

    protected Channel(Parcel in) {
        streamId = in.readString();
        name = in.readString();
        streamIcon = in.readString();
        live = in.readString();
        categoryId = in.readString();
        addedTimeSpan = in.readLong();
        // writeString accepts null, and readString returns it again, so null fields survive the
        // round trip.
        streamUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamId);
        dest.writeString(name);
        dest.writeString(streamIcon);
        dest.writeString(live);
        dest.writeString(categoryId);
        dest.writeLong(addedTimeSpan);
        dest.writeString(streamUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable machinery looks this field up by name, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getLive() {
        return live;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public long getAddedTimeSpan() {
        return addedTimeSpan;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}
