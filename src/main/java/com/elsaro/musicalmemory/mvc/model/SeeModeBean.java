/*
 * Entry type of the recommended_playlist list in RecomPlayDetailBean. All its fields are strings,
 * including id, play counts and creation time, and they match TiaomuTypeBean's field for field.
 */
package com.elsaro.musicalmemory.mvc.model;

public class SeeModeBean extends BaseBean {
    public String id;
    public String type;
    public String module_key;
    public String cover;
    public String name;
    public String status;
    public String playlist_key;
    public String desc;
    public String tag_id;
    public String api_value;
    public String tag;
    public String play_cnts;
    public String creator_id;
    public String create_time;
    public String newsongflag;
}
