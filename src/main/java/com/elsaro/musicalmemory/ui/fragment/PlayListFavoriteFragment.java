/*
 * Lists favourite songs with every row selectable. A bottom bar appears while anything is
 * selected, and its buttons either open the add-to-playlist dialog or unfavourite the selection.
 * Unfavouriting runs on the io scheduler, and on success the remaining rows are shown and a
 * FavoriteChangeEvent is posted for other screens.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.FavoriteChangeEvent;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A favourite list as a page: rows are selected, and the selection is added to a playlist or
 * unfavourited. An empty list shows the empty view.
 */
public class PlayListFavoriteFragment extends AlbumFragment {
    TextView tv_desc_nodata;
    View mEmpty;
    View mBtmView;
    View mAddto;
    View mDelt;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playlist_favorite;
    }

    @Override
    protected boolean isSelectable() {
        return true;
    }

    @Override
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        // Rechecked on every selection change; the bottom bar shows only while at least one row is
        // selected.
        mEmpty.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        mBtmView.setVisibility(selectedSongs.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void onClickOperate(View view) {
        // Copied at tap time, so the dialog and the later removal both use the rows chosen now,
        // even if the selection changes while the request runs.
        final List<SongList> selection = new ArrayList<>(selectedSongs);
        if (view.getId() == R.id.ll_addt) {
            DialogUtil.showAddtoPlayList(getContext(), selection, sourceFrom);
            return;
        }
        // Any button other than add-to-playlist unfavourites the copied rows.
        PlayList playList = new PlayList();
        playList.addSong(selection, 0);
        AppRepository.getInstance().setSongAsFavorite(playList, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On failure nothing changes on screen and the rows stay listed.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(PlayList result) {
                        // Rows left are the current rows minus the copied selection; e.g. 5 rows
                        // with 2 selected leave 3 shown.
                        List<SongList> left = new ArrayList<>(songs);
                        left.removeAll(selection);
                        showSongs(left);
                        RxBus.getInstance().post(new FavoriteChangeEvent());
                    }
                });
    }
}
