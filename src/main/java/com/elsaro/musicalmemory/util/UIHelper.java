package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.content.Intent;

import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.PodcastSubList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.ui.activity.AlbumActivity;

import java.util.ArrayList;

/**
 * Opens the app's screens with the extras each one reads.
 */
public class UIHelper {

    // ---- Album and podcast screens (AlbumActivity) ----

    /**
     * Opens an album or a backend playlist by its id, with the extras AdInterstitialTool's album
     * navigation writes too. type becomes KEY_type, sourceFrom SOURCE_FROM.
     */
    public static void gotoAlbum(Context context, String title, String id, int type, String cover, int sourceFrom) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("BUNDLE_KEY_TITLE", title);
        intent.putExtra("key_id", id);
        intent.putExtra("KEY_type", type);
        intent.putExtra("SOURCE_FROM", sourceFrom);
        intent.putExtra("COVER_IMG", cover);
        context.startActivity(intent);
    }

    /** The same without a cover. */
    public static void gotoAlbum(Context context, String title, String id, int type, int sourceFrom) {
        gotoAlbum(context, title, id, type, null, sourceFrom);
    }

    /**
     * Opens a podcast's episodes (the songs of playList) on the album screen, under the podcast's
     * name and cover.
     */
    public static void gotoPodcastDetailNew(Context context, PlayList playList, PodcastSubList podcast, int type,
                                            int index, int source1, int page_type) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("BUNDLE_KEY_TITLE", podcast.name);
        intent.putExtra("key_id", podcast.id);
        intent.putExtra("KEY_type", type);
        intent.putExtra("SOURCE_FROM", source1);
        intent.putExtra("COVER_IMG", podcast.cover);
        intent.putExtra("KEY_PLAY_LIST", new ArrayList<SongList>(playList.songs));
        context.startActivity(intent);
    }

    /**
     * Opens a podcast's page on the album screen, under its name and cover. Its episodes are not
     * known here, so the list starts empty.
     */
    public static void gotoTopShowsActivity(Context context, String url, String authorname, String id, String name,
                                            String desc, String cover, boolean isSubscribed) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("BUNDLE_KEY_TITLE", name);
        intent.putExtra("key_id", id);
        intent.putExtra("COVER_IMG", cover);
        intent.putExtra("KEY_PLAY_LIST", new ArrayList<SongList>());
        context.startActivity(intent);
    }
}
