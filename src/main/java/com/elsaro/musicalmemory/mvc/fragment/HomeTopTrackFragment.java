/*
 * Shows the home screen's top-tracks list in a pull-to-refresh RecyclerView, loading it through
 * two chained requests: initData fetches the home playlist ids, and getTopTrackInfo fetches the
 * songs of the top-track playlist named there. The fragment and HomeToptrackAdapter share
 * songInfoList and youtobeIdList by reference, so the fragment refills those lists in place and
 * then notifies the adapter. Once songs arrive, getLocalFileInfo collects the ids of downloaded
 * files off the UI thread and redraws the list with them. When nothing has loaded, the list is
 * hidden and a retry button starts the chain again, and each outcome is reported through
 * PointEvent.
 */
package com.elsaro.musicalmemory.mvc.fragment;

import android.content.Intent;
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

import com.facebook.CallbackManager;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.NewHomeBean;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.mvc.adapter.HomeToptrackAdapter;
import com.elsaro.musicalmemory.mvc.common.ApiListener;
import com.elsaro.musicalmemory.mvc.common.AppNetApi;
import com.elsaro.musicalmemory.mvc.model.CacheDataBean;
import com.elsaro.musicalmemory.mvc.model.RecomTTBean;
import com.elsaro.musicalmemory.mvc.model.SongInfoBean;
import com.elsaro.musicalmemory.mvc.model.SongSheetBean;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadPresenter;
import com.elsaro.musicalmemory.mvc.utils.GsonUtils;
import com.elsaro.musicalmemory.mvc.utils.LogUtils;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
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
 * Description 首页Top tracks
 */

public class HomeTopTrackFragment extends BaseInitialFragment implements HomeToptrackAdapter.ItemViewClickListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rcyv;
    private HomeToptrackAdapter adapter;
    private Button btn_retry;
    /**
     * Created lazily by showOperatDialog the first time a song's menu opens; until then
     * onActivityResult forwards nothing.
     */
    private CallbackManager callbackManager;

    /**
     * Ids of downloaded files, handed to the adapter in initView and refilled in place by
     * getLocalFileInfo, so the adapter always reads this same list object.
     */
    private List<String> youtobeIdList = new ArrayList<>();
    /**
     * Songs shown in the list; the adapter was built with this list, so it is cleared and refilled
     * rather than replaced, and item positions index straight into it.
     */
    private List<SongInfoBean> songInfoList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only looks the views up; listeners and the adapter are attached in initView, which runs
        // from onActivityCreated once this view exists.
        View view = inflater.inflate(R.layout.fragment_toptrack, container, false);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rcyv = view.findViewById(R.id.rcyv);
        btn_retry = view.findViewById(R.id.btn_retry);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // initView must come first, because initData's callbacks use the adapter and the views
        // that initView wires up.
        initData();
    }


    private void initView() {
        btn_retry.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // Load-more is turned off, so only pull-to-refresh and the retry button start a reload.
        smartRefreshLayout.setEnableLoadMore(false);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new HomeToptrackAdapter(mActivity, songInfoList, this);
        // Hands over the shared list object that getLocalFileInfo fills later.
        adapter.setHadDownData(youtobeIdList);
        rcyv.setAdapter(adapter);
    }

    private void initData() {
        // The progress dialog stays up across both requests and is dismissed in whichever callback
        // ends the chain.
        showProgressDialog();
        btn_retry.setVisibility(View.GONE);
        AppNetApi.getHomePlaylistIds(new ApiListener() {
            @Override
            public void onSuccess(int code, String body) {
                NewHomeBean newHomeBean = GsonUtils.jsonToBean(body, NewHomeBean.class);
                if (newHomeBean != null && newHomeBean.getData() != null) {
                    // Appending an empty string turns the playlist id into the String that
                    // getTopTrackInfo sends; the id is used as returned, with no check.
                    String listId = newHomeBean.getData().getToptrack_plid() + "";
                    getTopTrackInfo(listId);
                } else {
                    // A body that does not parse or carries no data ends the chain here and is
                    // reported with code 3, the same code used when the song list comes back
                    // empty.
                    dismissProgressDialog();
                    finishRefresh();
                    finishLoadMore(true);
                    // Songs from an earlier load stay visible; the retry button replaces the list
                    // only when nothing has been shown yet.
                    if (songInfoList.size() == 0){
                        rcyv.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);
                    }
                    PointEvent.youngtunes_home_sh(3, "",
                            mActivity.getResources().getString(R.string.top_tracks));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed first request keeps any songs already shown, shows the message, and
                // reports code 2 when the code equals AppNetApi.NO_ANSWER and code 4 otherwise.
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                if (songInfoList.size() == 0){
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(msg);
                if (code == AppNetApi.NO_ANSWER){
                    PointEvent.youngtunes_home_sh(2, msg,
                            mActivity.getResources().getString(R.string.top_tracks));
                }else {
                    PointEvent.youngtunes_home_sh(4, msg,
                            mActivity.getResources().getString(R.string.top_tracks));
                }
            }
        });
    }

    /**
     * Second step of initData's chain: fetches the songs of the given playlist, fills songInfoList
     * and ends the chain whichever way the request goes.
     */
    private void getTopTrackInfo(String listId) {
        AppNetApi.getSongPlayInfo(listId, new ApiListener() {
            @Override
            public void onSuccess(int code, String body) {
                // The dialog and refresh header close before parsing, so they end whatever the
                // body holds.
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                RecomTTBean recomTTBean = GsonUtils.jsonToBean(body, RecomTTBean.class);
                // A body that does not parse gives no bean, handled like one without data.
                SongSheetBean dataBean = recomTTBean == null ? null : recomTTBean.data;
                if (dataBean != null) {
                    // Clearing happens only when data arrived, so a response without data leaves
                    // the previous songs in place and, if there were any, is still reported below
                    // with code 1.
                    songInfoList.clear();
                    List<SongInfoBean> songInfoBeanList = dataBean.songs_info;
                    if (songInfoBeanList != null) {
                        songInfoList.addAll(songInfoBeanList);
                    }
                    // The adapter also receives the whole playlist bean, not only its song list.
                    adapter.setSongSheetBean(dataBean);
                    adapter.notifyDataSetChanged();
                }

                // Visibility follows the list as it now stands: for example 0 songs hides the list
                // and shows retry, while 20 songs shows the list and starts the download scan.
                if (songInfoList.size() == 0) {
                    PointEvent.youngtunes_home_sh(3, "",
                            App.getContext().getResources().getString(R.string.top_tracks));
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                } else {
                    PointEvent.youngtunes_home_sh(1, "",
                            App.getContext().getResources().getString(R.string.top_tracks));
                    rcyv.setVisibility(View.VISIBLE);
                    btn_retry.setVisibility(View.GONE);
                    // The list is redrawn again once getLocalFileInfo has rebuilt the downloaded
                    // ids.
                    getLocalFileInfo();
                }


            }

            @Override
            public void onFailed(int code, String msg) {
                // Handled the same way as a failure of the first request, so the user gets one
                // retry path whichever request failed.
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                if (songInfoList.size() == 0){
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(msg);

                if (code == AppNetApi.NO_ANSWER){
                    PointEvent.youngtunes_home_sh(2, msg,
                            mActivity.getResources().getString(R.string.top_tracks));
                }else {
                    PointEvent.youngtunes_home_sh(4, msg,
                            mActivity.getResources().getString(R.string.top_tracks));
                }

            }
        });
    }

    /**
     * Reads the downloaded ids off the UI thread, then refills the list and redraws it on the UI
     * thread.
     */
    private void getLocalFileInfo() {//加载本地层刷新
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread started above; entries without a YouTube id are
                // skipped.
                List<DownVideoBean> downFileAllDataList = DownLoadPresenter.getDownFileAllDataList();
                final List<String> ids = new ArrayList<>();
                for (DownVideoBean bean : downFileAllDataList) {
                    String youtubeId = bean.getYoutubeId();
                    if (!TextUtils.isEmpty(youtubeId)) {
                        // Keeps all but the last three characters of each id, so a 14-character id
                        // yields its first 11; an id shorter than three characters would make
                        // substring throw.
                        ids.add(youtubeId.substring(0, youtubeId.length() - 3));
                    }
                }
                // The adapter already holds youtobeIdList, so it is refilled on the UI thread,
                // where the adapter reads it, before the notify.
                adapter.setHadDownData(youtobeIdList);
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding replaces the old ids instead of appending, so
                        // repeated refreshes do not duplicate entries.
                        youtobeIdList.clear();
                        youtobeIdList.addAll(ids);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until a song menu has been opened once; forwarding lets Facebook SDK callbacks
        // registered through that dialog receive the result.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewClickListener(View v, int position) {
        switch (v.getId()) {
            case R.id.iv_more_icon:
                // position indexes songInfoList directly, which holds because the adapter renders
                // that same list.
                SongInfoBean songInfoBean = songInfoList.get(position);
                // The order number is turned into a String for SongList, and the id is copied over
                // separately below.
                SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "",
                        songInfoBean.artist_name, songInfoBean.youtube_id);
                songList.id = songInfoBean.id;
                showOperatDialog(songList);
                break;
        }
    }

    private void showOperatDialog(SongList songList) {
        // One CallbackManager is reused for every dialog this fragment opens, which is what
        // onActivityResult forwards to.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        final PlayListsDialog dialog = new PlayListsDialog(mActivity, callbackManager, songList, 103, 3);
        CacheDataBean cacheDataBean = new CacheDataBean();
        // Marks the dialog's event source as the home screen, together with the song's YouTube id.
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
                // Restarts the full two-request chain, which hides this button until the result
                // decides again.
                initData();
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        LogUtils.i(TAG, "onRefresh");
        // A pull-to-refresh reruns both requests from the start; the list is replaced only when
        // new data arrives.
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        LogUtils.i(TAG, "onLoadMore");
        // initView disables load-more; if reached, this reloads the same data instead of appending
        // a page.
        initData();
    }

    private void finishRefresh() {
        // SmartRefreshLayout closes the refresh header after a delay of 1000 ms.
        smartRefreshLayout.finishRefresh(1000);
    }

    private void finishLoadMore(boolean hasMore) {
        // Every call in this fragment passes true, so setNoMoreData is never reached from here.
        smartRefreshLayout.finishLoadMore();
        if (!hasMore) {
            smartRefreshLayout.setNoMoreData(true);
        }
    }


}
