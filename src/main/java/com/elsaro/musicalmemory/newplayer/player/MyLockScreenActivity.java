/*
 * A lock-screen player screen: it asks the application for its running player, closes at once when
 * there is none, and otherwise shows the current title and a play/pause button wired to that same
 * player.
 */
package com.elsaro.musicalmemory.newplayer.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;

/**
 * The player shown over the lock screen when the screen goes off: the song's title and a
 * play/pause button. Without a running player it closes.
 */
public class MyLockScreenActivity extends Activity {
    private ImageView playPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard, so the controls work
        // without unlocking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        final BasePlayer player = App.getInstance().getBasePlayer();
        // With no player, the screen finishes before any layout is set, and the return keeps the
        // code below from using a null player.
        if (player == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_lock_screen);
        ((TextView) findViewById(R.id.tv_lock_title)).setText(player.getVideoTitle());
        playPause = findViewById(R.id.iv_lock_play_pause);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.onVideoPlayPause();
                // The icon is read back from isPlaying after the toggle, so it shows the player's
                // resulting state.
                showPlayState(player);
            }
        });
        showPlayState(player);
    }

    private void showPlayState(BasePlayer player) {
        playPause.setImageResource(player.isPlaying() ? R.drawable.ic_pause_white : R.drawable.ic_play_arrow_white);
    }
}
