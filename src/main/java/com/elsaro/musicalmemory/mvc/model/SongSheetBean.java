/*
 * Playlist details with its song list; new_song is an untyped list and fav_flag is an int.
 */
package com.elsaro.musicalmemory.mvc.model;

import java.util.List;

public class SongSheetBean {
    public String playlist_name;
    public String playlist_desc;
    public String playlist_creator;
    public String playlist_tag;
    public String playlist_cover;
    public List<SongInfoBean> songs_info;
    public List<Object> new_song;
    public int fav_flag;
}
