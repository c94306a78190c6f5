/*
 * Keeps an in-memory map of download tasks keyed by youtubeId. The map is driven by action intents
 * sent through startService, and waiting tasks are handed to DownloadThreadManager with a callback
 * that feeds progress and results back into the map. A bound client registers a reply Messenger
 * with MSG_BIND, and the service pushes FileInfo updates to it while also sending broadcasts for
 * messages and finished downloads. Status changes are saved through DownloadSp, and progress and
 * completion go to LiteOrm DownVideoBean rows. An ongoing notification counts pending rows, and
 * when the map empties the service stops itself.
 */
package com.elsaro.musicalmemory.downservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.DataHolder;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.ui.notifications.NotificationUtils;
import com.elsaro.musicalmemory.util.AddDataUtils;
import com.elsaro.musicalmemory.util.D;
import com.elsaro.musicalmemory.util.FileUtils;
import com.elsaro.musicalmemory.util.Mp4ParseUtil;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 下载服务
 * <p/>
 * 界面通过 Messenger 传入 replyTo，Service 把下载状态封装到 FileInfo 中，
 * 然后通过 message 方式发送给界面更新
 */
public class DownloadFileService extends Service {
    /**
     * Set only when a client sends MSG_BIND. While it is null, sendMsgUI returns at once and
     * onProgress skips both the UI copy and the database progress write, so updates sent before
     * binding are dropped.
     */
    private Messenger mActivityMessenger;
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the service. Message types other than MSG_BIND are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.MSG_BIND:
                    mActivityMessenger = msg.replyTo;
                    break;
            }
        }
    };

    public static final String ACTION_MSG = "ACTION_MSG";//需要传给用户的信息
    public static final String ACTION_NOTWORK = "NOTWORK";//服务没网络
    public static final String ACTION_DOWNLOAD_END = "com.emiao.down.DOWNLOAD_END";

    public static final String ACTION_ALL_STOP = "ALL_STOP";
    public static final String ACTION_ALL_PAUSE = "ACTION_ALL_PAUSE";
    public static final String ACTION_ALL_START = "ALL_START";//开始，先添加，但是不一定运行
    public static final String ACTION_ALL_START2 = "ALL_START2";
    public static final String ACTION_DELETE = "DELETE";
    public static final String ACTION_DELETE_LIST = "ACTION_DELETE_LIST";
    public static final String ACTION_NEW_TASK = "ACTION_NEW_TASK";
    public static final String ACTION_NETWORK_STOP = "NETWORK_STOP";
    public static final String ACTION_STOP_OR_START = "STOP_OR_START";
    public static final String ACTION_BEGIN = "BEGIN";//开始正式执行
    public static final String ACTION_SHOW_Notification = "ACTION_SHOW_Notification";
    public static final String ACTION_close_Notification = "ACTION_close_Notification";
    public static long userid;
    /**
     * Tasks keyed by youtubeId. Insertion order is kept, so resumTask walks waiting tasks in the
     * order they were first added. Putting an existing id again replaces the value but keeps its
     * original position.
     */
    private LinkedHashMap<String, FileInfo> allTaskList = new LinkedHashMap<String, FileInfo>();

    private NotificationManager notificationManager;

    /**
     * The same id is used for startForeground, notify and cancel, so the service shows one
     * download notification at a time.
     */
    private int notificationId = 2;
    private Notification notification = null;
    private NotificationCompat.Builder notificationBuilder = null;
    /**
     * alltask is seeded once from the first nonzero pending count. endtask grows by one for each
     * download finished while the notification is shown. downloadTask is recounted from the
     * database whenever createNotification runs with isShowNotification set.
     */
    private int alltask = 0;
    private int endtask = 0;
    private int downloadTask = 0;//除去下载完成的任务

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind wraps the same mHandler, so every client feeds the single mActivityMessenger
        // field, and the last MSG_BIND received wins.
        Messenger messenger = new Messenger(mHandler);
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Restores unfinished downloads from the database. Only rows of type 3 whose downStatus is
        // not STATUS_END become tasks. They are queued as waiting, but they do not start until
        // resumTask runs, for example through ACTION_BEGIN or a new task.
        ArrayList<DownVideoBean> beans = LiteOrmHelper.getInstance().query(DownVideoBean.class);
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                DownVideoBean downVideoBean = beans.get(i);
                if (downVideoBean.type == 3 && downVideoBean.downStatus != Constants.STATUS_END) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.name = downVideoBean.fileName;
                    fileInfo.url = downVideoBean.downUrl;
                    fileInfo.path = downVideoBean.getAddress2();
                    fileInfo.youtubeId = downVideoBean.getYoutubeId();
                    fileInfo.isAudio = downVideoBean.isAudio();
                    fileInfo.status = Constants.STATUS_WAITTING;
                    fileInfo.videoType = downVideoBean.getVideoType();
                    fileInfo.type = downVideoBean.videoFormat;
                    // If two rows share a youtubeId, the later row replaces the earlier task.
                    allTaskList.put(fileInfo.youtubeId, fileInfo);
                }
            }
        }
        for (FileInfo fileInfo : allTaskList.values()) {
            if (fileInfo.status == Constants.STATUS_STOP || fileInfo.status == Constants.STATUS_END) {
                continue;
            } else {
                fileInfo.status = Constants.STATUS_WAITTING;
            }
        }
    }

    private Notification createNotification() {

        ArrayList<DownVideoBean> beans = LiteOrmHelper.getInstance().query(DownVideoBean.class);
        // startNotificationForeground sets the flag before calling here, so the pending count is
        // refreshed on each of its calls. Rows of type 6, and rows with downStatus 8 or 300, are
        // not counted.
        if (isShowNotification) {
            // Example: three rows, one type 3 downloading, one type 3 stopped and one type 6, give
            // downloadTask 1.
            downloadTask = 0;
            for (int i = 0; i < beans.size(); i++) {
                DownVideoBean bean = beans.get(i);
                if (bean.type != 6 && bean.downStatus != Constants.STATUS_END && bean.downStatus != Constants.STATUS_STOP) {
                    downloadTask++;
                }

            }
            // If the first count is 0, alltask stays 0 and is seeded again on the next call.
            if (alltask == 0) {
                alltask = downloadTask;
            }
        }
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.setAction("NOTIFY_TO_DOWNLOADDING");
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code and
        // intent, so a tap on the notification opens MainActivity with the current intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        String appName = getResources().getString(R.string.app_name);
        // The text is filled with the pending count and the number finished so far in this run.
        String content = getString(R.string.download_task_num_type, downloadTask, endtask);
        // The manager is only assigned here. closeNotification checks it for null, so closing
        // before any notification has been built does nothing.
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在Android O之上需要渠道
            String id = "2";
            // The channel is created again on every rebuild. createNotificationChannel with an
            // existing id does not add a second channel. With its sound set to null, the many
            // rebuilds play no sound.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, appName, importance);
            //如果这里用IMPORTANCE_NOENE就需要在系统的设置里面开启渠道，
            //通知才能正常弹出
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setChannelId(id)//android8.0
                    .setContentTitle(getResources().getString(R.string.my_task_downloads)).setContentIntent(pendingIntent)
                    .setContentText(content)
                    .setAutoCancel(false).setOngoing(true)//让通知左右滑的时候不能取消通知
                    .setSmallIcon(R.mipmap.ic_launcher).build();
            // Both the builder and the built notification are kept in fields for later updates.
            notification = notificationBuilder.build();
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(getResources().getString(R.string.my_task_downloads)).setContentIntent(pendingIntent)
                    .setContentText(content)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(false).setOngoing(true)//让通知左右滑的时候不能取消通知
                    .setSmallIcon(R.mipmap.ic_launcher).build();
        }

        return notification;
    }

    private void upNotification() {
        if (notification == null || notificationBuilder == null) {
            return;
        }

        ArrayList<DownVideoBean> beans = LiteOrmHelper.getInstance().query(DownVideoBean.class);
        int needDown = 0;
        for (int i = 0; i < beans.size(); i++) {
            DownVideoBean bean = beans.get(i);
            if (bean.type != 6 && bean.downStatus != Constants.STATUS_END && bean.downStatus != Constants.STATUS_STOP) {
                needDown++;
            }
        }

        String content = getString(R.string.download_task_num_type, needDown, (downloadTask - needDown));
        notificationBuilder.setContentText(content);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Set by startNotificationForeground and cleared by closeNotification. It gates the recount in
     * createNotification and the endtask and restart step after a finished download.
     */
    boolean isShowNotification = false;

    private void closeNotification() {
        if (notificationManager != null) {
            isShowNotification = false;
            // On Android O and later the notification belongs to startForeground and is removed
            // with stopForeground(true); below O it was posted with notify, so it is cancelled by
            // notificationId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            } else {
                notificationManager.cancel(notificationId);
            }
        }
    }


    /**
     * 发送给Ui界面的Handler更新
     */
    private void sendMsgUI(FileInfo fileInfo, int what) {
        if (mActivityMessenger == null) return;
        // For list-wide messages such as MSG_ALL_STOP and MSG_NOTWORK, the object is null.
        Message msg = new Message();
        msg.what = what;
        msg.obj = fileInfo;
        try {
            mActivityMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用Send发送更新
     */
    private void sendBroadcast(String action, Serializable obj) {
        // The extra "obj" holds either a text message or the youtubeId of a finished download.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("obj", obj);
        sendBroadcast(intent);
    }

    //需要startService使其执行
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs for every command, including ACTION_close_Notification. On Android O and later this
        // puts the service in the foreground before the action is handled.
        startNotificationForeground();
        if (intent != null && intent.getAction() != null) {

            // Read once for all actions. Only the actions that need a single task use it.
            final FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            if (intent.getAction().equals(ACTION_NEW_TASK)) {
                // A new task needs a non-empty youtubeId, name and path. Otherwise only a message
                // is broadcast under ACTION_MSG and nothing is queued.
                if (!TextUtils.isEmpty(fileInfo.youtubeId) && !TextUtils.isEmpty(fileInfo.name) && !TextUtils.isEmpty(fileInfo.path)) {
                    checkTask(fileInfo);//执行任务前的判断
                    SPUtil.saveData(App.getInstance(), "is_first_download", true);

                } else {
                    sendBroadcast(ACTION_MSG, "无效下载地址");
                }

            } else if (intent.getAction().equals(ACTION_STOP_OR_START)) {

                // A tap toggles the task. A waiting task becomes stopped. Any other task that is
                // not downloading becomes waiting if the pool is full, or starts downloading at
                // once if it is not. A downloading task is stopped, its thread is removed, and
                // resumTask fills the freed slot.
                FileInfo task = allTaskList.get(fileInfo.youtubeId);

                if (task != null) {
                    if (task.status != Constants.STATUS_DOWNLOADING) {//点击开始当前任务
                        if (task.status == Constants.STATUS_WAITTING) {
                            task.status = Constants.STATUS_STOP;
                            sendMsgUI(task, Constants.MSG_STOP);
                        } else if (DownloadThreadManager.isFullThreadPool()) {//当前线程池已满
                            task.status = Constants.STATUS_WAITTING;
                            sendMsgUI(task, Constants.MSG_WAITTING);
                        } else {//继续下载或开始下载
                            task.status = Constants.STATUS_DOWNLOADING;
                            // This direct start skips resumTask and isAddAble. The status is set
                            // before the thread is added.
                            DownloadThreadManager.addUrlToDownloadingThread(task.youtubeId, task.url, task.getDownloadFilePath(), mDownloadThreadCallback);
                        }
                    } else {//点击暂停当前任务
                        task.status = Constants.STATUS_STOP;
                        DownloadThreadManager.removeUrlThread(task.youtubeId);
                        //如果allTaskList大小不是0，就继续
                        if (allTaskList.size() != 0) {
                            resumTask();
                        }
                    }
                    // The new state is saved whichever branch ran above.
                    DownloadSp.getInstance(this).writeFileInfoList(task);
                } else {//任务不在列表中，以暂停状态加入
                    // An unknown id is added as stopped, so resumTask will not start it. resumTask
                    // only starts other tasks that are already waiting.
                    fileInfo.status = Constants.STATUS_STOP;
                    allTaskList.put(fileInfo.youtubeId, fileInfo);
                    if (allTaskList.size() != 0) {
                        resumTask();
                    }
                }
            } else if (intent.getAction().equals(ACTION_ALL_STOP)) {//点击全部暂停所有下载任务
                // A downloadType of "500" marks a network pause. Tasks not stopped by the user
                // become NETWORK_STOP, so that ALL_START with "500" can resume just those. Any
                // other value stops every task.
                String downloadType = intent.getStringExtra("downloadType");

                // Iterates over a copy. The values are the same FileInfo objects, so status
                // changes reach the map, and putAll writes the same references back.
                LinkedHashMap<String, FileInfo> allCurrentTasks = new LinkedHashMap<String, FileInfo>();
                allCurrentTasks.putAll(allTaskList);
                for (FileInfo fileInfo1 : allCurrentTasks.values()) {
                    if (downloadType.equals("500")) {
                        if (fileInfo1.status != Constants.STATUS_STOP) {
                            fileInfo1.status = Constants.STATUS_NETWORK_STOP;
                            sendMsgUI(fileInfo1, Constants.MSG_NETWORK_STOP);
                        }
                    } else {
                        fileInfo1.status = Constants.STATUS_STOP;
                    }
                    // Threads are removed for every task, including ones already stopped.
                    DownloadThreadManager.removeUrlThread(fileInfo1.youtubeId);
                    DownloadSp.getInstance(this).writeFileInfoList(fileInfo1);
                }
                sendMsgUI(null, Constants.MSG_ALL_STOP);
                allTaskList.putAll(allCurrentTasks);
            } else if (intent.getAction().equals(ACTION_ALL_START)) {//全部开始下载任务
                String downloadType = intent.getStringExtra("downloadType");
                LinkedHashMap<String, FileInfo> allCurrentTasks = new LinkedHashMap<String, FileInfo>();

                // With "500", only tasks paused for the network go back to waiting. Otherwise
                // every task except downloading and user-stopped ones is requeued, and each one is
                // reported with MSG_WAITTING.
                if (downloadType != null && allTaskList != null) {
                    allCurrentTasks.putAll(allTaskList);
                    for (FileInfo fileInfo1 : allCurrentTasks.values()) {
                        if (downloadType.equals("500")) {
                            if (fileInfo1.status == Constants.STATUS_NETWORK_STOP
                                    || fileInfo1.status == Constants.STATUS_NOTWORK) {
                                fileInfo1.status = Constants.STATUS_WAITTING;//重启下载
                                // This branch does not write to DownloadSp. resumTask saves each
                                // task that it actually starts.
                                sendMsgUI(fileInfo1, Constants.MSG_NETWORK_STOP);
                            }
                        } else {
                            if (fileInfo1.status == Constants.STATUS_DOWNLOADING || fileInfo1.status == Constants.STATUS_STOP) {
                                continue;
                            } else {
                                fileInfo1.status = Constants.STATUS_WAITTING;//重启下载
                                DownloadSp.getInstance(this).writeFileInfoList(fileInfo1);
                                sendMsgUI(fileInfo1, Constants.MSG_WAITTING);
                            }
                        }

                    }

                    allTaskList.putAll(allCurrentTasks);
                    // Starts as many waiting tasks as DownloadThreadManager accepts.
                    if (allTaskList.size() != 0) {
                        resumTask();
                    }
                }
            } else if (intent.getAction().equals(ACTION_ALL_START2)) {
                String downloadType = intent.getStringExtra("downloadType");
                LinkedHashMap<String, FileInfo> allCurrentTasks = new LinkedHashMap<String, FileInfo>();

                if (downloadType != null && allTaskList != null) {
                    allCurrentTasks.putAll(allTaskList);
                    for (FileInfo fileInfo1 : allCurrentTasks.values()) {
                        if (downloadType.equals("500")) {
                            if (fileInfo1.status == Constants.STATUS_NETWORK_STOP
                                    || fileInfo1.status == Constants.STATUS_NOTWORK) {
                                fileInfo1.status = Constants.STATUS_WAITTING;//重启下载
                                sendMsgUI(fileInfo1, Constants.MSG_NETWORK_STOP);
                            }
                        } else {
                            // Unlike ACTION_ALL_START, user-stopped tasks are also requeued here.
                            // The UI gets one MSG_ALL_START instead of a message for each task.
                            if (fileInfo1.status == Constants.STATUS_DOWNLOADING) {
                                continue;
                            } else {
                                fileInfo1.status = Constants.STATUS_WAITTING;//重启下载
                                DownloadSp.getInstance(this).writeFileInfoList(fileInfo1);
                            }
                        }

                    }
                    sendMsgUI(null, Constants.MSG_ALL_START);
                    allTaskList.putAll(allCurrentTasks);
                    if (allTaskList.size() != 0) {
                        resumTask();
                    }
                }
            } else if (intent.getAction().equals(ACTION_DELETE)) {//删除指定一个下载任务
                // Removes the task from DataHolder, the list and its running thread, then asks
                // AddDataUtils to start further downloads. This runs on the main thread, where the
                // list is read.
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        DataHolder.getInstance().removeTaskDownMap(fileInfo.youtubeId);
                        allTaskList.remove(fileInfo.youtubeId);
                        DownloadThreadManager.removeUrlThread(fileInfo.youtubeId);
                        AddDataUtils.getInstance().startAllDownload(getApplicationContext());
                    }
                });
            } else if (intent.getAction().equals(ACTION_DELETE_LIST)) {//删除指定一些下载任务
                // The extra must hold a serializable List of FileInfo. Each entry is removed from
                // DataHolder, from the map and from its thread on the UI thread.
                final List<FileInfo> fileInfos = (List<FileInfo>) intent.getSerializableExtra("fileInfos");
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < fileInfos.size(); i++) {
                            FileInfo fileInfo1 = fileInfos.get(i);
                            DataHolder.getInstance().removeTaskDownMap(fileInfo1.youtubeId);
                            allTaskList.remove(fileInfo1.youtubeId);
                            DownloadThreadManager.removeUrlThread(fileInfo1.youtubeId);
                        }
                    }
                });
                AddDataUtils.getInstance().startAllDownload(getApplicationContext());
            } else if (intent.getAction().equals(ACTION_BEGIN)) {

                // Starts waiting tasks, such as those restored in onCreate, without changing any
                // status.
                resumTask();
            } else if (intent.getAction().equals(ACTION_NOTWORK)) {
                // With no network, every task except user-stopped ones becomes NOTWORK, and all
                // threads are removed and saved. ACTION_ALL_START with "500" later returns NOTWORK
                // tasks to waiting.
                LinkedHashMap<String, FileInfo> allCurrentTasks = new LinkedHashMap<String, FileInfo>();

                allCurrentTasks.putAll(allTaskList);
                for (FileInfo fileInfo1 : allCurrentTasks.values()) {
                    if (fileInfo1.status != Constants.STATUS_STOP) {//其他状态都可以变为断网状态
                        fileInfo1.status = Constants.STATUS_NOTWORK;
                    }
                    DownloadThreadManager.removeUrlThread(fileInfo1.youtubeId);
                    DownloadSp.getInstance(this).writeFileInfoList(fileInfo1);
                }
                allTaskList.putAll(allCurrentTasks);
                sendMsgUI(null, Constants.MSG_NOTWORK);

                sendBroadcast(ACTION_NOTWORK, "当前无可用网络连接");
            } else if (intent.getAction().equals(ACTION_ALL_PAUSE)) {
                // Puts non-stopped tasks back to waiting and removes all threads without calling
                // resumTask. Nothing restarts until ACTION_BEGIN, ACTION_ALL_START or another
                // start path runs.
                LinkedHashMap<String, FileInfo> allCurrentTasks = new LinkedHashMap<String, FileInfo>();

                allCurrentTasks.putAll(allTaskList);
                for (FileInfo fileInfo1 : allCurrentTasks.values()) {
                    if (fileInfo1.status != Constants.STATUS_STOP) {//保留暂停状态
                        fileInfo1.status = Constants.STATUS_WAITTING;
                    }
                    DownloadThreadManager.removeUrlThread(fileInfo1.youtubeId);
                    DownloadSp.getInstance(this).writeFileInfoList(fileInfo1);
                }
                allTaskList.putAll(allCurrentTasks);
            } else if (intent.getAction().equals(ACTION_SHOW_Notification)) {

                // The notification is already rebuilt at the top of this method, so this action
                // rebuilds it a second time.
                startNotificationForeground();
            } else if (intent.getAction().equals(ACTION_close_Notification)) {
                // stopSelf leads to onDestroy, which turns downloading tasks into waiting ones and
                // removes the notification.
                this.stopSelf();
            }
        }
        // Checked after every action. For example, once the last task is removed the service asks
        // to stop.
        if (allTaskList == null || allTaskList.size() < 1) {//没有任务时停止服务
            this.stopSelf();
        }

        // The default Service result is START_STICKY on current targets, so the system may restart
        // the service with a null intent. The null check above skips the action handling in that
        // case.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startNotificationForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the notification is attached through startForeground. Older
            // versions post it with notify under the same id.
            isShowNotification = true;
            startForeground(notificationId, createNotification());
        } else {
            isShowNotification = true;
            // notificationManager is assigned inside createNotification, so it must be built
            // before notify is called.
            Notification note = createNotification();
            notificationManager.notify(notificationId, note);
        }
    }

    /**
     * 功能：把任务加入列表并尝试开始下载，任务为空时停止服务
     */
    private void checkTask(FileInfo fileInfo) {
        // A null task stops the service instead of being queued.
        if (fileInfo == null) {
            this.stopSelf();
            return;
        }

        // Any status sent by the caller is overwritten, so a new or re-added task is always
        // queued. The same id replaces the existing entry.
        fileInfo.status = Constants.STATUS_WAITTING;//重启下载
        allTaskList.put(fileInfo.youtubeId, fileInfo);
        DownloadSp.getInstance(this).writeFileInfoList(fileInfo);
        resumTask();
    }

    /**
     * 此处接收DownloadFileThread经由回调的下载字段
     */
    private DownloadFileThread.ICallback mDownloadThreadCallback = new DownloadFileThread.ICallback() {

        @Override
        public void downloadCompleted(String youTubeId, int resultStatus, String resultMsg) {
            // Results for ids no longer in the map, such as deleted tasks, are ignored. Returning
            // here also skips the nowNum update at the end.
            final FileInfo fileInfo = allTaskList.get(youTubeId);
            if (fileInfo == null) {
                return;
            }

            // A success code with fewer bytes than expected counts as stopped. For example,
            // totalSize 1000 and loadingLength 600 leave the task stopped and still in the map.
            if (resultStatus == 0) {//下载完成
                if (fileInfo.totalSize > fileInfo.loadingLength) {
                    fileInfo.status = Constants.STATUS_STOP;
                    DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                } else {
                    fileInfo.status = Constants.STATUS_END;
                    final File saveFile = new File(fileInfo.getDownloadFilePath());
                    if (saveFile.exists()) {
                        // A file with fewer than 45 bytes is requeued. The early return skips
                        // removal, the nowNum decrement and startAllDownload.
                        if (fileInfo.loadingLength < 45) {//数据太少
                            fileInfo.status = Constants.STATUS_WAITTING;
                            DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                            resumTask();
                            return;
                        } else {
                            // Records a success event with the formatted size, 1 for audio or 2
                            // for video, and the video type.
                            PointEvent.youngtunes_download_finished(AddDataUtils.getInstance().getYoutubeId(fileInfo.youtubeId) + "", "success", FileUtils.getFileSizeFormat(App.getInstance(), fileInfo.totalSize), fileInfo.isAudio ? 1 : 2, fileInfo.videoType, 0);
                            // The file is renamed and the row is updated before MSG_FINISH reaches
                            // the UI.
                            saveFile(fileInfo);
                            sendMsgUI(fileInfo, Constants.MSG_FINISH);
                        }
                    }
                    // Runs even when the downloaded file does not exist. The task is still dropped
                    // from DataHolder and the map, and ACTION_DOWNLOAD_END is broadcast.
                    DataHolder.getInstance().removeTaskDownMap(youTubeId);
                    sendBroadcast(ACTION_DOWNLOAD_END, youTubeId);

                    allTaskList.remove(youTubeId);

                    //如果allTaskList大小不是0，就继续
                    resumTask();
                    // While the notification is shown, the finished count grows and the
                    // notification is rebuilt with a fresh pending count.
                    if (isShowNotification) {
                        endtask++;
                        startNotificationForeground();
                        if (allTaskList.size() == 0) {
                            stopSelf();
                        }
                    }
                }
            } else if (resultStatus == 2) {
                fileInfo.status = Constants.STATUS_NETWORK_STOP;
                DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                sendMsgUI(fileInfo, Constants.MSG_NETWORK_STOP);//更新items界面
            } else if (resultStatus == 3) {
                fileInfo.status = Constants.STATUS_NETWORK_STOP;
                DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                sendMsgUI(fileInfo, Constants.MSG_NETWORK_STOP);//更新items界面
                PointEvent.youngtunes_download_finished(AddDataUtils.getInstance().getYoutubeId(fileInfo.youtubeId) + "", "下载异常：" + resultMsg, FileUtils.getFileSizeFormat(App.getInstance(), fileInfo.totalSize), fileInfo.isAudio ? 1 : 2, fileInfo.videoType, 0);
            } else if (resultStatus == 4) {
                fileInfo.status = Constants.STATUS_ERROR;
                DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                sendMsgUI(fileInfo, Constants.MSG_ERROR);
                PointEvent.youngtunes_download_finished(AddDataUtils.getInstance().getYoutubeId(fileInfo.youtubeId) + "", "下载异常：" + resultMsg, FileUtils.getFileSizeFormat(App.getInstance(), fileInfo.totalSize), fileInfo.isAudio ? 1 : 2, fileInfo.videoType, 0);
            } else if (resultStatus == 1) {
                // Code 1 returns the task to waiting but tells the UI MSG_STOP.
                fileInfo.status = Constants.STATUS_WAITTING;
                DownloadSp.getInstance(DownloadFileService.this).writeFileInfoList(fileInfo);
                sendMsgUI(fileInfo, Constants.MSG_STOP);//更新items界面
            }
            // Reached on every result path except the two early returns above. It tells
            // AddDataUtils a slot is free and lets it start more downloads.
            AddDataUtils.getInstance().nowNum--;
            AddDataUtils.getInstance().startAllDownload(getApplicationContext());

        }

        /**
         * 下载过程中的一些回调数据
         *
         * @param totalSize
         * @param downedLen
         * @param increase
         */
        @Override
        public void onProgress(String youtubeId, long totalSize, long downedLen, long increase) {
            // 更新此任务现在的状态

            FileInfo fileInfo = allTaskList.get(youtubeId);
            if (fileInfo == null) {
                return;
            }
            fileInfo.totalSize = totalSize;
            fileInfo.loadingLength = downedLen;
            // Increments add up until a report. For example, 300, 500 and 400 bytes within one
            // window report a speed of 1200, then the total is reset to 0.
            fileInfo.speed += increase;// 速度采取每个连接下载速度之和
            // For example, 250 of 1000 bytes gives 25.
            fileInfo.progress = (int) ((float) downedLen / totalSize * 100.0F);

            long curTime = new Date().getTime();
            // The first callback only starts the clock and discards its increment. After that, a
            // report goes out once more than 1000 ms have passed.
            if (fileInfo.currentTime == 0) {
                fileInfo.currentTime = curTime;
                fileInfo.speed = 0;
            } else if (curTime - fileInfo.currentTime > 1000) {
                Log.e("downloadingtag", "==========speed " + fileInfo.speed + "    fileInfo.progress " + fileInfo.progress
                        + "    fileInfo.downedLen " + downedLen);
                if (mActivityMessenger != null) {
                    // A separate object holding only the listed fields is sent and saved, not the
                    // live map entry.
                    FileInfo newFileInfo = new FileInfo();
                    newFileInfo.speed = fileInfo.speed;
                    newFileInfo.totalSize = fileInfo.totalSize;
                    newFileInfo.loadingLength = fileInfo.loadingLength;
                    newFileInfo.progress = fileInfo.progress;
                    newFileInfo.status = fileInfo.status;
                    newFileInfo.url = fileInfo.url;
                    newFileInfo.youtubeId = fileInfo.youtubeId;
                    newFileInfo.name = fileInfo.name;
                    newFileInfo.path = fileInfo.path;
                    // The database write happens inside the messenger check, so progress is saved
                    // only while a client is bound.
                    writeProgressList(newFileInfo);
                    sendMsgUI(newFileInfo, Constants.MSG_UPDATE_PROGRESS);
                }
                fileInfo.currentTime = curTime;
                fileInfo.speed = 0;
            }
        }

        public void writeProgressList(final FileInfo fileInfo) {
            // Runs on a background thread. It updates the first row whose youtube_id matches with
            // the progress and byte counts. If no row matches, nothing is written.
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    LiteOrm liteOrm = LiteOrmHelper.getInstance();
                    // 条件查询
                    ArrayList<DownVideoBean> list = liteOrm.query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", fileInfo.youtubeId));
                    if (list != null && list.size() > 0) {
                        DownVideoBean downVideoBean = list.get(0);
                        downVideoBean.setProgress(fileInfo.progress);
                        downVideoBean.setByte_downed(fileInfo.loadingLength);
                        downVideoBean.setBytes_total(fileInfo.totalSize);
                        liteOrm.update(downVideoBean, ConflictAlgorithm.Replace);
                    }
                }
            });

        }
    };

    private void saveFile(FileInfo fileInfo) {
        D.log("Other 保存完成时，下载进度过滤   " + fileInfo.progress);
        // Renames the file from its download path to its final path before any further processing.
        File file = new File(fileInfo.getDownloadFilePath());
        file.renameTo(new File(fileInfo.getFinalFilePath()));
        String address = fileInfo.getFinalFilePath();
        // For type 4, the audio is written to a .mp3 beside the file, for example a/b.mp4 becomes
        // a/b.mp3, and the source is then deleted. If that fails, the row keeps the downloaded file.
        if (fileInfo.type == 4) {
            try {
                address = address.substring(0, address.lastIndexOf(".")) + ".mp3";
                Mp4ParseUtil.splitMp4ToMp3(fileInfo.getFinalFilePath(), address);
                FileUtils.deleteFile(fileInfo.getFinalFilePath());
            } catch (IOException e) {
                e.printStackTrace();
                address = fileInfo.getFinalFilePath();
            }
        }

        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        // 条件查询
        ArrayList<DownVideoBean> list = liteOrm.query(QueryBuilder.create(DownVideoBean.class)
                .whereIn("youtube_id", fileInfo.youtubeId));
        if (list != null && list.size() > 0) {
            DownVideoBean downVideoBean = list.get(0);
            // Type 6 marks the row as done. createNotification leaves it out of the count, and
            // onCreate does not restore it, because it restores only type 3.
            downVideoBean.type = 6;
            downVideoBean.downStatus = fileInfo.status;
            downVideoBean.setRead(true);
            // The address is changed only for type 4. Other types keep their stored address.
            if (fileInfo.type == 4)
                downVideoBean.setAddress(address);
            liteOrm.update(downVideoBean, ConflictAlgorithm.Replace);
            PointEvent.down_show_notification();
            // Shows a completion notification built from the updated row.
            NotificationUtils.getInstance(this).showComplateNotifyMain(downVideoBean.fileName, downVideoBean.id,
                    downVideoBean.address2, downVideoBean);

        }

    }


    /**
     * 1.检查executor是否可增加下载，即允许下载个数和已下载个数比较；
     * 2.判断此时executor在下载列表中有无当前可下载任务，如果有就开此此任务，否者判断下一个。
     */
    private void resumTask() {
        // An empty map stops the service instead of scanning.
        if (allTaskList == null || allTaskList.size() < 1) {
            this.stopSelf();
            return;
        }
        LinkedHashMap<String, FileInfo> allCurrentTasks = new LinkedHashMap<String, FileInfo>();
        allCurrentTasks.putAll(allTaskList);

        for (FileInfo fileInfo1 : allCurrentTasks.values()) {
            if (fileInfo1.status == Constants.STATUS_WAITTING) {
                // Waiting tasks are offered in map order. Accepted ones become downloading and are
                // saved. A waiting task that is refused but still has a running thread loses that
                // thread and stays waiting.
                if (DownloadThreadManager.isAddAble(fileInfo1.youtubeId)) {
                    DownloadThreadManager.addUrlToDownloadingThread(fileInfo1.youtubeId, fileInfo1.url, fileInfo1.getDownloadFilePath(), mDownloadThreadCallback);

                    fileInfo1.status = Constants.STATUS_DOWNLOADING;
                    DownloadSp.getInstance(this).writeFileInfoList(fileInfo1);
                    continue;
                } else {
                    if (DownloadThreadManager.isDownloading(fileInfo1.youtubeId)) {
                        DownloadThreadManager.removeUrlThread(fileInfo1.youtubeId);
                    }
                }
            }
        }

        // Writes the same objects back, so the map's order and entries are unchanged.
        allTaskList.putAll(allCurrentTasks);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        // Downloading tasks are saved as waiting so they can be picked up again later. The
        // notification is then removed.
        super.onDestroy();
        LinkedHashMap<String, FileInfo> allCurrentTasks = new LinkedHashMap<String, FileInfo>();
        allCurrentTasks.putAll(allTaskList);
        if (allCurrentTasks.size() > 0) {
            for (FileInfo fileInfo1 : allCurrentTasks.values()) {
                if (fileInfo1.status == Constants.STATUS_DOWNLOADING) {
                    fileInfo1.status = Constants.STATUS_WAITTING;
                    DownloadSp.getInstance(this).writeFileInfoList(fileInfo1);
                }
            }
        }
        closeNotification();
    }
}
