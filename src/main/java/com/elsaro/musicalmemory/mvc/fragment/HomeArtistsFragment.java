/*
 * Shows a paged list of recommended playlists in a RecyclerView inside a SmartRefreshLayout.
 * onCreateView binds the views, then onActivityCreated wires the listeners and starts the first
 * load, so the views exist before initView uses them. Refresh and the retry button reset page to
 * 1, load-more advances it, and all three go through loadData, which lets only one request run at
 * a time through canRequest. setDataNotify parses each response: page 1 replaces the list, later
 * pages append to it, and an empty or unparsable page steps page back. The retry button appears
 * only while no playlist has been loaded.
 */
package com.elsaro.musicalmemory.mvc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.mvc.adapter.HomeArtistsAdapter;
import com.elsaro.musicalmemory.mvc.common.ApiListener;
import com.elsaro.musicalmemory.mvc.common.AppNetApi;
import com.elsaro.musicalmemory.mvc.model.RecomPlayBean;
import com.elsaro.musicalmemory.mvc.model.SeeModeBean;
import com.elsaro.musicalmemory.mvc.utils.GsonUtils;
import com.elsaro.musicalmemory.mvc.utils.LogUtils;
import com.elsaro.musicalmemory.mvc.utils.ToastUtil;
import com.elsaro.musicalmemory.util.PointEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeArtistsFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rcyv;

    private HomeArtistsAdapter adapter;
    /**
     * Passed to the adapter at construction; it is only changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<SeeModeBean> playlists = new ArrayList<>();
    /**
     * page is 1-based and decreasePage keeps it at 1 or more; pagesize 10 is sent with every
     * request.
     */
    private int page = 1, pagesize = 10;
    private Button btnRetry;
    /**
     * False from the start of a request until its success or failure callback; while it is false,
     * loadData returns at once and the page handlers leave page alone.
     */
    private boolean canRequest = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_artists,container,false);
        smartRefreshLayout = v.findViewById(R.id.smartRefreshLayout);
        rcyv = v.findViewById(R.id.rcyv);
        btnRetry = v.findViewById(R.id.btn_retry);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    private void initView() {
        btnRetry.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new HomeArtistsAdapter(mActivity,playlists);
        rcyv.setAdapter(adapter);
    }

    /**
     * The check and set of canRequest happen together under the fragment's lock, and both
     * callbacks reopen the gate before doing anything else.
     */
    private synchronized void loadData() {
        if(!canRequest) return;
        canRequest = false;
        // Hidden while the request runs; the failure and empty-result paths show it again only
        // when nothing has been loaded.
        btnRetry.setVisibility(View.GONE);
        showProgressDialog();
        AppNetApi.getRecommandInfo(page, pagesize, new ApiListener() {
            @Override
            public void onSuccess(int status, String data) {
                canRequest = true;
                dismissProgressDialog();
                finishRefresh();
                // Passing true never sets no-more-data, so load-more stays available even after an
                // empty page.
                finishLoadMore(true);
                setDataNotify(data);
            }

            @Override
            public void onFailed(int status, String error) {
                //page还原
                decreasePage();
                canRequest = true;
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                // On a failed later page the items already loaded stay visible; only an empty list
                // swaps to the retry button.
                if (playlists.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(error);
                // Event code 2 is reported for NO_ANSWER and 4 for any other failure.
                if (status == AppNetApi.NO_ANSWER){
                    PointEvent.youngtunes_home_sh(2,error,mActivity.getResources().getString(R.string.artists_home));
                }else {
                    PointEvent.youngtunes_home_sh(4,error,mActivity.getResources().getString(R.string.artists_home));
                }
            }
        });
    }

    /**
     * Floors at 1: a failed first page leaves page at 1 rather than 0, and a failed page 3 goes
     * back to 2.
     */
    private void decreasePage(){
        page--;
        if (page<1){
            page = 1;
        }
    }

    private void setDataNotify(String data) {
        List<SeeModeBean> seeList = new ArrayList<>();
        try {
            // A missing data or recommend_playlist object throws a NullPointerException here,
            // which the catch below treats like an empty page.
            List<SeeModeBean> beanList = GsonUtils.jsonToBean(data, RecomPlayBean.class).data.recommend_playlist;
            if (beanList == null || beanList.size() == 0) {
                decreasePage();
            } else {
                seeList.addAll(beanList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            decreasePage();
            seeList.clear();
        }

        // Empty result: event code 3 is reported and the existing list is kept untouched.
        if (seeList.size() == 0) {
            if(playlists.size() == 0){
                rcyv.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
            }
            PointEvent.youngtunes_home_sh(3,"",mActivity.getResources().getString(R.string.artists_home));
        } else {
            PointEvent.youngtunes_home_sh(1,"",mActivity.getResources().getString(R.string.artists_home));
            rcyv.setVisibility(View.VISIBLE);
            // Example: with 20 items from pages 1 and 2, a refresh clears them and shows the new
            // 10, while a load-more of page 3 appends its 10, giving 30.
            if (page == 1) {
                playlists.clear();
            }
            playlists.addAll(seeList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG,"onRefresh");
        // The page moves only when loadData will run; a call while a request is out is dropped.
        if (canRequest) page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG,"onLoadMore");
        // The page is advanced before the request; a failure or an empty result steps it back
        // through decreasePage, so the next load-more asks for the same page again. A load-more
        // while a request is out is dropped and leaves the page.
        if (canRequest) page++;
        loadData();
    }

    /**
     * Ends the pull-to-refresh animation after a 1000 ms delay.
     */
    private void finishRefresh() {
        smartRefreshLayout.finishRefresh(1000);
    }

    private void finishLoadMore(boolean haveMore) {
        smartRefreshLayout.finishLoadMore();
        if(!haveMore) smartRefreshLayout.setNoMoreData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                LogUtils.i(TAG,"retryClick");
                //重试
                if (canRequest) page = 1;
                loadData();
                break;
        }
    }
}
