package com.google.android.exoplayer2.ui.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the authentication response. channels has no annotation, so Gson matches it by
 * its field name.
 */
public class ApiAuthenticationModel {

    @SerializedName("user_info")
    private String userInfo;

    @SerializedName("available_channels")
    private JsonObject channelsObject;

    private List<Channel> channels;

    @SerializedName("categories")
    private CategoryType categoryTypes;

    @SerializedName("server_info")
    private ServerInfo serverInfo;
}
