/*
 * Builds new PlayList objects for favourites and recent plays on each call, named by the two key
 * constants, with only the favourites list flagged.
 */
package com.elsaro.musicalmemory.util;

import android.content.Context;

import com.elsaro.musicalmemory.data.bean.PlayList;

public class DBUtils {

    /**
     * Both values are reused as PlayList names below, so editing one renames every list built
     * afterwards.
     */
    public static final String _KEY_FAVORITE = "_KEY_FAVORITE";
    public static final String _KEY_RECENTLY = "_KEY_RECENTLY";

    public static PlayList generateFavoritePlayList(final Context context){
        PlayList playList = new PlayList();
        playList.favorite = true;
        playList.name = _KEY_FAVORITE;
        return playList;
    }

    public static PlayList generatePlayRecently(final Context context){
        PlayList playList = new PlayList();
        playList.favorite = false;
        playList.name = _KEY_RECENTLY;
        return playList;
    }


}
