/*
 * Home screen with three tabs. Once the activity is created, it adds one tab per title in the
 * tab_thome string array. It then fills a ViewPager with a podcast page, a noise page and a
 * playlist page, links the TabLayout to the pager and opens on the middle page. The presenter
 * comes from createPresenter, and loadData does nothing.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import butterknife.BindArray;
import butterknife.BindView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.mvp.other.BaseFragment;
import com.elsaro.musicalmemory.mvp.presenters.THomeFragPresenter;
import com.elsaro.musicalmemory.mvp.views.ITHomeFragView;
import com.elsaro.musicalmemory.ui.adapter.THomeAdapter;

public class THomeFragment extends BaseFragment<THomeFragPresenter> implements ITHomeFragView {

    @BindView(R.id.tab_thome)
    TabLayout tabLayout;
    @BindView(R.id.frag_pager)
    ViewPager fragPager;

    @BindArray(R.array.tab_thome)
    String[] tabs;


    /**
     * Attaches an empty argument Bundle; this fragment reads no arguments of its own.
     */
    public static THomeFragment newInstance() {
        Bundle args = new Bundle();
        THomeFragment fragment = new THomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_thome_frag;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected THomeFragPresenter createPresenter() {
        return new THomeFragPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTablayout();
    }

    /**
     * 初始化tab
     */
    private void initTablayout() {
        // Tabs added here are replaced when setupWithViewPager runs, because that call rebuilds
        // the tabs from the adapter's page titles.
        if (tabLayout != null && tabs != null) {
            for (int i = 0; i < tabs.length; i++) {

                tabLayout.addTab(tabLayout.newTab().setText(tabs[i]));

            }
        }

        initViewPager();

    }


    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        // Keys are page positions 0 to 2, and the adapter receives the tab titles alongside the
        // pages.
        SparseArray<Fragment> fragments = new SparseArray<>(3);
        fragments.put(0, PodcastFragment.newInstance(0));//放入页面所在的位置
        fragments.put(1, new NoiseFragment());
        fragments.put(2, HomePlayListFragment.newInstance());

        THomeAdapter adapter = new THomeAdapter(getChildFragmentManager(), fragments, tabs);

        fragPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(fragPager);
        // size() counts entries, here 3, so all three pages stay alive.
        fragPager.setOffscreenPageLimit(fragments.size());
        // Index 1 is the noise page, so the pager opens on the middle tab.
        fragPager.setCurrentItem(1);

    }


}
