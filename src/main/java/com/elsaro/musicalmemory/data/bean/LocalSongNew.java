package com.elsaro.musicalmemory.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A playlist the user created, stored in LiteOrm. Its name is unique, so creating a second list
 * of the same name fails. Its songs are LocalSongList rows with this id as songId.
 */
@Table("local_song_new")
public class LocalSongNew {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    @Unique
    @Column("name")
    private String name;
    private String cover;
    private int songNumber;
    private long lastModify;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSongNumber() {
        return songNumber;
    }

    public void setSongNumber(int songNumber) {
        this.songNumber = songNumber;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }
}
