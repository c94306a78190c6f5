/*
 * Holds shared constant values: mostly string keys whose text matches the field name, plus a few
 * numbers, ad placement strings and one directory name. As interface fields they are implicitly
 * public static final, and the interface has no methods, so classes read them as Constants.X or by
 * implementing it. Fields set from a literal are compile-time constants that Java copies into each
 * class using them, so a changed value only takes effect in recompiled classes. Code that matches
 * on these strings sees the value, not the field name, which is why the fields whose text differs
 * from their name matter.
 */
package com.elsaro.musicalmemory.util;

import android.os.Environment;

public interface Constants {
    /**
     * Keys are plain strings, so two fields with the same text would be indistinguishable to any
     * comparison; each new key needs unique text.
     */
    String DAYTIME = "daytime";
    String TYPE = "TYPE";
    String CHANNEL_NAME = "CHANNEL_NAME";
    String OPEN_TIMES = "OPEN_TIMES";
    String NOTIFY_TO_DOWNLOADDING = "NOTIFY_TO_DOWNLOADDING";
    String NOTIFY_TO_PLAYER = "NOTIFY_TO_PLAYER";
    String NOTIFY_TO_MSG_BOX = "NOTIFY_TO_MSG_BOX";
    String PLAYLIST = "PLAYLIST";

    String FIRST_INSTALL_TIME = "FIRST_INSTALL_TIME";
    String SERVER_INSTALL_TIME = "SERVER_INSTALL_TIME";
    String OLD_OR_NEW_PLAYER = "OLD_OR_NEW_PLAYER";
    String STOP_OFF_SCREEN = "STOP_OFF_SCREEN";
    String PODCAST_STOP_OFF_SCREEN = "PODCAST_STOP_OFF_SCREEN";
    /**
     * A bare status number 8. Its meaning lives in the code that compares against it, so it must
     * not be changed on its own.
     */
    int STATUS_END = 8;
    String LIKE_TO_FACEBOOK_URL = "https://www.facebook.com/examplepage";
    String GIVE_PRESENT = "GIVE_PRESENT";//是否赠送新手礼物
    /**
     * The text is lower-case "is_first_in_app", not the field name, so lookups should go through
     * this field rather than retyped text.
     */
    String IS_FIRST_IN_APP = "is_first_in_app";
    String IS_LOGIN = "IS_LOGIN";
    String LOGIN_SOURCE = "LOGIN_SOURCE";
    String LOGIN_TPID = "LOGIN_TPID";
    String LOGIN_USERID = "LOGIN_USERID";
    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000. The product is computed
     * in int before widening to long, and it fits below 2,147,483,647; a count of 25 days would
     * overflow first.
     */
    long livetimes = 3 * 24 * 60 * 60 * 1000;
    String ADTIME_REWARDED_FIRST_SHOW = "ADTIME_REWARDED_FIRST_SHOW";
    String ADTIME_REWARDED_VIDEOS_END_TIME = "ADTIME_REWARDED_VIDEOS_END_TIME";
    /**
     * The stored text carries a NEW3 suffix, and ADTIME_TIME2 carries a NEW4 suffix, so neither
     * equals a plain "ADTIME_TIME".
     */
    String ADTIME_TIME = "ADTIME_TIME_NEW3";
    String ADTIME_TIME2 = "ADTIME_TIME_NEW4";
    String AD_SPLASH_START_TIME = "AD_SPLASH_START_TIME";
    String USERINFO = "USERINFO";
    String All_PERSONAL_DATA = "All_PERSONAL_DATA";
    String SELF_SHOW_LOCK = "USER_SELF_SHOW_LOCK";// 用于区分礼物锁和自己主动锁
    String MODE_CONTROLLER_LOCK = "MODE_CONTROLLER_LOCK";// 用于区分礼物锁和自己主动锁
    String PERSONAL_FAVPLID = "PERSONAL_FavPlid";
    String PERSONAL_UID = "PERSONAL_UID";
    String PERSONAL_DATA = "PERSONAL_DATA";
    String USER_ICON = "USER_ICON";
    String USER_NAME = "USER_NAME";
    String CURRENT_COINS = "CURRENT_COINS";
    String TODAY_COINS = "TODAY_COINS";
    String TODAY_TIME = "TODAY_TIME";
    String MUSIC_HISTORY_SONG_LIST = "MUSIC_HISTORY_SONG_LIST";// 标记歌曲列表被点播的次数 目前数值暂不使用
    String LAST_NOTICE_TIME = "LAST_NOTICE_TIME";//记录上次接口时间
    String TIME_SLEEP = "TIME_SLEEP";//记录睡眠时间
    String RETRY_GET_PLAYLIST = "RETRY_GET_PLAYLIST"; //保存重新获取歌单的服务器时间
    String FIRST_START = "FIRST_START";
    String IS_DOWNLOADING_BACK = "is_downloading_back";
    String FIRST_IN_PLAYING = "FIRST_IN_PLAYING";
    /**
     * Two minutes in milliseconds: 2 × 60 × 1000 = 120,000.
     */
    long timeInterval = 2 * 60 * 1000;
    String IS_NEW_PLAYER_ON = "IS_NEW_PLAYER_ON"; // 有新电台上线时，发推送告知用户，用户标记这个新电台是否被进入
    String NAVIGATE_NOWPLAYING = "navigate_nowplaying";
    String NAVIGATE_PODCAST_NOWPLAYING = "navigate_podcast_nowplaying";
    String NAVIGATE_LOCALPLAYING = "navigate_localplaying";
    String EXIT_SINGLE_PLAY = "EXIT_SINGLE_PLAY";//记录单次播放退出时间
    String PODCAT_EXIT_SINGLE_PLAY = "PODCAT_EXIT_SINGLE_PLAY";//记录单次播放退出时间
    String SHORT_CUT_EXIT = "SHORT_CUT_EXIT";//用于快捷方式进入应用退出播放弹出firebase控制台提示收藏的弹窗
    String IS_LOCAL_PLAYER_ON = "IS_LOCAL_PLAYER_ON";
    String LOCAL_PLAY_POSITION = "LOCAL_PLAY_POSITION";
    String PLAY_BACKGROUND = "PLAY_BACKGROUND";
    /**
     * These interstitial and native values equal Config.ADTIMING_INTERSTITIAL_PLACEMENT_ID and
     * Config.ADTIMING_NATIVE_PLACEMENT_ID, but they are separate fields, so changing one leaves
     * the other as it was.
     */
    String AD_INTERSTITIAL_PLACEID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    String AD_NATIVE_PLACEID = "YOUR_NATIVE_PLACEMENT_ID";
    String AD_PLAYING_PLACEID = "YOUR_PLAYING_PLACEMENT_ID";
    String AD_GO_PLAY = "YOUR_GO_PLAY_PLACEMENT_ID";
    String AD_EXIT_PLAY = "YOUR_EXIT_PLAY_PLACEMENT_ID";
    String FB_PLAYLIST_BANNER_PLACEID = "YOUR_PLAYLIST_BANNER_PLACEMENT_ID";
    String FB_NOISE_BANNER_PLACEID = "YOUR_NOISE_BANNER_PLACEMENT_ID";
    String SPLASH_NATIVE_PLACEID = "YOUR_SPLASH_NATIVE_PLACEMENT_ID";
    String SEARCH_RESULT_AD_PLACEHOLDER = "YOUR_SEARCH_RESULT_PLACEMENT_ID";
    String SEARCH_HISTORY = "SEARCH_HISTORY";
    //协议文档
    String PrivacyPolicy_Type = "PrivacyPolicy_Type";//1是webview 2是多内容版本
    //下载模式 自由模式 广告模式
    String DOWNLOAD_MODE = "DOWNLOAD_MODE";
    //下载分辨率 mp4 1080 720 480 240
    String DOWNLOAD_Resolution = "DOWNLOAD_Resolution";
    //下载前 是否弹框
    String DOWN_CLICK_BEFORE = "DOWN_CLICK_BEFORE";
    String LOCAL_OR_SQLITE = "LOCAL_OR_SQLITE";//判断ID是数据库还是本地播放
    String UMENG_SEARCH_EVENT = "search";//搜索事件名
    String SEARCH_KEYWORD = "SEARCH_KEYWORD";//搜索关键字保存
    String BANNER_AD = "BANNER_AD";//banner广告
    //点击下载的时候 哪种类型的弹框
    String DOWN_CLICK_BEFORE_TYPE = "DOWN_CLICK_BEFORE_TYPE";
    //点击下载的时候是否是Youtube(Youtube不扫描) 扫描时判断
    String DOWN_CLICK_YOUTUBE_SOURCE = "DOWN_CLICK_YOUTUBE_SOURCE";
    String SCAN_SIZE = "SCAN_SIZE";//文件夹扫描大小
    /**
     * The text ends in "2", so it never matches a key stored as plain "SCAN_FIRST_TIME".
     */
    String SCAN_FIRST_TIME = "SCAN_FIRST_TIME2";//文件夹扫描时间
    String MAIN_INTEREST_COUNTRY = "MAIN_INTEREST_COUNTRY";//用户选择的国家
    /**
     * A plain count of 10 as an int; unlike livetimes and timeInterval, it is not a duration.
     */
    int opentimes = 10;
    String FIRST_DOWN_CONSTANT = "FIRST_DOWN_CONSTANT";//首次下载弹框
    String SAVE_DOWN_DEFAULT_DEFIN = "SAVE_DOWN_DEFAULT_DEFIN";//第一次下载音乐默认分辨率
    String MAIN_SHOW_CHARTS = "MAIN_SHOW_CHARTS";//控制前三排图标是否显示
    String SHOW_MORE_DOT = "SHOW_MORE_DOT";//控制more的小红点
    String SHOW_SHARE_DOT = "SHOW_SHARE_DOT";//控制邀请好友的小红点
    String GO_MAIN_PLAY = "GO_MAIN_PLAY";//控制返回的时候是MainActivity还是PlayActivity
    String GO_MAIN_INDEX = "GO_MAIN_INDEX";//控制返回的时候跳转MainActivity界面
    //麦克风广播 + 电话广播 + 自带时间
    String PRIORITY_SWITCH_STATUS = "PRIORITY_SWITCH_STATUS";
    String PLAY_BACK_CHOOSE = "PLAY_BACK_CHOOSE";
    String BUSINESS_MODE = "BUSINESS_MODE";
    String LOCAL_PLAYER_TYPE = "LOCAL_PLAYER_TYPE";
    String FAV_RED_POINT = "FAV_RED_POINT";
    String FAV_SONG_SIZE_SINGLE = "FAV_SONG_SIZE_SINGLE";
    String LOCK_SHOW_PERC_SP = "LOCK_SHOW_PERC_SP";
    String RECENT_PLAYER = "RECENT_PLAYER";
    String FAVORITE_ALBUM = "FAVORITE_ALBUM";
    String PODCAST_RECENT_PLAYER = "PODCAST_RECENT_PLAYER";
    String PODCAST_FAVORITE_ALBUM = "PODCAST_FAVORITE_ALBUM";
    String PODCAST_PLAY_BACK_CHOOSE = "PODCAST_PLAY_BACK_CHOOSE";
    String PODCAST_BUSINESS_MODE = "PODCAST_BUSINESS_MODE";
    String REFRES_COINS = "REFRES_COINS";
    String COMPLATE_DOWN_POINT = "COMPLATE_DOWN_POINT";
    String DOWN_POINT = "DOWN_POINT";
    String FIRST_NO_ADS_Pista = "FIRST_NO_ADS_Pista";
    String SHARE_POINT = "SHARE_POINT";
    String RATE_5_STAR = "RATE_5_STAR";
    String MUSIC_DOWNLOAD_VIDEO = "MUSIC_DOWNLOAD_VIDEO";
    String MUSIC_DOWNLOAD_AUDIO = "MUSIC_DOWNLOAD_AUDIO";
    String SYNC_DATA = "SYNC_DATA";
    String TASK_POINT = "TASK_POINT";
    String KEY_YOU_TU_BE_INDEX = "KEY_YOU_TU_BE_INDEX";
    String MUSIC_FAVOURATE_IS_TRUE = "MUSIC_FAVOURATE_IS_TRUE";
    String MUSIC_TYPE = "MUSIC_TYPE";
    String MUSIC_TYPE2 = "MUSIC_TYPE2";
    String MUSIC_TYPE_GO_BACK = "MUSIC_TYPE_GO_BACK";
    String INIT_AD_STATUS = "INIT_AD_STATUS";
    String INTEREST_CHOOSE = "INTEREST_CHOOSE";
    String IDFA = "IDFA";//谷歌广告id
    String NOTICE_UNREAD_SIZE = "NOTICE_UNREAD_SIZE";
    String INVITED_ACTIVE_UNLOCK_DOWN = "INVITED_ACTIVE_UNLOCK_DOWN";
    String NEWUSER = "NEWUSER";
    String JPUSH_REGID = "JPUSH_REGID";
    String JPUSH_REGID_GET_COUNT = "JPUSH_REGID_GET_COUNT";
    String ONCE_SHOW_FEEDBACK = "ONCE_SHOW_FEEDBACK";
    String INVITE_CODE = "INVITE_CODE";
    String INVITE_CODE_ACTIVE = "INVITE_CODE_ACTIVE";
    String IS_NEW_INTERACTIVE = "IS_NEW_INTERACTIVE";
    String MAIN_COME_FROM = "MAIN_COME_FROM";
    String MAIN_COME_FROM2 = "MAIN_COME_FROM2";
    String MAIN_COME_PAGE_TYPE = "MAIN_COME_PAGE_TYPE";
    String MAIN_COME_PLAYLIST_ID = "MAIN_COME_PLAYLIST_ID";
    String VIP_GETED = "VIP_GETED";
    String HUMOR_GETED = "HUMOR_GETED";
    String VIP_START_TIME = "VIP_START_TIME";
    String HUMOR_START_TIME = "HUMOR_START_TIME";
    String ALREADY_INVITED = "ALREADY_INVITED";
    String ALREADYIN = "ALREADYIN";
    String REMBER_HUMOR_EXPEND = "REMBER_HUMOR_EXPEND";
    String HUMOR_COOKLIE = "HUMOR_COOKLIE";
    String SYNC_SONGLIST_STATUS = "SYNC_SONGLIST_STATUS";
    String SHOWED_INTEREST = "SHOWED_INTEREST";
    String MSG_BOX_REW_TIME = "MSG_BOX_REW_TIME";//记录消息盒子的激励视频是否获得了奖励
    String DOWN_MUSIC_REW_TIME = "DOWN_MUSIC_REW_TIME";//记录下载音乐的激励视频是否获得了奖励
    String SHOW_MAIN_GUIDE = "SHOW_MAIN_GUIDE";
    String SHOW_NOISE_GUIDE = "SHOW_NOISE_GUIDE";
    String ENOUGH_150_SHOW = "ENOUGH_150_SHOW";
    /**
     * The lower-case text "first_favorite_song" differs from the field name FIRST_FAV_SONG.
     */
    String FIRST_FAV_SONG = "first_favorite_song";
    String ADMOB_KEY = "YOUR_ADMOB_APP_ID";

    String SUPER_VIP_TEST = "SUPER_VIP_TEST";
    String SHOW_MY_MUSIC_NEW_FRAGMENT = "SHOW_MY_MUSIC_NEW_FRAGMENT";
    String SHOW_PROHUB_VIDEO = "SHOW_PROHUB_VIDEO";
    //用于存储当前下载类型
    String DOWN_SEARCH_RED = "DOWN_SEARCH_RED";
    String DOWN_PlayListNew_RED = "DOWN_PlayListNew_RED";
    String DOWN_ALBUM_RED = "DOWN_ALBUM_RED";
    String DOWN_Establish_RED = "DOWN_Establish_RED";
    String ME_BTM_RED_POINT = "ME_BTM_RED_POINT";//小红点
    String User_CreatePlaylistId_SongInfo_IsCache = "User_CreatePlaylistId_SongInfo_IsCache";
    /**
     * Set from Environment.DIRECTORY_MOVIES rather than a literal; this is the same directory name
     * that Config.getDownloadPath4 passes to getExternalFilesDir.
     */
    String DOWN_LOAD_PLACE = Environment.DIRECTORY_MOVIES;
    String IS_FIRST_NO_PLAY_DOWNLOAD = "is_first_no_play_download";
    String ALREADY_SHOW = "ALREADY_SHOW";
    /**
     * Like IS_FIRST_NO_PLAY_DOWNLOAD and IS_DOWNLOADING_BACK, this key's text is lower-case while
     * most keys around it are upper-case.
     */
    String IS_FIRST_DOWNLOAD = "is_first_download";
    String DOWN_IS_PERMISSION = "DOWN_IS_PERMISSION";
    String ONLINETIME = "ONLINETIME";
    String PLAYLIST_LOCAL_REFRESH = "PLAYLIST_LOCAL_REFRESH";
}
