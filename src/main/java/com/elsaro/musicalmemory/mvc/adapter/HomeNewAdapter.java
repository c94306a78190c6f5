package com.elsaro.musicalmemory.mvc.adapter;

import android.content.Context;

import com.elsaro.musicalmemory.mvc.model.SongInfoBean;

import java.util.List;

/**
 * The New releases tab's songs, with the same play, favourite/download and "more" actions as
 * HomeCountryAdapter.
 */
public class HomeNewAdapter extends HomeCountryAdapter {

    public HomeNewAdapter(Context context, List<SongInfoBean> songInfoList, ItemViewClickListener listener) {
        super(context, songInfoList, listener);
    }
}
