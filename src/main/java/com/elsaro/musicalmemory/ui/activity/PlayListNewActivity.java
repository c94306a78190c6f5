package com.elsaro.musicalmemory.ui.activity;

import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.LocalSongList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.PlayListUpdatedEvent;
import com.elsaro.musicalmemory.util.LogUtil;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * A playlist the user created (LocalSongNew, whose id is key_id): its songs come from the
 * database, the selection is deleted from it, and the whole list can be saved as another
 * playlist.
 */
public class PlayListNewActivity extends AlbumActivity {
    private static final String TAG = "PlayListNewActivity";

    /** The stored row behind each song shown. */
    private final Map<SongList, LocalSongList> rows = new HashMap<>();

    @Override
    protected boolean isOwnList() {
        return true;
    }

    @Override
    protected void loadSongs() {
        showLoading();
        subscribe(AppRepository.getInstance().getLocalSongList(Long.parseLong(keyId)), new RowsSubscriber());
    }

    /** Type 1 rows are YouTube songs; the others are files, kept by their path. */
    private void showRows(List<LocalSongList> list) {
        rows.clear();
        List<SongList> shown = new ArrayList<>();
        for (LocalSongList row : list) {
            boolean youtube = row.getType() == 1;
            SongList song = new SongList(row.getTitle(), "", "", row.getArtistName(),
                    youtube ? row.getYoutubeId() : row.getAddress());
            if (!youtube) {
                song.type = 0;
            }
            rows.put(song, row);
            shown.add(song);
        }
        showSongs(shown);
    }

    @Override
    protected void onSelectionAction(List<SongList> selection) {
        List<LocalSongList> deleted = new ArrayList<>();
        for (SongList song : selection) {
            deleted.add(rows.get(song));
        }
        subscribe(AppRepository.getInstance().deleteLocalSongList(Long.parseLong(keyId), deleted), new RowsSubscriber() {
            @Override
            public void onNext(List<LocalSongList> left) {
                super.onNext(left);
                RxBus.getInstance().post(new PlayListUpdatedEvent(null));
            }
        });
    }

    private class RowsSubscriber extends Subscriber<List<LocalSongList>> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            LogUtil.d(TAG, "rows=error=" + e.getMessage());
            showError();
        }

        @Override
        public void onNext(List<LocalSongList> list) {
            showRows(list);
        }
    }
}
