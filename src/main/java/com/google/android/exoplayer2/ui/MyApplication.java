/*
 * Stores the app-wide login state in a private SharedPreferences file, and offers two static
 * helpers: one tells whether the TV layout applies, the other launches PlayerActivity for a
 * channel. onCreate sets the static instance and opens the preferences, so getInstance and every
 * preference accessor only work after the framework has created the application. saveIsLogin and
 * saveLogin record a sign-in; signOut clears only the flag.
 */
package com.google.android.exoplayer2.ui;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.exoplayer2.ui.activity.PlayerActivity;
import com.google.android.exoplayer2.ui.models.Channel;

/**
 * The application: keeps the login in SharedPreferences and starts the player.
 */
public class MyApplication extends Application {

    private static final String PREFS = "login";
    private static final String IS_REMEMBER = "is_remember";
    private static final String IS_LOGIN = "is_login";
    private static final String USER_NAME = "user_name";
    private static final String PASSWORD = "password";

    /**
     * Null until onCreate runs.
     */
    private static MyApplication instance;
    private SharedPreferences preferences;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MODE_PRIVATE limits the file to this app.
        preferences = getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    public boolean getIsRemember() {
        return preferences.getBoolean(IS_REMEMBER, false);
    }

    public void saveIsRemember(boolean isRemember) {
        preferences.edit().putBoolean(IS_REMEMBER, isRemember).apply();
    }

    /**
     * The password of the last login, kept after sign-out for the sign-in screen.
     */
    public String getRememberPassword() {
        // Reads the same key as getPassword; there is no separate remembered copy, so the next
        // saveLogin overwrites it.
        return getPassword();
    }

    public boolean getIsLogin() {
        return preferences.getBoolean(IS_LOGIN, false);
    }

    public void saveIsLogin(boolean isLogin) {
        preferences.edit().putBoolean(IS_LOGIN, isLogin).apply();
    }

    public void saveLogin(String userName, String password) {
        preferences.edit().putString(USER_NAME, userName).putString(PASSWORD, password).apply();
    }

    public String getUserName() {
        // Gives an empty string, not null, when nothing has been saved.
        return preferences.getString(USER_NAME, "");
    }

    public String getPassword() {
        return preferences.getString(PASSWORD, "");
    }

    public void signOut() {
        // The saved user name, password and remember flag stay, which getRememberPassword relies
        // on.
        saveIsLogin(false);
    }

    public static boolean isTvOrLargeScreen(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // screenLayout packs several fields, and the mask keeps only the size bits, so an xlarge
        // screen also passes the SCREENLAYOUT_SIZE_LARGE comparison below.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                || screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Starts the player on the channel with the same extras as a home row; options may be null.
     */
    public static void startPlayer(Context context, Channel channel, Bundle options) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("Channel", channel);
        // With this flag PlayerActivity starts playback at once; without it the player only shows
        // the channel name.
        intent.putExtra(context.getString(R.string.should_start), true);
        context.startActivity(intent, options);
    }
}
