package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.content.Intent;

import com.elsaro.musicalmemory.mvc.activity.PlayerFullScreenActivity;

public class UIHelper {

    /** The screen of the song playing. */
    public static Intent getNowPlayingIntent(Context context) {
        return new Intent(context, PlayerFullScreenActivity.class);
    }
}
