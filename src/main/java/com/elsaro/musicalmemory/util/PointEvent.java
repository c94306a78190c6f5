/*
 * Builds one debug log line per analytics event. Each public method fixes an event name and a list
 * of alternating key and value arguments and hands them to onEvent, which formats and logs them.
 * Nothing is stored between calls, and the shown sink only writes to the log.
 */
package com.elsaro.musicalmemory.util;

import android.util.Log;

/**
 * The app's analytics call site. Each method names its event and its parameters and hands them
 * to one sink, which logs them.
 */
public class PointEvent {
    /**
     * Every event is logged under this tag, so filtering logcat on it shows them all.
     */
    private static final String TAG = "PointEvent";

    /**
     * The one sink: logs the event name with its parameters, given as name, value pairs.
     */
    private static void onEvent(String event, Object... params) {
        StringBuilder sb = new StringBuilder(event);
        // Walks the arguments two at a time. An odd trailing argument has no partner and is
        // dropped, and with no arguments only the name is logged. Example:
        // onEvent("selfpage_cl_new", "type", 2) logs "selfpage_cl_new type=2".
        for (int i = 0; i + 1 < params.length; i += 2) {
            // The first pair follows a space and later ones a comma and space; a null value prints
            // as "null".
            sb.append(i == 0 ? " " : ", ").append(params[i]).append('=').append(params[i + 1]);
        }
        Log.d(TAG, sb.toString());
    }

    /**
     * Example: ("abc", "Song.mp3", "mp3", "ok", "", 1) logs "down_all_type_cl youtube_id=abc,
     * file_name=Song.mp3, format=mp3, status=ok, msg=, source=1".
     */
    public static void down_all_type_cl(String youtubeId, String fileName, String format, String status, String msg, int source) {
        onEvent("down_all_type_cl", "youtube_id", youtubeId, "file_name", fileName, "format", format, "status", status, "msg", msg, "source", source);
    }

    /**
     * No parameters, so the line is the bare event name.
     */
    public static void down_show_notification() {
        onEvent("down_show_notification");
    }

    /**
     * appId is logged under the key app_id and linkError under link_error.
     */
    public static void play_decrypt2(String youtubeId, String msg, String linkError, int appId) {
        onEvent("play_decrypt2", "youtube_id", youtubeId, "msg", msg, "link_error", linkError, "app_id", appId);
    }

    public static void search_result_cl_youtube(String source, String youtubeId, String listId) {
        onEvent("search_result_cl_youtube", "source", source, "youtube_id", youtubeId, "list_id", listId);
    }

    public static void selfpage_cl_new(int type) {
        onEvent("selfpage_cl_new", "type", type);
    }

    public static void show_local_music_cl(int source, int pagetype, int action, int cardtype, String name) {
        onEvent("show_local_music_cl", "source", source, "pagetype", pagetype, "action", action, "cardtype", cardtype, "name", name);
    }

    public static void show_local_music_sh(String source, String pagetype) {
        onEvent("show_local_music_sh", "source", source, "pagetype", pagetype);
    }

    public static void youngtunes_about_cl(String type) {
        onEvent("youngtunes_about_cl", "type", type);
    }

    public static void youngtunes_about_sh() {
        onEvent("youngtunes_about_sh");
    }

    public static void youngtunes_coins_cl(int source, int coins) {
        onEvent("youngtunes_coins_cl", "source", source, "coins", coins);
    }

    public static void youngtunes_createnew_cl(String source, String type, String result, String name) {
        onEvent("youngtunes_createnew_cl", "source", source, "type", type, "result", result, "name", name);
    }

    public static void youngtunes_createnew_sh(String source) {
        onEvent("youngtunes_createnew_sh", "source", source);
    }

    /**
     * size is passed as a String and logged as given, without reformatting.
     */
    public static void youngtunes_download_finished(String youtubeId, String result, String size, int type, String videoType, int source) {
        onEvent("youngtunes_download_finished", "youtube_id", youtubeId, "result", result, "size", size, "type", type, "video_type", videoType, "source", source);
    }

    /**
     * The boolean flag is logged as true or false.
     */
    public static void youngtunes_home_cl_new(int type, String id, String name, boolean flag, String youtubeId) {
        onEvent("youngtunes_home_cl_new", "type", type, "id", id, "name", name, "flag", flag, "youtube_id", youtubeId);
    }

    public static void youngtunes_home_exciting_video_cl(int type) {
        onEvent("youngtunes_home_exciting_video_cl", "type", type);
    }

    public static void youngtunes_home_exciting_video_more_cl(int type, int videoId) {
        onEvent("youngtunes_home_exciting_video_more_cl", "type", type, "video_id", videoId);
    }

    public static void youngtunes_home_request(int type, String msg) {
        onEvent("youngtunes_home_request", "type", type, "msg", msg);
    }

    /**
     * Both youngtunes_home_sh overloads log the same event name; this one has no page pair.
     */
    public static void youngtunes_home_sh(int type, String msg) {
        onEvent("youngtunes_home_sh", "type", type, "msg", msg);
    }

    /**
     * Logs the same event as the overload above, with a trailing page pair.
     */
    public static void youngtunes_home_sh(int type, String msg, String page) {
        onEvent("youngtunes_home_sh", "type", type, "msg", msg, "page", page);
    }

    public static void youngtunes_home_sh_new(String region) {
        onEvent("youngtunes_home_sh_new", "region", region);
    }

    public static void youngtunes_msg_cl(String id, int type) {
        onEvent("youngtunes_msg_cl", "id", id, "type", type);
    }

    public static void youngtunes_msg_sh() {
        onEvent("youngtunes_msg_sh");
    }

    public static void youngtunes_mydownloaded_cl(int type) {
        onEvent("youngtunes_mydownloaded_cl", "type", type);
    }

    /**
     * downNum and ifButton are logged as down_num and if_button.
     */
    public static void youngtunes_new_install_guide(int type, int downNum, int ifButton) {
        onEvent("youngtunes_new_install_guide", "type", type, "down_num", downNum, "if_button", ifButton);
    }

    public static void youngtunes_search_result_cl_artists(int type, String id) {
        onEvent("youngtunes_search_result_cl_artists", "type", type, "id", id);
    }

    /**
     * A null keyword or error still produces its pair, with the value "null".
     */
    public static void youngtunes_search_result_sh_new(String source, int type, String id, int result, String keyword, String error) {
        onEvent("youngtunes_search_result_sh_new", "source", source, "type", type, "id", id, "result", result, "keyword", keyword, "error", error);
    }

    public static void youngtunes_search_sh_new(int source, String playlistId) {
        onEvent("youngtunes_search_sh_new", "source", source, "playlist_id", playlistId);
    }

    /**
     * Logs six count pairs in the order of the parameters.
     */
    public static void youngtunes_selfpage_sh_new(int favlistcnt, int selflistcnt, int recentcnt, int favsongcnt, int offmusiccnt, int offvideocnt) {
        onEvent("youngtunes_selfpage_sh_new", "favlistcnt", favlistcnt, "selflistcnt", selflistcnt, "recentcnt", recentcnt,
                "favsongcnt", favsongcnt, "offmusiccnt", offmusiccnt, "offvideocnt", offvideocnt);
    }

    public static void youngtunes_setting_cl(String type) {
        onEvent("youngtunes_setting_cl", "type", type);
    }

    public static void youngtunes_share_app_cl(int source, String channel, int result) {
        onEvent("youngtunes_share_app_cl", "source", source, "channel", channel, "result", result);
    }

    public static void youngtunes_share_app_sh(int source) {
        onEvent("youngtunes_share_app_sh", "source", source);
    }

    public static void youngtunes_signout_cl(String type) {
        onEvent("youngtunes_signout_cl", "type", type);
    }

    public static void youngtunes_signout_sh() {
        onEvent("youngtunes_signout_sh");
    }

    /**
     * The logged keys differ from some parameter names: pageType becomes page_type and sourcePage
     * becomes source_page.
     */
    public static void youngtunes_song_play_sh(int source, String pageType, int mode, String youtubeId, int sourcePage, int type, String name, String playlistId) {
        onEvent("youngtunes_song_play_sh", "source", source, "page_type", pageType, "mode", mode, "youtube_id", youtubeId,
                "source_page", sourcePage, "type", type, "name", name, "playlist_id", playlistId);
    }

    public static void youngtunes_tagplist_cl(String id, String position) {
        onEvent("youngtunes_tagplist_cl", "id", id, "position", position);
    }

    public static void youngtunes_tagplist_sh() {
        onEvent("youngtunes_tagplist_sh");
    }

    /**
     * Logs five int pairs in the order given.
     */
    public static void youtube_page_op(int ifDown, int downMusicNum, int downVideoNum, int page, int showDown) {
        onEvent("youtube_page_op", "if_down", ifDown, "down_music_num", downMusicNum, "down_video_num", downVideoNum,
                "page", page, "show_down", showDown);
    }
}
