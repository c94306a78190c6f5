package com.elsaro.musicalmemory.newplayer.player.helper;

import java.util.Locale;

public class PlayerHelper {

    /** A time as the player shows it: "mm:ss", or "h:mm:ss" from an hour on. */
    public static String getTimeString(int milliSeconds) {
        int seconds = milliSeconds / 1000 % 60;
        int minutes = milliSeconds / 60000 % 60;
        int hours = milliSeconds / 3600000;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
