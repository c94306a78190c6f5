package com.elsaro.musicalmemory.ui.popwindow;

import android.app.Activity;

import com.elsaro.musicalmemory.data.bean.SongList;

/**
 * The song options of a video shown in the YouTube tab, by its id and title.
 */
public class PlayListsYoutubeDialog extends PlayListsDialog {

    public PlayListsYoutubeDialog(Activity activity, String youtubeId, String title) {
        super(activity, null, new SongList(title, "", "", "", youtubeId), 8, 0);
    }
}
