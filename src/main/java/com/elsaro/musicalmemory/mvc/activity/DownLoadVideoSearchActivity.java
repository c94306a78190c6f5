/*
 * Lets the user search downloaded videos by file name and play, open options for or delete a
 * result. Each onResume calls initData, which either starts a one-time library scan guarded by
 * shared-preference flags or loads the rows on a worker thread and hands them to setData on the UI
 * thread. setData fills the full, finished, in-progress and player lists, and dataFiltering
 * narrows downVideoList as the user types. downVideoList is the adapter's own backing list, so
 * every change edits it in place and then notifies the adapter. Subclasses swap in other rows by
 * overriding the protected getters and fields.
 */
package com.elsaro.musicalmemory.mvc.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.DataHolder;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.LocalSong;
import com.elsaro.musicalmemory.data.bean.PointEventBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.downservice.DownloadFileService;
import com.elsaro.musicalmemory.downservice.FileInfo;
import com.elsaro.musicalmemory.mvc.adapter.DownloadFileAdapter;
import com.elsaro.musicalmemory.mvc.apptools.BroadcastUtil;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadPresenter;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadVideoPresenter;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
import com.elsaro.musicalmemory.mvc.viewdialog.LoadingSingleDialog;
import com.elsaro.musicalmemory.permission.OnPerssiomison;
import com.elsaro.musicalmemory.ui.activity.AlbumSearchActivity;
import com.elsaro.musicalmemory.ui.dialogs.ProgressDialogs;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;
import com.elsaro.musicalmemory.ui.widget.ITextChangeListener;
import com.elsaro.musicalmemory.util.AddDataUtils;
import com.elsaro.musicalmemory.util.PermissionSDUtils;
import com.elsaro.musicalmemory.util.PermissionUtils;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载模块---视频---搜索界面
 */
public class DownLoadVideoSearchActivity extends BaseInitialActivity implements View.OnClickListener,
        DownloadFileAdapter.ViewItemClickListener {

    private ClearEditText et_search;
    private TextView tv_cancel;
    private LinearLayout ll_search2, ly_go_link;
    /**
     * The adapter receives this exact list in initRcyv, so it is only ever cleared and refilled;
     * assigning a new list would leave the adapter drawing the old one.
     */
    protected List<DownVideoBean> downVideoList = new ArrayList<>();
    /**
     * Scratch buffer for one filter pass, rebuilt on every keystroke.
     */
    private List<DownVideoBean> searchResultList = new ArrayList<>();
    private RecyclerView rcyv;
    private TextView tv_nodata;
    protected DownloadFileAdapter adapter;
    private TextView tv_search_context;
    private LoadingSingleDialog loadSingleDialog;
    private DownLoadVideoPresenter downLoadVideoPresenter;
    protected List<DownVideoBean> allVideoDataList = new ArrayList<>();//全部的下载视频
    private List<DownVideoBean> endVideoDataList = new ArrayList<>();//所有的下载完成的视频集合
    protected List<DownVideoBean> progressVideoDataList = new ArrayList<>();//所有的下载中的视频集合
    /**
     * Built from the finished rows only, and passed to the player as its list on a play click.
     */
    private List<LocalSong> videoLocalSongs = new ArrayList<>();//下载完成的视频集合 转localson
    /**
     * Passed as the source of the analytics events sent from the options and delete clicks.
     */
    protected int source = 1;
    // The play event's source and the hint's names; the audio search screen sets its own.
    protected int playSource = 2, hintDownloaded = R.string.Downloaded_videos, hintAll = R.string.Videos;
    /**
     * Keeps this instance from starting a second scan; it goes back to false only when the scan
     * throws.
     */
    private boolean isCheck = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_audio_search);
        downLoadVideoPresenter = new DownLoadVideoPresenter(context, this);
        loadSingleDialog = new LoadingSingleDialog(context);
        // initView must run before initRcyv, because initRcyv uses the RecyclerView that initView
        // looks up.
        initView();
        initRcyv();
    }

    private void initView() {
        ll_search2 = findViewById(R.id.ll_search2);
        et_search = findViewById(R.id.et_search);
        tv_cancel = findViewById(R.id.tv_cancel);
        ly_go_link = findViewById(R.id.ly_go_link);
        tv_search_context = findViewById(R.id.tv_search_context);
        rcyv = findViewById(R.id.rcyv);
        tv_nodata = findViewById(R.id.tv_nodata);
        ly_go_link.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        String search_music_album = getResources().getString(R.string.search_music_album);
        // Either flag being on switches the hint to the downloaded name; for example DOWNLOAD_MODE
        // false with PRIORITY_SWITCH_STATUS true still gives the downloaded hint.
        boolean isDownloadMode = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false);
        boolean isPrioritySwitch = (boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        if (isDownloadMode || isPrioritySwitch) {//下载模式或者优选开关打开的时候
            // search_music_album is a format string whose single placeholder takes the chosen
            // name.
            search_music_album = String.format(search_music_album, getResources().getString(hintDownloaded));
        } else {
            search_music_album = String.format(search_music_album, getResources().getString(hintAll));
        }
        et_search.setHint(search_music_album);
        et_search.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {

            }
        });
        et_search.setListener(new ITextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, so the list follows the field text with no
                // search button.
                dataFiltering(s.toString());
            }
        });
    }

    /**
     * Each pass starts again from the full list. A blank query (after trim) shows every row and
     * hides the link row. Otherwise a row stays when its lowercased fileName contains the trimmed,
     * lowercased query; for example " Rock " keeps "Rock Song". The link label uses the untrimmed
     * text.
     */
    private void dataFiltering(String str) {
        downVideoList.clear();
        downVideoList.addAll(allVideoDataList);
        if (TextUtils.isEmpty(str.trim())) {
            ly_go_link.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            return;
        }
        ly_go_link.setVisibility(View.VISIBLE);
        // Tapping the row this label fills opens AlbumSearchActivity with the same query (see
        // onClick).
        String search_link = String.format(getResources().getString(R.string.search_to_link), str);
        tv_search_context.setText(search_link);
        searchResultList.clear();
        for (DownVideoBean downVideoBean : downVideoList) {
            if (downVideoBean.fileName.toLowerCase().contains(str.trim().toLowerCase())) {
                searchResultList.add(downVideoBean);
            }
        }
        downVideoList.clear();
        downVideoList.addAll(searchResultList);
        adapter.notifyDataSetChanged();
    }

    private void initRcyv() {
        // The list cannot take focus, in touch mode or otherwise.
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DownloadFileAdapter(context, downVideoList, this);
        rcyv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the loading dialog shown by a play click when returning from the player, then
        // reloads so changes made elsewhere appear.
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        initData();
    }

    /**
     * 展示数据的逻辑
     */
    public void initData() {
        // Without storage permission, it registers a callback that starts the scan on grant unless
        // LOCAL_OR_SQLITE is already true, requests the permission, and stops. With permission, an
        // unset Scaning flag starts the scan, a set Scaning with an unset Finish shows the
        // progress dialog, and both set loads the rows.
        if (!PermissionUtils.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            setOnPerssiomison(new OnPerssiomison() {
                @Override
                public void onSucceed(int successCode) {
                    boolean hasSQLiteData = SharedPreferencesUtil.getBoolean(context, "LOCAL_OR_SQLITE", false);
                    if (!hasSQLiteData) {
                        setScanStart();
                    }
                }
            });
            PermissionSDUtils.requestPermission(this, 2, new PermissionSDUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {

                }
            });
            return;
        }
        boolean isScanning = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
        if (!isScanning) {
            setScanStart();
        } else {
            boolean isScanFinished = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false);
            if (!isScanFinished) {
                showProgressDialog();
            } else {
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        // The database read runs off the UI thread, while setData touches views
                        // and so is posted back to it.
                        final List<DownVideoBean> videoAllDataList = getAllDataList();
                        ThreadUtil.runUIThread(new Runnable() {
                            @Override
                            public void run() {
                                setData(videoAllDataList);
                                dismissProgressDialog();
                            }
                        });
                    }
                });
            }
        }
    }

    // All rows, the finished ones and those in progress; the audio search screen overrides these.
    protected List<DownVideoBean> getAllDataList() {
        return DownLoadPresenter.getVideoAllDataList();
    }

    protected List<DownVideoBean> getEndDatas(List<DownVideoBean> all) {
        return DownLoadPresenter.getVideoEndDatas(all);
    }

    protected List<DownVideoBean> getProgressDatas(List<DownVideoBean> all) {
        return DownLoadPresenter.getVideoProgressDatas(all);
    }

    /**
     * 设置数据
     */
    private void setData(List<DownVideoBean> downVideoBeans) {
        // All four lists are cleared first so that repeated onResume calls never duplicate rows.
        allVideoDataList.clear();
        endVideoDataList.clear();
        progressVideoDataList.clear();
        videoLocalSongs.clear();
        // With no rows, only the views are switched; downVideoList keeps whatever it held before.
        if (downVideoBeans.size() == 0) {
            rcyv.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        } else {
            rcyv.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
            allVideoDataList.addAll(downVideoBeans);//全部的下载视频
            endVideoDataList.addAll(getEndDatas(downVideoBeans));//过滤下载完成的数据
            progressVideoDataList.addAll(getProgressDatas(downVideoBeans));//过滤下载中的数据
            // The player list comes from the finished rows, so in-progress rows never reach the
            // player.
            videoLocalSongs.addAll(downLoadVideoPresenter.getLocalSongs(endVideoDataList));

            //开始刷新UI
            downVideoList.clear();
            // After a reload the full list is shown even if the search field still holds text.
            downVideoList.addAll(allVideoDataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemViewClickListener(View view, int position) {
        // Dispatches on the id of the clicked child view; other ids do nothing.
        switch (view.getId()) {
            case R.id.v_child_normal:
                //播放
                setChildClick_normalItem(position);
                break;
            case R.id.rl_cb_ctn_delete:
                setChildClick_Delete(position);
                break;
            case R.id.rl_cb_ctn:
                setChildClick_more(position);
                break;
        }
    }

    private void setChildClick_normalItem(int position) {
        // position indexes downVideoList, which is the filtered list on screen, not the full one.
        final DownVideoBean downVideoBean = downVideoList.get(position);
        // The dialog stays up until the player opens; onPause, onStop or the empty-address branch
        // close it.
        loadSingleDialog.show();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                dealChildNormalItemClick(downVideoBean);
            }
        });
    }

    /**
     * 在子线程中处理点击播放
     *
     * @param downVideoBean
     */
    private void dealChildNormalItemClick(DownVideoBean downVideoBean) {
        // A row marked as read is cleared, written back with Replace, and redrawn on the UI
        // thread.
        if (downVideoBean.isRead()) {
            downVideoBean.setRead(false);
            LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        if (TextUtils.isEmpty(downVideoBean.getAddress())) {
            //文件地址为空时不播放
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    loadSingleDialog.dismiss();
                }
            });
            return;
        }
        // MUSIC_TYPE is reset to 0 only when the id contains no "/".
        if (downVideoBean.getYoutubeId().indexOf("/") == -1) {
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
        }
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
        // Opens the player on the file address and this row's id, with the finished-video list as
        // its list.
        UIHelper.gotoPlayerActivity(context, downVideoBean.getAddress(), 3,
                downVideoBean.getId(), 0, 106,
                3, videoLocalSongs);
        //点击播放的时候 将数据修改为false
        SPUtil.saveData(App.getInstance(), "is_first_no_play_download", false);
        // The event id is the youtubeId without its last three characters; a 14-character id
        // yields its first 11. The download-mode flag is sent as 1 when on and 2 when off.
        PointEvent.youngtunes_song_play_sh(playSource, "24",
                SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ? 1 : 2,
                downVideoBean.getYoutubeId().substring(0, downVideoBean.getYoutubeId().length() - 3),
                106, 1, downVideoBean.fileName, null);//打点
    }

    /**
     * Writes three player flags, builds an analytics bean from source and the file name, and lets
     * the presenter show the options dialog.
     */
    protected void setChildClick_more(final int position) {
        DownVideoBean downVideoBean = downVideoList.get(position);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
        PointEventBean pointEventBean = new PointEventBean();
        pointEventBean.source = source;
        pointEventBean.pagetype = 1;
        pointEventBean.cardtype = 2;
        pointEventBean.name = downVideoBean.fileName;
        downLoadVideoPresenter.showVideoDialog(pointEventBean, downVideoBean, 106, 3);
    }

    /**
     * The item leaves the displayed, all and in-progress lists, so a later query does not bring it
     * back.
     */
    protected void setChildClick_Delete(final int position) {
        final DownVideoBean downVideoBean = downVideoList.get(position);
        downVideoList.remove(downVideoBean);
        allVideoDataList.remove(downVideoBean);
        progressVideoDataList.remove(downVideoBean);
        adapter.notifyDataSetChanged();
        PointEvent.show_local_music_cl(source, 5, 23, 1, downVideoBean.fileName);//打点
        // After the screen is updated, the task is dropped from the shared map by youtubeId, the
        // service is told to delete the file, and the presenter removes the task record.
        DataHolder.getInstance().removeTaskDownMap(downVideoBean.getYoutubeId());
        sendDeleteFileInfo(downVideoBean);
        downLoadVideoPresenter.removeOneDownTask(downVideoBean);
    }

    /**
     * 发送删除下载的指令
     *
     * @param downVideoBean
     */
    protected void sendDeleteFileInfo(DownVideoBean downVideoBean) {
        // The row is sent to DownloadFileService as a FileInfo extra under the DELETE action.
        FileInfo fileInfo = getFileInfo(downVideoBean);
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);
        // From Android O, background service starts are restricted, so startForegroundService is
        // used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 将数据实体类转换为文件实体类
     *
     * @param downVideoBean
     * @return
     */
    private FileInfo getFileInfo(DownVideoBean downVideoBean) {
        // Copies the status, name, download URL, youtubeId and local path.
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = downVideoBean.downStatus;
        fileInfo.name = downVideoBean.fileName;
        fileInfo.url = downVideoBean.downUrl;
        fileInfo.youtubeId = downVideoBean.getYoutubeId();
        fileInfo.path = downVideoBean.address;
        return fileInfo;
    }

    /**
     * synchronized together with isCheck makes sure that only the first caller starts the scan;
     * later calls return at once until a failure resets isCheck.
     */
    private synchronized void setScanStart() {
        if (!isCheck) {
            // The Scaning flag is written before the scan starts, so an initData call during the
            // scan shows the progress dialog instead of starting a second scan; a failed scan
            // clears it.
            SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", true);
            isCheck = true;
            final ProgressDialogs progressDialog = createProgressDialog();
            progressDialog.show();
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only exceptions thrown while starting the refresh are caught here; on
                        // success the callback reloads through initData.
                        AddDataUtils.getInstance().refershDownVideoBeanDb(context, new AddDataUtils.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Finish marks the scan as done, so this initData and later ones load
                                // the list from the database; the broadcast tells the download page
                                // to reload as well.
                                SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", true);
                                BroadcastUtil.send("DownloadPageFra_Refresh");
                                initData();
                            }
                        });
                    } catch (Exception e) {
                        // Resetting isCheck and the Scaning flag lets a later call start the scan
                        // again after a failure.
                        isCheck = false;
                        SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Closes the loading dialog if the player screen takes over before it is dismissed.
        super.onPause();
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The link row opens AlbumSearchActivity only for non-blank text, passing the untrimmed
        // text and playlist id "0"; cancel closes the screen.
        switch (v.getId()) {
            case R.id.ly_go_link:
                if (et_search != null && !TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        Intent intent = new Intent(this, AlbumSearchActivity.class);
                        intent.putExtra("search_string", et_search.getText().toString());
                        intent.putExtra("playlist_id", "0");
                        startActivity(intent);
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
