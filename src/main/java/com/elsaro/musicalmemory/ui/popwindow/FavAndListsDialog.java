/*
 * Shows a favourites row followed by the user's local playlists, which load from AppRepository on
 * the io scheduler and are appended as they arrive. Tapping the first row saves the songs as
 * favourites asynchronously and dismisses only on success. Tapping any other row hands the songs
 * to DialogUtil.addToPlayList and dismisses at once. The lists field and the adapter are kept in
 * step, with the adapter one row ahead.
 */
package com.elsaro.musicalmemory.ui.popwindow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.LocalSongNew;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.PlayListUpdatedEvent;
import com.elsaro.musicalmemory.ui.dialogs.BaseDialog;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saves songs to the favourites or to one of the playlists the user created: the first row is the
 * favourites, the others are the created playlists.
 */
public class FavAndListsDialog extends BaseDialog {
    /**
     * Either a one-item list holding the single song or the given list.
     */
    private final List<SongList> songs;
    /**
     * Playlists in adapter order, shifted by one: adapter row n is lists.get(n - 1).
     */
    private final List<LocalSongNew> lists = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * @param song   the song to save
     * @param songs  the songs to save when song is null
     * @param source the screen it is opened from (2: the player)
     */
    public FavAndListsDialog(Context context, SongList song, List<SongList> songs, int source) {
        super(context, R.style.NoBackGroundDialog);
        // The single song wins over the list when both are given.
        this.songs = song != null ? Collections.singletonList(song) : songs;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_fav_and_lists;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArrayAdapter<>(context, R.layout.item_fav_and_lists);
        // Row 0 is added before any playlist loads, so it is present from the start.
        adapter.add(context.getString(R.string.my_favorite));
        ListView listView = findViewById(R.id.lv_lists);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    saveToFavorite();
                } else {
                    // Row 3, for example, maps to lists.get(2), the third playlist.
                    DialogUtil.addToPlayList(context, lists.get(position - 1), songs);
                    dismiss();
                }
            }
        });
        // Until this load returns only the favourites row is shown; a failed load leaves just that
        // row.
        addSubscription(AppRepository.getInstance().getLocalSongNewList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalSongNew>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<LocalSongNew> localSongNews) {
                        // Filled in the same order as the adapter rows, which keeps the position -
                        // 1 mapping true.
                        lists.addAll(localSongNews);
                        for (LocalSongNew list : localSongNews) {
                            adapter.add(list.getName());
                        }
                    }
                }));
    }

    private void saveToFavorite() {
        // The songs go into a fresh PlayList so setSongAsFavorite can take them in one call.
        PlayList playList = new PlayList();
        playList.addSong(songs, 0);
        addSubscription(AppRepository.getInstance().setSongAsFavorite(playList, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On failure the dialog stays open so another row can be chosen.
                    @Override
                    public void onError(Throwable e) {
                        ToastAUtil.showToast(context, context.getString(R.string.save_failed));
                    }

                    @Override
                    public void onNext(PlayList favorites) {
                        ToastAUtil.showToast(context, context.getString(R.string.favorite_success));
                        // Other screens hear about the new favourites through the bus before the
                        // dialog closes.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(favorites));
                        dismiss();
                    }
                }));
    }
}
