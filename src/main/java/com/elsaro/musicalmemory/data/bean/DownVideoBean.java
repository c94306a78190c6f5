package com.elsaro.musicalmemory.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

/**
 * One download, stored in LiteOrm. youtubeId is the video id followed by the 3-letter format tag
 * (mp3, m4a or mp4), or a file path for rows rebuilt from disk; it is unique, so an insert with
 * Replace overwrites the row of the same download.
 * type: 0 stored, 1 queued for parsing, 2 parsing, 3 handed to the download service, 5 parse
 * failed, 6 finished, 7 paused before parsing. downStatus is the service's status (8 = done).
 * videoFormat: 0 mp3, 1 m4a, 3 mp4, 4 mp4 to be converted to mp3. videofrom: 0 YouTube, 2 podcast.
 */
@Table("down_video")
public class DownVideoBean {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    @Unique
    @Column("youtube_id")
    private String youtubeId;
    /** Final path of the file. */
    @Column("address")
    public String address;
    /** Where the download is written until it completes. */
    public String address2;
    public String fileName;
    public String title;
    public String downUrl;
    public int type;
    public int downStatus;
    public int videoFormat;
    public String error_Analytical_Info;
    private String videoType;
    private boolean audio;
    private int videofrom;
    private boolean read;
    private int progress;
    private long byte_downed;
    private long bytes_total;
    private long speed;
    private boolean hasRenamed;
    private int downTagId;
    private int isunlock;
    private boolean isfree;
    /** Selection in the edit lists; not stored. */
    public transient boolean isSelect;

    public int getId() {
        return id;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public int getVideofrom() {
        return videofrom;
    }

    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getByte_downed() {
        return byte_downed;
    }

    public void setByte_downed(long byte_downed) {
        this.byte_downed = byte_downed;
    }

    public long getBytes_total() {
        return bytes_total;
    }

    public void setBytes_total(long bytes_total) {
        this.bytes_total = bytes_total;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public boolean isHasRenamed() {
        return hasRenamed;
    }

    public void setHasRenamed(boolean hasRenamed) {
        this.hasRenamed = hasRenamed;
    }

    public void setDownTagId(int downTagId) {
        this.downTagId = downTagId;
    }

    public void setIsunlock(int isunlock) {
        this.isunlock = isunlock;
    }

    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }
}
