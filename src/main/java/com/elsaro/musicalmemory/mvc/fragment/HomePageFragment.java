/*
 * Shows the home feed as a paged list. loadData requests page `page` of 10 items. On success it
 * saves the reported region and country and sends tracking events and a push tag. When the page
 * has items, setDataNotify appends them to mPageDataList, or replaces the list on page 1, and
 * getLocalFileInfo refreshes the shared downloaded-id list. Refresh and retry restart at page 1,
 * load-more advances the page, and an empty or failed response steps it back. Outside tab mode a
 * header row is added, and a finished scroll may show an interstitial ad.
 */
package com.elsaro.musicalmemory.mvc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.mvc.adapter.HomePageAdapter;
import com.elsaro.musicalmemory.mvc.apptools.admopub.AdInterstitialTool;
import com.elsaro.musicalmemory.mvc.common.ApiListener;
import com.elsaro.musicalmemory.mvc.common.AppNetApi;
import com.elsaro.musicalmemory.mvc.model.HomePageBean;
import com.elsaro.musicalmemory.mvc.model.PageDataBean;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadPresenter;
import com.elsaro.musicalmemory.mvc.utils.GsonUtils;
import com.elsaro.musicalmemory.mvc.utils.LogUtils;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
import com.elsaro.musicalmemory.mvc.utils.ToastUtil;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 首页内容
 */
public class HomePageFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Bound in onCreateView by ButterKnife.bind and set back to null by unBind.unbind in
     * onDestroyView, so network callbacks that arrive later check them first.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rcyv)
    RecyclerView rcyv;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    Unbinder unBind;
    private List<PageDataBean> mPageDataList = new ArrayList<>();
    private HomePageAdapter homePageAdapter;
    /**
     * 1-based page number. onLoadMore raises it before requesting, and decreasePage lowers it
     * again when that page fails or comes back empty, never below 1. Example: if page 2 fails,
     * page returns to 1 and the next load-more asks for page 2 again.
     */
    private int page = 1;
    private int pagesize = 10;
    /**
     * Last response that carried items, and null until one arrives. While it is null, an empty or
     * failed load shows the retry button.
     */
    private HomePageBean mHomePageBean;
    /**
     * Static, so it is shared by every instance and rebuilt by each one's load, on the UI thread.
     */
    public static List<String> youtobeIdList = new ArrayList<>();

    /**
     * Any non-empty param puts the new fragment in tab mode when onActivityCreated reads its
     * arguments.
     */
    public static HomePageFragment newInstance(String param1) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        args.putString("param", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        unBind = ButterKnife.bind(this, view);
        isViewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // isTab is decided before initView, because initView uses it to decide whether to add the
        // scroll listener for ads.
        if (getArguments() != null) {
            String param = getArguments().getString("param");
            if (!TextUtils.isEmpty(param)) {
                isTab = true;
            }
        }

        initView();
        loadData();
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views cached and gives this list its own recycled view
        // pool.
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rcyv.setLayoutManager(linearLayoutManager);

        homePageAdapter = new HomePageAdapter(mActivity, mPageDataList);
        rcyv.setAdapter(homePageAdapter);

        // Only outside tab mode does a scroll stop try the interstitial ad.
        if (!isTab) {
            rcyv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)  {     //newState!=0,scrolling
                        isScrolling = false;
                        showInterstitialAD();
                    } else {
                        isScrolling = true;
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

    }

    /**
     * isShowAd is set from showAd's result, so after an ad is shown this instance does not try
     * again. isScrolling follows the latest scroll state, and isViewCreated becomes true in
     * onCreateView. All three gate showInterstitialAD.
     */
    private boolean isShowAd = false;
    private boolean isScrolling = false;
    public boolean isViewCreated = false;

    private void showInterstitialAD() {
        if (isTab) {
            return;
        }
        // The check runs 1500 ms later on the UI thread, so a scroll restarted within that time
        // sets isScrolling and the ad is skipped.
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isShowAd  && !isScrolling && isViewCreated) {
                    boolean showAd = AdInterstitialTool.getInstance().showAd(mActivity, null);
                    isShowAd = showAd;
                }
            }
        }, 1500L);
    }

    private void loadData() {
        showProgressDialog(0);
        btnRetry.setVisibility(View.GONE);

        AppNetApi.getNewPageMainInfo(page, pagesize, new ApiListener() {
            @Override
            public void onSuccess(int code, String data) {
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                HomePageBean bean = GsonUtils.jsonToBean(data, HomePageBean.class);

                if (bean != null) {
                    // Region and country are saved only when non-empty, so a blank value keeps the
                    // one stored earlier. Tracking gets "0" in place of a blank region.
                    if (!TextUtils.isEmpty(bean.region)) {
                        SharedPreferencesUtil.setString(mActivity, "n_region", bean.region);
                        PointEvent.youngtunes_home_sh_new(bean.region);
                    } else {
                        PointEvent.youngtunes_home_sh_new("0");
                    }

                    if (!TextUtils.isEmpty(bean.ip_2_country)) {
                        SharedPreferencesUtil.setString(mActivity, "n_ip_2_country", bean.ip_2_country);
                    }

                    // The push tag is "mc_" plus the region with hyphens turned into underscores,
                    // or just "mc_" for a null region. Example: region "ab-cd" gives the tag
                    // "mc_ab_cd".
                    Set<String> set = new LinkedHashSet<>();
                    set.add("mc_" +  (bean.region == null ? "" : bean.region.replace("-", "_")));
                    JPushInterface.addTags(HomePageFragment.this.getActivity(), 1, set);

                }


                // Only a non-empty page replaces mHomePageBean. An empty one keeps the earlier
                // data on screen. As in onFailed, the views are null once onDestroyView has run.
                if (bean != null && bean.data != null && bean.data.size() != 0) {
                    mHomePageBean = bean;
                    if (rcyv != null) {
                        rcyv.setVisibility(View.VISIBLE);
                    }
                    setDataNotify();
                    PointEvent.youngtunes_home_request(1, "" + code);

                } else {
                    // With earlier data present, the list stays as it was and only the page step
                    // is undone.
                    if (mHomePageBean == null) {
                        if (rcyv != null) {
                            rcyv.setVisibility(View.GONE);
                        }
                        if (btnRetry != null) {
                            btnRetry.setVisibility(View.VISIBLE);
                        }
                        PointEvent.youngtunes_home_request(3, "" + code);
                    }
                    decreasePage();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                //出现错误，减page
                decreasePage();
                // A failure is tracked as a blank region. The request code is 2 for
                // AppNetApi.NO_ANSWER and 4 for any other failure.
                PointEvent.youngtunes_home_sh_new("0");

                if (code == AppNetApi.NO_ANSWER) {
                    PointEvent.youngtunes_home_request(2, msg);
                } else {
                    PointEvent.youngtunes_home_request(4, msg);
                }
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);

                // The retry button shows only when nothing is on screen yet. Otherwise earlier
                // pages stay visible and only the toast reports the error.
                if (mHomePageBean == null ||
                        mPageDataList.size() == 0) {
                    if (rcyv != null) {
                        rcyv.setVisibility(View.GONE);
                    }
                    if (btnRetry != null) {
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }
                ToastUtil.showShortToast(msg);
            }
        });
    }


    /**
     * Undoes a page step after a failed or empty load, so the same page is asked for next time.
     */
    private void decreasePage() {
        page--;
        if (page < 1) {
            page = 1;
        }
    }

    private void setDataNotify() {
        //给adapter添加数据
        if (page==1) {
            // Page 1 replaces the list and later pages append to it. Example: outside tab mode,
            // page 1 with 10 items gives 11 rows with the header first, and page 2 then adds 10
            // more for 21.
            mPageDataList.clear();
        }
        List<PageDataBean> beanList = mHomePageBean.data;
        //对首页头部特殊处理
        if (!isTab) {
            // The header goes in only while the list is empty, so it always lands at position 0.
            if (mPageDataList.size()==0) {
                PageDataBean header = new PageDataBean();
                header.viewType = 1002;
                mPageDataList.add(header);
            }
        }

        for (PageDataBean data : beanList) {
            // Items with display_type "1" get viewType 1003. "2" and any other value keep the
            // viewType they were parsed with.
            if ("1".equals(data.display_type)) {
                data.viewType = 1003;
            } else if ("2".equals(data.display_type)) {

            }
            mPageDataList.add(data);
        }

        // Download marks are reloaded after every page that carried items.
        getLocalFileInfo();

    }

    @OnClick(R.id.btn_retry)
    public void retryClick() {
        LogUtils.i(TAG, "retryClick");
        // Retry and refresh both restart from page 1, so setDataNotify replaces the list rather
        // than appending to it.
        page = 1;
        loadData();
    }

    public boolean isTab = false;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onRefresh");
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onLoadMore");
        // The page is raised before the request so loadData asks for the next one. The callbacks
        // undo this on failure or on an empty page.
        page++;
        loadData();
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore(boolean hasMoreData) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!hasMoreData) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    private void getLocalFileInfo() {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // If reading fails partway, for example a stored id under 3 characters making
                // substring throw, the error is only printed. The adapter still refreshes with
                // whatever ids were collected. They are gathered here and put in the shared list
                // on the UI thread, where the adapter reads it.
                final List<String> ids = new ArrayList<>();
                try {
                    //得到本地数据库的所有数据
                    List<DownVideoBean> dataList = DownLoadPresenter.getDownFileAllDataList();

                    for (DownVideoBean data : dataList) {
                        String url = data.getYoutubeId();
                        if (!TextUtils.isEmpty(url)) {
                            url = url.substring(0,url.length() - 3);
                            ids.add(url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        youtobeIdList.clear();
                        youtobeIdList.addAll(ids);
                        homePageAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the null checks in loadData's callbacks,
        // finishRefresh and finishLoadMore rely on.
        unBind.unbind();

    }
}
