package com.elsaro.musicalmemory.data.bean;

import java.io.Serializable;

/**
 * One song of a playlist. It is Serializable because lists of songs travel in intents and are
 * stored inside PlayList rows. type: 1 a YouTube song (the default), 2 a podcast episode; other
 * values are local files.
 */
public class SongList implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String song_name;
    public String album_name;
    public String order;
    public String artist_name;
    public String youtube_id;
    public int type = 1;

    public SongList(String song_name, String album_name, String order, String artist_name, String youtube_id) {
        this.song_name = song_name;
        this.album_name = album_name;
        this.order = order;
        this.artist_name = artist_name;
        this.youtube_id = youtube_id;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public int getType() {
        return type;
    }
}
