/*
 * Shows the home screen's trending songs in a pull-to-refresh RecyclerView, fetched in a single
 * request for the fixed playlist id in trendingId. HomeTrendingAdapter shares songInfoList by
 * reference, so the request callback refills that list and then notifies the adapter. With no
 * songs, the list is hidden behind a retry button that repeats the request, and each outcome is
 * reported through PointEvent. A song's menu icon opens a PlayListsDialog, whose Facebook
 * CallbackManager receives this fragment's activity results.
 */
package com.elsaro.musicalmemory.mvc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.mvc.adapter.HomeTrendingAdapter;
import com.elsaro.musicalmemory.mvc.common.ApiListener;
import com.elsaro.musicalmemory.mvc.common.AppNetApi;
import com.elsaro.musicalmemory.mvc.model.CacheDataBean;
import com.elsaro.musicalmemory.mvc.model.RecomTTBean;
import com.elsaro.musicalmemory.mvc.model.SongInfoBean;
import com.elsaro.musicalmemory.mvc.model.SongSheetBean;
import com.elsaro.musicalmemory.mvc.utils.GsonUtils;
import com.elsaro.musicalmemory.mvc.utils.LogUtils;
import com.elsaro.musicalmemory.mvc.utils.ToastUtil;
import com.elsaro.musicalmemory.ui.popwindow.PlayListsDialog;
import com.elsaro.musicalmemory.util.PointEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 首页trending
 */

public class HomeTrendingFragment extends BaseInitialFragment implements HomeTrendingAdapter.ItemViewClickListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rcyv;
    private HomeTrendingAdapter adapter;
    private Button btn_retry;
    /**
     * Created lazily by showOperatDialog; onActivityResult forwards nothing before the first menu
     * is opened.
     */
    private CallbackManager callbackManager;

    /**
     * Playlist id sent with every request; nothing in this fragment changes it.
     */
    private String trendingId = "588897";

    /**
     * Shared with the adapter from initView, so it is refilled in place and item positions index
     * into it.
     */
    private List<SongInfoBean> songInfoList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_trending, container, false);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rcyv = view.findViewById(R.id.rcyv);
        btn_retry = view.findViewById(R.id.btn_retry);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // initView must run first, since the request callbacks use the adapter and views it sets
        // up.
        initData();
    }


    private void initView() {

        btn_retry.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // Load-more is off, so only pull-to-refresh and the retry button reload.
        smartRefreshLayout.setEnableLoadMore(false);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new HomeTrendingAdapter(mActivity, songInfoList, this);
        rcyv.setAdapter(adapter);
    }

    private void initData() {
        showProgressDialog();
        // The retry button is hidden while loading and shown again only if the result leaves the
        // list empty.
        btn_retry.setVisibility(View.GONE);
        AppNetApi.getSongPlayInfo(trendingId, new ApiListener() {
            @Override
            public void onSuccess(int code, String body) {
                // The dialog and refresh header close before parsing, whatever the body holds.
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                RecomTTBean recomTTBean = GsonUtils.jsonToBean(body, RecomTTBean.class);
                // A body that does not parse gives no bean, handled like one without data.
                SongSheetBean dataBean = recomTTBean == null ? null : recomTTBean.data;
                if (dataBean != null) {
                    // Cleared only when data arrived; a response without data keeps earlier songs
                    // and, if any are present, still reports code 1 below.
                    songInfoList.clear();
                    List<SongInfoBean> songInfoBeanList = dataBean.songs_info;
                    if (songInfoBeanList != null) {
                        songInfoList.addAll(songInfoBeanList);
                    }
                    adapter.setSongSheetBean(dataBean);
                }

                // Example: 0 songs reports code 3, hides the list and shows retry, while 15 songs
                // reports code 1 and shows them; the notify happens only in the non-empty branch,
                // because an emptied list is hidden instead.
                if (songInfoList.size() == 0) {
                    PointEvent.youngtunes_home_sh(3, "",
                            mActivity.getResources().getString(R.string.trending_home));
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                } else {
                    PointEvent.youngtunes_home_sh(1, "",
                            mActivity.getResources().getString(R.string.trending_home));
                    rcyv.setVisibility(View.VISIBLE);
                    btn_retry.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);

                // Songs already shown survive a failed request and retry appears only when there
                // are none; NO_ANSWER is reported as code 2 and any other failure as code 4.
                if (songInfoList.size() == 0){
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(msg);

                if (code == AppNetApi.NO_ANSWER){
                    PointEvent.youngtunes_home_sh(2, msg,
                            mActivity.getResources().getString(R.string.trending_home));
                }else {
                    PointEvent.youngtunes_home_sh(4, msg,
                            mActivity.getResources().getString(R.string.trending_home));
                }

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewClickListener(View v, int position) {
        switch (v.getId()) {
            case R.id.iv_more_icon:
                // position indexes songInfoList, the same list the adapter draws.
                SongInfoBean songInfoBean = songInfoList.get(position);
                SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "",
                        songInfoBean.artist_name, songInfoBean.youtube_id);
                songList.id = songInfoBean.id;
                showOperatDialog(songList);
                break;
        }
    }

    private void showOperatDialog(SongList songList) {
        // One CallbackManager serves every dialog opened here, so onActivityResult can forward to
        // it.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        final PlayListsDialog dialog = new PlayListsDialog(mActivity, callbackManager, songList, 103, 3);
        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.isFromHome = true;
        cacheDataBean.youtubeId = songList.youtube_id;
        dialog.setPointSourse(cacheDataBean);
        dialog.setListener(new PlayListsDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean isSuccess) {
                // Closes the dialog once adding to a playlist reports back, whatever isSuccess
                // holds.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAddPlayNext() {

            }

            @Override
            public void onShare() {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                // Repeats the single trending request from the start.
                initData();
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        LogUtils.i(TAG, "onRefresh");
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        LogUtils.i(TAG, "onLoadMore");
        // initView disables load-more; if reached, this reloads the same playlist instead of
        // appending.
        initData();
    }

    private void finishRefresh() {
        // The refresh header closes after a 1000 ms delay.
        smartRefreshLayout.finishRefresh(1000);
    }

    private void finishLoadMore(boolean hasMore) {
        // Every caller here passes true, so no-more-data is never set.
        smartRefreshLayout.finishLoadMore();
        if (!hasMore) {
            smartRefreshLayout.setNoMoreData(true);
        }
    }



}
