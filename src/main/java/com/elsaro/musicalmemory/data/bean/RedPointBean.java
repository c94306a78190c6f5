package com.elsaro.musicalmemory.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A red point (a "new" mark) on a list of the Me page, stored in LiteOrm while it shows. net tells
 * the cloud lists' points from the local ones. As a query (AppRepository.selectRedPoint), unset
 * names match any point.
 */
@Table("red_point")
public class RedPointBean {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private String pointName;
    private String playlistId;
    private boolean net;

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public boolean isNet() {
        return net;
    }

    public void setNet(boolean net) {
        this.net = net;
    }
}
