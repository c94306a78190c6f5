package com.elsaro.musicalmemory.localplayer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The local player: plays a list of files on the device with Android's MediaPlayer, one after
 * another, going back to the first after the last.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private static final String TAG = "AudioPlayer";
    private static AudioPlayer instance;
    private static App owner;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<LocalMusic> musicList = new ArrayList<>();
    private int position;
    private boolean prepared;

    /** The player of the running application. */
    public static synchronized AudioPlayer get() {
        if (instance == null || owner != App.getInstance()) {
            owner = App.getInstance();
            instance = new AudioPlayer();
        }
        return instance;
    }

    private AudioPlayer() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /** Plays the list from the track at index, closing the background player. */
    public void play(List<LocalMusic> musics, int index) {
        owner.sendBroadcast(new Intent("com.elsaro.musicalmemory.player.BackgroundPlayer.CLOSE"));
        musicList.clear();
        musicList.addAll(musics);
        SharedPreferencesUtil.setBoolean(owner, "IS_LOCAL_PLAYER_ON", true);
        play(index);
    }

    private void play(int index) {
        if (musicList.isEmpty()) {
            return;
        }
        position = index;
        prepared = false;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(musicList.get(position).getLocalPath());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "cannot play " + musicList.get(position).getLocalPath(), e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        next();
    }

    /** Pauses a playing track, resumes a paused one; nothing before a track is ready. */
    public void playPause() {
        if (!prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    public void next() {
        if (!musicList.isEmpty()) {
            play((position + 1) % musicList.size());
        }
    }

    public void prev() {
        if (!musicList.isEmpty()) {
            play((position - 1 + musicList.size()) % musicList.size());
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** The track playing or paused; null before any list was played. */
    public LocalMusic getPlayMusic() {
        return musicList.isEmpty() ? null : musicList.get(position);
    }

    /** Milliseconds played of the current track. */
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Length of the current track in milliseconds, 0 until it is ready. */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        }
    }
}
