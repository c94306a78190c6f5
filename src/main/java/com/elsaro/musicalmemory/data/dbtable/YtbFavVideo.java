/*
 * Row type for the ytb_fav_video table: an auto-assigned id and one YouTube id per favourite.
 */
package com.elsaro.musicalmemory.data.dbtable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/** A video the user marked as favourite while signed out, stored in LiteOrm. */
@Table("ytb_fav_video")
public class YtbFavVideo {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    /**
     * The column is named youtube_id, not after the field, so raw queries must use that name.
     */
    @Column("youtube_id")
    private String youtubeid;

    public YtbFavVideo() {
    }

    public YtbFavVideo(String youtubeid) {
        this.youtubeid = youtubeid;
    }

    public long getId() {
        return id;
    }

    public String getYoutubeid() {
        return youtubeid;
    }
}
