package com.elsaro.musicalmemory.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of songs with the position being played. Stored in LiteOrm: the favourite and recent
 * lists (named util.DBUtils._KEY_FAVORITE and _KEY_RECENTLY), and collected albums, which carry
 * an albumId. The songs are stored with the row.
 */
@Table("play_list")
public class PlayList {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    public String name;
    public String cover;
    public String albumId;
    public boolean favorite;
    public int numOfSongs;
    public int playingIndex = -1;
    public List<SongList> songs = new ArrayList<>();

    public PlayList() {
    }

    public PlayList(SongList song) {
        addSong(song, 0);
    }

    public void addSong(SongList song, int index) {
        songs.add(index, song);
        numOfSongs = songs.size();
    }

    public void addSong(List<SongList> list, int index) {
        songs.addAll(index, list);
        numOfSongs = songs.size();
    }

    /**
     * Makes the list ready to play: the playing position falls back to the first song when it
     * points at no song. Returns false for a list without songs.
     */
    public boolean prepare() {
        numOfSongs = songs.size();
        if (songs.isEmpty()) {
            playingIndex = -1;
            return false;
        }
        if (playingIndex < 0 || playingIndex >= songs.size()) {
            playingIndex = 0;
        }
        return true;
    }
}
