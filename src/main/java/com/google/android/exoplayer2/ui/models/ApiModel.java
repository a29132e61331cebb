/*
 * Gson fills user_info, available_channels, categories and server_info from the authentication
 * response. available_channels stays raw, while channels is a typed list that is either read from
 * a "channels" member or supplied through setChannels. The setters let callers replace each parsed
 * value after parsing.
 */
package com.google.android.exoplayer2.ui.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the authentication response. channels has no annotation, so Gson matches it by
 * its field name.
 */
public class ApiModel {

    @SerializedName("user_info")
    private String userInfo;

    /**
     * An untyped JsonObject: Gson does not turn its entries into Channel objects, so they have to
     * be read out by hand.
     */
    @SerializedName("available_channels")
    private JsonObject channelsObject;

    private List<Channel> channels;

    /**
     * Declared as a single CategoryType, so the whole "categories" object maps to one instance.
     */
    @SerializedName("categories")
    private CategoryType categoryTypes;

    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public JsonObject getChannelsObject() {
        return channelsObject;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public CategoryType getCategoryTypes() {
        return categoryTypes;
    }

    public void setCategoryTypes(CategoryType categoryTypes) {
        this.categoryTypes = categoryTypes;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }
}
