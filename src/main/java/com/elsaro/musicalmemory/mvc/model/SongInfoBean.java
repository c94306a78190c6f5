/*
 * One song's details plus two boolean flags, isDown and isFavoutite; length, id and order are
 * ints.
 */
package com.elsaro.musicalmemory.mvc.model;

public class SongInfoBean {
    public int length;
    public String artist_name;
    public String song_name;
    public String youtube_id;
    public String album_name;
    public int id;
    public int order;
    public boolean isDown;
    public boolean isFavoutite;
}
