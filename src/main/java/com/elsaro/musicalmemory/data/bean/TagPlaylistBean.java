package com.elsaro.musicalmemory.data.bean;

import java.util.List;

/** The backend's playlists of one tag, a page at a time. */
public class TagPlaylistBean {
    public int status;
    public List<RecomendBean> data;
}
