/*
 * Shows only a TextView built in code with a fixed label; unlike the other home tabs it inflates
 * no layout, loads no data and registers no listeners.
 */
package com.elsaro.musicalmemory.mvc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Description 首页 Youtube
 */

public class HomeYoutubeFragment extends BaseInitialFragment {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView tv = new TextView(mActivity);
        tv.setText("HomeYoutubeFragment");
        return tv;
    }
}
