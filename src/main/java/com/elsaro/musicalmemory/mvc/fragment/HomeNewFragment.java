/*
 * Loads and lists the songs of the new-release playlist. initData first asks for the home playlist
 * ids to learn the new-release playlist id. getNewReleaseInfo then always follows, whether or not
 * that request worked, and loads that playlist's songs into songInfoList, which the adapter
 * shares. When songs are present, getLocalFileInfo reads the download records on a worker thread
 * and fills youtobeIdList for the adapter. The retry button and pull-to-refresh rerun the whole
 * chain, and a row's more icon opens a PlayListsDialog whose Facebook CallbackManager is kept for
 * onActivityResult.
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
import com.elsaro.musicalmemory.data.bean.NewHomeBean;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.mvc.adapter.HomeNewAdapter;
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

public class HomeNewFragment extends BaseInitialFragment implements HomeNewAdapter.ItemViewClickListener
        , View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rcyv;
    private Button btn_retry;

    private HomeNewAdapter adapter;
    /**
     * Filled in place by getLocalFileInfo and never reassigned, so the list handed to the adapter
     * in initView is the one that gets updated.
     */
    private List<String> youtobeIdList = new ArrayList<>();
    /**
     * Fallback playlist id, used when the id request fails or returns no data. Once a request
     * succeeds, its id replaces this and is reused by any later failed request.
     */
    private String newReleaseId = "15491";
    /**
     * Created on the first more-icon click and reused for every later dialog, so results forwarded
     * in onActivityResult reach the same manager.
     */
    private CallbackManager callbackManager;
    /**
     * Shared with the adapter from its constructor and only cleared and refilled in place, so
     * positions from row clicks index straight into it.
     */
    private List<SongInfoBean> songInfoList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homenew, container, false);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        rcyv = view.findViewById(R.id.rcyv);
        btn_retry = view.findViewById(R.id.btn_retry);
        return view;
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
        // Load-more is switched off, so only pull-to-refresh and the retry button start a reload
        // here.
        smartRefreshLayout.setEnableLoadMore(false);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new HomeNewAdapter(mActivity, songInfoList, this);
        adapter.setHadDownData(youtobeIdList);
        rcyv.setAdapter(adapter);

    }

    /**
     * Shows the progress dialog and hides the retry button before the first request. Both are
     * settled later in getNewReleaseInfo's callbacks, not here.
     */
    private void initData() {
        showProgressDialog();
        btn_retry.setVisibility(View.GONE);
        //获取newRelease  id
        AppNetApi.getHomePlaylistIds(new ApiListener() {
            @Override
            public void onSuccess(int code, String data) {
                NewHomeBean bean = GsonUtils.jsonToBean(data, NewHomeBean.class);
                // A parse failure or missing data leaves newReleaseId unchanged, so the default or
                // the last fetched id is used.
                if (bean != null && bean.getData() != null) {
                    int newrelease_plid = bean.getData().getNewrelease_plid();
                    newReleaseId = newrelease_plid + "";
                }
                getNewReleaseInfo();
            }

            @Override
            public void onFailed(int code, String msg) {
                getNewReleaseInfo();
            }
        });

    }

    /**
     * Called only from initData's callbacks, after the id request has finished, so newReleaseId
     * already holds the newest id available.
     */
    private void getNewReleaseInfo() {
        AppNetApi.getSongPlayInfo(newReleaseId, new ApiListener() {
            @Override
            public void onSuccess(int code, String data) {
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);

                RecomTTBean bean = GsonUtils.jsonToBean(data, RecomTTBean.class);
                // A body that does not parse gives no bean, handled like one without a sheet.
                SongSheetBean sheetBean = bean == null ? null : bean.data;
                // Without a sheet the old songInfoList is kept. A sheet whose songs_info is null
                // empties the list, and that then shows the retry button.
                if (sheetBean != null) {
                    songInfoList.clear();
                    List<SongInfoBean> song_info = sheetBean.songs_info;
                    if (song_info != null) {
                        songInfoList.addAll(song_info);
                    }
                    adapter.setSongSheetBean(sheetBean);
                    adapter.notifyDataSetChanged();
                }
                // The branch depends on the list as it stands after the update. So an unparsable
                // response over earlier songs still takes the else branch and reloads the download
                // marks. The tracking call gets 3 for an empty list and 1 otherwise.
                if (songInfoList.size() == 0) {
                    PointEvent.youngtunes_home_sh(3, "", mActivity.getResources().getString(R.string.new_home));
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                } else {
                    PointEvent.youngtunes_home_sh(1, "", mActivity.getResources().getString(R.string.new_home));
                    rcyv.setVisibility(View.VISIBLE);
                    btn_retry.setVisibility(View.GONE);
                    getLocalFileInfo();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog();
                finishRefresh();
                finishLoadMore(true);
                // Earlier songs stay visible on failure, and only an empty list swaps to the retry
                // button. The tracking code is 2 for AppNetApi.NO_ANSWER and 4 for any other
                // failure.
                if (songInfoList.size() == 0) {
                    rcyv.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
                ToastUtil.showShortToast(msg);
                if (code == AppNetApi.NO_ANSWER) {
                    PointEvent.youngtunes_home_sh(2, msg, mActivity.getResources().getString(R.string.new_home));
                } else {
                    PointEvent.youngtunes_home_sh(4, msg, mActivity.getResources().getString(R.string.new_home));
                }
            }
        });
    }

    /**
     * Reads all downloaded entries on a worker thread, then rebuilds youtobeIdList and refreshes
     * the adapter on the UI thread.
     */
    private void getLocalFileInfo() {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                //得到本地数据库的所有数据
                List<DownVideoBean> dataList = DownLoadPresenter.getDownFileAllDataList();
                final List<String> ids = new ArrayList<>();

                // Each non-empty stored id loses its last three characters before being collected,
                // and empty or null ids are skipped. Example: an id of length 14 becomes its first
                // 11 characters.
                for (DownVideoBean data : dataList) {
                    String url = data.getYoutubeId();
                    if (!TextUtils.isEmpty(url)) {
                        url = url.substring(0, url.length() - 3);
                        ids.add(url);
                    }
                }
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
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
        // callbackManager stays null until a dialog has been opened, and until then forwarding is
        // skipped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);//这个是facebook需要增加的分享代码
        }
    }

    @Override
    public void onViewClickListener(View view, int position) {
        // Only the more icon is handled. position indexes songInfoList directly, so it must match
        // the list the adapter currently shows.
        switch (view.getId()) {
            case R.id.iv_more_icon:
                SongInfoBean bean = songInfoList.get(position);
                // order is turned into a String for the constructor, and id is not a constructor
                // argument, so it is set afterwards.
                SongList songList = new SongList(
                        bean.song_name,
                        bean.album_name,
                        bean.order + "",
                        bean.artist_name,
                        bean.youtube_id);
                songList.id = bean.id;

                showOperatDialog(songList);
                break;
        }


    }

    private void showOperatDialog(SongList songList) {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        PlayListsDialog dialog = new PlayListsDialog(mActivity, callbackManager, songList,
                103, 3);
        // The point source marks the dialog as opened from home and carries the song's youtube id.
        CacheDataBean dataBean = new CacheDataBean();
        dataBean.isFromHome = true;
        dataBean.youtubeId = songList.youtube_id;
        dialog.setPointSourse(dataBean);
        dialog.setListener(new PlayListsDialog.OptionListener() {
            @Override
            public void onAddPlayNext() {


            }

            @Override
            public void onShare() {

            }

            // Only a successful add to a playlist closes the dialog. The play-next and share
            // callbacks do nothing here.
            @Override
            public void onToPlayListSuccess(boolean flag) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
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
     * Reruns the full load, the same as refresh, rather than fetching a further page.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onLoadMore");
        initData();
    }

    /**
     * Closes the refresh header after a 1000 ms delay.
     */
    private void finishRefresh() {
        smartRefreshLayout.finishRefresh(1000);
    }

    /**
     * Ends the load-more state. With hasMoreData false it also marks that no more data is
     * available, but the callbacks here pass true.
     */
    private void finishLoadMore(boolean hasMoreData) {
        smartRefreshLayout.finishLoadMore();
        if (!hasMoreData) {
            smartRefreshLayout.setNoMoreData(true);
        }
    }
}
