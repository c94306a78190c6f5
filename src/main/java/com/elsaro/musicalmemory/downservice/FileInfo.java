package com.elsaro.musicalmemory.downservice;

import com.elsaro.musicalmemory.util.Config;

import java.io.Serializable;

/**
 * One task of DownloadFileService, passed in the "fileInfo" extra. path is where the thread writes
 * (the row's address2, the final path plus Config.getSuffTemp()); the finished file is renamed to
 * getFinalFilePath(), the row's address.
 */
public class FileInfo implements Serializable {
    public String name;
    public String url;
    public String path;
    public String youtubeId;
    public String videoType;
    public boolean isAudio;
    public int status;
    /** The row's videoFormat: 4 means the mp4 is turned into an mp3 when done. */
    public int type;
    public int progress;
    public long totalSize;
    public long loadingLength;
    public long speed;
    public long currentTime;

    public String getDownloadFilePath() {
        return path;
    }

    public String getFinalFilePath() {
        if (path != null && path.endsWith(Config.getSuffTemp())) {
            return path.substring(0, path.length() - Config.getSuffTemp().length());
        }
        return path;
    }
}
