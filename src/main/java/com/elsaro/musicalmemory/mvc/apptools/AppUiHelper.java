package com.elsaro.musicalmemory.mvc.apptools;

import android.view.View;
import android.widget.ImageView;

import com.elsaro.musicalmemory.util.SharedPreferencesUtil;

/**
 * Shared toolbar state.
 */
public class AppUiHelper {

    /**
     * The toolbar's now-playing icon shows while the online or the local player is on
     * (IS_NEW_PLAYER_ON / IS_LOCAL_PLAYER_ON), and is gone otherwise.
     */
    public static void setShowIVPlay(ImageView imageView) {
        boolean playerOn = SharedPreferencesUtil.getBoolean(imageView.getContext(), "IS_NEW_PLAYER_ON", false)
                || SharedPreferencesUtil.getBoolean(imageView.getContext(), "IS_LOCAL_PLAYER_ON", false);
        imageView.setVisibility(playerOn ? View.VISIBLE : View.GONE);
    }
}
