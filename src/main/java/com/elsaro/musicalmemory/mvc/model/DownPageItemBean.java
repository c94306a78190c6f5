/*
 * One download-page entry that can carry a song, a song sheet, a downloaded video and a track id.
 */
package com.elsaro.musicalmemory.mvc.model;

import com.elsaro.musicalmemory.data.bean.DownVideoBean;

public class DownPageItemBean{
    public SongInfoBean songInfoBean;
    public SongSheetBean songSheetBean;
    public DownVideoBean downVideoBean;
    public String topTrackId;
}
