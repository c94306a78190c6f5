package com.elsaro.musicalmemory.newplayer.player.event;

import com.elsaro.musicalmemory.newplayer.playlist.PlayQueueItem;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;

/**
 * What a screen bound to the player hears from it.
 */
public interface PlayerEventListener {
    /** state is one of BasePlayer's STATE_ values, repeatMode one of Player's REPEAT_MODE_ values. */
    void onPlaybackUpdate(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters);

    /** Times in milliseconds; musicId is the id of the song playing. */
    void onProgressUpdate(int currentProgress, int duration, int bufferPercent, String musicId);

    void onMetadataUpdate(PlayQueueItem item);

    void onServiceStopped();

    /** The song could not be fetched or played. */
    void onPlayBackError(ExoPlaybackException error);
}
