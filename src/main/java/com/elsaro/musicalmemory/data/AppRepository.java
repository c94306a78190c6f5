/*
 * Keeps the app's stored playlists, downloads, notices, red points and favourite videos in a
 * LiteOrm database, and also reads the media store and the local-player database. Each public
 * method wraps its work in Observable.fromCallable, so nothing runs until subscription, and the
 * result or any thrown exception goes to the subscriber. Methods that read rows and then write
 * them back hold this instance's lock for the whole read-modify-write, so two subscriptions on
 * different threads cannot interleave. reservedPlayList is the one entry point that is not an
 * Observable; DataSource's static fields call it when that class loads.
 */
package com.elsaro.musicalmemory.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.LocalSongList;
import com.elsaro.musicalmemory.data.bean.LocalSongNew;
import com.elsaro.musicalmemory.data.bean.MessageBean;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.PodcastSubList;
import com.elsaro.musicalmemory.data.bean.RedPointBean;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.bean.TabVideoBean2;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.data.dbtable.YtbFavVideo;
import com.elsaro.musicalmemory.localplayer.Folder;
import com.elsaro.musicalmemory.localplayer.LocalMusic;
import com.elsaro.musicalmemory.localplayer.LocalPlayList;
import com.elsaro.musicalmemory.localplayer.db.DBManager;
import com.elsaro.musicalmemory.util.DBUtils;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The app's stored data, each read or write an RxJava Observable that does its work when
 * subscribed (callers subscribe on the io scheduler).
 */
public class AppRepository {
    /**
     * Built eagerly. The synchronized blocks below lock on this object, so they exclude one
     * another only when callers go through getInstance.
     */
    private static final AppRepository INSTANCE = new AppRepository();

    public static AppRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The database is fetched again on each use rather than cached here, so every call goes to
     * whatever LiteOrmHelper returns at that moment.
     */
    private static LiteOrm db() {
        return LiteOrmHelper.getInstance();
    }

    /** The stored PlayList of a reserved name (DBUtils), made and stored when there is none. */
    synchronized PlayList reservedPlayList(String name) {
        // whereIn with a single value acts as an equality test on the name column. If several rows
        // share the name, the first one returned is used.
        ArrayList<PlayList> rows = db().query(QueryBuilder.create(PlayList.class).whereIn("name", name));
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        // Only two cases are told apart: the favourite key builds the favourite list, and every
        // other name builds the recent list.
        PlayList playList = DBUtils._KEY_FAVORITE.equals(name)
                ? DBUtils.generateFavoritePlayList(App.getInstance())
                : DBUtils.generatePlayRecently(App.getInstance());
        // Abort makes a conflicting insert fail instead of overwriting. Because the method is
        // synchronized, two first-time callers cannot both find no row and both insert one.
        db().insert(playList, ConflictAlgorithm.Abort);
        return playList;
    }

    public Observable<List<PlayList>> playLists() {
        return Observable.fromCallable(new Callable<List<PlayList>>() {
            @Override
            public List<PlayList> call() {
                // Returns every stored PlayList row, with no filter, so the reserved lists and the
                // collected album lists come back together.
                return db().query(PlayList.class);
            }
        });
    }

    /** Stores the list (a new list gets its id). */
    public Observable<PlayList> update(final PlayList playList) {
        return Observable.fromCallable(new Callable<PlayList>() {
            @Override
            public PlayList call() {
                // The same object is emitted after the save, so the caller sees any id that save
                // gave it.
                db().save(playList);
                return playList;
            }
        });
    }

    /**
     * Adds the songs of the given list to the end of the favourite list, or takes them out of it,
     * matching songs by youtube_id, and emits the stored favourite list.
     */
    public Observable<PlayList> setSongAsFavorite(final PlayList songs, final boolean favorite) {
        return Observable.fromCallable(new Callable<PlayList>() {
            @Override
            public PlayList call() {
                PlayList favoriteList;
                // The lock is this repository, the same one reservedPlayList's synchronized method
                // uses, so the lookup, the edit and the save act as one step against the other
                // locked methods.
                synchronized (AppRepository.this) {
                    favoriteList = reservedPlayList(DBUtils._KEY_FAVORITE);
                    for (SongList song : songs.songs) {
                        // Every stored copy with the same youtube_id is removed before the song is
                        // optionally added again. For example, with favourites [A,B,C] and songs
                        // [B], favorite=true gives [A,C,B] and favorite=false gives [A,C]. Stored
                        // songs with a null youtube_id are never removed.
                        for (Iterator<SongList> it = favoriteList.songs.iterator(); it.hasNext(); ) {
                            SongList stored = it.next();
                            if (stored.youtube_id != null && stored.youtube_id.equals(song.youtube_id)) {
                                it.remove();
                            }
                        }
                        if (favorite) {
                            favoriteList.songs.add(song);
                        }
                    }
                    // The count is recomputed from the list rather than adjusted step by step, so
                    // it stays right after any mix of removals and additions.
                    favoriteList.numOfSongs = favoriteList.songs.size();
                    db().save(favoriteList);
                }
                // Outside the lock: DataSource's first use reads the database through this class.
                DataSource.favoritePlayList = favoriteList;
                return favoriteList;
            }
        });
    }

    /** The downloads that have a file: finished ones and those being written. */
    public Observable<List<DownVideoBean>> getDownloads(Context context) {
        return Observable.fromCallable(new Callable<List<DownVideoBean>>() {
            @Override
            public List<DownVideoBean> call() {
                List<DownVideoBean> downloads = new ArrayList<>();
                for (DownVideoBean bean : db().query(DownVideoBean.class)) {
                    // Rows are filtered on address alone. type and downStatus are not checked, so
                    // a row counts as soon as its address is set.
                    if (bean.getAddress() != null) {
                        downloads.add(bean);
                    }
                }
                return downloads;
            }
        });
    }

    /** The device's video files, as the media store lists them. */
    public Observable<List<File>> getLocalVideos(final Context context) {
        return Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() {
                List<File> files = new ArrayList<>();
                // Only the DATA column (the file path) is requested, so column 0 below is that
                // path. ContentResolver.query can return null, in which case the result is an
                // empty list.
                Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            File file = new File(cursor.getString(0));
                            // Media store entries can point at files that have since been deleted
                            // or moved; those are skipped, so callers get only files that exist
                            // now.
                            if (file.exists()) {
                                files.add(file);
                            }
                        }
                    } finally {
                        // The cursor is closed even if reading a row throws; that exception then
                        // reaches the subscriber as an error.
                        cursor.close();
                    }
                }
                return files;
            }
        });
    }

    public Observable<List<LocalSongNew>> getLocalSongNewList() {
        return Observable.fromCallable(new Callable<List<LocalSongNew>>() {
            @Override
            public List<LocalSongNew> call() {
                return db().query(LocalSongNew.class);
            }
        });
    }

    /** Stores a new created playlist; fails when a list of that name exists. */
    public Observable<LocalSongNew> createLocalSongNew(final LocalSongNew songNew) {
        return Observable.fromCallable(new Callable<LocalSongNew>() {
            @Override
            public LocalSongNew call() {
                // The timestamp is set on the passed object before the insert, so the caller's
                // object carries it even when the insert is rejected.
                songNew.setLastModify(System.currentTimeMillis());
                // A result of -1 is treated as a rejected insert. Throwing inside the callable
                // turns it into onError for the subscriber.
                if (db().insert(songNew, ConflictAlgorithm.Abort) == -1) {
                    throw new IllegalStateException("a playlist named " + songNew.getName() + " exists");
                }
                return songNew;
            }
        });
    }

    /** The songs of the created playlist of that id, in the order they were added. */
    public Observable<List<LocalSongList>> getLocalSongList(final long songId) {
        return Observable.fromCallable(new Callable<List<LocalSongList>>() {
            @Override
            public List<LocalSongList> call() {
                return db().query(QueryBuilder.create(LocalSongList.class).whereIn("songId", songId));
            }
        });
    }

    /**
     * Adds the YouTube songs that the created playlist does not hold yet to its end, and emits how
     * many were added. The playlist's song count follows.
     */
    public Observable<Integer> addToLocalSongNew(final LocalSongNew songNew, final List<SongList> songs) {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                synchronized (AppRepository.this) {
                    // The existing rows are read under the lock, so the duplicate check and the
                    // inserts cannot race another locked add or delete.
                    List<LocalSongList> rows = db().query(QueryBuilder.create(LocalSongList.class).whereIn("songId", songNew.getId()));
                    List<String> ids = new ArrayList<>();
                    for (LocalSongList row : rows) {
                        ids.add(row.getYoutubeId());
                    }
                    int added = 0;
                    for (SongList song : songs) {
                        // Repeats within the same call are skipped too, because each inserted id
                        // joins ids. For example, existing [a] and songs [a,b,b] insert b once,
                        // emit 1, and set the song number to 2.
                        if (ids.contains(song.youtube_id)) {
                            continue;
                        }
                        LocalSongList row = new LocalSongList();
                        row.setSongId(songNew.getId());
                        row.setType(1);
                        row.setTitle(song.song_name);
                        row.setArtistName(song.artist_name);
                        row.setYoutubeId(song.youtube_id);
                        row.setLastModify(System.currentTimeMillis());
                        db().insert(row, ConflictAlgorithm.Abort);
                        ids.add(song.youtube_id);
                        added++;
                    }
                    // ids holds both the existing and the newly added ids, so its size is the new
                    // song count without another query. With an empty songs list, the count and
                    // timestamp are simply refreshed.
                    songNew.setSongNumber(ids.size());
                    songNew.setLastModify(System.currentTimeMillis());
                    db().save(songNew);
                    return added;
                }
            }
        });
    }

    /**
     * Deletes these songs from the created playlist of that id, and emits the songs left. The
     * playlist's song count follows.
     */
    public Observable<List<LocalSongList>> deleteLocalSongList(final long songId, final List<LocalSongList> deleted) {
        return Observable.fromCallable(new Callable<List<LocalSongList>>() {
            @Override
            public List<LocalSongList> call() {
                synchronized (AppRepository.this) {
                    // Rows are deleted as passed, and their songId is not compared with the songId
                    // argument.
                    for (LocalSongList row : deleted) {
                        db().delete(row);
                    }
                    // The remaining songs are queried again after the deletes, so the count comes
                    // from the database rather than from the input list.
                    List<LocalSongList> left = db().query(QueryBuilder.create(LocalSongList.class).whereIn("songId", songId));
                    // The loop runs over a query result, so an unknown playlist id updates
                    // nothing, while the listed rows are still deleted.
                    for (LocalSongNew songNew : db().query(QueryBuilder.create(LocalSongNew.class).whereIn("id", songId))) {
                        songNew.setSongNumber(left.size());
                        songNew.setLastModify(System.currentTimeMillis());
                        db().save(songNew);
                    }
                    return left;
                }
            }
        });
    }

    /** The collected list of that album (a stored PlayList with that albumId), or null. */
    public Observable<PlayList> collectedPlayList(final String albumId) {
        return Observable.fromCallable(new Callable<PlayList>() {
            @Override
            public PlayList call() {
                List<PlayList> rows = db().query(QueryBuilder.create(PlayList.class).whereIn("albumId", albumId));
                // In RxJava 1, a null return is emitted as an ordinary onNext value, so
                // subscribers receive null rather than an error.
                return rows.isEmpty() ? null : rows.get(0);
            }
        });
    }

    public Observable<PlayList> deletePlayList(final PlayList playList) {
        return Observable.fromCallable(new Callable<PlayList>() {
            @Override
            public PlayList call() {
                // The passed object is emitted as it is, not re-read, so it still holds the
                // deleted list's values.
                db().delete(playList);
                return playList;
            }
        });
    }

    /** The stored notices, newest first. */
    public Observable<List<MessageBean.DataBean.SystemBean>> noticeList() {
        return Observable.fromCallable(new Callable<List<MessageBean.DataBean.SystemBean>>() {
            @Override
            public List<MessageBean.DataBean.SystemBean> call() {
                // The database sorts the rows by the effective_time column, highest first.
                return db().query(QueryBuilder.create(MessageBean.DataBean.SystemBean.class)
                        .appendOrderDescBy("effective_time"));
            }
        });
    }

    /** Stores the backend's notices; a notice already stored is replaced by the new copy. */
    public Observable<List<MessageBean.DataBean.SystemBean>> insertNotices(final List<MessageBean.DataBean.SystemBean> notices) {
        return Observable.fromCallable(new Callable<List<MessageBean.DataBean.SystemBean>>() {
            @Override
            public List<MessageBean.DataBean.SystemBean> call() {
                for (MessageBean.DataBean.SystemBean notice : notices) {
                    // Notices are inserted one at a time, so an error partway through leaves the
                    // earlier notices stored and reaches the subscriber.
                    db().insert(notice, ConflictAlgorithm.Replace);
                }
                return notices;
            }
        });
    }

    public Observable<MessageBean.DataBean.SystemBean> updateNotice(final MessageBean.DataBean.SystemBean notice) {
        return Observable.fromCallable(new Callable<MessageBean.DataBean.SystemBean>() {
            @Override
            public MessageBean.DataBean.SystemBean call() {
                // This writes back changes to a notice that is already stored; the same object is
                // emitted back.
                db().update(notice, ConflictAlgorithm.Replace);
                return notice;
            }
        });
    }

    public Observable<List<PodcastSubList>> getPodcastSubList() {
        return Observable.fromCallable(new Callable<List<PodcastSubList>>() {
            @Override
            public List<PodcastSubList> call() {
                // Every stored PodcastSubList row, with no filter.
                return db().query(PodcastSubList.class);
            }
        });
    }

    /**
     * Whether a red point is stored that matches the query: the same net flag, and the same
     * point name and playlist id where the query sets them.
     */
    public Observable<Boolean> selectRedPoint(final RedPointBean query) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All red points are loaded and matched in memory, and the first match ends the
                // scan.
                for (RedPointBean point : db().query(RedPointBean.class)) {
                    // The net flag must match exactly, while a null name or playlist id in the
                    // query matches any value. For example, net=true, name "x" and playlist id
                    // null match any net point named "x", whatever its playlist.
                    if (point.isNet() == query.isNet()
                            && (query.getPointName() == null || query.getPointName().equals(point.getPointName()))
                            && (query.getPlaylistId() == null || query.getPlaylistId().equals(point.getPlaylistId()))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** The stored favourite video of that id, or null. */
    public Observable<YtbFavVideo> queryFavYtbVideo(final String youtubeId) {
        return Observable.fromCallable(new Callable<YtbFavVideo>() {
            @Override
            public YtbFavVideo call() {
                // Matched on the youtube_id column. When several rows match, the first is
                // returned; an empty result yields null, which is emitted as a value.
                List<YtbFavVideo> rows = db().query(QueryBuilder.create(YtbFavVideo.class).whereIn("youtube_id", youtubeId));
                return rows.isEmpty() ? null : rows.get(0);
            }
        });
    }

    public Observable<YtbFavVideo> insertFavYtbVideos(final TabVideoBean2.DataBean video) {
        return Observable.fromCallable(new Callable<YtbFavVideo>() {
            @Override
            public YtbFavVideo call() {
                // The row is built from the video's id alone. The insert uses Abort, so a
                // conflicting row is left as it was.
                YtbFavVideo favVideo = new YtbFavVideo(video.getYoutube_id());
                db().insert(favVideo, ConflictAlgorithm.Abort);
                return favVideo;
            }
        });
    }

    /** Deletes the favourite video of that id and emits the favourite videos left. */
    public Observable<List<YtbFavVideo>> deleteFavYtbVideos(final long id) {
        return Observable.fromCallable(new Callable<List<YtbFavVideo>>() {
            @Override
            public List<YtbFavVideo> call() {
                // An unknown id deletes nothing, and the full list of favourites is still emitted.
                for (YtbFavVideo favVideo : db().query(QueryBuilder.create(YtbFavVideo.class).whereIn("id", id))) {
                    db().delete(favVideo);
                }
                // The remaining favourites are read again after the delete, so the emitted list
                // matches the database.
                return db().query(YtbFavVideo.class);
            }
        });
    }

    /** The tracks of the local playlist of that id; none when there is no such list. */
    public Observable<List<LocalMusic>> queryPlayListMusic(final long playListId) {
        return Observable.fromCallable(new Callable<List<LocalMusic>>() {
            @Override
            public List<LocalMusic> call() {
                // Loaded through the local-player database's DAO, not LiteOrm. A missing list and
                // a list with a null track list both give an empty list, so subscribers never get
                // null here.
                LocalPlayList playList = DBManager.get().getLocalPlayListDao().load(playListId);
                return playList == null || playList.getLocalMusics() == null
                        ? new ArrayList<LocalMusic>() : playList.getLocalMusics();
            }
        });
    }

    /** A local playlist of the folder's tracks, named after the folder; it is not stored. */
    public Observable<LocalPlayList> createPlayListFolder(final Folder folder) {
        return Observable.fromCallable(new Callable<LocalPlayList>() {
            @Override
            public LocalPlayList call() {
                // The tracks are copied into a new list, so later edits to the playlist do not
                // change the folder's own list.
                return new LocalPlayList(null, folder.getName(), 0, new ArrayList<>(folder.getMusicList()));
            }
        });
    }
}
