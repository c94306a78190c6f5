/*
 * Shows a ViewPager with two ProfileAudioFragment pages and tab headers whose underline views mark
 * the current page. initView uses viewPager right away, so the views must already be bound when
 * super.onCreate returns. A header tap and a swipe both end in changeTabUi. A tap sets the
 * underline first and then the page. When the page actually changes, the onPageSelected callback
 * applies the same underline state again.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.BaseActivity;
import com.elsaro.musicalmemory.mvc.adapter.TabNormalFragmentPagerAdapter;
import com.elsaro.musicalmemory.ui.fragment.ProfileAudioFragment;

import java.util.ArrayList;
import java.util.List;

public class CloudMusicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private List<Fragment> frags = new ArrayList<>();

    private TabNormalFragmentPagerAdapter pagerAdapter;

    @BindView(R.id.audio_line)
    View audio_line;

    @BindView(R.id.video_line)
    View video_line;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        ProfileAudioFragment audioFragment1 = new ProfileAudioFragment();
        ProfileAudioFragment audioFragment2 = new ProfileAudioFragment();
        frags.add(audioFragment1);
        frags.add(audioFragment2);
        pagerAdapter = new TabNormalFragmentPagerAdapter(getSupportFragmentManager(), frags);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The limit equals the page count, 2, so the page that is not shown is kept alive, and
        // switching tabs never recreates either fragment.
        viewPager.setOffscreenPageLimit(frags.size());
    }

    @OnClick(R.id.ly_audio)
    public void audioClick(){
        // The underline is updated before setCurrentItem. Tapping the tab that is already shown
        // triggers no onPageSelected, so this call is the only one that sets the underline in that
        // case.
        changeTabUi(0);
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.ly_video)
    public void videoClick(){
        changeTabUi(1);
        viewPager.setCurrentItem(1);
    }

    /**
     * Positions other than 0 and 1 leave both underlines as they are; with only two pages in the
     * adapter, no other position arises.
     */
    private void changeTabUi(int position){
        if(position==0){
            audio_line.setVisibility(View.VISIBLE);
            video_line.setVisibility(View.INVISIBLE);
        }else if(position==1){
            audio_line.setVisibility(View.INVISIBLE);
            video_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        changeTabUi(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_music;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
