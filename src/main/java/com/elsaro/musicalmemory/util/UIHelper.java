package com.elsaro.musicalmemory.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.LocalSong;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.PodcastSubList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.localplayer.AudioPlayer;
import com.elsaro.musicalmemory.mvc.activity.SimpleWebViewActivity;
import com.elsaro.musicalmemory.localplayer.LocalMusic;
import com.elsaro.musicalmemory.newplayer.SyncBeans;
import com.elsaro.musicalmemory.newplayer.player.BackgroundPlayer;
import com.elsaro.musicalmemory.newplayer.player.BackgroundPlayerActivity;
import com.elsaro.musicalmemory.newplayer.player.BasePlayer;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueue;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueueItem;
import com.elsaro.musicalmemory.ui.activity.AlbumActivity;
import com.elsaro.musicalmemory.ui.activity.AlbumSearchActivity;
import com.elsaro.musicalmemory.ui.activity.LocalPlayerActivity;
import com.elsaro.musicalmemory.ui.activity.PlayingActivity;
import com.elsaro.musicalmemory.ui.activity.SimpleBackPage;
import com.elsaro.musicalmemory.ui.activity.SimplePageActivity;
import com.elsaro.musicalmemory.ui.activity.StorageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    // Local playback
    //////////////////////////////////////////////////////////////////////////
    // Downloads play in the background player (gotoPlayerActivity): their queue items carry the
    // file's path, and BackgroundPlayer's sourceOf plays it as the MUSIC_TYPE settings the callers
    // store say. Other local tracks play in the local player, localplayer.AudioPlayer
    // (gotoPlayerStorageActivity, LocalPlayerActivity).

    /** Plays one downloaded file in the background player. */
    public static void gotoPlayerActivity(Context context, String path, int type, int id, int source, int source1, int page_type) {
        gotoPlayerActivity(context, path, type, id, source, source1, page_type,
                Collections.singletonList(new LocalSong(null, path, id)));
    }

    /**
     * Plays the downloaded files of localSongs in the background player, from the one at path
     * (the first when path is not among them). Files that are gone are left out.
     */
    public static void gotoPlayerActivity(Context context, String path, int type, int id, int source, int source1, int page_type, List<LocalSong> localSongs) {
        String start = new File(path).getAbsolutePath();
        List<PlayQueueItem> items = new ArrayList<>();
        int index = 0;
        for (LocalSong song : new ArrayList<>(localSongs)) {
            LocalMusic music = SyncUtils.fileToLocalMusic(new File(song.getAbsPath()));
            if (music == null) {
                continue;
            }
            if (music.getLocalPath().equals(start)) {
                index = items.size();
            }
            PlayQueueItem item = new PlayQueueItem(new SongList(music.getName(), "", "", "", song.getMusicId()));
            item.url = music.getLocalPath();
            items.add(item);
        }
        if (!items.isEmpty()) {
            gotoPlayerActivity(context, new PlayQueue(items, index), type, source, source1, page_type);
        }
    }

    /**
     * Hands the queue to the background player, pausing the local player, and opens the
     * background player's screen.
     */
    public static void gotoPlayerActivity(Context context, PlayQueue playQueue, int type, int source, int source1, int page_type) {
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().playPause();
        }
        Intent player = new Intent(context, BackgroundPlayer.class);
        player.putExtra(BasePlayer.PLAY_QUEUE, playQueue);
        ContextCompat.startForegroundService(context, player);
        openBackgroundPlayerScreen(context, source1, page_type);
    }

    /** Opens the storage browser on the tracks, playing the one at index in the local player. */
    public static void gotoPlayerStorageActivity(Context context, List<LocalMusic> musics, int index, int source1, int page_type) {
        Intent intent = new Intent(context, StorageActivity.class);
        intent.putExtra(StorageActivity.EXTRA_MUSICS, new ArrayList<>(musics));
        intent.putExtra(StorageActivity.EXTRA_INDEX, index);
        startScreen(context, intent);
    }

    /** The same, for a queue of local files. */
    public static void gotoPlayerStorageActivity(Context context, PlayQueue playQueue, int source1, int page_type) {
        List<LocalMusic> musics = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < playQueue.size(); i++) {
            LocalMusic music = SyncUtils.fileToLocalMusic(new File(playQueue.getItems().get(i).getUrl()));
            if (music != null) {
                if (i == playQueue.getIndex()) {
                    index = musics.size();
                }
                musics.add(music);
            }
        }
        gotoPlayerStorageActivity(context, musics, index, source1, page_type);
    }

    /**
     * The now-playing icon: the local player's screen when it has a track, otherwise the
     * background player's.
     */
    public static void goLocalByIcon(Context context, int source1, int page_type) {
        if (AudioPlayer.get().getPlayMusic() != null) {
            startScreen(context, new Intent(context, LocalPlayerActivity.class));
        } else {
            openBackgroundPlayerScreen(context, source1, page_type);
        }
    }

    /** The storage browser on the downloaded files. */
    public static void gotoStorage(Activity activity) {
        activity.startActivity(new Intent(activity, StorageActivity.class));
    }

    private static void openBackgroundPlayerScreen(Context context, int source1, int page_type) {
        Intent intent = new Intent(context, BackgroundPlayerActivity.class);
        intent.putExtra("MAIN_COME_FROM2", source1);
        intent.putExtra("MAIN_COME_PAGE_TYPE", page_type);
        startScreen(context, intent);
    }

    private static void startScreen(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // The YouTube player (BackgroundPlayer) and its screen
    //////////////////////////////////////////////////////////////////////////

    /** The screen of the song playing. */
    public static Intent getNowPlayingIntent(Context context) {
        return new Intent(context, PlayingActivity.class);
    }

    /** Plays the list in order, as gotoDetailNew does; source1 is also the list's source. */
    public static void gotoDetail(Context context, PlayList playList, int source1, int pageType, int type, String playlistId) {
        gotoDetailNew(context, playList, source1, false, type, source1, pageType, playlistId);
    }

    /**
     * Plays the list from its playing position, in order or shuffled, and opens the now-playing
     * screen; the list becomes DataSource.playList. The other values describe the play for the
     * song-play event: source1 and pageType the screen it starts from (also handed to the
     * now-playing screen), source the list's source, type the song type, playlistId the list's id
     * if it has one.
     */
    public static void gotoDetailNew(Context context, PlayList playList, int source, boolean shuffled, int type,
                                     int source1, int pageType, String playlistId) {
        if (!playList.prepare()) return;
        DataSource.playList = playList;
        PlayQueue queue = SyncBeans.initPlayList(playList);
        queue.setShuffled(shuffled);
        SongList song = playList.songs.get(playList.playingIndex);
        PointEvent.youngtunes_song_play_sh(source1, String.valueOf(pageType), shuffled ? 1 : 0, song.youtube_id,
                source, type, song.song_name, playlistId);
        playQueue(context, queue, source1, pageType);
    }

    /** Plays the queue in place of the one playing, and opens the now-playing screen. */
    public static void openNormalBlackAsNext(Context context, PlayQueue queue, int source1, int pageType) {
        playQueue(context, queue, source1, pageType);
    }

    private static void playQueue(Context context, PlayQueue queue, int source1, int pageType) {
        ContextCompat.startForegroundService(context,
                new Intent(context, BackgroundPlayer.class).putExtra(BasePlayer.PLAY_QUEUE, queue));
        Intent screen = getNowPlayingIntent(context)
                .putExtra(Constants.MAIN_COME_FROM2, source1)
                .putExtra(Constants.MAIN_COME_PAGE_TYPE, pageType);
        if (!(context instanceof Activity)) {
            screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(screen);
    }

    // ---- Downloads ----

    /**
     * Offers one video for download (the format dialog), from the source stored under
     * DOWN_CLICK_YOUTUBE_SOURCE.
     */
    public static void goDownLoadVideos(Context context, String youtubeId, String title, String artistName) {
        List<SongList> songs = new ArrayList<>();
        songs.add(new SongList(title, "", "", artistName, youtubeId));
        String source = SharedPreferencesUtil.getString(context, "DOWN_CLICK_YOUTUBE_SOURCE", "0");
        DialogUtil.showAddtoDownload(context, songs, Integer.parseInt(source));
    }

    // ---- Search (AlbumSearchActivity) ----

    /** Opens the search screen searching word, as the downloads' search-online links open it. */
    public static void gotoSearch(Context context, String word) {
        Intent intent = new Intent(context, AlbumSearchActivity.class);
        intent.putExtra("search_string", word);
        intent.putExtra("playlist_id", "0");
        context.startActivity(intent);
    }

    /** The videos of a category (ProhubListFragment in SimplePageActivity). */
    public static void gotoProhubList(Context context, String category) {
        Bundle args = new Bundle();
        args.putString("KEY_CATEGORY", category);
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.PROHUB.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivity(intent);
    }

    // ---- Settings and info screens ----

    /** Opens the privacy policy (R.string.Agreement) in the web page screen. */
    public static void gotoPolicy(Activity activity) {
        Intent intent = new Intent(activity, SimpleWebViewActivity.class);
        intent.putExtra("BUNDLE_URL", activity.getString(R.string.Agreement));
        activity.startActivity(intent);
    }

    /** The first-time guide of a page; type 1 is the white-noise page. */
    public static void showGuide(Context context, int type) {
        if (type == 1) {
            new AlertDialog.Builder(context).setMessage(R.string.noise_guide)
                    .setPositiveButton(R.string.ok, null).show();
        }
    }

    /** Forgets the signed-in state. */
    public static void signOut() {
        App.mACache.put("IS_LOGIN", false);
        SPUtil.saveData(App.getInstance(), "LOGIN_USERID", "");
    }
}
