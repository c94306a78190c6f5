/*
 * Queues YouTube download requests as DownVideoBean rows in a LiteOrm table and drives them one at
 * a time from stream parsing to the actual download. The add methods store each bean with type 1
 * (or re-queue a stored type 0 bean) and post "DOWN_POINT" on RxBus. A main-looper Handler then
 * walks the queue: message 0 parses the first type 1 bean, message 2 parses one given bean, and
 * message 3 re-parses every type 2 bean. Parsing goes through ExtractorHelper, falls back to a
 * share-link request when that fails, and hands the result to DownStreamUtils. The fields isopen
 * and nowNum gate how many parses start, and failures mark the row type 5 and post its id on
 * EventBus. The class can also rebuild type 6 rows from files already on disk.
 */
package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.DataHolder;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.YoutubeShareBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.downservice.DownloadFileThread;
import com.elsaro.musicalmemory.downservice.DownloadThreadManager;
import com.elsaro.musicalmemory.mvc.apptools.admopub.AdInterstitialTool;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
import com.elsaro.musicalmemory.newplayer.util.ExtractorHelper;
import com.shapps.mintubeapp.utils.RxBus;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import retrofit2.Call;
import retrofit2.Response;

import rx.subscriptions.CompositeSubscription;

/**
 * Process-wide singleton: the queue gate (isopen, nowNum), the Handler and the last subscription
 * are shared by every caller through getInstance.
 */
public class AddDataUtils {

    private static AddDataUtils instance;
    /**
     * Read once when the singleton is built; it is used only by handler case 1.
     */
    private Context context = UiUtils.getContext();
    private CompositeSubscription mCompositeSubscription;
    /**
     * Holds the subscription of the most recent parse; each new parse overwrites it.
     */
    private Disposable currentWorker;
    /**
     * Ceiling for nowNum in YouToBeParser.
     */
    private final int MaxNum = 3;
    /**
     * Count checked against MaxNum before each parse starts. It starts at 1 and is raised by
     * YouToBeParser and lowered by sendError. From a fresh start, parses run while it is 1, 2 and
     * 3, and the fourth call sees 4 > 3 and returns. That is three starts with no failure in
     * between.
     */
    public int nowNum = 1;
    /**
     * Bound to the main looper, so every case below, and the parsers it calls, run on the UI
     * thread no matter which thread sent the message.
     */
    private Handler mhandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Takes the first stored bean whose type is 1, in query order, and starts it, then
                // returns, so one message starts at most one parse. If no bean has type 1, nothing
                // happens.
                case 0:
                    ArrayList<DownVideoBean> all = LiteOrmHelper.getInstance().query(DownVideoBean.class);
                    for (int i = 0; i < all.size(); i++) {
                        DownVideoBean localBean = all.get(i);
                        if (localBean.type == 1) {
                            YouToBeParser(localBean);
                            return;
                        }
                    }
                    break;
                // Sent by the failure paths with the error text in obj. This case reads neither
                // the text nor anything else after the context check.
                case 1:
                    if (context == null) {
                        return;
                    }
                    break;
                // Message 2 carries one bean in obj and goes straight to YouToBeParser2, bypassing
                // the isopen and nowNum gate.
                case 2:
                    DownVideoBean bean = (DownVideoBean) msg.obj;
                    YouToBeParser2(bean);
                    break;
                // Unlike case 0, this does not stop at the first match. Every type 2 bean gets its
                // own YouToBeParser3 call in the same pass.
                case 3:
                    ArrayList<DownVideoBean> all2 = LiteOrmHelper.getInstance().query(DownVideoBean.class);
                    for (int i = 0; i < all2.size(); i++) {
                        DownVideoBean localBean = all2.get(i);
                        if (localBean.type == 2) {
                            YouToBeParser3(localBean);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Cleared when YouToBeParser starts a parse and set again by the extractor success path, the
     * share-link handlers or sendError. While it is false, further YouToBeParser calls return
     * without doing anything, so queued beans start one after another.
     */
    private boolean isopen = true;


    private AddDataUtils() {
    }

    /**
     * Lazy double-checked creation, so the first call builds the instance and every later call
     * returns the same one.
     */
    public static AddDataUtils getInstance() {
        if (instance == null) {
            synchronized (AddDataUtils.class) {
                if (instance == null) {
                    instance = new AddDataUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for a missing or empty id, or for an id already stored with any type but 0. A
     * stored type 0 bean is switched to 1 and updated in place. A new bean is shown an
     * interstitial ad first, then registered in DataHolder's task map and inserted. Nothing here
     * sends a handler message, so parsing waits for a message 0, such as the one startAllDownload
     * sends.
     */
    public boolean addData(DownVideoBean data, Context context) {
        if (data == null || data.getYoutubeId() == null || data.getYoutubeId().length() < 1) {
            return false;
        }
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        // Matching is a linear scan over the whole table on the calling thread, comparing
        // youtubeId with equals. Stored rows that are null or have a null id are skipped.
        ArrayList<DownVideoBean> all = liteOrm.query(DownVideoBean.class);
        if (all != null && all.size() > 0) {
            for (int i = 0; i < all.size(); i++) {
                DownVideoBean localBean = all.get(i);
                if (localBean == null || localBean.getYoutubeId() == null) {
                    continue;
                }
                if (localBean.getYoutubeId().equals(data.getYoutubeId())) {
                    // A type 0 row is re-queued by updating that stored row rather than inserting
                    // the new bean, so the caller's bean fields are not written.
                    if (localBean.type == 0) {
                        localBean.type = 1;
                        liteOrm.update(localBean, ConflictAlgorithm.Replace);
                        ToastAUtil.showToast(UiUtils.getContext(), UiUtils.getString(R.string.start_downloading));
                        RxBus.getInstance().post("DOWN_POINT");
                        return true;
                    } else {
                        ToastAUtil.showToast(UiUtils.getContext(), UiUtils.getString(R.string.already_downed));
                        return false;
                    }
                }
            }
        }
        //插屏广告
        AdInterstitialTool.getInstance().showAd(context,null);
        // Set before insert so the row is stored already queued. ConflictAlgorithm.Replace
        // overwrites any row that collides on the table's key.
        data.type = 1;
        DataHolder.getInstance().addTaskDownMap(data.getYoutubeId());
        liteOrm.insert(data, ConflictAlgorithm.Replace);
        ToastAUtil.showToast(UiUtils.getContext(), UiUtils.getString(R.string.start_downloading));
        RxBus.getInstance().post("DOWN_POINT");
        return true;
    }

    /**
     * Batch form of addData: it splits the input into new beans (list) and stored type 0 beans to
     * re-queue (listupdate). Each group is written on its own background thread, followed by
     * startAllDownload. The count toast and ad are shown on the UI thread right away, so they can
     * appear before the writes finish.
     */
    public void addDataList(List<DownVideoBean> data, Context context) {
        if (data == null || data.size() < 1) {
            return;
        }
        int newCount = 0;
        final List<DownVideoBean> list = new ArrayList<>();
        // Stored beans that match by id and still have type 0 are collected here and set to 1.
        // They are not counted in newCount, so the summary reports them as already present.
        final List<DownVideoBean> listupdate = new ArrayList<>();
        final LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> all = liteOrm.query(DownVideoBean.class);
        if (all != null && all.size() > 0) {
            newCount = 0;
            for (int i = 0; i < data.size(); i++) {
                DownVideoBean localBean = data.get(i);
                boolean isAdd = true;
                for (int j = 0; j < all.size(); j++) {
                    DownVideoBean local2 = all.get(j);
                    if (localBean == null || localBean.getYoutubeId() == null) {
                        continue;
                    }
                    if (local2 == null || local2.getYoutubeId() == null) {
                        continue;
                    }

                    // A submitted bean counts as new only if no stored row has the same id. A
                    // match with any type, not only 0, keeps it out of list.
                    if (local2.getYoutubeId().equals(localBean.getYoutubeId())) {
                        isAdd = false;
                        if (local2.type == 0) {
                            local2.type = 1;
                            listupdate.add(local2);
                        }
                    }
                }
                if (isAdd) {
                    newCount++;
                    localBean.type = 1;
                    list.add(localBean);
                }
            }
        } else {
            // With an empty table, every bean is new, so newCount equals the list size.
            for (int i = 0; i < data.size(); i++) {
                DownVideoBean localBean = data.get(i);
                localBean.type = 1;
                list.add(localBean);
            }
            newCount = list.size();
        }

        if (list.size() > 0) {
            // Registration in DataHolder and the batch insert run off the calling thread. The
            // final startAllDownload sends message 0, which runs on the main looper.
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < list.size(); i++) {
                        DownVideoBean local2 = list.get(i);
                        DataHolder.getInstance().addTaskDownMap(local2.getYoutubeId());
                    }

                    liteOrm.insert(list);
                    RxBus.getInstance().post("DOWN_POINT");
                    startAllDownload(context);
                }
            });
        }

        // A separate background task from the insert, so the two groups may finish in either
        // order. Both tasks call startAllDownload, and the isopen gate makes a second message 0 a
        // no-op while a parse is pending.
        if (listupdate.size() > 0) {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    liteOrm.update(listupdate, ConflictAlgorithm.Replace);
                    RxBus.getInstance().post("DOWN_POINT");
                    startAllDownload(context);
                }
            });
        }

        // newCount counts the new beans, and the rest are reported as already present. For
        // example, 5 submitted with 2 already stored gives newCount = 3 and 2.
        final String result = String.format(UiUtils.getContext().getString(R.string.download_add_success_num)
                , newCount, data.size() - newCount);
        // Posted to the UI thread so the ad and toast run there even when addDataList is called
        // from a worker thread.
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                AdInterstitialTool.getInstance().showAd(UiUtils.getContext(),null);
                ToastAUtil.showToast(UiUtils.getContext(), result);
            }
        });

    }


    /**
     * Same decision rules as addData, with three differences: re-queueing and rejecting a
     * duplicate show no toast, and a new bean is inserted without registering its id in
     * DataHolder's task map.
     */
    public boolean addDataSong(DownVideoBean data, Context context) {
        if (data == null || data.getYoutubeId() == null || data.getYoutubeId().length() < 1) {
            return false;
        }
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> all = liteOrm.query(DownVideoBean.class);
        if (all != null && all.size() > 0) {
            for (int i = 0; i < all.size(); i++) {
                DownVideoBean localBean = all.get(i);
                if (localBean == null || localBean.getYoutubeId() == null) {
                    continue;
                }
                if (localBean.getYoutubeId().equals(data.getYoutubeId())) {
                    if (localBean.type == 0) {
                        localBean.type = 1;
                        liteOrm.update(localBean, ConflictAlgorithm.Replace);
                        RxBus.getInstance().post("DOWN_POINT");
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        //插屏广告
        AdInterstitialTool.getInstance().showAd(context,null);
        data.type = 1;
        liteOrm.insert(data, ConflictAlgorithm.Replace);
        ToastAUtil.showToast(UiUtils.getContext(), UiUtils.getString(R.string.start_downloading));
        RxBus.getInstance().post("DOWN_POINT");
        return true;
    }

    /**
     * Identical to addData except that a duplicate is reported with the video-specific
     * already_downed_video text.
     */
    public boolean addDataVideo(DownVideoBean data, Context context) {
        if (data == null || data.getYoutubeId() == null || data.getYoutubeId().length() < 1) {
            return false;
        }
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> all = liteOrm.query(DownVideoBean.class);
        if (all != null && all.size() > 0) {
            for (int i = 0; i < all.size(); i++) {
                DownVideoBean localBean = all.get(i);
                if (localBean == null || localBean.getYoutubeId() == null) {
                    continue;
                }
                if (localBean.getYoutubeId().equals(data.getYoutubeId())) {
                    if (localBean.type == 0) {
                        localBean.type = 1;
                        liteOrm.update(localBean, ConflictAlgorithm.Replace);
                        ToastAUtil.showToast(UiUtils.getContext(), UiUtils.getString(R.string.start_downloading));
                        RxBus.getInstance().post("DOWN_POINT");
                        return true;
                    } else {
                        ToastAUtil.showToast(UiUtils.getContext(), UiUtils.getString(R.string.already_downed_video));
                        return false;
                    }
                }
            }
        }
        //插屏广告
        AdInterstitialTool.getInstance().showAd(context,null);
        data.type = 1;
        DataHolder.getInstance().addTaskDownMap(data.getYoutubeId());
        liteOrm.insert(data, ConflictAlgorithm.Replace);
        ToastAUtil.showToast(UiUtils.getContext(), UiUtils.getString(R.string.start_downloading));
        RxBus.getInstance().post("DOWN_POINT");
        return true;
    }


    /**
     * Entry point for message 0. It starts the extractor parse only when the isopen gate is open
     * and nowNum has not passed MaxNum. Then it marks the bean type 2 and posts its id on
     * EventBus. The parse result arrives later in analysis, so type 2 is written before the
     * outcome is known.
     */
    public synchronized void YouToBeParser(final DownVideoBean bean) {
        if (bean == null || bean.getYoutubeId() == null) {
            return;
        }
        // Closing the gate here, before the async parse, is what keeps a second message 0 from
        // starting another bean until a callback reopens it.
        if (isopen) {
            isopen = false;
            // Reopens the gate when the ceiling is hit, so a later message can try again after
            // sendError lowers nowNum.
            if (nowNum > MaxNum) {
                isopen = true;
                return;
            }
            nowNum++;
            if (bean.videoFormat == 3) {
                //视频模式
                analysis(bean);
            } else {
                analysis(bean);
            }
            // Written immediately so that this row is no longer the first type 1 bean picked by
            // the next message 0. Handler case 3 later finds rows like this as type 2.
            bean.type = 2;
            LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
            // Subscribers receive the bare youtubeId string as the event object.
            sendBroadcastReceiver(bean.getYoutubeId());
        }
    }

    /**
     * Parses one bean sent by message 2, for example from startOneDownLoad. It is not gated by
     * isopen or nowNum, only by the count of active download threads. On failure it marks the row
     * type 5 with the error text. There is no share-link fallback here, and isopen and nowNum are
     * left untouched.
     */
    public synchronized void YouToBeParser2(final DownVideoBean bean) {
        if (bean == null || bean.getYoutubeId() == null || bean.getYoutubeId().length() < 1) {
            return;
        }

        // With three or more active threads, the same bean is sent back as message 2 after 2
        // seconds. The check repeats until a slot is free.
        if (isDownloadLimitReached()) {
            Message message = new Message();
            message.what = 2;
            message.obj = bean;
            mhandle.sendMessageDelayed(message, 2 * 1000);
            return;
        }

        // The stored id carries a three-character format tag that getYoutubeId strips. For
        // example, "abc123mp3" becomes the watch URL for "abc123".
        String url = "https://www.youtube.com/watch?v=" + getYoutubeId(bean.getYoutubeId());
        // The fetch runs on the io scheduler and both consumers run on the main thread, so the
        // database writes and EventBus posts in the callbacks happen there.
        currentWorker = ExtractorHelper.getStreamInfo(0, url, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                               @Override
                               public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                                   try {
                                       startDownLoad(streamInfo, bean.videoFormat);
                                   } catch (Exception e) {
                                       PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                               , bean.fileName, "MP4", "1", "单条数据2解析失败ytb：YouToBeParser2 异常" + e.getMessage(), 2);
                                   }
                               }
                           }

                        /*ErrorConsumer，接收到异常消息后的处理器*/
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.d("downloadaccept", String.valueOf(throwable.getMessage()));
                        if (mhandle != null) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = throwable.getMessage();
                            mhandle.sendMessageDelayed(message, 2 * 1000);
                        }
                        // Format 4 has no branch here, so such failures are not logged, though the
                        // row is still marked below.
                        if (bean.videoFormat == 0) {
                            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                    , bean.fileName, "MP3", "1", "单条数据2解析失败ytb：" + throwable.getMessage(), 2);
                        } else if (bean.videoFormat == 1) {
                            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                    , bean.fileName, "M4A", "1", "单条数据2解析失败ytb：" + throwable.getMessage(), 2);
                        } else if (bean.videoFormat == 3) {
                            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                    , bean.fileName, "MP4", "1", "单条数据2解析失败ytb：" + throwable.getMessage(), 2);
                        }
                        //将失败的任务置为失败
                        LiteOrm liteOrm = LiteOrmHelper.getInstance();
                        // Rescans the whole table for the row with the same id, and only the first
                        // match gets type 5 and the error text.
                        ArrayList<DownVideoBean> all = liteOrm.query(DownVideoBean.class);
                        for (int i = 0; i < all.size(); i++) {
                            DownVideoBean localBean = all.get(i);
                            if (localBean == null || localBean.getYoutubeId() == null) {
                                continue;
                            }
                            if (localBean.getYoutubeId().equals(bean.getYoutubeId())) {
                                localBean.type = 5;
                                localBean.error_Analytical_Info = throwable.getMessage();
                                liteOrm.update(localBean, ConflictAlgorithm.Replace);
                                break;
                            }
                        }
                        sendBroadcastReceiver(bean.getYoutubeId());
                    }
                });
    }

    /**
     * Handles message 3 for one type 2 bean and has the same success and failure handling as
     * YouToBeParser2. There is no null check, because its only caller passes beans straight from
     * the table query.
     */
    public synchronized void YouToBeParser3(final DownVideoBean bean) {

        // The retry re-sends message 3, which rescans every type 2 row, rather than retrying just
        // this bean.
        if (isDownloadLimitReached()) {
            Message message = new Message();
            message.what = 3;
            // Clearing pending message 3 before scheduling keeps one retry at most. When case 3
            // loops over several beans while the limit holds, each call replaces the previous one.
            mhandle.removeMessages(3);
            mhandle.sendMessageDelayed(message, 2 * 1000);
            return;
        }

        String url = "https://www.youtube.com/watch?v=" + getYoutubeId(bean.getYoutubeId());
        currentWorker = ExtractorHelper.getStreamInfo(0, url, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                        try {
                            startDownLoad(streamInfo, bean.videoFormat);
                        } catch (Exception e) {
                            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                    , bean.fileName, "MP4", "1", "单条数据3解析失败ytb：YouToBeParser3 异常" + e.getMessage(), 2);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mhandle != null) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = throwable.getMessage();
                            mhandle.sendMessageDelayed(message, 2 * 1000);
                        }

                        if (bean.videoFormat == 0) {
                            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                    , bean.fileName, "MP3", "1", " 单条数据3解析失败ytb：" + throwable.getMessage(), 2);
                        } else if (bean.videoFormat == 1) {
                            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                    , bean.fileName, "M4A", "1", "单条数据3解析失败ytb：" + throwable.getMessage(), 2);
                        } else if (bean.videoFormat == 3) {
                            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                    , bean.fileName, "MP4", "1", "单条数据3解析失败ytb：" + throwable.getMessage(), 2);
                        }

                        //将失败的任务置为失败
                        LiteOrm liteOrm = LiteOrmHelper.getInstance();
                        ArrayList<DownVideoBean> all = liteOrm.query(DownVideoBean.class);
                        for (int i = 0; i < all.size(); i++) {
                            DownVideoBean localBean = all.get(i);
                            if (localBean == null || localBean.getYoutubeId() == null) {
                                continue;
                            }
                            if (localBean.getYoutubeId().equals(bean.getYoutubeId())) {
                                localBean.type = 5;
                                localBean.error_Analytical_Info = throwable.getMessage();
                                liteOrm.update(localBean, ConflictAlgorithm.Replace);
                                break;
                            }
                        }
                        sendBroadcastReceiver(bean.getYoutubeId());
                    }
                });
    }

    /**
     * Delivers the raw youtubeId string as the EventBus event, so subscribers tell rows apart by
     * id alone.
     */
    private void sendBroadcastReceiver(String youtubeId) {
        //  发送广播
        EventBus.getDefault().post(youtubeId);
    }

    /**
     * The context argument is not used; this only asks the main-looper handler to start the next
     * type 1 bean.
     */
    public void startAllDownload(Context context) {
        Message message = new Message();
        message.what = 0;
        mhandle.sendMessage(message);
    }

    /**
     * Resumes every stored type 2 bean through handler case 3. The context argument is not used.
     */
    public void startMainAllDownload(Context context) {
        Message message = new Message();
        message.what = 3;
        mhandle.sendMessage(message);
    }

    /**
     * Persists type 1 first and then sends message 2 with the same object, so the bean is parsed
     * directly without waiting for the queue gate.
     */
    public void startOneDownLoad(Context context, final DownVideoBean obj) {
        obj.type = 1;
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        liteOrm.update(obj, ConflictAlgorithm.Replace);
        Message message = new Message();
        message.what = 2;
        message.obj = obj;
        mhandle.sendMessage(message);
    }

    /**
     * Drops the last three characters, which hold the format tag: "abc123mp4" gives "abc123". A
     * null id returns null. An id shorter than three characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public String getYoutubeId(String id) {
        if (id != null) {
            return id.substring(0, id.length() - 3);
        }
        return null;
    }

    /**
     * Uses the stream's own name as the download name, whether it came from the extractor or from
     * the share-link StreamInfo built below.
     */
    public synchronized void startDownLoad(StreamInfo streamInfo, int videoFormat) {
        DownStreamUtils.getInstance().downloadStream(streamInfo, streamInfo.name, videoFormat);
    }

    /**
     * Returns an empty string for null or empty input and otherwise removes the listed suffixes in
     * order. For example, "abc.mp3.playTemp" becomes "abc". replaceAll reads each suffix as a
     * regular expression, so its dot matches any character and every occurrence anywhere in the id
     * is removed, not only a trailing one.
     */
    public String getYoutubeIdNew(String id) {
        id = (id == null || TextUtils.isEmpty(id)) ? "" : id;
        String suffix = null;
        if (id.contains(".mp3")) {
            suffix = ".mp3";
            id = id.replaceAll(suffix, "");
        }
        if (id.contains(".m4a")) {
            suffix = ".m4a";
            id = id.replaceAll(suffix, "");
        }
        if (id.contains(".mp4")) {
            suffix = ".mp4";
            id = id.replaceAll(suffix, "");
        }
        if (id.contains(".playTemp")) {
            suffix = ".playTemp";
            id = id.replaceAll(suffix, "");
        }

        return id;
    }

    /**
     * Callback for refershDownVideoBeanDb, invoked once after the file loop ends.
     */
    public interface OnCallbackListener {
        void onSuccess();
    }

    /**
     * Rebuilds table rows from files in the download folders. Each non-empty file becomes a type 6
     * bean marked finished at 100% progress, with its format and source taken from the file name
     * and path. The bean is inserted with Replace, so a repeat run overwrites rows that collide on
     * the table's key instead of adding new ones.
     */
    public void refershDownVideoBeanDb(Context context, final OnCallbackListener listener) {
        // Falls back to the application instance when no context is passed.
        List<File> mFiles = FileUtils.getDownLoadFiles(context == null ? App.getInstance() : context);
        synchronized (mFiles) {//避免多个线程在调用，所以要加锁
            if (mFiles != null) {
                for (int i = 0; i < mFiles.size(); i++) {
                    // Null entries and zero-length files are skipped before any query.
                    if (mFiles.get(i) == null || mFiles.get(i).length() == 0) {
                        continue;
                    }
                    // Looks up rows whose address equals this file's path. Only a non-null result
                    // leads to the insert below.
                    ArrayList<DownVideoBean> downVideoBeans = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class)
                            .whereIn("address", mFiles.get(i).getPath()));
                    if (downVideoBeans != null) {
                        DownVideoBean bean = new DownVideoBean();
                        bean.setAddress(mFiles.get(i).getPath());
                        // Anything Utility does not classify as VIDEO is treated as audio.
                        if (Utility.getFileType(mFiles.get(i).getAbsolutePath()) == Utility.FileType.VIDEO) {
                            bean.setAudio(false);
                        } else {
                            bean.setAudio(true);
                        }
                        // Defaults for files without the "=ytb" marker: the id is the full path
                        // and the title is the name plus Config's temp suffix.
                        bean.setYoutubeId(mFiles.get(i).getPath());
                        bean.setFileName(mFiles.get(i).getName());
                        bean.setTitle(mFiles.get(i).getName() + Config.getSuffTemp());
                        bean.setType(6);
                        // Names of the form "<id>=ytb<name>" give back the id and display name.
                        // "abc123=ytbSong.mp3" yields id "abc123mp3" for audio (an .m4a file keeps
                        // the m4a tag) or "abc123mp4" for video, and fileName "Song.mp3". Other
                        // names keep the full path as the id.
                        if (!TextUtils.isEmpty(mFiles.get(i).getName()) && mFiles.get(i).getName().contains("=ytb")) {
                            int mark = mFiles.get(i).getName().indexOf("=ytb");
                            if (mark > -1 && mFiles.get(i).getName().length() > mark) {
                                String id = mFiles.get(i).getName().substring(0, mark);
                                if (bean.isAudio()) {
                                    id = id + (mFiles.get(i).getName().endsWith(".m4a") ? "m4a" : "mp3");
                                } else {
                                    id = id + "mp4";
                                }
                                bean.setYoutubeId(id);
                                // Four is the length of "=ytb", so the display name starts right
                                // after the marker.
                                mark = mark + 4;
                                if (mFiles.get(i).getName().length() > mark) {
                                    String fileName = mFiles.get(i).getName().substring(mark, mFiles.get(i).getName().length());
                                    bean.setFileName(fileName);
                                    bean.setTitle(fileName + Config.getSuffTemp());
                                }
                            }
                        }
                        // The last three characters of the file name become the tag, for example
                        // "mp3" from "Song.mp3". A name shorter than three characters makes
                        // substring throw.
                        String tag = mFiles.get(i).getName().substring(mFiles.get(i).getName().length() - 3, mFiles.get(i).getName().length());
                        bean.setVideoType(tag);
                        bean.setDownStatus(Constants.STATUS_END);
                        bean.setHasRenamed(true);
                        bean.setIsunlock(0);
                        bean.setIsfree(false);
                        bean.setProgress(100);
                        bean.setDownUrl(mFiles.get(i).getPath());
                        bean.setDownTagId(i);
                        // Tags other than mp3, m4a and mp4 leave videoFormat at the bean's
                        // default.
                        if (tag.equals("mp3")) {
                            bean.videoFormat = 0;
                        } else if (tag.equals("m4a")) {
                            bean.videoFormat = 1;
                        } else if (tag.equals("mp4")) {
                            bean.videoFormat = 3;
                        }

                        // Paths containing "_Podcast/" get source 2, "_Audio/" and "_Video/" both
                        // get 0, and any other path keeps the default.
                        if (mFiles.get(i).getPath().contains("_Podcast/")) {
                            bean.setVideofrom(2);
                        } else if (mFiles.get(i).getPath().contains("_Audio/")) {
                            bean.setVideofrom(0);
                        } else if (mFiles.get(i).getPath().contains("_Video/")) {
                            bean.setVideofrom(0);
                        }
                        LiteOrmHelper.getInstance().insert(bean, ConflictAlgorithm.Replace);
                    }
                    // The preference is set only while handling the last index. If the last file
                    // is null or empty, the continue above skips this, and the flag stays unset
                    // for that run.
                    if (i == mFiles.size() - 1) {
                        SharedPreferencesUtil.setBoolean(App.getInstance(), "LOCAL_OR_SQLITE", true);
                    }
                }
                // Called only when the file list is non-null, after every file has been handled.
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }
    }

    /**
     * Fallback when extraction of a video bean fails: it asks DataSource for a share link for the
     * stripped id. On status "200" with a non-empty mp4 link, it builds a one-stream StreamInfo
     * and downloads it, then queues the next bean after 2 seconds. Every other outcome, including
     * a network failure, goes to sendError with errorinfo appended.
     */
    private void loadVideoShareLink(final DownVideoBean bean, final String errorinfo) {
        DataSource.getYoutubeShare(getYoutubeId(bean.getYoutubeId()), new ICallback<YoutubeShareBean>() {
            @Override
            public void onResponse(Call<YoutubeShareBean> call, Response<YoutubeShareBean> response) {
                super.onResponse(call, response);
                // This early return already covers a failed response and a missing body, so the
                // checks below only see a successful response with a body.
                if (!response.isSuccessful() || response.body() == null) {
                    sendError(bean, "视频模式共享链接请求失败==" + errorinfo);
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        YoutubeShareBean body = response.body();
                        // Any status other than the string "200", or an answer without a link,
                        // ends in sendError.
                        if (body.getStatus().equals("200")) {


                            if (body.getData() == null || body.getData().size() <= 0 || body.getData().get(0).getLink() == null) {
                                sendError(bean, "视频模式共享链接请求失败: " + "无数据==" + errorinfo);
                                return;
                            }

                            // Only the first entry of the answer's data list is used.
                            String url = body.getData().get(0).getLink().getMp4();
                            // The gate reopens before the link check. If the link turns out empty,
                            // sendError sets the gate again and lowers nowNum.
                            isopen = true;

                            if (url == null || url.length() < 1) {
                                sendError(bean, "音频模式共享链接请求失败: " + "地址为空==" + errorinfo);
                                return;
                            }

                            // The share link is wrapped as a single MPEG_4 VideoStream with an
                            // empty resolution string, so the downloader receives the same
                            // StreamInfo shape as for an extracted stream.
                            List<VideoStream> videoStreams = new ArrayList<>();
                            VideoStream videoStream = new VideoStream(url, MediaFormat.MPEG_4, "");
                            videoStreams.add(videoStream);
                            StreamInfo streamInfo = new StreamInfo();
                            streamInfo.id = getYoutubeId(bean.getYoutubeId());
                            streamInfo.name = bean.fileName;
                            streamInfo.setVideoStreams(videoStreams);
                            // Set to 2 on every StreamInfo built from a share link in this class.
                            streamInfo.fromType = 2;
                            startDownLoad(streamInfo, bean.videoFormat);
                            // The delay gives the download time to start before message 0 picks
                            // the next type 1 bean.
                            Message message = new Message();
                            message.what = 0;
                            mhandle.sendMessageDelayed(message, 2 * 1000);
                            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                    , bean.fileName, "MP4", "1", "视频共享链接success", 2);
                        } else {
                            sendError(bean, "视频模式共享链接请求失败==" + errorinfo);
                        }
                    }
                }
            }

            // A transport failure reports only the throwable's message, without the errorinfo from
            // the original parse.
            @Override
            public void onFailure(Call<YoutubeShareBean> call, Throwable t) {
                super.onFailure(call, t);
                sendError(bean, t.getMessage());
            }
        });
    }

    /**
     * Same fallback as loadVideoShareLink, used for audio formats 0 and 4. The only difference is
     * that success is logged under the MP3 label.
     */
    private void loadAudioShareLink(final DownVideoBean bean, final String errorinfo) {
        // Audio beans reach this with videoFormat already set to 4 by analysis, so a later
        // sendError logs them under the branch for format 4.
        DataSource.getYoutubeShare(getYoutubeId(bean.getYoutubeId()), new ICallback<YoutubeShareBean>() {
            @Override
            public void onResponse(Call<YoutubeShareBean> call, Response<YoutubeShareBean> response) {
                super.onResponse(call, response);
                if (!response.isSuccessful() || response.body() == null) {
                    sendError(bean, "音频模式共享链接请求失败==" + errorinfo);
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        YoutubeShareBean body = response.body();
                        if (body.getStatus().equals("200")) {

                            if (body.getData() == null || body.getData().size() <= 0 || body.getData().get(0).getLink() == null) {
                                sendError(bean, "音频模式共享链接请求失败: " + "无数据==" + errorinfo);
                                return;
                            }
                            // The audio path also takes the getMp4 link from the answer and wraps
                            // it as an MPEG_4 stream.
                            String url = body.getData().get(0).getLink().getMp4();
                            isopen = true;

                            if (url == null || url.length() < 1) {
                                sendError(bean, "音频模式共享链接请求失败: " + "地址为空==" + errorinfo);
                                return;
                            }

                            List<VideoStream> videoStreams = new ArrayList<>();
                            VideoStream videoStream = new VideoStream(url, MediaFormat.MPEG_4, "");
                            videoStreams.add(videoStream);
                            StreamInfo streamInfo = new StreamInfo();
                            streamInfo.id = getYoutubeId(bean.getYoutubeId());
                            streamInfo.name = bean.fileName;
                            streamInfo.setVideoStreams(videoStreams);
                            streamInfo.fromType = 2;
                            startDownLoad(streamInfo, bean.videoFormat);
                            Message message = new Message();
                            message.what = 0;
                            mhandle.sendMessageDelayed(message, 2 * 1000);
                            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                    , bean.fileName, "MP3", "1", "音频共享链接success", 2);
                        } else {
                            sendError(bean, "音频模式共享链接请求失败==" + errorinfo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<YoutubeShareBean> call, Throwable t) {
                super.onFailure(call, t);
                sendError(bean, t.getMessage());
            }
        });
    }

    /**
     * Extractor step of YouToBeParser. On success it reopens the gate, starts the download and
     * queues the next bean after 2 seconds. On failure it switches to the share-link request for
     * the bean's format and logs the failure.
     */
    private void analysis(final DownVideoBean bean) {
        String url = "https://www.youtube.com/watch?v=" + getYoutubeId(bean.getYoutubeId());
        currentWorker = ExtractorHelper.getStreamInfo(0, url, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StreamInfo>() {
                               @Override
                               public void accept(@NonNull StreamInfo streamInfo) throws Exception {
                                   try {
                                       // Reopening the gate before startDownLoad means a message 0
                                       // arriving meanwhile can start another parse.
                                       isopen = true;
                                       startDownLoad(streamInfo, bean.videoFormat);
                                       Message message = new Message();
                                       message.what = 0;
                                       mhandle.sendMessageDelayed(message, 2 * 1000);

                                       // Formats 0 and 4 are logged as MP3, and every other format
                                       // is logged as MP4.
                                       if (bean.videoFormat == 0 || bean.videoFormat == 4) {
                                           PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                                   , bean.fileName, "MP3", "1", "音频解析链接success", 2);
                                       } else {
                                           PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                                   , bean.fileName, "MP4", "1", "视频解析链接success", 2);
                                       }
                                   } catch (Exception e) {
                                       PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                               , bean.fileName, "MP4", "1", "解析失败ytb：analysis  异常" + e.getMessage(), 2);
                                   }

                               }
                           }

                        /*ErrorConsumer，接收到异常消息后的处理器*/
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {

                        } else {
                            Log.d("downloadaccept", throwable.getMessage());
                        }

                        // 解析失败时改用共享链接
                        if (bean.videoFormat == 0 || bean.videoFormat == 4) {
                            // The bean is moved to format 4 before the share request, so audio
                            // failures past this point are tracked as the fallback format.
                            bean.videoFormat = 4;
                            loadAudioShareLink(bean, throwable.getMessage());
                            // For a message containing the marker, linkError is the text before
                            // it, and errorId runs from the marker up to "pageContent==". For
                            // example, "X[onFetchPage==errorcode==]403pageContent==..." gives "X"
                            // and "[onFetchPage==errorcode==]403". If "pageContent==" is missing
                            // or comes before the marker, substring throws.
                            if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("[onFetchPage==errorcode==]")) {
                                int errorStart = throwable.getMessage().indexOf("[onFetchPage==errorcode==]");
                                String linkError = throwable.getMessage().substring(0, errorStart);
                                int errorEnd = throwable.getMessage().indexOf("pageContent==");
                                String errorId = throwable.getMessage().substring(errorStart, errorEnd);
                                PointEvent.play_decrypt2(getYoutubeId(bean.getYoutubeId()), throwable.getMessage(), linkError, Config.APP_ID);
                                PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                        , bean.fileName, "MP3", "1", "解析失败ytb：" + errorId, 2);
                            } else {
                                PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                        , bean.fileName, "MP3", "1", "解析失败ytb：" + throwable.getMessage(), 2);
                            }
                        } else {
                            // Non-audio formats, including 1 and 3, try the video share link
                            // instead.
                            loadVideoShareLink(bean, throwable.getMessage());
                            if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("[onFetchPage==errorcode==]")) {
                                int errorStart = throwable.getMessage().indexOf("[onFetchPage==errorcode==]");
                                String linkError = throwable.getMessage().substring(0, errorStart);
                                int errorEnd = throwable.getMessage().indexOf("pageContent==");
                                String errorId = throwable.getMessage().substring(errorStart, errorEnd);
                                PointEvent.play_decrypt2(getYoutubeId(bean.getYoutubeId()), throwable.getMessage(), linkError, Config.APP_ID);
                                PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                        , bean.fileName, "MP4", "1", "解析失败ytb：" + errorId, 2);


                            } else {
                                PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                                        , bean.fileName, "MP4", "1", "解析失败ytb：" + throwable.getMessage(), 2);
                            }
                        }
                    }
                });
    }


    /**
     * Shared end of every share-link failure. It reopens the gate, logs the failure by format, and
     * marks the stored row type 5 with the error text. Then it lowers nowNum and sends message 0
     * at once, so the queue moves on to the next type 1 bean. Finally it posts the id on EventBus.
     */
    private void sendError(final DownVideoBean bean, final String errorinfo) {
        // Without this reset, YouToBeParser would keep returning early and the queue would stall
        // after a failed share link.
        isopen = true;
        if (mhandle != null) {
            Message message = new Message();
            message.what = 1;
            message.obj = errorinfo;
            mhandle.sendMessage(message);
        }

        // Format 4, the audio fallback, is logged under the MP4 label here.
        if (bean.videoFormat == 0) {
            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                    , bean.fileName, "MP3", "1", "解析失败ytb-共享链接失败：" + errorinfo, 2);
        } else if (bean.videoFormat == 1) {
            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                    , bean.fileName, "M4A", "1", "解析失败ytb-共享链接失败：" + errorinfo, 2);
        } else if (bean.videoFormat == 3) {
            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                    , bean.fileName, "MP4", "1", "解析失败ytb-共享链接失败：" + errorinfo, 2);
        } else if (bean.videoFormat == 4) {
            PointEvent.down_all_type_cl(getYoutubeId(bean.getYoutubeId())
                    , bean.fileName, "MP4", "1", "解析失败ytb-共享链接失败：" + errorinfo, 2);
        }

        //将失败的任务置为失败
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        // Matches the stored row by the full, unstripped id and updates only the first match.
        ArrayList<DownVideoBean> all = liteOrm.query(DownVideoBean.class);
        for (int i = 0; i < all.size(); i++) {
            DownVideoBean localBean = all.get(i);
            if (localBean == null || localBean.getYoutubeId() == null) {
                continue;
            }
            if (localBean.getYoutubeId().equals(bean.getYoutubeId())) {
                localBean.type = 5;
                localBean.error_Analytical_Info = errorinfo;
                liteOrm.update(localBean, ConflictAlgorithm.Replace);
                break;
            }
        }
        // Frees the slot taken in YouToBeParser, so another parse may start under the MaxNum
        // ceiling.
        nowNum--;
        // Sent without delay, unlike the success paths, which wait 2 seconds.
        Message message = new Message();
        message.what = 0;
        mhandle.sendMessage(message);
        sendBroadcastReceiver(bean.getYoutubeId());
    }

    /**
     * Counts the entries in DownloadThreadManager's shared thread list that are non-null and not
     * stopping. The limit is reached at three. For example, four threads with one stopping gives
     * 3, which returns true.
     */
    private boolean isDownloadLimitReached() {
        int size = 0;
        for (DownloadFileThread fileThread : DownloadThreadManager.mThreadList) {
            if (fileThread != null) {
                if (!fileThread.isStopping()) {
                    size = size + 1;
                }
            }
        }
        return size >= 3;
    }
}
