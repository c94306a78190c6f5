package com.elsaro.musicalmemory.data.bean;

/**
 * The analytics fields a list row hands to its sheet (PlayOrSaveDialog and the like), which logs
 * them with PointEvent.show_local_music_cl.
 */
public class PointEventBean {
    public int source;
    public int pagetype;
    public int cardtype;
    public String name;
}
