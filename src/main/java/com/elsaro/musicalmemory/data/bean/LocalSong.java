package com.elsaro.musicalmemory.data.bean;

import java.io.Serializable;

/**
 * A finished download as the local player lists it: the download's id (musicId), the file's
 * path and the row's number.
 */
public class LocalSong implements Serializable {
    private static final long serialVersionUID = 1L;

    private String musicId;
    private String absPath;
    private int nId;

    public LocalSong(String musicId, String absPath, int nId) {
        this.musicId = musicId;
        this.absPath = absPath;
        this.nId = nId;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getAbsPath() {
        return absPath;
    }

    public int getnId() {
        return nId;
    }
}
