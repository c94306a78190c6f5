package com.elsaro.musicalmemory.ui.activity;

import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.FavoriteChangeEvent;
import com.elsaro.musicalmemory.data.event.PlayListUpdatedEvent;
import com.elsaro.musicalmemory.util.LogUtil;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The favourite songs (KEY_type 1) or the recently played ones (KEY_type 0), in the order the
 * opener hands them over in KEY_PLAY_LIST (none when the list is empty). The selection is taken
 * out of the list, and the whole list can be saved as a playlist.
 */
public class PlayListFavoriteActivity extends AlbumActivity {
    private static final String TAG = "PlayListFavoriteActivity";

    @Override
    protected boolean isOwnList() {
        return true;
    }

    @Override
    protected void loadSongs() {
        @SuppressWarnings("unchecked")
        List<SongList> list = (List<SongList>) getIntent().getSerializableExtra("KEY_PLAY_LIST");
        showSongs(list != null ? list : new ArrayList<SongList>());
    }

    /** Unfavourites the selection, or takes it out of the recent list; songs match by YouTube id. */
    @Override
    protected void onSelectionAction(final List<SongList> selection) {
        Observable<PlayList> change;
        if (type == 1) {
            PlayList playList = new PlayList();
            playList.addSong(selection, 0);
            change = AppRepository.getInstance().setSongAsFavorite(playList, false);
        } else {
            removeSongs(DataSource.recentPlayList.songs, selection);
            DataSource.recentPlayList.numOfSongs = DataSource.recentPlayList.songs.size();
            change = AppRepository.getInstance().update(DataSource.recentPlayList);
        }
        subscribe(change, new Subscriber<PlayList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "delete=error=" + e.getMessage());
            }

            @Override
            public void onNext(PlayList playList) {
                List<SongList> left = new ArrayList<>(songs);
                removeSongs(left, selection);
                showSongs(left);
                RxBus.getInstance().post(type == 1 ? new FavoriteChangeEvent() : new RecentChangeEvent());
                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
            }
        });
    }

    private static void removeSongs(List<SongList> list, List<SongList> removed) {
        for (Iterator<SongList> it = list.iterator(); it.hasNext(); ) {
            String id = it.next().youtube_id;
            for (SongList song : removed) {
                if (id != null && id.equals(song.youtube_id)) {
                    it.remove();
                    break;
                }
            }
        }
    }
}
