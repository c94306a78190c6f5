/*
 * Owns at most one MediaSessionCompat at a time: init builds and activates it,
 * updateMediaCenterInfo pushes title and duration to it, and unRegisterMediaButton releases it.
 * Button presses reach the callback, which looks up the current BasePlayer through App on each
 * event instead of holding one.
 */
package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.newplayer.player.BasePlayer;

/**
 * The player's media session: the system's media controls show the song playing, and media
 * buttons (headset, Bluetooth) act on the running BasePlayer.
 */
public class MusicLineRemoteControlUtils {
    /**
     * Built eagerly when the class loads; the session itself waits for init.
     */
    private static final MusicLineRemoteControlUtils INSTANCE = new MusicLineRemoteControlUtils();
    /**
     * Null before init and after unRegisterMediaButton; metadata updates in that state are
     * ignored.
     */
    private MediaSessionCompat mediaSession;

    public static MusicLineRemoteControlUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Releasing any earlier session first means calling init twice leaves one active session,
        // not two.
        unRegisterMediaButton(context);
        mediaSession = new MediaSessionCompat(context, "MusicalMemory");
        // Asks the system to route media button presses to this session.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                BasePlayer player = App.getInstance().getBasePlayer();
                // Only key-down acts, so one press (down then up) toggles once. Returning false
                // leaves the event to default handling, which also happens when no player exists.
                if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || player == null) {
                    return false;
                }
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        player.onVideoPlayPause();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        // Acts only when the state differs: PLAY while paused or PAUSE while
                        // playing toggles, and PLAY while playing does nothing.
                        if (player.isPlaying() != (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY)) {
                            player.onVideoPlayPause();
                        }
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        player.onPlayNext();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        player.onPlayPrevious();
                        return true;
                }
                // Other keys are not consumed.
                return false;
            }
        });
        // The session receives button events only while active.
        mediaSession.setActive(true);
    }

    /** The song playing, as the system's media controls show it. */
    public void updateMediaCenterInfo(Context context, String title, long durationMs) {
        if (mediaSession == null) return;
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
                .build());
    }

    /** Closes the media session. */
    public void unRegisterMediaButton(Context context) {
        if (mediaSession != null) {
            mediaSession.setActive(false);
            // Clearing the field after release lets init and the null checks see that no session
            // exists.
            mediaSession.release();
            mediaSession = null;
        }
    }
}
