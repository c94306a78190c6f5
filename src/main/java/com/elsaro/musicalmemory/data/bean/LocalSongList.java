/*
 * Row type for one entry of a user-made playlist in LiteOrm. Callers fill it through the setters
 * before saving and read it back through the getters. songId ties the row to its LocalSongNew, and
 * type decides whether youtubeId or address locates the audio.
 */
package com.elsaro.musicalmemory.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One song of a created playlist (LocalSongNew, by songId), stored in LiteOrm. type 1 is a
 * YouTube song found by youtubeId, type 2 a local file at address.
 */
@Table("local_song_list")
public class LocalSongList {
    /**
     * LiteOrm assigns the id on insert, so a row built with the setters reads 0 here until it has
     * been saved.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private long songId;
    /**
     * Only 1 and 2 carry a meaning in this class; the type sets which of youtubeId and address is
     * expected to be filled.
     */
    private int type;
    private String title;
    private String youtubeId;
    private String artistName;
    private String address;
    private long duration;
    private long filesize;
    /**
     * duration, filesize and lastModify are stored with the row but have no getter in this class.
     */
    private long lastModify;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAddress() {
        return address;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }
}
