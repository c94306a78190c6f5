package com.elsaro.musicalmemory.data.bean;

import java.io.File;

/**
 * One tile of the first-run guide. type 1 is a top-track song (poster is a URL), 3 a finished
 * download (poster_file beside the file, downVideoBean its row).
 */
public class MainGuideDialogBean {
    public String artist_name;
    public String songName;
    public String poster;
    public File poster_file;
    public String youtube_id;
    public int type;
    public DownVideoBean downVideoBean;
}
