package com.elsaro.musicalmemory.newplayer;

import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueue;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the app's song lists into the player's queues.
 */
public class SyncBeans {

    /** A queue of the list's songs that starts at the list's playing position (the first song when none). */
    public static PlayQueue initPlayList(PlayList playList) {
        List<PlayQueueItem> items = new ArrayList<>();
        for (SongList song : playList.songs) {
            items.add(new PlayQueueItem(song));
        }
        return new PlayQueue(items, Math.max(playList.playingIndex, 0));
    }
}
