/*
 * Builds the home screen as a tab strip over a view pager and drives interstitial and rewarded
 * video ads around it. The pages depend on a region fetched once from the server and on two stored
 * switches. On first attach, getCountryInfo loads the region, tags the push client with it and
 * flags the es-US region; initData then picks the first tab kind and rebuilds the tab titles and
 * page fragments in matching order. The public methods mainChangeSelect and setWebviewType re-sync
 * the layout and pause or resume the web view page from outside, and the page listener does the
 * same when tabs change. On every resume the rewarded video panel is set up, and setAdButtonType
 * recolors it as ads load, close or complete, using a stored cool-down in hours.
 */
package com.elsaro.musicalmemory.mvc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.mvc.adapter.TabFragmentPagerAdapter;
import com.elsaro.musicalmemory.mvc.apptools.BroadcastUtil;
import com.elsaro.musicalmemory.mvc.apptools.admopub.AdInterstitialTool;
import com.elsaro.musicalmemory.mvc.apptools.admopub.AdRewardedVideoTool;
import com.elsaro.musicalmemory.mvc.common.ApiListener;
import com.elsaro.musicalmemory.mvc.common.AppNetApi;
import com.elsaro.musicalmemory.mvc.model.HomePageBean;
import com.elsaro.musicalmemory.mvc.utils.GsonUtils;
import com.elsaro.musicalmemory.mvc.utils.LogUtils;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.ui.dialogs.ProgressDialogs;
import com.elsaro.musicalmemory.ui.dialogs.PromptDialog;
import com.elsaro.musicalmemory.ui.fragment.HomeChartsFragment;
import com.elsaro.musicalmemory.ui.fragment.YoutubeWebViewFragment;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class HomePageFragment2 extends BaseInitialFragment {
    /**
     * Titles are read once from resources when the fragment is constructed; onPageSelected matches
     * the selected page by comparing against these strings, so two titles that resolve to the same
     * text could not be told apart.
     */
    private String youtube_home_title = App.getContext().getResources().getString(R.string.youtube_home);
    private String trending_home_title = App.getContext().getResources().getString(R.string.trending_home);
    private String featured_title = App.getContext().getResources().getString(R.string.Featured);
    private String top_tracks_title = App.getContext().getResources().getString(R.string.top_tracks);
    private String artists_home_title = App.getContext().getResources().getString(R.string.artists_home);

    private String new_home_title = App.getContext().getResources().getString(R.string.new_home);
    private String main_head_charts_title = App.getContext().getResources().getString(R.string.main_head_charts);

    /**
     * tabs and frags are parallel lists: the title at index i labels the fragment at index i, so
     * initTabLayout and initViewPager must add entries in the same order, including the optional
     * Country entry.
     */
    private ArrayList<String> tabs = new ArrayList<String>();
    private ArrayList<Fragment> frags = new ArrayList<Fragment>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabFragmentPagerAdapter pagerAdapter;

    private HomePageFragment homePageFragment;
    private YoutubeWebViewFragment youtubeWebViewFragment;
    private HomeTrendingFragment trendingFragment;
    private HomeTopTrackFragment topTrackFragment;
    private HomeArtistsFragment artistsFragment;
    private HomeNewFragment newFragment;
    private HomeChartsFragment chartsFragment;
    private HomeCountryFragment countryFragment;

    /**
     * Lets initViewPager jump to currentPosition on the first build only; later rebuilds do not
     * set the current item.
     */
    private boolean isFirst = true;

    /**
     * Marker values for which page occupies the first tab; the code only compares them for
     * equality.
     */
    private int Type_YouTobe = 101;
    private int Type_Trending = 102;

    private int currentShowType = Type_Trending;

    /**
     * Index of the selected page. It starts at 2, which is Top tracks in both layouts (first tab,
     * Featured, Top tracks), and onPageSelected updates it. showYouTobeGuide acts only when it is
     * 0.
     */
    private int currentPosition = 2;
    /**
     * Set only when the region request returns a parsable body; until then mainChangeSelect
     * repeats the request instead of comparing layouts.
     */
    private boolean isRegionLoaded = false;
    /**
     * When true, both builders add a Country entry after Artists, so the later tabs shift one
     * index to the right.
     */
    private boolean isCountryEsUS = false;
    /**
     * Set when a rewarded video completes and read on close to decide whether to show the
     * cool-down prompt; cleared after each close.
     */
    private boolean isadshowing = false;
    /**
     * True between onResume and onPause; reloads after a failed rewarded load are only retried
     * while this is true.
     */
    private boolean isResume = false;

    /**
     * After one successful interstitial show, showAds does nothing for the rest of this fragment
     * instance's life.
     */
    private boolean isInterstitialADShowSuccess = false;

    /**
     * Local broadcast actions handled by localReceiver; registered in onActivityCreated and
     * unregistered in onDestroy.
     */
    private String[] actions = new String[]{
            "AD_Mopub_Interstitial_Load_Success",
    };

    private TextView tv_rewarded_text;
    private TextView ad_button;

    private LinearLayout ly_rewarded_video;

    private String rewardedTag = AdRewardedVideoTool.getInstance().getTAG();
    /**
     * Counts reloads after rewarded load failures and is reset to 0 when a video closes. Because
     * the check is loadingNum <= loadingMaxNum, a count of 0 through 5 still allows a reload,
     * which gives up to six retries.
     */
    private int loadingNum = 0;
    private int loadingMaxNum = 5;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only looks up views here; tabs and pages are built later from onActivityCreated, once
        // the region request has finished.
        View view = inflater.inflate(R.layout.fragment_homepage2, container, false);
        tabLayout = view.findViewById(R.id.tabLayout_home);
        viewPager = view.findViewById(R.id.viewpager_home);
        ly_rewarded_video = view.findViewById(R.id.ly_rewarded_video);
        tv_rewarded_text = view.findViewById(R.id.tv_rewarded_text);
        ad_button = view.findViewById(R.id.ad_button);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is ready before the region request starts, so an interstitial that finishes
        // loading in the meantime can still trigger showAds.
        BroadcastUtil.register(actions, localReceiver);
        getCountryInfo();
        initListener();
    }

    /**
     * If the region is already known, this builds the tabs at once. Otherwise it shows a loading
     * dialog, requests page 1 with size 10, and builds the tabs in both the success and the
     * failure callback, so a failed request still yields the default layout. With no host activity
     * nothing is built.
     */
    private void getCountryInfo() {
        if (!isAdded()) {
            return;
        }
        if (isRegionLoaded) {
            initData();
        } else {
            if (mActivity == null) {
                return;
            }
            final ProgressDialogs dialogPro = new ProgressDialogs(mActivity);
            dialogPro.setText(R.string.text_loading);
            dialogPro.show();
            AppNetApi.getNewPageMainInfo(1, 10, new ApiListener() {
                @Override
                public void onSuccess(int i, String s) {
                    if (dialogPro != null && dialogPro.isShowing()) {
                        dialogPro.dismiss();
                    }
                    HomePageBean mainPageBean = GsonUtils.jsonToBean(s, HomePageBean.class);
                    if (mainPageBean != null) {
                        isRegionLoaded = true;
                        Set<String> set = new LinkedHashSet<String>();
                        // The push tag is "mc_" plus the region with hyphens turned into
                        // underscores; for example es-US gives mc_es_US, and a null region gives
                        // plain mc_.
                        set.add("mc_" + (mainPageBean.region == null ? "" : mainPageBean.region.replace("-", "_")));
                        JPushInterface.addTags(getActivity(), 1, set);
                        // equalsIgnoreCase returns false for a null region, so a response without
                        // a region clears the Country flag.
                        if ("es-US".equalsIgnoreCase(mainPageBean.region)) {
                            isCountryEsUS = true;
                        } else {
                            isCountryEsUS = false;
                        }
                        // Stored under n_region only when non-empty, so a previously stored region
                        // survives an empty value.
                        if (!TextUtils.isEmpty(mainPageBean.region)) {
                            SharedPreferencesUtil.setString(mActivity, "n_region", mainPageBean.region);
                        }
                    }
                    // Runs even when parsing fails; isRegionLoaded then stays false and the tabs
                    // are built with the previous flags.
                    initData();
                }

                @Override
                public void onFailed(int i, String s) {
                    dialogPro.dismiss();
                    initData();
                }
            });


        }
    }

    /**
     * The first tab is the web view page if either the DOWNLOAD_MODE or the PRIORITY_SWITCH_STATUS
     * flag is stored true, otherwise the trending page. Titles are rebuilt before pages because
     * initViewPager hands the current tabs list to the new adapter.
     */
    private void initData() {
        if (!isAdded()) {
            return;
        }
        boolean isDownloadConfig = SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false);
        boolean isChangeYouTobe = (boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS", false);

        if (isDownloadConfig || isChangeYouTobe) {
            currentShowType = Type_YouTobe;
        } else {
            currentShowType = Type_Trending;
        }

        initTabLayout();
        initViewPager();

    }

    /**
     * Re-syncs the screen: it first tries an interstitial, then compares the stored switches with
     * the layout currently built. If they match, it only refreshes the guide and the rewarded
     * panel and returns. If they differ, it rebuilds all tabs, and if the region never loaded, it
     * repeats the request; both of these paths recompute the panel visibility at the end.
     */
    public void mainChangeSelect() {
        if (!isAdded()) {
            return;
        }

        showAds();
        if (isRegionLoaded) {
            int type = Type_Trending;
            boolean isdownloadTuoBe = SharedPreferencesUtil.getBoolean(mActivity, "DOWNLOAD_MODE", false);
            boolean ischangeYouTobe = (boolean) SPUtil.getData(mActivity, "PRIORITY_SWITCH_STATUS", false);
            if (isdownloadTuoBe || ischangeYouTobe) {
                type = Type_YouTobe;
            }
            if (currentShowType == type) {
                if (currentShowType == Type_YouTobe) {
                    showYouTobeGuide();
                }

                boolean isBusinessModel = (boolean) SPUtil.getData(getActivity(), "BUSINESS_MODE", false);

                // The rewarded panel is visible only when the web view layout is wanted and
                // BUSINESS_MODE is on; for example, download mode true with business mode false
                // hides it.
                if (isdownloadTuoBe || ischangeYouTobe) {
                    if (isBusinessModel) {
                        ly_rewarded_video.setVisibility(View.VISIBLE);
                    } else {
                        ly_rewarded_video.setVisibility(View.GONE);
                    }
                } else {
                    ly_rewarded_video.setVisibility(View.GONE);
                }
                return;
            }
            initData();

        } else {
            getCountryInfo();
        }

        // Same visibility rule after a rebuild or a repeated region request; the request is
        // asynchronous, so the tabs may not be rebuilt yet when this runs.
        boolean isdownloadTuoBe = SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false);
        boolean ischangeYouTobe = (boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS", false);
        boolean isBusinessModel = (boolean) SPUtil.getData(getActivity(), "BUSINESS_MODE", false);


        if (isdownloadTuoBe || ischangeYouTobe) {
            if (isBusinessModel) {
                ly_rewarded_video.setVisibility(View.VISIBLE);
            } else {
                ly_rewarded_video.setVisibility(View.GONE);
            }
        } else {
            ly_rewarded_video.setVisibility(View.GONE);
        }
    }

    /**
     * Type 0 resumes the web view page and any other value pauses it. Nothing happens in the
     * trending layout, because initViewPager sets the reference to null there.
     */
    public void setWebviewType(int type) {
        if (!isAdded()) {
            return;
        }
        switch (type) {
            case 0:
                //显示Youtobe
                if (youtubeWebViewFragment != null) {
                    youtubeWebViewFragment.setWebviewonResume();
                }
                break;
            default:
                if (youtubeWebViewFragment != null) {
                    youtubeWebViewFragment.setWebviewonPause();
                }
                break;
        }
    }

    /**
     * Titles go in the same order that initViewPager adds fragments: first tab, Featured, Top
     * tracks, Artists, optional Country, New, Charts, which gives six or seven entries. The
     * visible tabs are recreated later by setupWithViewPager, which fills the strip from the
     * adapter.
     */
    private void initTabLayout() {
        if (!isAdded()) {
            return;
        }
        if (tabLayout == null) {
            return;
        }

        tabLayout.removeAllTabs();
        tabs.clear();

        if (currentShowType == Type_YouTobe) {
            tabs.add(youtube_home_title);
        } else {
            tabs.add(trending_home_title);
        }

        tabs.add(featured_title);
        tabs.add(top_tracks_title);
        tabs.add(artists_home_title);

        if (isCountryEsUS) {
            tabs.add("Country");
        }

        tabs.add(new_home_title);

        tabs.add(main_head_charts_title);
    }

    /**
     * Each call creates fresh page fragments and a new adapter built from frags and tabs, so
     * initTabLayout must run first for the titles to match.
     */
    private void initViewPager() {
        if (!isAdded()) {
            return;
        }
        frags.clear();

        if (currentShowType == Type_YouTobe) {
            youtubeWebViewFragment = YoutubeWebViewFragment.newInstance();
            frags.add(youtubeWebViewFragment);
        } else {
            // The web view page of an earlier build is gone from the pager.
            youtubeWebViewFragment = null;
            trendingFragment = new HomeTrendingFragment();
            frags.add(trendingFragment);
        }

        homePageFragment = HomePageFragment.newInstance("true");
        frags.add(homePageFragment);

        topTrackFragment = new HomeTopTrackFragment();
        frags.add(topTrackFragment);

        artistsFragment = new HomeArtistsFragment();
        frags.add(artistsFragment);

        if (isCountryEsUS) {
            countryFragment = new HomeCountryFragment();
            frags.add(countryFragment);
        }

        newFragment = new HomeNewFragment();
        frags.add(newFragment);

        chartsFragment = HomeChartsFragment.newInstance();
        frags.add(chartsFragment);

        pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), frags, tabs);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Keeps every page alive off screen, so switching tabs never recreates pages; with the
        // Country tab the limit is 7.
        viewPager.setOffscreenPageLimit(frags.size());

        pagerAdapter.notifyDataSetChanged();

        if (isFirst) {
            viewPager.setCurrentItem(currentPosition, false);
            isFirst = false;
        }

    }

    /**
     * Relies on onCreateView having set viewPager. The single listener reads tabs and
     * youtubeWebViewFragment when each event fires, so it follows later rebuilds.
     */
    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tabs == null || tabs.size() == 0) {
                    //不是预期数据，不做处理
                    return;
                }
                currentPosition = position;
                // Pages are identified by title rather than index because New and Charts move one
                // index to the right when Country is present; the Country and trending pages log
                // no event here.
                String title = tabs.get(position);

                if (top_tracks_title.equals(title)) {
                    PointEvent.youngtunes_home_cl_new(7, "", "", false, "");
                } else if (artists_home_title.equals(title)) {
                    PointEvent.youngtunes_home_cl_new(10, "", "", false, "");
                } else if (new_home_title.equals(title)) {
                    PointEvent.youngtunes_home_cl_new(13, "", "", false, "");
                } else if (main_head_charts_title.equals(title)) {
                    PointEvent.youngtunes_home_cl_new(16, "", "", false, "");

                } else if (youtube_home_title.equals(title)) {
                    PointEvent.youngtunes_home_cl_new(41, "", "", false, "");

                } else if (featured_title.equals(title)) {
                    PointEvent.youngtunes_home_cl_new(49, "", "", false, "");
                }

                // Only the web view layout has this page; it runs while its tab is selected and is
                // paused on any other tab.
                if (youtubeWebViewFragment != null) {
                    if (youtube_home_title.equals(title)) {
                        showYouTobeGuide();
                        youtubeWebViewFragment.setWebviewonResume();
                    } else {
                        youtubeWebViewFragment.setWebviewonPause();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;

        // Every resume retries the interstitial and re-installs the rewarded panel state and
        // listener.
        showAds();
        boolean isdownload = SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false);
        boolean isChange = (boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS", false);
        initRewarded();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onDestroy() {
        BroadcastUtil.unRegister(localReceiver);
        super.onDestroy();
    }

    private void showAds() {
        // Only tries while the main activity's currentIndex is 0. The showAd result is kept, so a
        // failed show lets a later resume, screen re-sync or load broadcast try again.
        if (!isInterstitialADShowSuccess) {
            if (MainActivity.currentIndex == 0) {
                isInterstitialADShowSuccess = AdInterstitialTool.getInstance().showAd(mActivity, null);
            }
        }
    }

    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("[HomePageFragment2] 收到本地广播: " + intent.getAction());
            // Calls showAds when an interstitial reports loaded; the index and shown-once checks
            // in showAds still apply.
            if ("AD_Mopub_Interstitial_Load_Success".equals(intent.getAction())) {
                showAds();
            }
        }
    };

    /**
     * Result of the cool-down check in setAdButtonType; true when no rewarded video end time has
     * been stored.
     */
    private boolean isshowjilisipin = true;


    /**
     * Shows the web view guide only when the first tab is selected, the web view layout is built
     * and the stored YOUTOBE_GUIDE_FIRST flag is false; nothing here sets that flag.
     */
    private void showYouTobeGuide() {
        if (currentPosition != 0) {
            return;
        }

        if (currentShowType != Type_YouTobe) {
            return;
        }

        boolean first = (boolean) SPUtil.getData(mActivity, "YOUTOBE_GUIDE_FIRST", false);
        if (first) {
            return;
        }


        if (youtubeWebViewFragment == null) {
            return;
        }

        youtubeWebViewFragment.showGuide(false);

    }

    /**
     * Applies the same visibility rule as mainChangeSelect and shows the label with a loading
     * suffix. It then binds the click that shows the rewarded video and installs listener
     * callbacks on the shared rewarded video tool. Finally, setAdButtonType replaces the label
     * based on whether an ad is ready.
     */
    private void initRewarded() {
        if (!isAdded()) {
            return;
        }
        if (ly_rewarded_video == null) {
            return;
        }
        if (tv_rewarded_text == null) {
            return;
        }
        boolean isdownloadTuoBe = SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false);
        boolean ischangeYouTobe = (boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS", false);
        boolean isBusinessModel = (boolean) SPUtil.getData(getActivity(), "BUSINESS_MODE", false);

        if (isdownloadTuoBe || ischangeYouTobe) {
            if (isBusinessModel) {
                ly_rewarded_video.setVisibility(View.VISIBLE);
            } else {
                ly_rewarded_video.setVisibility(View.GONE);
            }
        } else {
            ly_rewarded_video.setVisibility(View.GONE);
        }

        String button_str = App.getContext().getResources().getString(R.string.rewardedvideo_context);
        String loading_str = App.getContext().getResources().getString(R.string.loadings);
        tv_rewarded_text.setText(button_str + "  (" + loading_str + ")");

        ly_rewarded_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdRewardedVideoTool.getInstance().showAd();
                PointEvent.youngtunes_home_cl_new(48, "", "", false, "");
            }
        });

        AdRewardedVideoTool.getInstance().initListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                LogUtils.i(rewardedTag, "onRewardedVideoLoadSuccess..");
                setAdButtonType();
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                LogUtils.i(rewardedTag, "onRewardedVideoLoadFailure:" + errorCode.toString());
                // After a failed load it waits 5000 ms on the UI thread and reloads only if still
                // no ad is ready, the fragment is resumed and loadingNum is at most 5. For
                // example, a count of 5 still reloads and becomes 6, and then retries stop until a
                // close resets the count.
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                            if (isResume && loadingNum <= loadingMaxNum) {
                                loadingNum++;
                                AdRewardedVideoTool.getInstance().loadAd();
                            }
                        }
                    }
                }, 5000L);
                // Runs at once, before the delayed retry, so the panel shows the gray loading
                // state meanwhile.
                setAdButtonType();
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                LogUtils.i(rewardedTag, "onRewardedVideoStarted..");
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                LogUtils.i(rewardedTag, "onRewardedVideoPlaybackError..");
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                LogUtils.i(rewardedTag, "onRewardedVideoClicked..");
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                LogUtils.i(rewardedTag, "onRewardedVideoClosed..");
                // On close it sends the restart broadcast and shows the cool-down prompt if the
                // video had completed. It then starts a new load, resets the retry count and
                // refreshes the panel.
                if (mActivity != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.elsaro.musicalmemory.youtobe.CHONGQI");
                    mActivity.sendBroadcast(intent);

                    if (isadshowing) {
                        float waittime = (float) SPUtil.getData(App.getContext(), "ADTIME_TIME_NEW4", (float) 0);
                        // The prompt shows the wait in minutes: stored hours times 60, truncated
                        // to an int, so 0.5 hours shows 30.
                        new PromptDialog(mActivity, App.getContext().getResources().getString(R.string.rewardedvideo_context_prompt, (int) (waittime * 60) + ""), null).show();
                    }
                    isadshowing = false;
                    AdRewardedVideoTool.getInstance().loadAd();
                    loadingNum = 0;
                    setAdButtonType();
                }
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                LogUtils.i(rewardedTag, "onRewardedVideoCompleted..");
                isadshowing = true;
                // Stores the completion time in epoch milliseconds; setAdButtonType measures the
                // cool-down from it.
                SPUtil.saveData(App.getContext(), "ADTIME_REWARDED_VIDEOS_END_TIME", new Date().getTime());
            }
        });
        setAdButtonType();

    }

    /**
     * The panel turns active only when an ad is ready and the cool-down has passed. Otherwise it
     * is gray: if an ad is ready but still cooling down the button stays visible, and if no ad is
     * ready a loading label replaces it.
     */
    private void setAdButtonType() {
        if (!isAdded()) {
            return;
        }
        if (ly_rewarded_video == null) {
            return;
        }
        if (tv_rewarded_text == null) {
            return;
        }
        if (ad_button == null) {
            return;
        }
        float waittime = (float) SPUtil.getData(App.getContext(), "ADTIME_TIME_NEW4", (float) 0);
        long videoend_time = (long) SPUtil.getData(App.getContext(), "ADTIME_REWARDED_VIDEOS_END_TIME", (long) 0);
        if (videoend_time != 0) {
            // The cool-down is ADTIME_TIME_NEW4 hours in milliseconds. For example, 2 hours gives
            // 7,200,000 ms, so a video that ended 1 hour ago keeps the flag false. With the
            // default of 0 hours the check always passes.
            isshowjilisipin = new Date().getTime() - videoend_time >= (waittime * 1000 * 60 * 60);
        } else {
            isshowjilisipin = true;
        }

        if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID") && isshowjilisipin) {
            ly_rewarded_video.setBackgroundColor(App.getContext().getResources().getColor(R.color.end_color));
            String button_str = App.getContext().getResources().getString(R.string.rewardedvideo_context);
            tv_rewarded_text.setText(button_str);
            ad_button.setTextColor(App.getContext().getResources().getColor(R.color.end_color));
            ad_button.setVisibility(View.VISIBLE);
        } else {
            ly_rewarded_video.setBackgroundColor(App.getContext().getResources().getColor(R.color.gray));
            String button_str = App.getContext().getResources().getString(R.string.rewardedvideo_context);
            String loading_str = App.getContext().getResources().getString(R.string.loadings);
            if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                tv_rewarded_text.setText(button_str);
                ad_button.setVisibility(View.VISIBLE);
            } else {
                tv_rewarded_text.setText(button_str + "  (" + loading_str + ")");
                ad_button.setVisibility(View.GONE);
            }
            ad_button.setTextColor(App.getContext().getResources().getColor(R.color.gray));
        }
    }
}
