package com.elsaro.musicalmemory.data;

import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.util.DBUtils;

/**
 * The app's shared play state. The recent and favourite lists are the stored PlayList rows named
 * DBUtils._KEY_RECENTLY and _KEY_FAVORITE, read from the database (and made there when missing)
 * when this class is first used.
 */
public class DataSource {
    /** The list being played, which "play next" adds to; null until a list plays. */
    public static PlayList playList;
    public static PlayList recentPlayList = AppRepository.getInstance().reservedPlayList(DBUtils._KEY_RECENTLY);
    public static PlayList favoritePlayList = AppRepository.getInstance().reservedPlayList(DBUtils._KEY_FAVORITE);
    /** The setting's switch: playback goes on when the app is left. */
    public static boolean playBackground;
}
