package com.elsaro.musicalmemory.localplayer;

import java.io.Serializable;

/**
 * One audio or video file on the device, as the local player plays it. defExtra carries the id of
 * the download the file came from, when it came from one.
 */
public class LocalMusic implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String localPath;
    private long duration;
    private long fileSize;
    private String defExtra;

    public LocalMusic(String name, String localPath, long duration, long fileSize) {
        this.name = name;
        this.localPath = localPath;
        this.duration = duration;
        this.fileSize = fileSize;
    }

    public String getName() {
        return name;
    }

    public String getLocalPath() {
        return localPath;
    }

    /** Length in milliseconds, 0 when the file's metadata does not give it. */
    public long getDuration() {
        return duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setDefExtra(String defExtra) {
        this.defExtra = defExtra;
    }

    /** The name, as a list row shows it. */
    @Override
    public String toString() {
        return name;
    }
}
