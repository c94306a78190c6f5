package com.elsaro.musicalmemory.localplayer;

import com.elsaro.musicalmemory.localplayer.db.LocalMusicConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.List;

/**
 * A named list of local tracks, stored by greenDAO (LocalPlayListDao). type is 1 for a list of
 * YouTube downloads and 0 for one of other local files; the tracks are kept in one column.
 */
@Entity
public class LocalPlayList {
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private int type;
    @Convert(converter = LocalMusicConverter.class, columnType = String.class)
    private List<LocalMusic> localMusics;

    public LocalPlayList(Long id, String name, int type, List<LocalMusic> localMusics) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.localMusics = localMusics;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<LocalMusic> getLocalMusics() {
        return localMusics;
    }

    public void setLocalMusics(List<LocalMusic> localMusics) {
        this.localMusics = localMusics;
    }

    /** The name, as a list row shows it. */
    @Override
    public String toString() {
        return name;
    }
}
