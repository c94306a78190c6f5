package com.elsaro.musicalmemory.data;

import com.elsaro.musicalmemory.data.bean.CloudPlayListBean;
import com.elsaro.musicalmemory.data.bean.CreateListBeans;
import com.elsaro.musicalmemory.data.bean.DefBean;
import com.elsaro.musicalmemory.data.bean.MessageBean;
import com.elsaro.musicalmemory.data.bean.NewHomeBean;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.PullMydlInfoBean;
import com.elsaro.musicalmemory.data.bean.SimpleBean;
import com.elsaro.musicalmemory.data.bean.TabArtist;
import com.elsaro.musicalmemory.data.bean.TabVideoBean2;
import com.elsaro.musicalmemory.data.bean.TagPlaylistBean;
import com.elsaro.musicalmemory.data.bean.YoutubeShareBean;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.data.newnet.ApiClient;
import com.elsaro.musicalmemory.util.DBUtils;

/**
 * The app's shared play state. The recent and favourite lists are the stored PlayList rows named
 * DBUtils._KEY_RECENTLY and _KEY_FAVORITE, read from the database (and made there when missing)
 * when this class is first used. It also makes the backend calls that answer with a bean, each
 * through Retrofit; the callback runs on the main thread.
 */
public class DataSource {
    /** The list being played, which "play next" adds to; null until a list plays. */
    public static PlayList playList;
    public static PlayList recentPlayList = AppRepository.getInstance().reservedPlayList(DBUtils._KEY_RECENTLY);
    public static PlayList favoritePlayList = AppRepository.getInstance().reservedPlayList(DBUtils._KEY_FAVORITE);
    /** The setting's switch: playback goes on when the app is left. */
    public static boolean playBackground;

    /** The new home page: top-track songs and the ids of the chart playlists. */
    public static void getHomeNewPage(ICallback<NewHomeBean> callback) {
        ApiClient.get().homeNew().enqueue(callback);
    }

    public static void getTagPlaylist(int page, int pagesize, String tagId, ICallback<TagPlaylistBean> callback) {
        ApiClient.get().tagPlaylists(page, pagesize, tagId).enqueue(callback);
    }

    /** The share link of a video (a direct MP4 address), by its bare YouTube id. */
    public static void getYoutubeShare(String youtubeId, ICallback<YoutubeShareBean> callback) {
        ApiClient.get().youtubeShare(youtubeId).enqueue(callback);
    }

    public static void inviteActive(String code, ICallback<DefBean> callback) {
        ApiClient.get().inviteActive(code).enqueue(callback);
    }

    public static void onFeedBackNew(String email, String desc, ICallback<SimpleBean> callback) {
        ApiClient.get().feedback(email, desc).enqueue(callback);
    }

    /** The notices that took effect after lastTime (seconds), newest first. */
    public static void onGetNoticeList(String lastTime, ICallback<MessageBean> callback) {
        ApiClient.get().notices(lastTime).enqueue(callback);
    }

    public static void onLoadUserInfoPlayList(String userId, String tpid, ICallback<CloudPlayListBean> callback) {
        ApiClient.get().userPlaylists(userId, tpid).enqueue(callback);
    }

    /** The songs a user downloaded. */
    public static void pullMydlInfo(String userId, ICallback<PullMydlInfoBean> callback) {
        ApiClient.get().userDownloads(userId).enqueue(callback);
    }

    public static void searchArtists(int page, String word, ICallback<TabArtist> callback) {
        ApiClient.get().searchArtists(page, word).enqueue(callback);
    }

    /** Creates a cloud playlist for the logged-in user. */
    public static void userCreatePlaylist(String name, ICallback<CreateListBeans> callback) {
        ApiClient.get().createPlaylist(name).enqueue(callback);
    }

    public static void getCategoryVideos(String category, ICallback<TabVideoBean2> callback) {
        ApiClient.get().categoryVideos(category).enqueue(callback);
    }

    /** The page at url, as text. */
    public static void getPorhubInfo(String url, ICallback<String> callback) {
        ApiClient.get().page(url).enqueue(callback);
    }
}
