/*
 * Groups download-page items under a name; the three TYPE_ codes are static but not final, and
 * viewType starts at -1.
 */
package com.elsaro.musicalmemory.mvc.model;

import java.util.List;

public class DownPageBean {
    public List<DownPageItemBean> downPageItemList;
    public static int TYPE_NODATA = 101;
    public static int TYPE_DOWNFILE = 102;
    public static int TYPE_RECOM = 103;
    public String name;
    public int viewType = -1;
}
