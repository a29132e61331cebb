package com.google.android.exoplayer2.ui.constants;

/**
 * Holds the server addresses the app builds requests from. The banner and about addresses are
 * derived from the demo server base once, at class initialisation, so later changes to that
 * non-final field don't reach them.
 */
public class ApiConstants {

    public static String DEMO_SERVER_URL = "https://portal.example/app/";
    public static String BASE_URL = "https://tv.media-host.example/";
    public static String AUTH_URL = "https://activation.media-host.example/stbact/";
    public static final String BANNER_URL = DEMO_SERVER_URL + "images/";
    public static final String ABOUT_URL = DEMO_SERVER_URL + "api.php?app_details";

    public static final String M3U_PATH = "https://tv.media-host.example/get.php?username=YOUR_USERNAME&password=YOUR_PASSWORD&type=m3u_plus&output=mpegts";

}
