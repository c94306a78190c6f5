/*
 * Loads one fixed song sheet, chosen by countryId, and lists its songs in a RecyclerView inside a
 * SmartRefreshLayout. Refresh, load-more and the retry button all go through initData and fetch
 * the whole sheet again; nothing is paged. After a load that yields songs, getLocalFileInfo reads
 * the downloaded entries on a worker thread and refills youtobeIdList, the list handed to the
 * adapter for marking downloaded songs. Tapping a row's more icon builds a SongList from that song
 * and opens a PlayListsDialog that shares one lazily created CallbackManager, and onActivityResult
 * forwards results to it.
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
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.mvc.adapter.HomeCountryAdapter;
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

public class HomeCountryFragment extends BaseInitialFragment implements HomeCountryAdapter.ItemViewClickListener, View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rcyv;
    private Button btn_retry;
    private HomeCountryAdapter adapter;
    //已下载的youtubeid集合
    private List<String> youtobeIdList = new ArrayList<>();

    /**
     * Sent unchanged with every request; nothing in this class changes it.
     */
    private String countryId = "4210";
    /**
     * Shared with the adapter and indexed by the positions it reports to onViewClickListener, so
     * it is only refilled in place before notifyDataSetChanged.
     */
    private List<SongInfoBean> songInfoList = new ArrayList<>();
    /**
     * Null until the first dialog opens; after that the same instance is reused and receives every
     * activity result forwarded below.
     */
    private CallbackManager callbackManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_country, container, false);
        smartRefreshLayout = v.findViewById(R.id.smartRefreshLayout);
        rcyv = v.findViewById(R.id.rcyv);
        btn_retry = v.findViewById(R.id.btn_retry);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        btn_retry.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // Load-more is turned off because each load brings the whole sheet.
        smartRefreshLayout.setEnableLoadMore(false);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        //禁用嵌套滚动
        rcyv.setNestedScrollingEnabled(false);

        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new HomeCountryAdapter(mActivity, songInfoList, this);
        // The id list is handed over once; getLocalFileInfo later refills this same instance in
        // place and then notifies the adapter.
        adapter.setHadDownData(youtobeIdList);
        rcyv.setAdapter(adapter);
    }

    /**
     * Shared entry for the first load, retry, refresh and load-more: it shows the progress dialog
     * and hides retry before fetching.
     */
    private void initData() {
        showProgressDialog();
        btn_retry.setVisibility(View.GONE);
        getCountryInfo();
    }

    private void getCountryInfo() {
        AppNetApi.getSongPlayInfo(countryId, new ApiListener() {
            @Override
            public void onSuccess(int status, String data) {
                dismissProgressDialog();
                finishRefresh();
                // Both spinners are stopped first, so they end whatever the body holds.
                finishLoadMore(true);
                // A body that does not parse gives no bean, handled like one without a sheet.
                RecomTTBean bean = GsonUtils.jsonToBean(data, RecomTTBean.class);
                SongSheetBean songSheetBean = bean == null ? null : bean.data;
                // Without a sheet the old songs are kept; with one they are replaced, and a sheet
                // whose songs_info is null leaves the list empty.
                if (songSheetBean != null) {
                    songInfoList.clear();
                    List<SongInfoBean> infoList = songSheetBean.songs_info;
                    if (infoList != null) {
                        songInfoList.addAll(infoList);
                    }
                    adapter.setSongSheetBean(songSheetBean);
                    adapter.notifyDataSetChanged();
                }
                // Decides from the list as it now stands: a missing sheet with earlier songs still
                // shown counts as a success with event 1, while an empty list gives event 3 and
                // the retry button.
                if (songInfoList.size() == 0) {
                    PointEvent.youngtunes_home_sh(3,"","Country");
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                } else {
                    PointEvent.youngtunes_home_sh(1,"","Country");
                    rcyv.setVisibility(View.VISIBLE);
                    btn_retry.setVisibility(View.GONE);
                    // Downloaded ids are rescanned only after a load that yields songs.
                    getLocalFileInfo();
                }
            }

            @Override
            public void onFailed(int status, String error) {
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                // A failed reload keeps the songs already shown, and the retry button appears only
                // when the list is empty. Event 2 is reported for NO_ANSWER and 4 for any other
                // failure.
                if (songInfoList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(error);
                if (status == AppNetApi.NO_ANSWER){
                    PointEvent.youngtunes_home_sh(2,error,"Country");
                }else {
                    PointEvent.youngtunes_home_sh(4,error,"Country");
                }
            }
        });
    }

    private void getLocalFileInfo() {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread: the ids are read there, and the list the adapter reads
                // is refilled and refreshed on the UI thread.
                List<DownVideoBean> downFileAllDataList = DownLoadPresenter.getDownFileAllDataList();
                final List<String> ids = new ArrayList<>();
                for (DownVideoBean videoBean : downFileAllDataList) {
                    String localid = videoBean.getYoutubeId();
                    if (!TextUtils.isEmpty(localid)) {
                        //去掉末尾三位
                        ids.add(localid.substring(0, localid.length() - 3));
                    }
                }
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so that ids from an earlier scan are not added twice.
                        youtobeIdList.clear();
                        youtobeIdList.addAll(ids);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 处理Facebook回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewClickListener(View view, int position) {
        int vId = view.getId();
        if (vId == R.id.iv_more_icon) {
            // position comes from the adapter and indexes songInfoList directly; order is turned
            // into a string for the SongList constructor.
            SongInfoBean songInfoBean = songInfoList.get(position);
            SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "",
                    songInfoBean.artist_name, songInfoBean.youtube_id);
            // The constructor does not take the song's id, so it is set afterwards.
            songList.id = songInfoBean.id;
            showOperatDialog(songList);
        }
    }

    private void showOperatDialog(SongList songList) {
        // Created once and reused by later dialogs, so onActivityResult has a single manager to
        // forward to.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        final PlayListsDialog dialog = new PlayListsDialog(mActivity, callbackManager, songList, 103, 3);
        CacheDataBean cacheDataBean = new CacheDataBean();
        // Marks the dialog's source as the home screen together with the song's id, passed on
        // through setPointSourse.
        cacheDataBean.isFromHome = true;
        cacheDataBean.youtubeId = songList.youtube_id;
        dialog.setPointSourse(cacheDataBean);
        dialog.setListener(new PlayListsDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean isHistory) {
                // Closes the dialog once the song has been added.
                if (dialog.isShowing()) dialog.dismiss();
            }

            @Override
            public void onShare() {

            }

            @Override
            public void onAddPlayNext() {

            }
        });
        if (!dialog.isShowing()) dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                //重试
                initData();
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onRefresh");
        initData();
    }

    /**
     * Reloads the whole sheet like a refresh; it can only fire if load-more is enabled, which
     * initView turns off.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onLoadMore");
        initData();
    }

    /**
     * Ends the refresh animation after a 1000 ms delay.
     */
    private void finishRefresh() {
        smartRefreshLayout.finishRefresh(1000);
    }

    /**
     * Only ever called with true here, so no-more-data is never set.
     */
    private void finishLoadMore(boolean haveMore) {
        smartRefreshLayout.finishLoadMore();
        if (!haveMore) smartRefreshLayout.setNoMoreData(true);
    }

}
