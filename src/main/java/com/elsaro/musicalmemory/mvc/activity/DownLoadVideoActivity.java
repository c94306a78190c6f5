/*
 * Shows the user's video download tasks in a list, reloads them from the local database, and keeps
 * each row current while DownloadFileService downloads. On start the activity binds the service
 * and sends it a MSG_BIND message whose replyTo is a Messenger over MyHandler, so the service's
 * progress, finish, error and pause messages arrive on the main thread and are matched to rows by
 * youtubeId. Four lists are derived from one database read: all tasks, finished ones, in-progress
 * ones, and LocalSong items for playback. downVideoList is the adapter's view of these, either all
 * tasks or only finished ones. Local broadcasts from the manage dialog change sorting, filtering
 * and pause/start, and EventBus string events trigger reloads or rescans. A first database scan is
 * tracked through two shared-preference flags that initData reads.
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
import com.elsaro.musicalmemory.data.DataHolder;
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
import com.elsaro.musicalmemory.mvc.presenter.DownLoadPresenter;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadVideoPresenter;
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

//下载视频界面
public class DownLoadVideoActivity extends BaseInitialActivity implements View.OnClickListener,DownloadFileAdapter.ViewItemClickListener {

    private ImageView iv_back;
    private TextView tv_gosearch;
    private ImageView iv_title_play;
    private LinearLayout ll_playall;
    private TextView tv_songnum;
    private LinearLayout ll_manager;
    private RecyclerView rcyv;
    private TextView tv_nodata;
    private TextView tv_used;
    private TextView tv_available;
    private ProgressBar down_progress;
    /**
     * This is the same list object handed to DownloadFileAdapter in initRcyv, so it is only filled
     * and emptied in place; after any change the adapter must be notified or its rows go stale.
     */
    private final List<DownVideoBean> downVideoList = new ArrayList<>();//下载页具体显示的数据源
    /**
     * After sortDownData this holds the in-progress tasks first and the finished ones after them,
     * each group in the chosen sort order.
     */
    private final List<DownVideoBean> allVideoDataList = new ArrayList<>();//所有任务数据
    private final List<DownVideoBean> endVideoDataList = new ArrayList<>();//结束任务数据
    private final List<DownVideoBean> progressVideoDataList = new ArrayList<>();//进行中的任务数据
    /**
     * Built from endVideoDataList in setData and passed to the player as its playlist, so its
     * order is the order tracks play in.
     */
    private final List<LocalSong> videoLocalSongs = new ArrayList<>();//页面中下载好的视频的子项Item
    private DownLoadVideoPresenter downLoadVideoPresenter;
    private LoadingSingleDialog loadSingleDialog;
    private DownloadFileAdapter adapter;
    /**
     * Passed as the source code to every PointEvent call and into the dialog beans built on this
     * page.
     */
    private int source = 2;
    private Messenger mServiceMessenger; // 服务通信
    /**
     * Holds the return value of bindService, so unbinding is attempted only when binding was
     * accepted.
     */
    private boolean isConnected = false;//服务是否已经绑定
    /**
     * Created in onCreate on the main thread and set to null in onDestroy; background callbacks
     * read it into a local and check for null before posting.
     */
    private MyHandler mHandler;
    /**
     * True from onResume until onStop; service-driven row updates are dropped while it is false,
     * and the next onResume reloads everything instead.
     */
    private boolean isOnResume = false;
    /**
     * Starts from the value saved under "sortVideoStatus" and is written back each time
     * sortDownData runs, so the choice survives restarts.
     */
    private int sortStatus = CacheDataBean.SortType_Date;//排序方式
    private boolean isShowAllTask = true;//是否显示全部，为false则只显示已下载
    /**
     * Set when a first scan starts and cleared only if that scan throws, so after a successful
     * scan setScanStart does nothing more for this activity instance.
     */
    private boolean isCheck;
    /**
     * Blocks a second rescan while one is running; cleared in the success callback or when the
     * scan throws.
     */
    private boolean isRescanning;
    /**
     * Time of the last accepted rescan call, in milliseconds.
     */
    private long lastCheckTime;//（避免频繁扫描）

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The handler is created before binding because onServiceConnected wraps it in the
        // Messenger given to the service; the progress dialog shown at the end stays up until a
        // data load calls dismissProgressDialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        BroadcastUtil.register(actions, localReceiver);//注册广播监听
        mHandler = new DownLoadVideoActivity.MyHandler();
        //绑定服务
        bindServiceDownloadService();
        downLoadVideoPresenter = new DownLoadVideoPresenter(context, this);
        loadSingleDialog = new LoadingSingleDialog(context);
        sortStatus = (int) SPUtil.getData(context, "sortVideoStatus", CacheDataBean.SortType_Date);//获取排序方式
        initView();
        initRcyv();
        showProgressDialog();
    }

    /**
     * 绑定服务
     */
    private void bindServiceDownloadService() {
        Intent intent = new Intent(context, DownloadFileService.class);
        // With BIND_AUTO_CREATE the service is created if it is not running; a false return means
        // no connection will be delivered and unbind must be skipped.
        isConnected = context.bindService(intent, sc, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑服务
     */
    private void unbindServiceDownloadService() {
        if (isConnected) {
            context.unbindService(sc);
            isConnected = false;
        }
    }

    /**
     * The reply Messenger is the only route by which the service reaches MyHandler, so without
     * MSG_BIND no progress or finish updates reach this page; a disconnect leaves the fields as
     * they are.
     */
    private ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 获得服务Messenger
            mServiceMessenger = new Messenger(service);
            Messenger mActivityMessenger = new Messenger(mHandler);
            Message message = new Message();
            message.what = Constants.MSG_BIND;
            message.replyTo = mActivityMessenger;
            try {
                mServiceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }; //服务连接

    /**
     * The search hint is the search_music_album format filled with "Downloaded videos" when
     * download mode or the priority switch is on, and with "Videos" otherwise.
     */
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
        down_progress =  findViewById(R.id.down_progress);
        iv_back.setOnClickListener(this);
        tv_gosearch.setOnClickListener(this);
        iv_title_play.setOnClickListener(this);
        ll_playall.setOnClickListener(this);
        ll_manager.setOnClickListener(this);
        String format = getResources().getString(R.string.search_music_album);
        boolean download_mode = SharedPreferencesUtil.getBoolean(DownLoadVideoActivity.this, "DOWNLOAD_MODE", false);
        boolean priority =  (boolean) SPUtil.getData(DownLoadVideoActivity.this, "PRIORITY_SWITCH_STATUS", false);
        String mediaType = null;
        if(download_mode==true|| priority ==true){
            mediaType = getResources().getString(R.string.Downloaded_videos);
        }else {
            mediaType = getResources().getString(R.string.Videos);
        }
        String s = String.format(format, mediaType);
        tv_gosearch.setText(s);
    }

    /**
     * The adapter reports row clicks back to onItemViewClickListener through the listener passed
     * as its third argument.
     */
    private void initRcyv() {
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DownloadFileAdapter(context, downVideoList, this);
        rcyv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before initData so that service messages arriving during the reload are applied;
        // each resume reloads the list and asks the service to start all tasks.
        isOnResume = true;
        if (loadSingleDialog!= null) loadSingleDialog.dismiss();
        changeUi();
        initData();
        sendAllStart();
    }

    /**
     * On Android O and later a background start must use startForegroundService, after which the
     * service has to enter the foreground itself; older versions use startService.
     */
    public void sendAllStart(){
        Intent intentDown = new Intent(this, DownloadFileService.class);
        intentDown.setAction("ALL_START");
        intentDown.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intentDown);
        } else {
            startService(intentDown);
        }
    }

    /**
     * The manage entry is shown under the same condition initView uses for the "Downloaded videos"
     * hint.
     */
    private void changeUi() {
        boolean isDownload = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isPriority = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        if (isDownload || isPriority) {
            ll_manager.setVisibility(View.VISIBLE);
        } else {
            ll_manager.setVisibility(View.GONE);
        }
        AppUiHelper.setShowIVPlay(iv_title_play);
    }

    /**
     * Handles three cases: without storage permission it asks for it; with it, a scan that never
     * started is started, a scan still running keeps the progress dialog up, and only after a
     * finished scan are storage figures and records loaded.
     */
    private void initData() {
        //检查权限
        if (!PermissionUtils.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            setOnPerssiomison(new OnPerssiomison() {
                @Override
                public void onSucceed(int requestCode) {
                    // After permission is granted the scan is skipped when LOCAL_OR_SQLITE is
                    // already true.
                    boolean hasSQliteData = SharedPreferencesUtil.getBoolean(context, "LOCAL_OR_SQLITE", false);
                    if (hasSQliteData)return;
                    setScanStart();
                }
            });
            // The grant callback passed here is empty; request code 2 identifies this request.
            PermissionSDUtils.requestPermission(this, 2, new PermissionSDUtils.PermissionGrant() {
                @Override
                public void onPermissionGranted(int requestCode) { }
            });
        } else {
            boolean scaning = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", false);
            if (!scaning){
                setScanStart();
                return;
            }
            boolean finish = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false);
            if (!finish){
                showProgressDialog();
                return;
            }
            // The database is read on a worker thread, and the lists and adapter are updated back
            // on the UI thread so only that thread touches them.
            readSDCard();
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    final List<DownVideoBean> videoData = DownLoadPresenter.getVideoAllDataList();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            setData(videoData);
                            dealSortAndShowUI();
                            dismissProgressDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * Rebuilds the four derived lists from one database read; on an empty read they stay empty,
     * the empty view is shown and sorting is never reached because dealSortAndShowUI checks
     * allVideoDataList.
     */
    private void setData(List<DownVideoBean> videoData) {
        allVideoDataList.clear();
        endVideoDataList.clear();
        progressVideoDataList.clear();
        videoLocalSongs.clear();
        if (videoData.size() == 0) {
            rcyv.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            String nums = App.getContext().getResources().getString(R.string.num_songs_zero);
            tv_songnum.setText(nums);
            return;
        } else {
            rcyv.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
        }
        // The count is the number of records read, for example 5 for three finished and two
        // running tasks.
        tv_songnum.setText(getString(R.string.num_songs, "" + videoData.size()));
        allVideoDataList.addAll(videoData);
        endVideoDataList.addAll(DownLoadPresenter.getVideoEndDatas(videoData));
        progressVideoDataList.addAll(DownLoadPresenter.getVideoProgressDatas(videoData));
        // Songs are made only from finished tasks, so videoLocalSongs never contains a task that
        // is still downloading.
        videoLocalSongs.addAll(downLoadVideoPresenter.getLocalSongs(endVideoDataList));
    }

    /**
     * 处理排序和展示UI
     */
    private void dealSortAndShowUI() {
        // Sorting rebuilds allVideoDataList, filtering copies it into downVideoList, and only then
        // is the adapter told; all three steps are needed for a new sort or filter to show.
        if (allVideoDataList.size() == 0) return;
        sortDownData();
        showDownTaskUI();
        adapter.notifyDataSetChanged();
    }

    /**
     * 排序数据
     */
    private void sortDownData() {
        if (allVideoDataList.size() == 0) return;
        /*1,对所有的视频进行排序*/
        List<DownVideoBean> temData = new ArrayList<>();
        temData.addAll(progressVideoDataList);
        DownLoadPresenter.sortDownFiles(sortStatus, temData);
        DownLoadPresenter.sortDownFiles(sortStatus, endVideoDataList);
        allVideoDataList.clear();
        allVideoDataList.addAll(temData);
        allVideoDataList.addAll(endVideoDataList);
        /*2,对已下载的视频进行排序*/
        DownLoadPresenter.sortLocalSongs(sortStatus, videoLocalSongs);
        SPUtil.saveData(context, "sortVideoStatus", sortStatus);
    }

    /**
     * 展示UI到界面
     */
    private void showDownTaskUI() {
        // In finished-only mode the running tasks are left out, so service updates for them find
        // no row in downVideoList and are ignored.
        if (allVideoDataList.size() == 0) return;
        downVideoList.clear();
        if (isShowAllTask) {
            downVideoList.addAll(allVideoDataList);
        } else {
            downVideoList.addAll(endVideoDataList);
        }
    }

    /**
     * 读取手机内存
     */
    public void readSDCard() {
        // Storage figures use block counts times block size in long arithmetic, then divide by
        // 1024 three times; for example 4096-byte blocks times 15,000,000 blocks gives about 57.22
        // GB.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            File pathFile = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(pathFile.getPath());
            long nBlockSize = statfs.getBlockSize(); // Gets the Size of one block
            long nBlockCount = statfs.getBlockCount(); // Gets the total number of blocks
            long nAvailableBlock = statfs.getAvailableBlocks(); // Gets the number of available blocks
            //容量信息
           float totalMemory = (nBlockSize * nBlockCount/1024f/1024f/1024f); // Gets the size of all SD card
           float totalAvailableMemory = (nAvailableBlock*nBlockSize/1024f/1024f/1024f); // Gets the SD card available size
           float totalNoMemory = totalMemory-totalAvailableMemory;
        try {
            // Free space of 0.1 GB or less switches the bar to the first progress drawable;
            // anything larger uses the second.
            if(totalAvailableMemory<= 0.1){
                down_progress.setProgressDrawable(App.getContext().getResources()
                        .getDrawable(R.drawable.downing_progress_drawable));
            }else{
                down_progress.setProgressDrawable(App.getContext().getResources()
                        .getDrawable(R.drawable.downing_progress_drawable2));
            }
            // The used share is truncated to an int; for example 40.00 GB used of 57.22 GB gives
            // 69.9, shown as 69.
            int usedPercent = (int) ((totalNoMemory/totalMemory)*100);
            down_progress.setProgress(usedPercent);
            // String.format here uses the default locale, so the decimal separator follows the
            // device language; any exception in this block is swallowed and leaves the previous
            // figures.
            String totalNoMemoryString = String.format("%.2f", totalNoMemory);
            String totalAvailableMemoryString = String.format("%.2f", totalAvailableMemory);
            tv_used.setText("  " + totalNoMemoryString + "GB");
            tv_available.setText("  " +totalAvailableMemoryString + "GB");
        }catch (Exception e){

        }
        }
    }

    /**
     * position is an index into downVideoList, the list the adapter shows; other view ids are
     * ignored.
     */
    @Override
    public void onItemViewClickListener(View view, int position) {
        switch (view.getId()) {
            case R.id.v_child_normal://具体Item点击
                setChildClick_normalItem(position);
                break;
            case R.id.rl_cb_ctn://点击更多
                setChildClick_more(position);
                break;
            case R.id.rl_cb_ctn_delete://点击删除
                setChildClick_Delete(position);
                break;
        }
    }

    /**
     * The loading dialog is shown on the UI thread before the work moves off it; the work
     * dismisses it only when the task has no address, otherwise onPause, onStop or onResume
     * dismiss it.
     */
    private void setChildClick_normalItem(int position) {
        final DownVideoBean downVideoBean = downVideoList.get(position);
        loadSingleDialog.show();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                dealChildNormalItemClick(downVideoBean, position);
            }
        });
    }

    /**
     * Runs on a worker thread: it clears and persists the unread mark, stops at an empty address,
     * sets the shared music-type flags, then hands the playlist to the player through the UI
     * thread.
     */
    private void dealChildNormalItemClick(DownVideoBean downVideoBean, int position) {
        PointEvent.show_local_music_cl(source, 5, 1, 1, downVideoBean.fileName);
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
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    loadSingleDialog.dismiss();
                }
            });
            return;
        }
        // Only ids without a "/" set MUSIC_TYPE to 1 here; ids with one keep the previous value.
        if (downVideoBean.getYoutubeId().indexOf("/") == -1) {
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
        }
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
        // The UI thread changes videoLocalSongs too, so it is changed and copied there, and the
        // player gets the copy back on a worker thread.
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                boolean isHad = downLoadVideoPresenter.isLocalSongHadChild(videoLocalSongs, downVideoBean.getYoutubeId());
                if (!isHad) {
                    LocalSong mLocalSong = downLoadVideoPresenter.getLocalSong(downVideoBean);
                    // position is an index into downVideoList, which also holds the rows in
                    // progress; past the end of videoLocalSongs the song goes first.
                    if (position >= videoLocalSongs.size()) {
                        videoLocalSongs.add(0, mLocalSong);
                    } else {
                        videoLocalSongs.add(position, mLocalSong);
                    }
                }
                final List<LocalSong> songs = new ArrayList<>(videoLocalSongs);
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.gotoPlayerActivity(context, downVideoBean.getAddress(), 3, downVideoBean.getId(), 0,
                                106, 3, songs);
                    }
                });
            }
        });
        // The analytics id is the youtubeId with its last three characters removed, e.g. an id of
        // 14 characters sends its first 11.
        SPUtil.saveData(App.getInstance(), "is_first_no_play_download", false);
        //行为点：视频起播
        PointEvent.youngtunes_song_play_sh(2, "24", SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ? 1 : 2, downVideoBean.getYoutubeId().substring(0, downVideoBean.getYoutubeId().length() - 3),
                106, 1, downVideoBean.fileName, null);
    }

    /**
     * The same MUSIC_TYPE flags as a direct play are set first, so a play started from the dialog
     * sees them; card type 2 marks the more-menu source in the event bean.
     */
    private void setChildClick_more(int position) {
        final DownVideoBean downVideoBean = downVideoList.get(position);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
        PointEventBean mPointEvent = new PointEventBean();
        mPointEvent.source = source;
        mPointEvent.pagetype = 1;
        mPointEvent.cardtype = 2;
        mPointEvent.name = downVideoBean.fileName;
        downLoadVideoPresenter.showVideoDialog(mPointEvent, downVideoBean, 106, 3);
    }

    /**
     * Removes the bean from the displayed, all, finished and in-progress lists, and also removes
     * every LocalSong whose music id equals its id. The count shows the size of the all-tasks list
     * afterwards. Any failure shows a "remove failed" toast.
     */
    public void setChildClickMore_delete(DownVideoBean downVideoBeanTemp) {
        try {
            downVideoList.remove(downVideoBeanTemp);
            // The adapter only reads downVideoList, so it is notified right after that removal;
            // the other lists need no notify.
            adapter.notifyDataSetChanged();
            allVideoDataList.remove(downVideoBeanTemp);
            tv_songnum.setText(getString(R.string.num_songs, "" + allVideoDataList.size()));
            endVideoDataList.remove(downVideoBeanTemp);
            progressVideoDataList.remove(downVideoBeanTemp);
            // Songs are removed through the iterator because removing from the list inside a
            // for-each loop throws ConcurrentModificationException.
            final Iterator<LocalSong> it = videoLocalSongs.iterator();
            while (it.hasNext()) {
                LocalSong song = it.next();
                if (song.getMusicId().equals(downVideoBeanTemp.getYoutubeId())) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            ToastUtil.showLongToast(context.getString(R.string.remove_failed));
        }
    }

    /**
     * The task leaves the displayed, all and in-progress lists, and the count shows the displayed
     * size. The task is then removed from DataHolder, the service deletes the file and record, and
     * the presenter drops the task.
     */
    private void setChildClick_Delete(int position) {
        // The list and count are updated before the service is told, so the row disappears at once
        // whatever the service's delete does afterwards.
        final DownVideoBean downVideoBean = downVideoList.get(position);
        downVideoList.remove(downVideoBean);
        allVideoDataList.remove(downVideoBean);
        progressVideoDataList.remove(downVideoBean);
        adapter.notifyDataSetChanged();
        // With no rows left the empty view replaces the list and the zero-count text is used
        // instead of a formatted number.
        if (downVideoList.size() == 0) {
            rcyv.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            String nums = App.getContext().getResources().getString(R.string.num_songs_zero);
            tv_songnum.setText(nums);
        } else {
            rcyv.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
            tv_songnum.setText(getString(R.string.num_songs, "" + downVideoList.size()));
        }
        PointEvent.show_local_music_cl(source, 5, 23, 1, downVideoBean.fileName);
        DataHolder.getInstance().removeTaskDownMap(downVideoBean.getYoutubeId());
        sendDeleteFileInfo(downVideoBean);
        downLoadVideoPresenter.removeOneDownTask(downVideoBean);
    }

    /**
     * 通知服务删除文件及数据库
     */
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
     * Only status, name, url, id and path are copied; size and progress fields of the new FileInfo
     * keep their defaults.
     */
    private FileInfo getFileInfo(DownVideoBean downVideoBean) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = downVideoBean.downStatus;
        fileInfo.name = downVideoBean.fileName;
        fileInfo.url = downVideoBean.downUrl;
        fileInfo.youtubeId = downVideoBean.getYoutubeId();
        fileInfo.path = downVideoBean.address;
        return fileInfo;
    }

    //刷新UI
    private void upDataUi(FileInfo fileInfo) {
        if (fileInfo == null) return;
        if (!isOnResume) return;
        for (int i = 0; i < downVideoList.size(); i++) {
            DownVideoBean downVideoBean = downVideoList.get(i);
            if (downVideoBean.getYoutubeId().equals(fileInfo.youtubeId)) {
                downVideoBean.setType(3);
                downVideoBean.setDownStatus(fileInfo.status);
                adapter.notifyItemChanged(i, 0);
                break;
            }
        }
    }

    /**
     * The record is reread from the database on a worker thread because the finished file's path,
     * name and flags were written by the service; on the UI thread those fields are copied onto
     * the row already shown.
     */
    private void upEndUi(final FileInfo fileInfo) {
        if (fileInfo == null) return;
        if (!isOnResume) return;
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                final List<DownVideoBean> videoData = DownLoadPresenter.getVideoAllDataList();
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The index i in allVideoDataList doubles as the adapter position; that
                        // holds in show-all mode because downVideoList is then a copy of
                        // allVideoDataList in the same order.
                        for (int i = 0; i < allVideoDataList.size(); i++) {
                            final DownVideoBean downVideoBean = allVideoDataList.get(i);
                            if (downVideoBean.getYoutubeId().equals(fileInfo.youtubeId)) {
                                for (int j = 0; j < videoData.size(); j++) {
                                    DownVideoBean downVideoBean2 = videoData.get(j);
                                    if (downVideoBean2.getYoutubeId().equals(fileInfo.youtubeId)) {
                                        downVideoBean.address = downVideoBean2.address;
                                        downVideoBean.setRead(downVideoBean2.isRead());
                                        downVideoBean.fileName = downVideoBean2.fileName;
                                        downVideoBean.title = downVideoBean2.title;
                                        downVideoBean.downUrl = downVideoBean2.downUrl;
                                        downVideoBean.setHasRenamed(downVideoBean2.isHasRenamed());
                                        downVideoBean.setVideoType(downVideoBean2.getVideoType());
                                    }
                                }
                                downVideoBean.setDownStatus(fileInfo.status);
                                // In finished-only mode the task had no row, so it is inserted at
                                // the top instead of refreshed.
                                if (isShowAllTask) {
                                    adapter.notifyItemChanged(i, "tag");
                                } else {
                                    downVideoList.add(0, downVideoBean);
                                    adapter.notifyItemInserted(0);
                                }
                                // The task moves to the front of the finished list and out of the
                                // in-progress list, and becomes a playable song unless one with
                                // its id exists.
                                endVideoDataList.add(0, downVideoBean);//添加到最前面//需要对并入到下载好的集合
                                progressVideoDataList.remove(downVideoBean);//进行中的任务删除
                                boolean isHad = downLoadVideoPresenter.isLocalSongHadChild(videoLocalSongs, downVideoBean.getYoutubeId());
                                if (!isHad) {
                                    LocalSong mLocalSong = downLoadVideoPresenter.getLocalSong(downVideoBean);
                                    videoLocalSongs.add(0, mLocalSong);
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
     * @param status 要设置的下载状态(1 或 300)
     */
    private void upDateAllUI(int status) {
        // Applied to every displayed row: finished rows and types 6 and 2 stay as they are; type 1
        // becomes 7 on a stop and 7 becomes 1 on a start, each saved to the database; type 5 is
        // left alone.
        if (!isOnResume) return;
        for (DownVideoBean downVideoBean : downVideoList) {
            if (downVideoBean.getDownStatus() == Constants.STATUS_END) continue;
            if (downVideoBean.type==6 || downVideoBean.type==2) continue;
            if (downVideoBean.type==1 || downVideoBean.type==7 || downVideoBean.type==5) {
                if (downVideoBean.type==1) {
                    if (status == Constants.STATUS_STOP) {
                        downVideoBean.type=7;
                        LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                    }
                } else if (downVideoBean.type==7) {
                    if (status != Constants.STATUS_STOP) {
                        downVideoBean.type=1;
                        LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                    }
                }
                continue;
            }
            // Any other row becomes type 3; a stop sets every such status to stopped, while a
            // start leaves rows already downloading unchanged, e.g. a waiting start keeps a
            // downloading row downloading.
            downVideoBean.setType(3);
            if (Constants.STATUS_STOP==status) {
                downVideoBean.setDownStatus(status);
            } else {
                if (downVideoBean.getDownStatus()!=Constants.STATUS_DOWNLOADING){
                    downVideoBean.setDownStatus(status);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // startAllDownload runs after every call, for stop as well as start.
        if (context!=null) AddDataUtils.getInstance().startAllDownload(context);
    }

    /**
     * Copies size, progress and speed from the message onto the first matching row and marks it
     * downloading; a stopped row with that id is skipped, so late progress messages cannot restart
     * it on screen.
     */
    private void upDateProgress(FileInfo fileInfo) {
        if (fileInfo == null) return;
        if (!isOnResume) return;
        for (int i = 0; i < downVideoList.size(); i++) {
            DownVideoBean downVideoBean = downVideoList.get(i);
            if (downVideoBean.getYoutubeId().equals(fileInfo.youtubeId)) {
                if (downVideoBean.getDownStatus()==Constants.STATUS_STOP) continue;
                downVideoBean.setType(3);
                downVideoBean.setBytes_total(fileInfo.totalSize);
                downVideoBean.setByte_downed(fileInfo.loadingLength);
                downVideoBean.setProgress(fileInfo.progress);
                downVideoBean.setSpeed(fileInfo.speed);
                downVideoBean.setDownStatus(Constants.STATUS_DOWNLOADING);
                adapter.notifyItemChanged(i, "tag");
                break;
            }
        }
    }

    /**
     * Reads the value after "expire=" up to the next "&" as seconds since the epoch and compares
     * it with the current time in seconds; for example "expire=100&" gives 100, and any now/1000
     * above 100 counts as expired. Any parse failure, such as no "expire=", no "&" after it or a
     * non-numeric value, falls through to the plain status refresh.
     */
    private void exceptionTypeHandling(FileInfo info) {
        try {
            String url = info.url;
            int expiresIn = url.indexOf("expire=");
            String subs = url.substring(expiresIn + 7, url.indexOf("&", expiresIn));
            Long expires = Long.valueOf(subs);
            if ((new Date().getTime() / 1000) > expires) {//过期
                // An expired address marks the row as type 1 first, then fetches a fresh stream
                // address.
                upDataUiError(info);
                goAnalysis(info);
            } else {
                upDataUi(info);
            }
        } catch (Exception e) {
            upDataUi(info);
        }
    }

    /**
     * Called without the isOnResume check, so an expired-link error marks the row even while the
     * page is in the background.
     */
    public void upDataUiError(FileInfo fileInfo) {
        for (int i = 0; i < downVideoList.size(); i++) {
            DownVideoBean downVideoBean = downVideoList.get(i);
            if (downVideoBean.getYoutubeId().equals(fileInfo.youtubeId)) {
                downVideoBean.setType(1);
                adapter.notifyItemChanged(i, "tag");
                break;
            }
        }
    }

    /**
     * The watch URL is built from the id returned by AddDataUtils.getYoutubeId; the lookup runs on
     * the io scheduler and its result is handled on the main thread.
     */
    private void goAnalysis(FileInfo info) {
        String youtubeUrl = "https://www.youtube.com/watch?v=" + AddDataUtils.getInstance().getYoutubeId(info.youtubeId);
        ExtractorHelper.getStreamInfo(0, youtubeUrl, true)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                        // The first audio or video stream's url replaces info.url; only this
                        // FileInfo is changed, and nothing here sends it back to the service.
                        if (info.isAudio) {
                            AudioStream e = streamInfo.getAudioStreams().get(0);
                            info.url = e.url;
                        } else {
                            VideoStream e = streamInfo.getVideoStreams().get(0);
                            info.url = e.url;
                        }
                        info.status = Constants.STATUS_WAITTING;
                        upDataUi(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Success and failure both end with the row set to waiting, so the user
                        // sees the same state either way.
                        info.status = Constants.STATUS_WAITTING;
                        upDataUi(info);
                    }
                });
    }

    /**
     * "onDownLoadList" reloads after 4 seconds and "onDownLoadListBack" after 1 second through
     * message -1; the two scan events start a scan or a rescan; any other string is treated as
     * part of a task id.
     */
    public void onEvent(String msg) {
        LogUtils.i("onEvent: " + msg);
        if (msg.equals("onDownLoadList")) {
            Message message =Message.obtain();
            message.what = -1;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 4000);
            }
        } else if (msg.equals("onDownLoadListScanStart")) {
            setScanStart();
        } else if (msg.equals("onDownLoadListScanStart_me")) {
            rescan();
        } else if (msg.equals("onDownLoadListBack")) {
            Message message =Message.obtain();
            message.what = -1;
            if (mHandler != null) {
                mHandler.sendMessageDelayed(message, 1000);
            }
        } else {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    final List<DownVideoBean> videoData = DownLoadPresenter.getVideoAllDataList();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            for (int i = 0; i < downVideoList.size(); i++) {
                                final DownVideoBean downVideoBean = downVideoList.get(i);
                                // Matching uses contains, so a message "abc" matches ids such as
                                // "xabcy"; only the first displayed row that matches is refreshed,
                                // with type and error info from the newest database record.
                                if (downVideoBean.getYoutubeId().contains(msg)) {
                                    for (int j = 0; j < videoData.size(); j++) {
                                        DownVideoBean downVideoBean2 = videoData.get(j);
                                        if (downVideoBean2.getYoutubeId().contains(msg)) {
                                            //部分属性及时更新
                                            downVideoBean.type = downVideoBean2.type;
                                            downVideoBean.error_Analytical_Info = downVideoBean2.error_Analytical_Info;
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

    /*扫描数据库并获取数据并插入到UI*/
    private synchronized void setScanStart() {
        if (isCheck) return;//防止重复扫描
        // The "scanning" flag is set before the work starts, and the "finish" flag only in
        // onSuccess; a failed scan clears "scanning" again. initData uses this pair to tell "never
        // scanned", "scan running" and "scan done" apart.
        SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_SaoMiaoKU_Scaning", true);
        isCheck = true;
        final ProgressDialogs progressDialog = createProgressDialog();
        progressDialog.show();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AddDataUtils.getInstance().refershDownVideoBeanDb(context, new AddDataUtils.OnCallbackListener() {
                        @Override
                        public void onSuccess() {
                            if ((progressDialog != null) && progressDialog.isShowing())
                                progressDialog.dismiss();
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

    /*扫描数据库重复的方法*/
    private synchronized void rescan() {
        // lastCheckTime is updated before the other checks, so a call rejected for running or
        // paused still restarts the one-second window; calls at 0 ms and 500 ms give one scan, one
        // at 1200 ms passes the time check again.
        if (System.currentTimeMillis() - lastCheckTime < 1000) return;
        lastCheckTime = System.currentTimeMillis();
        if (isRescanning) return;
        if (!isOnResume) return;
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
                            if ((progressDialog != null) && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            isRescanning = false;
                            // Message -2 makes the handler show the progress dialog and reload the
                            // list on the main thread, unless the page was destroyed meanwhile.
                            Message message =Message.obtain();
                            message.what=-2;
                            Handler handler = mHandler;
                            if (handler != null) handler.sendMessage(message);

                        }
                    });
                } catch (Exception e) {
                    isRescanning = false;
                }
            }
        });
    }

    //本地广播动作
    private final String[] actions = {"DownloadPageFra_Sort_Date", "DownloadPageFra_Sort_Name", "DownloadPageFra_ChangeTaskUI",
            "DownloadPageFra_PauseAllTask", "DownloadPageFra_StartAllTask", "DownloadPageFra_BatchOperation",
            "DownloadPageFra_Refresh"};

    //本地广播接收
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("[DownLoadVideoActivity] 收到本地广播: " + intent.getAction());
            setReceive(context, intent);
        }
    };

    /**
     * "DownloadPageFra_Refresh" shows the dialog and reloads; the sort actions re-sort only when
     * the order actually changes; the toggle flips between all tasks and finished only; pause and
     * start all go through the presenter; batch operation opens the edit screen.
     */
    private void setReceive(Context context, Intent intent) {
        if ("DownloadPageFra_Refresh".equals(intent.getAction())) {//刷新下载页
            showProgressDialog();
            initData();
            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.refresh_success));
        } else if ("DownloadPageFra_Sort_Date".equals(intent.getAction())) {//按日期排序
            if (sortStatus!= CacheDataBean.SortType_Date){
                sortStatus = CacheDataBean.SortType_Date;
                dealSortAndShowUI();
            }
        } else if ("DownloadPageFra_Sort_Name".equals(intent.getAction())) {//按名称排序
            if (sortStatus!= CacheDataBean.SortType_Name){
                sortStatus = CacheDataBean.SortType_Name;
                dealSortAndShowUI();
            }
        } else if ("DownloadPageFra_ChangeTaskUI".equals(intent.getAction())) {//改变下载的view显示
            // With no tasks the filter is not toggled, so isShowAllTask keeps its value until data
            // exists.
            if (allVideoDataList.size()==0)return;
            isShowAllTask = !isShowAllTask;//逻辑处理
            dealSortAndShowUI();
        } else if ("DownloadPageFra_PauseAllTask".equals(intent.getAction())) {
            if (allVideoDataList.size()==0)return;
            downLoadVideoPresenter.sendAllStop();
        } else if ("DownloadPageFra_StartAllTask".equals(intent.getAction())) {
            if (allVideoDataList.size()==0)return;
            downLoadVideoPresenter.sendAllStart();
        } else if ("DownloadPageFra_BatchOperation".equals(intent.getAction())) {
            this.context.startActivity(new Intent(this.context,DownLoadVideoEditActivity.class));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The loading dialog from a row or play-all click is closed when the page loses focus,
        // because the player screen opens on top of it.
        if (loadSingleDialog!= null) loadSingleDialog.dismiss();
    }

    @Override
    public void onStop() {
        if (loadSingleDialog!= null) loadSingleDialog.dismiss();
        // Cleared before super.onStop so service messages arriving from now on are skipped until
        // the next onResume reloads the list.
        isOnResume = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        BroadcastUtil.unRegister(localReceiver);
        unbindServiceDownloadService();
        EventBus.getDefault().unregister(context);
        // Pending -1 and -2 reload messages are removed and the handler nulled, so delayed reloads
        // and rescan callbacks cannot reach the destroyed page.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_title_play:
                setTitlePlay();
                break;
            case R.id.ll_manager:
                setMoreManager();
                break;
            case R.id.ll_playall:
                setPlayAll();
                break;
            case R.id.tv_gosearch:
                //手动搜索
                PointEvent.show_local_music_cl(source, 5, 7, 1, "");
                startActivity(new Intent(DownLoadVideoActivity.this, DownLoadVideoSearchActivity.class));
                break;
        }
    }

    /**
     * The current sort, filter and source are copied into the bean so the dialog opens with the
     * page's present state.
     */
    private void setMoreManager() {
        PointEvent.show_local_music_cl(source, 5, 25, 1, "");
        CacheDataBean mCacheDataBean = new CacheDataBean();
        mCacheDataBean.sortStatus = sortStatus;
        mCacheDataBean.isShowAllTask = isShowAllTask;
        mCacheDataBean.source = source;
        mCacheDataBean.type = 1;
        downLoadVideoPresenter.showEditMoreDialog(mCacheDataBean);
    }

    public void setTitlePlay() {
        PointEvent.show_local_music_cl(source, 5, 24, 1, "");
        UIHelper.goLocalByIcon(context, 102,1);
    }

    /**
     * Play-all starts with the first song of videoLocalSongs in play mode 0; it does nothing
     * without songs, with an empty path or with an id of 0.
     */
    private void setPlayAll() {
        PointEvent.show_local_music_cl(source, 5, 2, 1, "");
        if (videoLocalSongs.size() == 0) return;
        Preferences.savePlayMode(0);
        final LocalSong mLocalSong = videoLocalSongs.get(0);
        final String path = mLocalSong.getAbsPath();
        final int id = mLocalSong.getnId();
        if (TextUtils.isEmpty(path))return;
        if (id == 0)return;
        loadSingleDialog.show();
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 1);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
                UIHelper.gotoPlayerActivity(context, path, 3, id, 0,
                        106, 3, videoLocalSongs);
                SPUtil.saveData(App.getInstance(), "is_first_no_play_download", false);
                //行为点（播放全部）
                PointEvent.show_local_music_cl(2, 5, 1, 1, "播放全部");
            }
        });
    }

    /**
     * Created in onCreate on the main thread, so all messages, including those the service sends
     * through the bound Messenger, are handled there; -1 and -2 come from this class, the others
     * carry a FileInfo in msg.obj.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                // Sent after a successful rescan: the dialog is shown again and the list reloaded.
                case -2:
                    showProgressDialog();
                    initData();
                    break;
                case -1:
                    initData();
                    break;
                case Constants.MSG_FINISH:
                    upEndUi((FileInfo) msg.obj);
                    break;
                case Constants.MSG_UPDATE_PROGRESS:
                    upDateProgress((FileInfo) msg.obj);
                    break;
                case Constants.MSG_ERROR:
                    // Errors first check whether the download address has expired before
                    // refreshing the row.
                    exceptionTypeHandling((FileInfo) msg.obj);
                    break;
                // Waiting, stop and network-stop messages only copy the new status onto the
                // matching row.
                case Constants.MSG_WAITTING:
                    upDataUi((FileInfo) msg.obj);
                    break;
                case Constants.MSG_STOP:
                    upDataUi((FileInfo) msg.obj);
                    break;
                case Constants.MSG_NETWORK_STOP:
                    upDataUi((FileInfo) msg.obj);
                    break;
                // Start-all and stop-all update every displayed row rather than a single one.
                case Constants.MSG_ALL_START:
                    upDateAllUI(Constants.STATUS_WAITTING);
                    break;
                case Constants.MSG_ALL_STOP:
                    upDateAllUI(Constants.STATUS_STOP);
                    break;
                default:
                    break;
            }
        }
    }
}
