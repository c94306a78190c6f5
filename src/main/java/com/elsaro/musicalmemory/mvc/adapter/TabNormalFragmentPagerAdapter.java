package com.elsaro.musicalmemory.mvc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The same pager of fragments as TabFragmentPagerAdapter, without titles.
 */
public class TabNormalFragmentPagerAdapter extends TabFragmentPagerAdapter {

    public TabNormalFragmentPagerAdapter(FragmentManager fm, List<Fragment> frags) {
        super(fm, frags);
    }
}
