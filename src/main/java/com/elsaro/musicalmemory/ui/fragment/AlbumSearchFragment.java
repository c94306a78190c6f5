package com.elsaro.musicalmemory.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.BaseFragment;
import com.elsaro.musicalmemory.mvc.adapter.TabFragmentPagerAdapter;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page of AlbumSearchActivity: two result tabs, the backend's artists and a YouTube
 * search. The query comes from the opener's "search_string" extra and, later, from the search
 * action of the screen's search box; each search builds both tabs anew.
 */
public class AlbumSearchFragment extends BaseFragment {
    private ViewPager mViewPager;
    private ClearEditText mEtSearch;
    private final List<Fragment> fragments = new ArrayList<>();
    private TabFragmentPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.search_tab_artists));
        tabs.add(getString(R.string.search_tab_youtube));
        adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, tabs);
        mViewPager = view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(mViewPager);

        // The YouTube tab reads its query from the screen's et_search, so the word is put there.
        mEtSearch = getActivity().findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mEtSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        String word = getActivity().getIntent().getStringExtra("search_string");
        mEtSearch.setText(word);
        search(word);
    }

    private void search(String word) {
        fragments.clear();
        fragments.add(SearchArtistFragment.newInstance(word));
        fragments.add(SearchYoutubeWebViewFragment.newInstance());
        adapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
    }
}
