/*
 * One home-page section, with naming, ordering, display, open-mode and see-all strings and a list
 * of module entries. It inherits a view type that defaults to -1.
 */
package com.elsaro.musicalmemory.mvc.model;

import java.util.List;

//data->PageDataBean
public class PageDataBean extends ViewTypeBaseBean{
    public String name;
    public String data_type;
    public String secname;
    public int order;
    public String module_key;
    public String playlist_key;
    public String display_type;
    public String open_mode;
    public String open_mode_value;
    public String seeall;
    public String seeall_value;
    public List<PageDataModuleBean> data;
}
