/*
 * Shows a list of songs and starts playback from it. onCreateView binds the views, reads title,
 * album id and source from the arguments and passes them to loadSongs. loadSongs either shows a
 * passed list or fetches one through AppNetApi and parses it with songsOf. showSongs refills the
 * shared songs list and resets the selection. A row tap toggles selection in subclasses that
 * enable it; otherwise playFrom builds a PlayList and opens the detail screen through UIHelper.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.mvc.common.AppNetApi;
import com.elsaro.musicalmemory.mvc.common.ApiListener;
import com.elsaro.musicalmemory.mvc.model.RecomTTBean;
import com.elsaro.musicalmemory.mvc.model.SongInfoBean;
import com.elsaro.musicalmemory.mvc.utils.GsonUtils;
import com.elsaro.musicalmemory.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The album screen as a page: the songs handed over in KEY_PLAY_LIST, else the backend's playlist
 * ALBUMID; play all, and play from a row. Subclasses may select rows (isSelectable).
 */
public class AlbumFragment extends Fragment {
    /**
     * Package-visible so AlbumFragment_ViewBinding can set and clear it; null after onDestroyView.
     */
    RecyclerView mListView;
    TextView mTvSongnum;

    protected String title;
    protected String albumId;
    protected int sourceFrom;
    /**
     * Backs the adapter directly, so a change only needs notifyDataSetChanged.
     */
    protected final List<SongList> songs = new ArrayList<>();
    protected final List<SongList> selectedSongs = new ArrayList<>();
    protected BaseQuickAdapter<SongList, BaseViewHolder> adapter;
    private Unbinder unbinder;

    protected int getLayoutId() {
        return R.layout.fragment_album;
    }

    protected boolean isSelectable() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding has to come first, because mListView is null until then.
        unbinder = ButterKnife.bind(this, view);
        // Without arguments an empty Bundle is used, which gives a null title and album id and a
        // source of 0, so loadSongs shows an empty list.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        title = args.getString("BUNDLE_KEY_TITLE");
        albumId = args.getString("ALBUMID");
        sourceFrom = args.getInt("SOURCE_FROM");
        adapter = new BaseQuickAdapter<SongList, BaseViewHolder>(R.layout.item_album_song, songs) {
            @Override
            protected void convert(BaseViewHolder helper, SongList item) {
                ((TextView) helper.getView(R.id.tv_name)).setText(item.song_name);
                ((TextView) helper.getView(R.id.tv_desc)).setText(item.artist_name);
                CheckBox check = helper.getView(R.id.cb_select);
                check.setVisibility(isSelectable() ? View.VISIBLE : View.GONE);
                // The selection is checked with contains, so a song counts as selected by
                // SongList's equals.
                check.setChecked(selectedSongs.contains(item));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
                if (isSelectable()) {
                    SongList song = songs.get(position);
                    // remove reports whether the song was selected; if it was not, it is added, so
                    // each tap flips the row.
                    if (!selectedSongs.remove(song)) {
                        selectedSongs.add(song);
                    }
                    onSelectionChanged();
                } else {
                    playFrom(position);
                }
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.setAdapter(adapter);
        loadSongs(args);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @SuppressWarnings("unchecked")
    void loadSongs(Bundle args) {
        List<SongList> list = (List<SongList>) args.getSerializable("KEY_PLAY_LIST");
        // A passed list wins over the album id; with neither, the list is shown empty instead of
        // fetched.
        if (list != null || albumId == null) {
            showSongs(list != null ? list : new ArrayList<SongList>());
            return;
        }
        AppNetApi.getSongPlayInfo(albumId, new ApiListener() {
            @Override
            public void onSuccess(int code, String body) {
                showSongs(songsOf(body));
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed request shows an empty list, so the count reads zero instead of keeping
                // older rows.
                showSongs(new ArrayList<SongList>());
            }
        });
    }

    /** The songs of a getSongPlayInfo answer; none when it holds none. */
    public static List<SongList> songsOf(String body) {
        RecomTTBean bean = GsonUtils.jsonToBean(body, RecomTTBean.class);
        List<SongList> list = new ArrayList<>();
        if (bean != null && bean.data != null && bean.data.songs_info != null) {
            for (SongInfoBean info : bean.data.songs_info) {
                // The order number is stored as its decimal text, for example 7 becomes "7"; the
                // id is set after construction.
                SongList song = new SongList(info.song_name, info.album_name, info.order + "",
                        info.artist_name, info.youtube_id);
                song.id = info.id;
                list.add(song);
            }
        }
        return list;
    }

    protected void showSongs(List<SongList> list) {
        // mTvSongnum is cleared on unbind, so an answer that comes after the view is gone is
        // dropped here and touches no released views.
        if (mTvSongnum == null) {
            return;
        }
        songs.clear();
        songs.addAll(list);
        // Each load drops the previous selection, and onSelectionChanged lets subclasses refresh
        // whatever depends on it.
        selectedSongs.clear();
        mTvSongnum.setText(getString(R.string.num_songs, "" + songs.size()));
        adapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    protected void onSelectionChanged() {
        adapter.notifyDataSetChanged();
    }

    void onPlayAll() {
        playFrom(0);
    }

    private void playFrom(int index) {
        // With no songs nothing opens, so onPlayAll on an empty list does nothing.
        if (songs.isEmpty()) {
            return;
        }
        PlayList playList = new PlayList();
        playList.name = title;
        // The playlist gets a copy, so later reloads of songs do not change what plays; playback
        // starts at index, for example a tap on the third row gives playingIndex 2.
        playList.addSong(new ArrayList<>(songs), 0);
        playList.playingIndex = index;
        playList.prepare();
        UIHelper.gotoDetail(getContext(), playList, sourceFrom, 104, 1, albumId);
    }
}
