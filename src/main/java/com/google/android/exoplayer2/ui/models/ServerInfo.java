package com.google.android.exoplayer2.ui.models;

/**
 * Gson mapping of the panel's "server_info" object. The app only carries it along, so no member is
 * mapped.
 */
public class ServerInfo {
}
