package com.elsaro.musicalmemory.mvc.adapter;

import android.content.Context;

import com.elsaro.musicalmemory.mvc.model.SongInfoBean;

import java.util.List;

/**
 * The Top tracks tab's songs, with the same play, favourite/download and "more" actions as
 * HomeCountryAdapter.
 */
public class HomeToptrackAdapter extends HomeCountryAdapter {

    public HomeToptrackAdapter(Context context, List<SongInfoBean> songInfoList, ItemViewClickListener listener) {
        super(context, songInfoList, listener);
    }
}
