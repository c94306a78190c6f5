package com.elsaro.musicalmemory.localplayer.preference;

import android.content.Context;

import com.elsaro.musicalmemory.base.App;

/**
 * The local player's settings.
 */
public class Preferences {
    private static final String NAME = "local_player";
    private static final String PLAY_MODE = "play_mode";

    /** Play mode 0 plays the list in order, going back to the first track after the last. */
    public static void savePlayMode(int mode) {
        App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(PLAY_MODE, mode).apply();
    }
}
