/*
 * One module entry inside a home-page section, holding cover, naming, tagging and creator details
 * as public fields.
 */
package com.elsaro.musicalmemory.mvc.model;

public class PageDataModuleBean extends BaseBean{
    public String id;
    public String module_key;
    public String playlist_key;
    public String cover;
    public String name;
    public String status;
    public String type;
    public String desc;
    public String tag_id;
    public String api_value;
    public String tag;
    public String play_cnts;
    public String creator_id;
    public String create_time;
    public String youtube_id;
    public String img;
    /**
     * Most fields here are strings, even counts and times; only order, new_conf_type and
     * playlist_id are ints.
     */
    public int order;
    public String new_conf_value;
    public String new_conf_name;
    public String new_img;
    public String artist_name;
    public String new_conf_artist;
    public String new_conf_desc;
    public int new_conf_type;
    public int playlist_id;
    public String newsongflag;
}
