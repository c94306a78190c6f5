package com.elsaro.musicalmemory.data.event;

import android.content.Context;

import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.PodcastSubList;

/**
 * A navigation held back behind an interstitial (AdInterstitialTool.showAd): showType picks the
 * screen (1 playlist player, 2 to 6 local player, 7 album, 8 podcast, 9 storage player, 10
 * player), the rest are that screen's extras. showType 8 opens the podcast's episodes; the
 * play-queue getter of showTypes 9 and 10 comes with the player's types.
 */
public class ShowAdEvent {
    private int showType;
    private Context context;
    private PlayList playList;
    private int source;
    private boolean shuffed;
    private int type;
    private int source1;
    private int page_type;
    private String playlist_id;
    private String path;
    private long playlistId;
    private String title;
    private String id;
    private String imgs;
    private int index;
    private PodcastSubList podcast;

    public int getShowType() {
        return showType;
    }

    public Context getContext() {
        return context;
    }

    public PlayList getPlayList() {
        return playList;
    }

    public int getSource() {
        return source;
    }

    public boolean isShuffed() {
        return shuffed;
    }

    public int getType() {
        return type;
    }

    public int getSource1() {
        return source1;
    }

    public int getPage_type() {
        return page_type;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public String getPath() {
        return path;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public String gettitle() {
        return title;
    }

    public String getid() {
        return id;
    }

    public String getimgs() {
        return imgs;
    }

    public int getIndex() {
        return index;
    }

    public PodcastSubList getPodcast() {
        return podcast;
    }
}
