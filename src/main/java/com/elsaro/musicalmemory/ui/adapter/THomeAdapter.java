/*
 * Serves the fragment at each position from the given SparseArray, and its tab title from titles.
 * The titles' length sets the page count, so every position below it needs a fragment in the
 * array.
 */
package com.elsaro.musicalmemory.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

/**
 * Pages of the podcast home, keyed by position.
 */
public class THomeAdapter extends FragmentPagerAdapter {
    private SparseArray<Fragment> fragments;
    private String[] titles;

    public THomeAdapter(FragmentManager fm, SparseArray<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // SparseArray.get returns null for a missing key.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
