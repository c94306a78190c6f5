package com.elsaro.musicalmemory.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/** A podcast the user subscribed to, stored in LiteOrm under the podcast's own id. */
@Table("podcast_sub")
public class PodcastSubList {
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;
    public String name;
    public String url;
    public String authorname;
    public String cover;
}
