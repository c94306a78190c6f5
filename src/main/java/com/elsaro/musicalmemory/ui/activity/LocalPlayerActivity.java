/*
 * Drives the shared AudioPlayer and mirrors its state on screen. onCreate wires the controls and,
 * on a fresh start only, turns the launching Intent into a play call. From then on, progressTick
 * re-reads the player every PROGRESS_INTERVAL milliseconds on the main looper. It runs from
 * onResume until onPause and is paused while the user drags the seek bar. Button taps and the end
 * of a drag act on the player and then refresh at once.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.BaseActivity;
import com.elsaro.musicalmemory.localplayer.AudioPlayer;
import com.elsaro.musicalmemory.localplayer.LocalMusic;
import com.elsaro.musicalmemory.localplayer.LocalPlayList;
import com.elsaro.musicalmemory.localplayer.db.DBManager;
import com.elsaro.musicalmemory.newplayer.player.helper.PlayerHelper;
import com.elsaro.musicalmemory.util.SyncUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The local player's screen: the track's title, play/pause, previous and next, and its progress.
 * With PATH_TYPE 1 it plays the local playlist PATH_PLAYLIST (from the track at PATH_LOCAL, when
 * that is one of its tracks); with another type, the file at PATH_LOCAL; with neither, it shows
 * what the local player is playing.
 */
public class LocalPlayerActivity extends BaseActivity implements View.OnClickListener {
    public static final String PATH_LOCAL = "PATH_LOCAL";
    public static final String PATH_TYPE = "PATH_TYPE";
    public static final String PATH_PLAYLIST = "PATH_PLAYLIST";
    /**
     * Milliseconds between two refreshes of the title, play icon, seek bar and time label.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private TextView tvTitle;
    private TextView tvTime;
    private ImageView ivPlay;
    private SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each refresh, so a single post keeps the chain going. removeCallbacks
     * drops the pending post and so ends the chain.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_player;
    }

    @Nullable
    @Override
    protected String pageName() {
        return "LocalPlayerActivity";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        ivPlay = findViewById(R.id.iv_play);
        seekBar = findViewById(R.id.seek_bar);
        ivPlay.setOnClickListener(this);
        findViewById(R.id.tv_prev).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the refreshes during a drag, so the bar is not pulled back to the player's
                // position under the finger.
                handler.removeCallbacks(progressTick);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // refresh sets the bar's max to the player's duration, so the dropped progress is
                // a position in the same unit the player uses. Ticking then starts again from
                // there.
                AudioPlayer.get().seekTo(seekBar.getProgress());
                handler.post(progressTick);
            }
        });
        // A recreated activity has a non-null savedInstanceState and does not replay the Intent,
        // so playback is not restarted from its first track.
        if (savedInstanceState == null) {
            play(getIntent());
        }
    }

    private void play(Intent intent) {
        String path = intent.getStringExtra(PATH_LOCAL);
        // Type 1 loads the playlist by id, using -1 when the extra is absent. A missing playlist,
        // or a null or empty track list, plays nothing.
        if (intent.getIntExtra(PATH_TYPE, 0) == 1) {
            LocalPlayList playList = DBManager.get().getLocalPlayListDao().load(intent.getLongExtra(PATH_PLAYLIST, -1));
            if (playList != null && playList.getLocalMusics() != null && !playList.getLocalMusics().isEmpty()) {
                List<LocalMusic> musics = playList.getLocalMusics();
                int index = 0;
                // The loop does not stop at a match, so a path listed twice starts at its last
                // position. With no match, or a null path, playback starts at index 0.
                for (int i = 0; i < musics.size(); i++) {
                    if (musics.get(i).getLocalPath().equals(path)) {
                        index = i;
                    }
                }
                AudioPlayer.get().play(musics, index);
            }
        } else if (!TextUtils.isEmpty(path)) {
            LocalMusic music = SyncUtils.fileToLocalMusic(new File(path));
            if (music != null) {
                AudioPlayer.get().play(Collections.singletonList(music), 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                AudioPlayer.get().playPause();
                break;
            case R.id.tv_prev:
                AudioPlayer.get().prev();
                break;
            case R.id.tv_next:
                AudioPlayer.get().next();
                break;
        }
        // Refreshes right after each tap, so the icon and title change without waiting for the
        // next tick.
        refresh();
    }

    /**
     * Reads every value from the player each time, so the screen holds no playback state of its
     * own. With no track the title is empty. The time label reads "elapsed / total", both
     * formatted by PlayerHelper.getTimeString.
     */
    private void refresh() {
        AudioPlayer player = AudioPlayer.get();
        LocalMusic music = player.getPlayMusic();
        tvTitle.setText(music == null ? "" : music.getName());
        ivPlay.setImageResource(player.isPlaying() ? R.drawable.ic_pause_white : R.drawable.ic_play_arrow_white);
        seekBar.setMax(player.getDuration());
        seekBar.setProgress(player.getCurrentPosition());
        tvTime.setText(PlayerHelper.getTimeString(player.getCurrentPosition()) + " / " + PlayerHelper.getTimeString(player.getDuration()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the tick chain, which onPause removes, so no refresh runs while the screen is
        // hidden.
        handler.post(progressTick);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(progressTick);
        super.onPause();
    }
}
