/*
 * Pages through a given list of fragments, one page per fragment, with an optional title for each
 * page.
 */
package com.elsaro.musicalmemory.mvc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Fragment切换适配器
 */
public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> frags;
    /**
     * Optional; when it is null every title is empty, and otherwise it must have at least as many
     * entries as frags.
     */
    private List<String> tabs;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> frags) {
        super(fm);
        this.frags = frags;
    }

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> frags,
                                   List<String> tabs) {
        super(fm);
        this.frags = frags;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return frags.get(position);
    }

    @Override
    public int getCount() {
        return frags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs == null ? "" : tabs.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so all of its fragments are recreated.
        return POSITION_NONE;
    }
}
