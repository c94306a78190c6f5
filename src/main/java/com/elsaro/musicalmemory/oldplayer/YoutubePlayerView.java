package com.elsaro.musicalmemory.oldplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elsaro.musicalmemory.newplayer.player.BasePlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The player screen's video area. It shows the running player's PlayerView, which one screen at a
 * time can hold (the full-screen player takes it over).
 */
public class YoutubePlayerView extends FrameLayout {

    public YoutubePlayerView(Context context) {
        super(context);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the player's view here, taking it from where it was; null lets the view go. */
    public void setPlayer(BasePlayer player) {
        removeAllViews();
        if (player == null) return;
        PlayerView playerView = player.getPlayerView();
        ViewGroup parent = (ViewGroup) playerView.getParent();
        if (parent != null) parent.removeView(playerView);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
