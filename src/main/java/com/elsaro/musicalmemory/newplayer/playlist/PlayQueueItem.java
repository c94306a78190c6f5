package com.elsaro.musicalmemory.newplayer.playlist;

import com.elsaro.musicalmemory.data.bean.SongList;

import java.io.Serializable;

/**
 * One song of a play queue. It keeps the song it was made from, and the address to play: the
 * song's YouTube watch page, until the player puts the stream it chose here.
 */
public class PlayQueueItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    private final SongList song;

    public PlayQueueItem(SongList song) {
        this.song = song;
        this.url = "https://www.youtube.com/watch?v=" + song.youtube_id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return song.song_name;
    }

    public String getUploader() {
        return song.artist_name;
    }

    /** The song's id, which the player's progress reports carry. */
    public String getMusicId() {
        return song.youtube_id;
    }

    public boolean isPodcast() {
        return song.type == 2;
    }

    public SongList getSong() {
        return song;
    }

    /** The title, as a list row shows it. */
    @Override
    public String toString() {
        return getTitle();
    }
}
