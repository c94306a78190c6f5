/*
 * Shows one of three fixed backend song lists, picked by the type field, with tabs to switch
 * between them, a play-all row and an edit mode for picking rows. A tab tap or a tap on the error
 * view goes through loadSongs, which sets albumId and the tab state, shows the loading view and
 * hands over to AlbumFragment. Results come back through showSongs, which swaps the loading, error
 * and main views. Edit mode, toggled by onSelClick, makes rows selectable and shows the choose-all
 * and add-to-playlist rows, whose listeners read the inherited songs and selectedSongs lists.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.mvc.apptools.admopub.AdBannerTool;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * New songs in three types, each a backend playlist of Home (the New, Trending and Country lists
 * at their default ids): play all, play from a row, and select rows to add them to a playlist.
 */
public class NewSongFragment extends AlbumFragment {
    /**
     * Indexed by type (0 to 2), so each entry lines up with one of the three type tabs.
     */
    private static final String[] TYPE_IDS = {"15491", "588897", "4210"};

    LinearLayout mLlPlayAll;
    LinearLayout mLlChooseAll;
    CheckBox mCkbAll;
    LinearLayout mLlEdit;
    ImageView mIvEdtIcon;
    TextView mTvEdts;
    ImageView mIvHead;
    LinearLayout adHeadCtn;
    View loading;
    View error;
    View mMainView;
    LinearLayout mLlSel;
    TextView mTvSel;
    TextView mTvType1;
    TextView mTvType2;
    TextView mTvType3;
    View vline1;
    View vline2;

    /**
     * Index into TYPE_IDS and the highlighted tab; it starts at 0, the first tab.
     */
    private int type;
    /**
     * Flipped by onSelClick; isSelectable reports it, and onSelectionChanged shows the selected
     * count only while it is true.
     */
    private boolean editMode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_song;
    }

    @Override
    protected boolean isSelectable() {
        return editMode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        AdBannerTool.getInstance().show(adHeadCtn);
        mLlChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: with fewer rows selected than exist, every row gets selected, otherwise
                // the selection is emptied; e.g. 2 of 5 selected gives 5, and 5 of 5 gives 0.
                boolean all = selectedSongs.size() < songs.size();
                selectedSongs.clear();
                if (all) {
                    selectedSongs.addAll(songs);
                }
                onSelectionChanged();
            }
        });
        mLlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding needs at least one selected row; the dialog gets a copy, so later changes
                // to the selection do not reach it.
                if (selectedSongs.isEmpty()) {
                    ToastAUtil.showToast(getContext(), getString(R.string.album_select_first));
                } else {
                    DialogUtil.showAddtoPlayList(getContext(), new ArrayList<>(selectedSongs), sourceFrom);
                }
            }
        });
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current type.
                loadSongs(new Bundle());
            }
        });
        return view;
    }

    /** Loads the playlist of the chosen type. */
    @Override
    void loadSongs(Bundle args) {
        // Set before super.loadSongs runs; the three setSelected calls leave exactly one tab
        // highlighted for type 0, 1 or 2.
        albumId = TYPE_IDS[type];
        mTvType1.setSelected(type == 0);
        mTvType2.setSelected(type == 1);
        mTvType3.setSelected(type == 2);
        loading.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        super.loadSongs(args);
    }

    /** An empty or failed load shows the error view, which reloads on a tap. */
    @Override
    protected void showSongs(List<SongList> list) {
        // With no bound views there is nothing to update, and the list is not passed on to the
        // parent either.
        if (loading == null) {
            return;
        }
        loading.setVisibility(View.GONE);
        // An empty list is treated as a failure here: the error view shows and the main view
        // hides.
        error.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        mMainView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        super.showSongs(list);
    }

    @Override
    protected void onSelectionChanged() {
        super.onSelectionChanged();
        // An empty list never shows as all chosen, even though 0 selected equals 0 songs.
        mCkbAll.setChecked(!songs.isEmpty() && selectedSongs.size() == songs.size());
        if (editMode) {
            mTvSongnum.setText(getString(R.string.album_selected, selectedSongs.size()));
        }
    }

    void onClickListeners(View v) {
        // Play all returns early without reloading; the type tabs, and any other id, fall through
        // to a reload with the current type.
        switch (v.getId()) {
            case R.id.ll_playall:
                onPlayAll();
                return;
            case R.id.tv_type1:
                type = 0;
                break;
            case R.id.tv_type2:
                type = 1;
                break;
            case R.id.tv_type3:
                type = 2;
                break;
        }
        loadSongs(new Bundle());
    }

    /** Enters or leaves edit mode, where rows are selected instead of played. */
    void onSelClick() {
        editMode = !editMode;
        mTvSel.setText(editMode ? R.string.album_done : R.string.manage);
        mLlChooseAll.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mLlEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Redraws the current rows after the mode flips so they pick up the new isSelectable
        // value; with no songs this shows the error view.
        showSongs(new ArrayList<>(songs));
    }
}
