/*
 * onCreate reads the extras, builds the adapter over shownSongs and ends with loadSongs. loadSongs
 * either takes the handed list or fetches it, and separately looks up whether the list is already
 * favourited. showSongs fills songs, and filter derives shownSongs from it and trims selectedSongs
 * to what is shown; every change to editMode or the selection is followed by notifyDataSetChanged
 * and updateSelection. Clicks go through one id switch. Subclasses change behaviour through
 * isOwnList, loadSongs and onSelectionAction, and register work with subscribe so that onDestroy
 * can end it.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.BaseActivity;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.DataHolder;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.PlayListUpdatedEvent;
import com.elsaro.musicalmemory.mvc.activity.DownLoadAudioActivity;
import com.elsaro.musicalmemory.mvc.apptools.admopub.AdBannerTool;
import com.elsaro.musicalmemory.mvc.common.ApiListener;
import com.elsaro.musicalmemory.mvc.common.AppNetApi;
import com.elsaro.musicalmemory.ui.fragment.AlbumFragment;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;
import com.elsaro.musicalmemory.ui.widget.ITextChangeListener;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.GlideUtil;
import com.elsaro.musicalmemory.util.LogUtil;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The song list screen: an album or playlist of the backend (key_id), or the songs handed over in
 * KEY_PLAY_LIST. PlayListNewActivity (a created playlist) and PlayListFavoriteActivity (the
 * favourite or recent list) are this screen over the user's own lists: they load their songs
 * from the database, delete the selection instead of adding it to a playlist, and save the whole
 * list as a playlist instead of favouriting it.
 * <p>
 * Extras: "key_id" the list's id; "title" or "BUNDLE_KEY_TITLE" its name; "KEY_type";
 * "SOURCE_FROM" the opener; "COVER_IMG" the cover; "KEY_PLAY_LIST" (ArrayList of SongList).
 */
public class AlbumActivity extends BaseActivity {
    private static final String TAG = "AlbumActivity";

    CoordinatorLayout rootAnimation;
    Toolbar mToolbar;
    RecyclerView mListView;
    CollapsingToolbarLayout mCollapsingToolbar;
    ImageView mIvDrop;
    ImageView mIvCover;
    TextView mTvDesc;
    AppBarLayout mAppbarLayout;
    LinearLayout mPlayAll;
    View mRlCtn;
    CheckBox mCbExit;
    TextView tv_select;
    ImageView mIvRight;
    TextView mTvTitle;
    View mVEdit;
    View edit_search;
    View mVAddToplaylist;
    ImageView mIvSave;
    TextView mTvSave;
    View favParent;
    View ly_download_all;
    View ly_share;
    View loading;
    View error;
    TextView mTvSongs;
    LinearLayout adContainer;
    RelativeLayout search_right_download;
    TextView tv_search_num;
    View ly_all_edit_view;
    View ly_all_search_view;
    View tv_cancel;
    View ly_go_link;
    View ly_all_edit_child_view;
    TextView tv_search_context;
    TextView tv_edit_cancel;
    TextView tv_gosearch;
    TextView tv_select_num;
    View ly_add_save_list;
    View ly_add_to_download;
    AppCompatImageView iv_save_list;
    AppCompatImageView iv_add_to_download;
    TextView tv_save_list;
    TextView tv_add_to_download;
    View ly_botton_download_view;

    /**
     * The backend id; it is also the albumId that a favourite is saved under and the playlist_id
     * passed to online search.
     */
    protected String keyId;
    protected String title;
    protected int type;
    /**
     * Handed on unchanged to the playlist and download dialogs and to the player screen.
     */
    protected int sourceFrom;

    /** The whole list; shownSongs is the part that matches the search word. */
    protected final List<SongList> songs = new ArrayList<>();
    /**
     * The adapter's backing list. It is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing it.
     */
    private final List<SongList> shownSongs = new ArrayList<>();
    /**
     * After each filter this holds only songs that are also in shownSongs; membership goes by
     * SongList.equals.
     */
    private final List<SongList> selectedSongs = new ArrayList<>();
    private boolean editMode;
    /**
     * The raw field text; filter trims and lowercases its own copy.
     */
    private String searchWord = "";
    /** The stored copy of this album when the user has favourited it, else null. */
    private PlayList collected;

    private BaseQuickAdapter<SongList, BaseViewHolder> adapter;
    private ClearEditText mEtSearch;
    /**
     * Ended in onDestroy, so results that arrive later do not touch the views of a closed screen.
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Nullable
    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        keyId = intent.getStringExtra("key_id");
        type = intent.getIntExtra("KEY_type", 0);
        sourceFrom = intent.getIntExtra("SOURCE_FROM", 0);
        // A missing "title" falls back to "BUNDLE_KEY_TITLE"; if both are missing, title stays
        // null and share starts from an empty string.
        title = intent.getStringExtra("title");
        if (title == null) {
            title = intent.getStringExtra("BUNDLE_KEY_TITLE");
        }
        String cover = intent.getStringExtra("COVER_IMG");

        // The view fields are used right after super.onCreate, so they must be bound by then.
        mTvTitle.setText(title);
        mTvDesc.setText(title);
        // With no cover, the layout's own images stay.
        if (!TextUtils.isEmpty(cover)) {
            GlideUtil.setImage(this, mIvCover, cover);
            GlideUtil.setImage(this, mIvDrop, cover);
        }

        // convert reads editMode and selectedSongs on each bind, so changing either needs
        // notifyDataSetChanged to show.
        adapter = new BaseQuickAdapter<SongList, BaseViewHolder>(R.layout.item_album_song, shownSongs) {
            @Override
            protected void convert(BaseViewHolder helper, SongList item) {
                TextView name = helper.getView(R.id.tv_name);
                TextView artist = helper.getView(R.id.tv_desc);
                CheckBox check = helper.getView(R.id.cb_select);
                name.setText(item.song_name);
                artist.setText(item.artist_name);
                check.setVisibility(editMode ? View.VISIBLE : View.GONE);
                check.setChecked(selectedSongs.contains(item));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // position counts rows of shownSongs, not of songs.
                SongList song = shownSongs.get(position);
                if (editMode) {
                    // remove returns false for an unselected song, which is then added, so each
                    // tap toggles it.
                    if (!selectedSongs.remove(song)) {
                        selectedSongs.add(song);
                    }
                    updateSelection();
                } else {
                    // Playback uses the whole list, so the row is mapped back into songs. For
                    // example, if a search shows songs 3 and 7, tapping the second row plays from
                    // index 7. With equal duplicates, indexOf finds the first one.
                    playFrom(songs.indexOf(song));
                }
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);

        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.setListener(new ITextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change refilters the list at once.
                searchWord = s.toString();
                filter();
            }
        });
        ly_all_edit_child_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects every shown song unless all are already selected, in which case it
                // clears. For example, 3 of 5 selected gives 5, and 5 of 5 gives 0.
                selectAll(selectedSongs.size() < shownSongs.size());
            }
        });
        // Tapping the error view retries the same load.
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSongs();
            }
        });

        // Downloads are offered only in download mode or with the priority switch on.
        boolean isDownloadMode = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false)
                || (boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        // The same visibility is applied to all three download entries.
        int downloadVisibility = isDownloadMode ? View.VISIBLE : View.GONE;
        ly_download_all.setVisibility(downloadVisibility);
        ly_botton_download_view.setVisibility(downloadVisibility);
        search_right_download.setVisibility(downloadVisibility);

        // loadSongs comes last because its handed-list branch calls showSongs at once, and that
        // needs the adapter and views set up above.
        initActions();
        showBar(false, false);
        loadSongs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdBannerTool.getInstance().show(adContainer);
        // Read on each resume, so the badge is current after returning from the download screen; a
        // count of 0 hides it.
        int downSize = DataHolder.getInstance().getTaskDownSize();
        tv_search_num.setVisibility(downSize == 0 ? View.GONE : View.VISIBLE);
        tv_search_num.setText(downSize + "");
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * The user's own lists (created, favourite, recent): the selection's first action deletes it
     * (onSelectionAction) and the favourite button saves the whole list as a playlist.
     */
    protected boolean isOwnList() {
        // False here; subclasses for the user's own lists return true.
        return false;
    }

    /** Labels of the favourite button and of the selection's first action. */
    private void initActions() {
        if (isOwnList()) {
            tv_save_list.setText(R.string.album_delete);
            iv_save_list.setImageResource(R.drawable.ic_album_delete);
            mTvSave.setText(R.string.album_save_list);
        } else {
            tv_save_list.setText(R.string.album_add_to_playlist);
            iv_save_list.setImageResource(R.drawable.ic_album_add);
        }
    }

    /**
     * The songs handed over in KEY_PLAY_LIST, else the backend's playlist of key_id. Only a
     * backend list can be favourited.
     */
    protected void loadSongs() {
        @SuppressWarnings("unchecked")
        List<SongList> list = (List<SongList>) getIntent().getSerializableExtra("KEY_PLAY_LIST");
        // A handed list needs no network call and cannot be favourited, so the favourite button is
        // hidden.
        if (list != null) {
            favParent.setVisibility(View.GONE);
            showSongs(list);
            return;
        }
        // The network result and the favourite lookup below run independently and may finish in
        // either order.
        showLoading();
        AppNetApi.getSongPlayInfo(keyId, new ApiListener() {
            @Override
            public void onSuccess(int code, String body) {
                showSongs(AlbumFragment.songsOf(body));
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtil.d(TAG, "getSongPlayInfo=onFailed=" + code + " " + msg);
                showError();
            }
        });
        // If this emits nothing or fails, collected stays null and the button shows as not
        // favourited.
        subscribe(AppRepository.getInstance().collectedPlayList(keyId), new Subscriber<PlayList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PlayList playList) {
                collected = playList;
                updateFavorite();
            }
        });
    }

    /** Runs the observable off the main thread; the subscriber ends with the screen. */
    protected <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    protected void showLoading() {
        loading.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
    }

    protected void showError() {
        loading.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    /** Shows the list, leaving edit mode; the search word still applies. */
    protected void showSongs(List<SongList> list) {
        loading.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        songs.clear();
        songs.addAll(list);
        // The count is that of the whole list, not of the filtered rows.
        mTvSongs.setText(getString(R.string.album_song_count, songs.size()));
        // New contents end edit mode, which also clears the selection.
        if (editMode) {
            setEditMode(false);
        }
        // filter runs after songs is replaced, so the current search word applies to the new list.
        filter();
    }

    /** Shows the songs whose name or artist holds the search word, and the "search online" link. */
    private void filter() {
        // Locale.ROOT keeps matching independent of the device language. For example, "  Love "
        // becomes "love" and matches the artist "LOVE Song"; an empty word keeps every song.
        String word = searchWord.trim().toLowerCase(Locale.ROOT);
        shownSongs.clear();
        for (SongList song : songs) {
            if (word.isEmpty() || contains(song.song_name, word) || contains(song.artist_name, word)) {
                shownSongs.add(song);
            }
        }
        if (word.isEmpty()) {
            ly_go_link.setVisibility(View.GONE);
        } else {
            ly_go_link.setVisibility(View.VISIBLE);
            // The link shows the untrimmed text as typed.
            tv_search_context.setText(getString(R.string.album_search_online, searchWord));
        }
        // Selected songs hidden by the new filter are dropped, so the selection actions only reach
        // visible rows.
        selectedSongs.retainAll(shownSongs);
        adapter.notifyDataSetChanged();
        updateSelection();
    }

    private static boolean contains(String text, String word) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(word);
    }

    /** The bar above the list: play all with the edit and search buttons, or the edit or search bar. */
    private void showBar(boolean edit, boolean search) {
        // Callers here pass at most one true; with both false the normal bar shows.
        boolean normal = !edit && !search;
        mPlayAll.setVisibility(normal ? View.VISIBLE : View.GONE);
        mVEdit.setVisibility(normal ? View.VISIBLE : View.GONE);
        edit_search.setVisibility(normal ? View.VISIBLE : View.GONE);
        ly_all_edit_view.setVisibility(edit ? View.VISIBLE : View.GONE);
        mVAddToplaylist.setVisibility(edit ? View.VISIBLE : View.GONE);
        ly_all_search_view.setVisibility(search ? View.VISIBLE : View.GONE);
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        // Entering or leaving edit mode starts from an empty selection.
        selectedSongs.clear();
        showBar(edit, false);
        adapter.notifyDataSetChanged();
        updateSelection();
    }

    private void selectAll(boolean select) {
        selectedSongs.clear();
        if (select) {
            selectedSongs.addAll(shownSongs);
        }
        adapter.notifyDataSetChanged();
        updateSelection();
    }

    private void updateSelection() {
        tv_select_num.setText(getString(R.string.album_selected, selectedSongs.size()));
        // The empty check keeps the box from being ticked when nothing is shown, where 0 == 0
        // would otherwise tick it.
        mCbExit.setChecked(!shownSongs.isEmpty() && selectedSongs.size() == shownSongs.size());
    }

    private void setSearchMode(boolean search) {
        if (search) {
            showBar(false, true);
            // Focus is taken before the keyboard is asked for, so it opens on the search field.
            mEtSearch.requestFocus();
            UiUtils.showSoftInputMethod(this, mEtSearch);
        } else {
            UiUtils.hideSoftInputMethod(this, mEtSearch);
            // searchWord changes only through afterTextChanged, so the full list returns only if
            // setting the text reaches that listener.
            mEtSearch.setText("");
            showBar(false, false);
        }
    }

    private void updateFavorite() {
        // The icon's selected state and the label both follow whether collected is set.
        mIvSave.setSelected(collected != null);
        mTvSave.setText(collected != null ? R.string.album_favorited : R.string.album_favorite);
    }

    /**
     * One handler for the screen's buttons, chosen by view id; ids not listed do nothing.
     */
    void OnClickListener(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_playall:
                playFrom(0);
                break;
            case R.id.edit_check:
                setEditMode(true);
                break;
            case R.id.tv_edit_cancel:
                setEditMode(false);
                break;
            case R.id.edit_search:
            case R.id.tv_gosearch:
                setSearchMode(true);
                break;
            case R.id.tv_cancel:
                setSearchMode(false);
                break;
            case R.id.ly_go_link:
                searchOnline(mEtSearch.getText().toString());
                break;
            case R.id.ly_add_save_list:
            case R.id.ly_add_to_download:
                // With nothing selected, both actions only show a hint. Otherwise they get a copy,
                // so later selection changes do not alter what was handed over.
                if (selectedSongs.isEmpty()) {
                    ToastAUtil.showToast(this, getString(R.string.album_select_first));
                } else if (v.getId() == R.id.ly_add_save_list) {
                    onSelectionAction(new ArrayList<>(selectedSongs));
                } else {
                    addToDownload(new ArrayList<>(selectedSongs));
                }
                break;
            case R.id.ly_download_all:
                // Download all takes the whole list, whatever the search shows.
                addToDownload(new ArrayList<>(songs));
                break;
            case R.id.linear_favorite:
                onFavoriteClick();
                break;
            case R.id.ly_share:
                share();
                break;
        }
    }

    /** The download icon in the toolbar. */
    void onViewClicked() {
        startActivity(new Intent(this, DownLoadAudioActivity.class));
    }

    /** The selection's first action: add it to a created playlist. */
    protected void onSelectionAction(List<SongList> selection) {
        DialogUtil.showAddtoPlayList(this, selection, sourceFrom);
    }

    /**
     * Favourites the album (stored with its albumId, listed under My Music), or takes it back. An
     * own list is saved as a playlist instead.
     */
    private void onFavoriteClick() {
        if (isOwnList()) {
            // An own list is saved as a new playlist, and collected is left untouched.
            DialogUtil.showAddtoPlayList(this, new ArrayList<>(songs), sourceFrom);
            return;
        }
        Observable<PlayList> change;
        // A stored copy means this tap removes it; otherwise a new PlayList holding the current
        // songs is saved.
        if (collected != null) {
            change = AppRepository.getInstance().deletePlayList(collected);
        } else {
            PlayList playList = new PlayList();
            playList.name = title;
            playList.albumId = keyId;
            playList.cover = getIntent().getStringExtra("COVER_IMG");
            playList.addSong(new ArrayList<>(songs), 0);
            change = AppRepository.getInstance().update(playList);
        }
        subscribe(change, new Subscriber<PlayList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "favorite=error=" + e.getMessage());
            }

            @Override
            public void onNext(PlayList playList) {
                // Toggles on success: after a save, collected holds the returned list; after a
                // delete, it becomes null. An error leaves it unchanged.
                collected = collected == null ? playList : null;
                updateFavorite();
                // Other listeners learn that this playlist was added or removed.
                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
            }
        });
    }

    /** Plays the whole list from the song at index. */
    private void playFrom(int index) {
        // An empty list opens no player.
        if (songs.isEmpty()) {
            return;
        }
        PlayList playList = new PlayList();
        playList.name = title;
        playList.addSong(new ArrayList<>(songs), 0);
        // index counts positions in songs, which matches the order passed to addSong.
        playList.playingIndex = index;
        playList.prepare();
        UIHelper.gotoDetail(this, playList, sourceFrom, 104, 1, keyId);
    }

    private void addToDownload(List<SongList> list) {
        DialogUtil.showAddtoDownload(this, list, sourceFrom);
    }

    /**
     * The text is sent as typed, without trimming.
     */
    private void searchOnline(String word) {
        Intent intent = new Intent(this, AlbumSearchActivity.class);
        intent.putExtra("search_string", word);
        intent.putExtra("playlist_id", keyId);
        startActivity(intent);
    }

    /** Shares the list's name and its songs, with a YouTube link for each YouTube song. */
    private void share() {
        // A null title gives an empty first line, so the text then starts with a line break.
        StringBuilder text = new StringBuilder(title == null ? "" : title);
        for (SongList song : songs) {
            text.append('\n').append(song.song_name);
            // Only type 1 songs get a link; other songs are shared by name alone.
            if (song.type == 1) {
                text.append(" https://www.youtube.com/watch?v=").append(song.youtube_id);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.album_share)));
    }
}
