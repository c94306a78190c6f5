package com.elsaro.musicalmemory.ui.adapter;

import android.view.View;

/** A tap on a list's item: its position, its data and the view tapped. */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T t, View view);
}
