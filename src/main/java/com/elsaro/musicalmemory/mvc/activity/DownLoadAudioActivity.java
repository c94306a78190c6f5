/*
 * Shows the downloaded and downloading audio entries, with a storage-usage bar, sorting, a choice
 * between all rows and finished rows only, and play, more and delete actions on each row. Rows are
 * read from the database on a worker thread. setData splits them into full, finished and
 * in-progress lists plus play entries, and dealSortAndShowUI sorts them and copies the chosen view
 * into downAudioList, which the adapter displays. The activity binds DownloadFileService and hands
 * it a Messenger over mHandler, so progress, finish, error and stop messages update matching rows
 * in place. A database scan, tracked by two SharedPreferences flags, must finish before initData
 * loads rows; EventBus strings and local broadcasts trigger reloads, rescans, sort changes and
 * pause or start of all tasks. Service updates are applied only between onResume and onStop.
 */
package com.elsaro.musicalmemory.mvc.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.LocalSong;
import com.elsaro.musicalmemory.data.bean.PointEventBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.downservice.Constants;
import com.elsaro.musicalmemory.downservice.DownloadFileService;
import com.elsaro.musicalmemory.downservice.FileInfo;
import com.elsaro.musicalmemory.localplayer.preference.Preferences;
import com.elsaro.musicalmemory.mvc.adapter.DownloadFileAdapter;
import com.elsaro.musicalmemory.mvc.apptools.AppUiHelper;
import com.elsaro.musicalmemory.mvc.apptools.BroadcastUtil;
import com.elsaro.musicalmemory.mvc.model.CacheDataBean;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadAudioPresenter;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadPresenter;
import com.elsaro.musicalmemory.mvc.utils.LogUtils;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
import com.elsaro.musicalmemory.mvc.utils.ToastUtil;
import com.elsaro.musicalmemory.mvc.viewdialog.LoadingSingleDialog;
import com.elsaro.musicalmemory.newplayer.util.ExtractorHelper;
import com.elsaro.musicalmemory.permission.OnPerssiomison;
import com.elsaro.musicalmemory.ui.dialogs.ProgressDialogs;
import com.elsaro.musicalmemory.util.AddDataUtils;
import com.elsaro.musicalmemory.util.PermissionSDUtils;
import com.elsaro.musicalmemory.util.PermissionUtils;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Receives clicks on the header views through onClick and row clicks from DownloadFileAdapter
 * through onItemViewClickListener.
 */
public class DownLoadAudioActivity extends BaseInitialActivity implements View.OnClickListener, DownloadFileAdapter.ViewItemClickListener {
    /*下载的音频*/
    private List<DownVideoBean> downAudioList = new ArrayList<>();
    /**
     * Builds play entries, shows the per-row and edit dialogs, sends pause-all and start-all
     * requests and removes a single download task.
     */
    private DownLoadAudioPresenter downLoadAudioPresenter;

    /*所有列表*/
    private List<DownVideoBean> allAudioDataList = new ArrayList<>();
    /*结束列表*/
    private List<DownVideoBean> endAudioDataList = new ArrayList<>();
    /*下载中列表*/
    private List<DownVideoBean> progressAudioDataList = new ArrayList<>();

    //UI控件
    private ImageView iv_back;/*返回键*/
    private TextView tv_gosearch;/*去找音频文件*/
    private ImageView iv_title_play;/*播放顶部图标*/
    private LinearLayout ll_playall;/*播放全部*/
    private TextView tv_songnum;/*songnum*/
    private LinearLayout ll_manager;/*管理*/
    private RecyclerView rcyv;/*列表*/
    private TextView tv_nodata;/*没有数据*/
    private TextView tv_used;/*已用内存*/
    private TextView tv_available;/*可用内存*/
    private ProgressBar down_progress;/*下载进度*/

    /**
     * Created over downAudioList; the activity changes that list and then calls a notify method on
     * this adapter rather than handing it a new list.
     */
    private DownloadFileAdapter adapter;

    /**
     * Passed unchanged to every analytics call, the row dialog bean and the edit dialog bean.
     */
    private int source = 2;

    //服务使用
    private boolean isConnected = false;//服务是否连接
    /**
     * Gates progress and status updates and rescan. It is set in onResume and cleared in onStop.
     */
    private boolean isOnResume = false;//生命周期
    // 与Service进行通讯
    private Messenger mServiceMessenger;
    /**
     * Handles both the service's messages, through the Messenger made in onServiceConnected, and
     * the internal messages -1 and -2. It is set to null in onDestroy, so late senders check it
     * first.
     */
    private MyHandler mHandler;
    /*编辑界面的条件*/
    private int sortStatus = CacheDataBean.SortType_Date;
    /**
     * Chooses which list showDownTaskUI copies into downAudioList; the ChangeTaskUI broadcast
     * flips it.
     */
    private boolean isShowAllTask = true;//默认显示all列表，false显示end列表
    /**
     * Play entries built from finished rows only, kept in the same sort order as the rows and
     * handed to the player.
     */
    private List<LocalSong> audiosLocalSongs = new ArrayList<>();
    /**
     * Shown while a row or play-all launches the player; dismissed in onResume, onPause and
     * onStop.
     */
    private LoadingSingleDialog loadSingleDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_audio);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Receivers are registered before the handler exists. mHandler is created next and must
        // exist before the bind, because onServiceConnected wraps it in a Messenger for the
        // service.
        BroadcastUtil.register(actions, localReceiver);
        //初始化handler
        mHandler = new MyHandler();
        //绑定服务
        bindServiceDownloadService();
        //初始化
        downLoadAudioPresenter = new DownLoadAudioPresenter(context, this);
        // Reads the stored sort status next, so the first load already sorts in the order the user
        // last chose.
        loadSingleDialog = new LoadingSingleDialog(context);
        //获取排序状态
        sortStatus = (int) SPUtil.getData(context, "sortAudioStatus", CacheDataBean.SortType_Date);
        //初始化活动相关
        initView();
        // Must run after initView, which finds rcyv.
        initRcyv();
        // Stays up until a load in initData dismisses it. initData runs in onResume, not here.
        showProgressDialog();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_gosearch = findViewById(R.id.tv_gosearch);
        iv_title_play = findViewById(R.id.iv_title_play);
        ll_playall = findViewById(R.id.ll_playall);
        tv_songnum = findViewById(R.id.tv_songnum);
        ll_manager = findViewById(R.id.ll_manager);
        rcyv = findViewById(R.id.rcyv);
        tv_nodata = findViewById(R.id.tv_nodata);
        tv_used = findViewById(R.id.tv_used);
        tv_available = findViewById(R.id.tv_available);
        down_progress = findViewById(R.id.down_progress);
        //设置点击事件
        iv_back.setOnClickListener(this);
        tv_gosearch.setOnClickListener(this);
        iv_title_play.setOnClickListener(this);
        ll_playall.setOnClickListener(this);
        ll_manager.setOnClickListener(this);

        //TOP处的文字
        String top = getResources().getString(R.string.search_music_album);
        // Two different preference helpers are read; if either flag is true the title names
        // downloaded audios, otherwise plain audios.
        boolean mode = SharedPreferencesUtil.getBoolean(DownLoadAudioActivity.this, "DOWNLOAD_MODE", false);
        boolean isFirst = (boolean) SPUtil.getData(DownLoadAudioActivity.this, "PRIORITY_SWITCH_STATUS", false);
        if (mode || isFirst) {
            // search_music_album holds a format placeholder that receives the chosen word.
            top = String.format(top, getResources().getString(R.string.Downloaded_audios));
        } else {
            top = String.format(top, getResources().getString(R.string.Audios));
        }
        tv_gosearch.setText(top);
    }

    private void initRcyv() {
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reports row clicks back to onItemViewClickListener through this activity.
        adapter = new DownloadFileAdapter(context, downAudioList, this);
        rcyv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before initData so service messages that arrive during the reload are not dropped.
        isOnResume = true;
        // Closes a dialog left open by a row click that launched the player.
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        changeUi();
        initData();
        // Runs on every resume, so returning from the player or the edit page also reloads rows
        // and starts the service again.
        sendAllStart();
    }

    public void sendAllStart() {
        Intent intent = new Intent(this, DownloadFileService.class);
        intent.setAction("ALL_START");
        intent.putExtra("downloadType", "ALL_STOP");
        // From API 26 a service started while the app may be in the background must use
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void changeUi() {
        boolean mode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isFirstDown = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        // Same condition as the title text in initView; the manage entry is hidden unless one of
        // the flags is set.
        if (mode || isFirstDown) {
            ll_manager.setVisibility(View.VISIBLE);
        } else {
            ll_manager.setVisibility(View.GONE);
        }

        //顶部图标的状态
        AppUiHelper.setShowIVPlay(iv_title_play);

    }

    /**
     * Picks one of three paths: start the first scan, load rows once a scan has finished, or keep
     * the progress dialog while a scan is still running.
     */
    private void initData() {

        // Without write permission, a listener is stored that starts the scan once permission is
        // granted, unless LOCAL_OR_SQLITE is set. The method then returns and leaves the list as
        // it was.
        if (!PermissionUtils.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            setOnPerssiomison(new OnPerssiomison() {
                @Override
                public void onSucceed(int what) {
                    if (!SharedPreferencesUtil.getBoolean(context, "LOCAL_OR_SQLITE", false)) {
                        setScanStart();
                    }
                }
            });
            // The grant callback passed here is empty; only the listener stored above starts the
            // scan.
            PermissionSDUtils.requestPermission(this, 2, new PermissionSDUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) {
                }
            });

            return;
        }
        // The Scaning flag is false before any scan. setScanStart sets it first thing, so later
        // calls fall through to the Finish check.
        if (!SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false)) {
            setScanStart();
        } else if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false)) {
            readSDCard();
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    // Read on a worker thread; every list change below happens on the UI thread.
                    final List<DownVideoBean> audioDataList = DownLoadPresenter.getAudioAllDataList();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            setData(audioDataList);
                            // Sorts and shows the rows before the dialog closes, so the first
                            // frame after it already has them.
                            dealSortAndShowUI();
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } else {
            showProgressDialog();
        }

    }

    /*刷新列表数据*/
    private void setData(List<DownVideoBean> audioDataList) {
        // All four lists are cleared even when the new result is empty, so stale rows never mix
        // with new ones.
        allAudioDataList.clear();
        endAudioDataList.clear();
        progressAudioDataList.clear();
        audiosLocalSongs.clear();
        // With no rows the recycler is hidden and the zero-count text is shown; the lists stay
        // empty.
        if (audioDataList.size() == 0) {
            rcyv.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            tv_songnum.setText(App.getContext().getResources().getString(R.string.num_songs_zero));
            return;
        } else {
            rcyv.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
            // The count is every row in the result, downloading and finished together.
            tv_songnum.setText(getString(R.string.num_songs, "" + audioDataList.size()));
        }

        allAudioDataList.addAll(audioDataList);
        // The presenter splits the same rows into finished and in-progress subsets.
        endAudioDataList.addAll(DownLoadPresenter.getAudioEndDatas(audioDataList));
        progressAudioDataList.addAll(DownLoadPresenter.getAudioProgressDatas(audioDataList));
        // Play entries are made only from finished rows.
        audiosLocalSongs.addAll(downLoadAudioPresenter.getLocalSongs(endAudioDataList));
    }


    /*排序和显示在列表上*/
    private void dealSortAndShowUI() {
        // Returns without touching the adapter when there are no rows.
        if (allAudioDataList.size() == 0) {
            return;
        }
        //排序
        sortDownData();
        showDownTaskUI();
        adapter.notifyDataSetChanged();
    }

    /*下载的音频列表排序*/
    private void sortDownData() {
        if (allAudioDataList.size() == 0) {
            return;
        }
        /*排序all*/
        List<DownVideoBean> sortProgress = new ArrayList<>();
        // In-progress rows are sorted in a copy and finished rows in place, then the full list is
        // rebuilt with in-progress rows first. With 2 downloading and 3 finished rows, positions 0
        // and 1 hold the downloads and 2 to 4 the finished ones.
        sortProgress.addAll(progressAudioDataList);
        /*1,正在下载和错误排序*/
        DownLoadPresenter.sortDownFiles(sortStatus, sortProgress);
        /*2,结束排序*/
        DownLoadPresenter.sortDownFiles(sortStatus, endAudioDataList);

        allAudioDataList.clear();
        allAudioDataList.addAll(sortProgress);
        allAudioDataList.addAll(endAudioDataList);

        /*3,本地歌曲排序*/
        DownLoadPresenter.sortLocalSongs(sortStatus, audiosLocalSongs);

        // Stored so onCreate restores this order the next time the page opens.
        SPUtil.saveData(context, "sortAudioStatus", sortStatus);
    }

    /*更新下载列表界面的数据*/
    private void showDownTaskUI() {
        if (allAudioDataList.size() == 0) {
            return;
        }
        downAudioList.clear();
        // The all view copies the full list in the same order, so an index in allAudioDataList
        // equals the adapter position there; upEndUi relies on this.
        if (isShowAllTask) {
            downAudioList.addAll(allAudioDataList);
        } else {
            downAudioList.addAll(endAudioDataList);
        }
    }

    public void readSDCard() {
        String state = Environment.getExternalStorageState();
        // Nothing is updated when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            // The int-based StatFs getters are widened to long, so blockCount * blockSize is long
            // arithmetic. With 4096-byte blocks and 15,000,000 blocks this is 61,440,000,000
            // bytes, and three divisions by 1024 give about 57.22 GB.
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            float all = blockCount * blockSize / 1024f / 1024f / 1024f;
            float available = availCount * blockSize / 1024f / 1024f / 1024f;
            float used = all - available;
            try {
                // At or below 0.1 GB free, about 102 MB, the bar switches to the other drawable.
                if (available <= 0.1) {
                    down_progress.setProgressDrawable(App.getContext().getResources().getDrawable(R.drawable.downing_progress_drawable));
                } else {
                    down_progress.setProgressDrawable(App.getContext().getResources().getDrawable(R.drawable.downing_progress_drawable2));
                }
                // Used share as a whole percent, truncated: 45.8 GB used of 57.22 GB gives 80.04,
                // so 80.
                int prog = (int) ((used / all) * 100);
                down_progress.setProgress(prog);

                // String.format without a Locale uses the default locale, so the decimal mark may
                // be a comma.
                tv_used.setText("  " + String.format("%.2f", used) + "GB");
                tv_available.setText("  " + String.format("%.2f", available) + "GB");

            } catch (Exception e) {

            }
        }
    }

    /*条目的点击事件，包括normal item，more，delete*/
    @Override
    public void onItemViewClickListener(View v, int position) {
        // Dispatches on the id of the clicked child view; other ids are ignored.
        switch (v.getId()) {
            case R.id.v_child_normal:
                setChildClick_normalItem(position);
                break;
            case R.id.rl_cb_ctn:
                setChildClick_more(position);
                break;
            case R.id.rl_cb_ctn_delete:
                setChildClick_Delete(position);
                break;
        }
    }


    //组件点击事件
    //0,normal item
    private void setChildClick_normalItem(final int position) {
        try {
            // An out-of-range position throws here, before the dialog shows, and the catch below
            // swallows it.
            final DownVideoBean downVideoBean = downAudioList.get(position);
            loadSingleDialog.show();
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread because it writes to the database; UI changes inside
                    // are posted back.
                    dealChildNormalItemClick(downVideoBean, position);
                }
            });
        } catch (Exception e) {
        }

    }

    private void dealChildNormalItemClick(final DownVideoBean downVideoBean, final int position) {

        PointEvent.show_local_music_cl(source, 4, 1, 2, downVideoBean.fileName);
        //标记为已读并更新UI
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
        // A row with no file address plays nothing; only the dialog is closed.
        if (TextUtils.isEmpty(downVideoBean.getAddress())) {
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    loadSingleDialog.dismiss();
                }
            });
        } else {
            //区分是不是audio类型
            if (downVideoBean.getYoutubeId().indexOf("/") == -1) {
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
                //保存，是第一次进入还是返回进入-false 第一次，true 返回
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
            }
            //保存，是第一次进入还是返回进入
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
            // A row with no play entry yet gets one. It goes at the clicked position, or at the
            // front when that position lies past the end of the list, so the player receives it in
            // audiosLocalSongs. The UI thread changes that list too, so it is changed and copied
            // there, and the player gets the copy back on a worker thread.
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    if (!downLoadAudioPresenter.isLocalSongHadChild(audiosLocalSongs, downVideoBean.getYoutubeId())) {
                        LocalSong localSongs = downLoadAudioPresenter.getLocalSong(downVideoBean);

                        if (position >= audiosLocalSongs.size()) {
                            audiosLocalSongs.add(0, localSongs);
                        } else {
                            audiosLocalSongs.add(position, localSongs);
                        }

                    }
                    final List<LocalSong> songs = new ArrayList<>(audiosLocalSongs);
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.gotoPlayerActivity(context, downVideoBean.getAddress(),
                                    3, downVideoBean.getId(), 0, 106, 3, songs);
                        }
                    });
                }
            });
            // Written on this worker thread, possibly before the player launch posted above has
            // run.
            SPUtil.saveData(App.getInstance(), "is_first_no_play_download", false);
            // The id sent drops its last three characters: an id of 14 characters sends its first
            // 11.
            PointEvent.youngtunes_song_play_sh(3, "24",
                    SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ? 1 : 2,
                    downVideoBean.getYoutubeId().substring(0, downVideoBean.getYoutubeId().length() - 3), 106, 1,
                    downVideoBean.fileName, null);
        }
    }

    //1,more
    private void setChildClick_more(final int i) {
        // Has no try, unlike the other two row handlers; it sets the same player preference flags
        // as a normal click before the row dialog opens.
        DownVideoBean downVideoBean = downAudioList.get(i);
        //保存，是第一次进入还是返回进入-false 第一次，true 返回
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
        //保存，是第一次进入还是返回进入
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
        //显示编辑弹窗，需要传递item的信息
        PointEventBean eventBean = new PointEventBean();
        eventBean.source = source;
        eventBean.pagetype = 4;
        eventBean.cardtype = 2;
        eventBean.name = downVideoBean.fileName;

        // Passes the same 106 and 3 that a normal click passes to the player.
        downLoadAudioPresenter.showAudioDialog(eventBean, downVideoBean, 106, 3);
    }

    /**
     * The bean is removed by equals() from the visible, full, finished and in-progress lists, and
     * every play entry whose music id equals its id is removed too. The count comes from
     * allAudioDataList.
     * Any exception shows the removal-failed toast.
     */
    public void setChildClickMore_delete(DownVideoBean downVideoBean) {
        try {
            downAudioList.remove(downVideoBean);
            adapter.notifyDataSetChanged();
            //更新本地列表
            allAudioDataList.remove(downVideoBean);
            // The count is taken from the full list, whichever view is shown.
            tv_songnum.setText(getString(R.string.num_songs, "" + allAudioDataList.size()));
            endAudioDataList.remove(downVideoBean);
            progressAudioDataList.remove(downVideoBean);

            // Iterator.remove drops entries during the loop without a
            // ConcurrentModificationException.
            for (Iterator iterator = audiosLocalSongs.iterator(); iterator.hasNext(); ) {
                LocalSong next = (LocalSong) iterator.next();
                if (next.getMusicId().equals(downVideoBean.getYoutubeId())) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            ToastUtil.showLongToast(context.getString(R.string.remove_failed));
        }

    }

    //2,delete
    private void setChildClick_Delete(int position) {

        try {
            // The row is taken from the visible list, so position is an adapter position.
            DownVideoBean downVideoBean = downAudioList.get(position);

            // Removed by equals() from the visible, full and in-progress lists, then the adapter
            // is told the data changed.
            downAudioList.remove(downVideoBean);
            allAudioDataList.remove(downVideoBean);
            progressAudioDataList.remove(downVideoBean);
            adapter.notifyDataSetChanged();
            //更新UI中描述和没有数据
            if (downAudioList.size() == 0) {
                rcyv.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
                tv_songnum.setText(App.getContext().getResources().getString(R.string.num_songs_zero));
            } else {
                rcyv.setVisibility(View.VISIBLE);
                tv_nodata.setVisibility(View.GONE);
                tv_songnum.setText(getString(R.string.num_songs, "" + downAudioList.size()));
            }
            PointEvent.show_local_music_cl(source, 4, 23, 2, downVideoBean.fileName);
            //通知服务删除，并移除下载任务
            sendDeleteFileInfo(downVideoBean);
            downLoadAudioPresenter.removeOneDownTask(downVideoBean);
        } catch (Exception e) {
        }

    }

    private void sendDeleteFileInfo(DownVideoBean downVideoBean) {
        FileInfo fileInfo = getFileInfo(downVideoBean);
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

    }


    /**
     * Copies status, name, url, YouTube id and path; every other FileInfo field keeps its default.
     */
    private FileInfo getFileInfo(DownVideoBean downVideoBean) {
        FileInfo info = new FileInfo();
        info.status = downVideoBean.downStatus;
        info.name = downVideoBean.fileName;
        info.url = downVideoBean.downUrl;
        info.youtubeId = downVideoBean.getYoutubeId();
        info.path = downVideoBean.address;
        return info;
    }


    private void upDataUi(FileInfo fileInfo) {
        // upDataUi serves waiting, stop, network-stop and error messages, and the re-extraction
        // result.
        if (fileInfo == null) {
            return;
        }


        // While the page is stopped, service updates are dropped; the next onResume reloads from
        // the database.
        if (!isOnResume) {
            return;
        }
        // Only the visible list is searched, and only the first row with the same YouTube id is
        // changed.
        for (int i = 0; i < downAudioList.size(); i++) {
            DownVideoBean downVideoBean = downAudioList.get(i);

            if (downVideoBean.getYoutubeId().equals(fileInfo.youtubeId)) {
                downVideoBean.setType(3);
                downVideoBean.setDownStatus(fileInfo.status);
                // The non-null payload asks the adapter for a partial bind instead of a full
                // rebind.
                adapter.notifyItemChanged(i, 0);
                break;
            }
        }
    }

    /**
     * Handles a finished download: it reloads rows from the database, copies the stored fields
     * into the existing bean and moves that bean into the finished list and the play entries.
     */
    private void upEndUi(final FileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }
        if (!isOnResume) {
            return;
        }

        //从本地获取数据，处理音频等位置的数据
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                final List<DownVideoBean> audioDataList = DownLoadPresenter.getAudioAllDataList();
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();

                        // Searches the full list, not the visible one, so a finished row is found
                        // in either view.
                        for (int i = 0; i < allAudioDataList.size(); i++) {
                            DownVideoBean downVideoBean = allAudioDataList.get(i);
                            if (downVideoBean.getYoutubeId().equals(fileInfo.youtubeId)) {

                                //用数据库中的数据更新重要属性
                                for (int j = 0; j < audioDataList.size(); j++) {
                                    DownVideoBean downVideoBeanDb = audioDataList.get(j);
                                    if (downVideoBeanDb.getYoutubeId().equals(fileInfo.youtubeId)) {
                                        downVideoBean.address = downVideoBeanDb.address;
                                        downVideoBean.setRead(downVideoBeanDb.isRead());
                                        downVideoBean.fileName = downVideoBeanDb.fileName;
                                        downVideoBean.title = downVideoBeanDb.title;
                                        downVideoBean.downUrl = downVideoBeanDb.downUrl;
                                        downVideoBean.setHasRenamed(downVideoBeanDb.isHasRenamed());
                                        downVideoBean.setVideoType(downVideoBeanDb.getVideoType());
                                    }
                                }

                                downVideoBean.setDownStatus(fileInfo.status);
                                if (isShowAllTask) {
                                    // In the all view, i in allAudioDataList is also the adapter
                                    // position, because showDownTaskUI copied that list in order.
                                    adapter.notifyItemChanged(i, "tag");
                                } else {
                                    // In the finished-only view the bean was not shown before, so
                                    // it is inserted at the top.
                                    downAudioList.add(0, downVideoBean);
                                    adapter.notifyItemInserted(0);
                                }
                                //更新数据和列表
                                endAudioDataList.add(0, downVideoBean);
                                progressAudioDataList.remove(downVideoBean);
                                // A play entry is added at the front only if none exists for this
                                // id yet.
                                if (!downLoadAudioPresenter.isLocalSongHadChild(audiosLocalSongs, downVideoBean.getYoutubeId())) {
                                    LocalSong localSongs = downLoadAudioPresenter.getLocalSong(downVideoBean);
                                    audiosLocalSongs.add(0, localSongs);
                                }
                                break;
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Applies a pause-all or start-all from the service to each visible row and then asks
     * AddDataUtils to start all downloads, whichever of the two arrived.
     */
    private void upDateAllUI(int allStatus) {
        if (!isOnResume) {
            return;
        }
        //全部开始或暂停
        for (DownVideoBean downVideoBean : downAudioList) {

            // Finished rows and rows of type 6 or 2 are left alone.
            if (downVideoBean.getDownStatus() == Constants.STATUS_END || downVideoBean.type == 6 || downVideoBean.type == 2) {
            } else {
                // Types 1 and 7 swap by status and are stored: a stop turns 1 into 7, a start
                // turns 7 into 1. Type 5 is skipped without change.
                if (downVideoBean.type == 1 || downVideoBean.type == 7 || downVideoBean.type == 5) {
                    if (1 == downVideoBean.type) {
                        if (Constants.STATUS_STOP == allStatus) {
                            downVideoBean.type = 7;
                            LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                        }
                    } else if (7 == downVideoBean.type) {
                        if (Constants.STATUS_STOP != allStatus) {
                            downVideoBean.type = 1;
                            LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                        }
                    }
                    continue;
                }
                downVideoBean.setType(3);
                // On a stop every other row gets the stop status. On a start, rows already
                // downloading keep their status and the rest take allStatus.
                if (Constants.STATUS_STOP == allStatus) {
                    downVideoBean.setDownStatus(allStatus);
                } else {
                    if (downVideoBean.getDownStatus() != Constants.STATUS_DOWNLOADING) {
                        downVideoBean.setDownStatus(allStatus);
                    }
                }
            }


        }
        adapter.notifyDataSetChanged();
        if (context != null) {
            AddDataUtils.getInstance().startAllDownload(context);
        }
    }


    /*更新进度*/
    private void upDateProgress(FileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }

        if (!isOnResume) {
            return;
        }

        // Stopped rows with the same id are skipped with continue, so the search goes on to any
        // later row with that id.
        for (int i = 0; i < downAudioList.size(); i++) {
            DownVideoBean downVideoBean = downAudioList.get(i);
            if (downVideoBean.getYoutubeId().equals(fileInfo.youtubeId)) {
                if (downVideoBean.getDownStatus() == Constants.STATUS_STOP) {//已暂停的不更新进度
                    continue;
                }
                downVideoBean.setType(3);
                downVideoBean.setBytes_total(fileInfo.totalSize);
                downVideoBean.setByte_downed(fileInfo.loadingLength);
                downVideoBean.setProgress(fileInfo.progress);
                downVideoBean.setSpeed(fileInfo.speed);
                // Any progress message puts the row in the downloading status, whatever status it
                // had before.
                downVideoBean.setDownStatus(Constants.STATUS_DOWNLOADING);
                //更新进度和速度，不改变顺序
                adapter.notifyItemChanged(i, "tag");
                break;
            }
        }

    }

    private void exceptionTypeHandling(final FileInfo fileInfo) {
        try {
            // Reads the link's expiry in epoch seconds: the digits between "expire=" and the next
            // "&". With "...expire=1700000000&..." the value 1700000000 is compared with the
            // current milliseconds divided by 1000. A missing marker or non-numeric text throws,
            // and the catch only refreshes the row status.
            Long s = Long.valueOf(fileInfo.url.substring(fileInfo.url.indexOf("expire=") + 7, fileInfo.url.indexOf("&", fileInfo.url.indexOf("expire="))));
            Date date = new Date();
            // An expired link marks the row type 1 and fetches a new stream URL; an unexpired one
            // only refreshes the row status.
            if (date.getTime() / 1000 > s) {//过期了
                upDataUiError(fileInfo);
                goAnalysis(fileInfo);
            } else {
                upDataUi(fileInfo);
            }
        } catch (Exception e) {
            upDataUi(fileInfo);
        }
    }

    public void upDataUiError(FileInfo fileInfo) {
        // Only the type changes here; the status stays as it was until goAnalysis posts the
        // waiting status.
        for (int i = 0; i < downAudioList.size(); i++) {
            DownVideoBean downVideoBean = downAudioList.get(i);
            if (downVideoBean.getYoutubeId().equals(fileInfo.youtubeId)) {
                downVideoBean.setType(1);
                adapter.notifyItemChanged(i, "tag");
                break;
            }
        }

    }

    private void goAnalysis(final FileInfo fileinfo) {
        // The extractor runs on the io scheduler and the result is handled on the main thread,
        // where upDataUi may touch the adapter.
        ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + AddDataUtils.getInstance().getYoutubeId(fileinfo.youtubeId), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                               @Override
                               public void accept(@NonNull StreamInfo info) throws Exception {
                                   // The first audio stream is used for audio entries when there
                                   // is one; otherwise the first video stream. An exception inside
                                   // this consumer reaches the error consumer below, which also
                                   // sets the waiting status.
                                   if (fileinfo.isAudio && info.getAudioStreams() != null && info.getAudioStreams().size() > 0) {
                                       AudioStream audioStream = info.getAudioStreams().get(0);
                                       fileinfo.url = audioStream.url;
                                   } else {
                                       VideoStream videoStream = info.getVideoStreams().get(0);
                                       fileinfo.url = videoStream.url;
                                   }
                                   // upDataUi reads only youtubeId and status from this FileInfo.
                                   fileinfo.status = Constants.STATUS_WAITTING;
                                   upDataUi(fileinfo);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable t) throws Exception {
                                   fileinfo.status = Constants.STATUS_WAITTING;
                                   upDataUi(fileinfo);
                               }
                           }
                );
    }


    //EventBus
    public void onEvent(final String code) {
        // greenrobot EventBus delivers onEvent on the posting thread. The fixed strings choose a
        // reload, scan or rescan; any other string is taken as part of a YouTube id.
        LogUtils.i("onEvent: " + code);
        if (code.equals("onDownLoadList")) {
            Message mess = Message.obtain();
            mess.what = -1;
            if (mHandler != null) {
                // A reload through the handler four seconds later; onDownLoadListBack uses one
                // second.
                mHandler.sendMessageDelayed(mess, 4000);
            }

        } else if (code.equals("onDownLoadListScanStart")) {
            setScanStart();
        } else if (code.equals("onDownLoadListScanStart_me")) {
            rescan();
        } else if (code.equals("onDownLoadListBack")) {
            Message mess = Message.obtain();
            mess.what = -1;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(mess, 1000);
            }
        } else {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    final List<DownVideoBean> audioDataList = DownLoadPresenter.getAudioAllDataList();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {

                            dismissProgressDialog();
                            for (int i = 0; i < downAudioList.size(); i++) {
                                DownVideoBean downVideoBean = downAudioList.get(i);
                                // Null rows, ids or codes are skipped instead of throwing on
                                // contains.
                                if (downVideoBean == null || downVideoBean.getYoutubeId() == null || code == null) {
                                    continue;
                                }
                                // A substring match: the code "abc" matches an id such as "xabcx".
                                // Only the first visible match is updated.
                                if (downVideoBean.getYoutubeId().contains(code)) {
                                    //用数据库中的数据更新状态和错误信息
                                    for (int j = 0; j < audioDataList.size(); j++) {
                                        DownVideoBean downVideoBeanDb = audioDataList.get(j);
                                        // No break, so the last stored row that matches supplies
                                        // the type and error text.
                                        if (downVideoBeanDb.getYoutubeId().contains(code)) {
                                            downVideoBean.type = downVideoBeanDb.type;
                                            downVideoBean.error_Analytical_Info = downVideoBeanDb.error_Analytical_Info;
                                        }
                                    }
                                    adapter.notifyItemChanged(i, "tag");
                                    break;
                                }
                            }

                        }
                    });

                }
            });

        }
    }

    /*开始扫描*/
    private boolean isCheck = false;

    /**
     * synchronized plus isCheck allow one scan per activity instance. isCheck is reset only when
     * refershDownVideoBeanDb throws, so after a successful run later calls do nothing. The Scaning
     * flag is stored before the scan starts, so initData takes the other branches from then on,
     * until a failed scan clears it.
     */
    private synchronized void setScanStart() {
        if (!isCheck) {
            SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", true);
            isCheck = true;
            // The dialog is created and shown on the calling thread before the scan starts on a
            // worker thread.
            final ProgressDialogs progressDialog = createProgressDialog();
            progressDialog.show();
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AddDataUtils.getInstance().refershDownVideoBeanDb(context, new AddDataUtils.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Finish is set before the refresh broadcast, so the initData that
                                // the broadcast triggers takes the load branch.
                                SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", true);
                                BroadcastUtil.send("DownloadPageFra_Refresh");
                            }
                        });
                    } catch (Exception e) {
                        isCheck = false;
                        // A failed scan is no running scan: the next initData starts it again.
                        SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Set while a rescan is in progress; a second rescan is refused until it ends.
     */
    private boolean isRescanning = false;
    private long lastCheckTime;

    private synchronized void rescan() {
        // Calls within 1000 ms of the previous call are dropped. The timestamp is updated even
        // when isRescanning or isOnResume refuses the call. For calls at 0 ms, 600 ms and 1200 ms,
        // the second is ignored and the third passes.
        if ((System.currentTimeMillis() - lastCheckTime) < 1000) return;
        lastCheckTime = System.currentTimeMillis();
        if (!isRescanning) {
            if (isOnResume) {
                // Reset when the rescan ends. On success the handler gets message -2, which shows the
                // dialog and reloads, unless the page was destroyed meanwhile.
                isRescanning = true;
                final ProgressDialogs progressDialog = createProgressDialog();
                progressDialog.show();
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AddDataUtils.getInstance().refershDownVideoBeanDb(context, new AddDataUtils.OnCallbackListener() {
                                @Override
                                public void onSuccess() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    isRescanning = false;
                                    Message mess = Message.obtain();
                                    mess.what = -2;
                                    // Copied to a local first, so onDestroy setting mHandler to
                                    // null between the check and the send cannot cause a
                                    // NullPointerException.
                                    Handler handler = mHandler;
                                    if (handler != null) {
                                        handler.sendMessage(mess);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            isRescanning = false;
                        }
                    }
                });
            }
        }
    }


    /***********************************************************************
     * 服务使用
     ***********************************************************************/

    private ServiceConnection sc = new ServiceConnection() {

        /**
         * 服务绑定成功
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Messages to the service go through this Messenger.
            mServiceMessenger = new Messenger(service);
            // 获取自己的Message
            Messenger clientMessenger = new Messenger(mHandler);
            // MSG_BIND with replyTo gives the service a Messenger over mHandler for all later
            // status messages.
            Message message = new Message();
            message.what = Constants.MSG_BIND;
            // 发送自己的信使
            message.replyTo = clientMessenger;
            try {
                mServiceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * 服务断开
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Created in onCreate with no Looper argument, so it uses the main thread's looper and handles
     * every message on the UI thread.
     */
    private class MyHandler extends Handler {

        /**
         * 接收Service信息
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A start-all sets rows to the waiting status and a stop-all to stopped.
                case Constants.MSG_ALL_START:
                    upDateAllUI(Constants.STATUS_WAITTING);
                    break;
                case Constants.MSG_ALL_STOP:
                    upDateAllUI(Constants.STATUS_STOP);
                    break;
                case Constants.MSG_UPDATE_PROGRESS:
                    upDateProgress((FileInfo) msg.obj);
                    break;
                case Constants.MSG_ERROR:
                    /*出错时判断下载地址是否过期，过期则重新解析*/
                    exceptionTypeHandling((FileInfo) msg.obj);
                    break;
                case Constants.MSG_FINISH:
                    upEndUi((FileInfo) msg.obj);
                    break;
                case Constants.MSG_WAITTING:
                    upDataUi((FileInfo) msg.obj);
                    break;
                case Constants.MSG_STOP:
                    upDataUi((FileInfo) msg.obj);
                    break;
                case Constants.MSG_NETWORK_STOP:
                    upDataUi((FileInfo) msg.obj);
                    break;
                // -2 comes from a finished rescan; -1 comes from the delayed onDownLoadList and
                // onDownLoadListBack events.
                case -2:
                    showProgressDialog();
                    initData();
                    break;
                case -1:
                    initData();
                    break;

            }
        }

    }

    /**
     * Registered with BroadcastUtil for the actions array in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("[DownLoadAudioActivity] 收到本地广播: " + intent.getAction());
            setReceive(context, intent);
        }
    };

    //广播
    private String[] actions = new String[]{
            "DownloadPageFra_Sort_Date",
            "DownloadPageFra_Sort_Name",
            "DownloadPageFra_ChangeTaskUI",
            "DownloadPageFra_PauseAllTask",
            "DownloadPageFra_StartAllTask",
            "DownloadPageFra_BatchOperation",
            "DownloadPageFra_Refresh"};

    private void setReceive(Context context, Intent intent) {
        // Reloads from the database. The toast shows at once, while the load may still be running
        // on a worker thread.
        if ("DownloadPageFra_Refresh".equals(intent.getAction())) {//刷新
            showProgressDialog();
            initData();
            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.refresh_success));
        } else if ("DownloadPageFra_Sort_Date".equals(intent.getAction())) {
            // A sort action does nothing when that order is already active; otherwise
            // dealSortAndShowUI re-sorts and stores the new order.
            if (sortStatus != CacheDataBean.SortType_Date) {
                sortStatus = CacheDataBean.SortType_Date;
                dealSortAndShowUI();
            }
        } else if ("DownloadPageFra_Sort_Name".equals(intent.getAction())) {

            if (sortStatus != CacheDataBean.SortType_Name) {
                sortStatus = CacheDataBean.SortType_Name;
                dealSortAndShowUI();
            }
        } else if ("DownloadPageFra_ChangeTaskUI".equals(intent.getAction())) {
            // The view switches only when there are rows; dealSortAndShowUI would return early on
            // an empty list anyway.
            if (allAudioDataList.size() != 0) {
                isShowAllTask = !isShowAllTask;
                dealSortAndShowUI();
            }
        } else if ("DownloadPageFra_PauseAllTask".equals(intent.getAction())) {
            //暂停所有请求
            if (allAudioDataList.size() != 0) {
                // The presenter sends the request; row changes follow only when the service sends
                // MSG_ALL_STOP or MSG_ALL_START to mHandler.
                downLoadAudioPresenter.sendAllStop();
            }
        } else if ("DownloadPageFra_StartAllTask".equals(intent.getAction())) {
            //启动全部暂停的任务
            if (allAudioDataList.size() != 0) {
                downLoadAudioPresenter.sendAllStart();
            }
        } else if ("DownloadPageFra_BatchOperation".equals(intent.getAction())) {
            //进入编辑页面
            this.context.startActivity(new Intent(this.context, DownLoadAudioEditActivity.class));
        }
    }


    /**
     * 绑定服务
     */
    private void bindServiceDownloadService() {
        Intent intent = new Intent(context, DownloadFileService.class);
        // bindService returns whether the bind was requested, so isConnected means a bind to undo,
        // not a live connection.
        isConnected = context.bindService(intent, sc, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑服务
     */
    private void unbindServiceDownloadService() {
        // Guarded because unbindService throws IllegalArgumentException for a connection that was
        // never bound.
        if (isConnected) {
            context.unbindService(sc);
            isConnected = false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes the launch dialog when the player or another page covers this one.
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        if (loadSingleDialog != null) {
            loadSingleDialog.dismiss();
        }
        // Cleared in onStop, not onPause, so a paused page that is still visible keeps taking
        // service updates.
        isOnResume = false;
        super.onStop();
    }

    /*退出*/
    @Override
    public void onDestroy() {
        // Receivers and the binding are released before the handler is cleared.
        BroadcastUtil.unRegister(localReceiver);
        unbindServiceDownloadService();
        EventBus.getDefault().unregister(context);
        //清除消息队列
        mHandler.removeCallbacksAndMessages(null);
        // Set to null after its queue is emptied; rescan and onEvent check for null before
        // sending.
        mHandler = null;
        super.onDestroy();
    }


    //UI点击
    @Override
    public void onClick(View v) {
        // Clicks on the back, play, manage, play-all and search views; other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_title_play:/*播放顶部图标*/
                setTitlePlay();
                break;
            case R.id.ll_manager:/*编辑*/
                setMoreManager();
                break;
            case R.id.ll_playall:/*播放全部*/
                setPlayAll();
                break;
            case R.id.tv_gosearch:
                // Logs the click and opens the search page; nothing in this page changes.
                PointEvent.show_local_music_cl(source, 4, 7, 2, "");
                startActivity(new Intent(DownLoadAudioActivity.this, DownLoadAudioSearchActivity.class));
                break;
        }
    }

    /*更多*/
    private void setMoreManager() {
        // Passes the current sort, view and source to the edit dialog, which can send the sort,
        // view-change, pause-all, start-all and batch broadcasts handled in setReceive.
        PointEvent.show_local_music_cl(source, 4, 25, 2, "");
        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.sortStatus = sortStatus;
        cacheDataBean.isShowAllTask = isShowAllTask;
        cacheDataBean.source = source;
        cacheDataBean.type = 0;//音频
        downLoadAudioPresenter.showEditMoreDialog(cacheDataBean);
    }

    public void setTitlePlay() {
        // Logs the click and opens the local player from the top icon with fixed arguments.
        PointEvent.show_local_music_cl(source, 4, 24, 2, "");
        UIHelper.goLocalByIcon(context, 102, 1);
    }

    private void setPlayAll() {
        // The click is logged even when there is nothing to play.
        PointEvent.show_local_music_cl(source, 4, 2, 2, "");
        if (audiosLocalSongs.size() == 0) {
            return;
        }
        // Play mode 0 is stored before the checks below, even when they stop the launch.
        Preferences.savePlayMode(0);
        LocalSong localSong = audiosLocalSongs.get(0);
        final String path = localSong.getAbsPath();
        final int id = localSong.getnId();
        // Plays only if the first entry has a path and a non-zero id; otherwise nothing starts and
        // no dialog shows.
        if (!TextUtils.isEmpty(path) && id != 0) {
            loadSingleDialog.show();
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
                    //保存，是第一次进入还是返回进入
                    SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);

                    // The player starts at the first entry with the whole play-entry list; the
                    // dialog is dismissed in onPause or onResume.
                    UIHelper.gotoPlayerActivity(context, path, 3, id, 0, 106, 3, audiosLocalSongs);
                    //保存播放
                    SPUtil.saveData(App.getInstance(), "is_first_no_play_download", false);
                }
            });


        }
    }
}
