/*
 * Plays audio as an Android service and keeps a custom foreground notification in step with the
 * player. onCreate builds the notification views, creates the channel and goes foreground on O and
 * later, then creates the inner BasePlayerImpl and a binder around it; onStartCommand hands
 * non-null start intents to that player. BasePlayerImpl reaches the service only through a weak
 * reference. On playback, progress, thumbnail and queue events it rebuilds the notification with
 * resetNotification and pushes it with updateNotification, and it forwards state to an optional
 * activity listener. Notification buttons and screen on/off arrive as broadcasts handled in
 * onBroadcastReceived, and a second receiver may open a lock-screen activity when the screen turns
 * off; onClose releases locks, destroys the player, cancels the notification and stops the
 * service.
 */
package com.elsaro.musicalmemory.newplayer.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.mvc.utils.LogUtils;
import com.elsaro.musicalmemory.newplayer.player.event.PlayerEventListener;
import com.elsaro.musicalmemory.newplayer.player.helper.LockManager;
import com.elsaro.musicalmemory.newplayer.player.helper.PlayerHelper;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueueItem;
import com.elsaro.musicalmemory.newplayer.util.ExoCacheTool;
import com.elsaro.musicalmemory.newplayer.util.ListHelper;
import com.elsaro.musicalmemory.util.AddDataUtils;
import com.elsaro.musicalmemory.util.MusicLineRemoteControlUtils;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.ShareUtils;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public final class BackgroundPlayer extends Service {
    private static final String TAG = "BackgroundPlayer";
    /**
     * DEBUG is a compile-time true, so every Log.d guarded by it runs.
     */
    private static final boolean DEBUG = true;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notBuilder;
    private RemoteViews notRemoteView;
    private RemoteViews bigNotRemoteView;
    /**
     * Holds the last drawable put on the play/pause button, with -1 meaning none yet.
     * resetNotification creates fresh RemoteViews without this image, so updateNotification
     * reapplies the stored id each time.
     */
    private int playPauseDrawableId = -1;

    public static final String ACTION_CLOSE = "com.elsaro.musicalmemory.player.BackgroundPlayer.CLOSE";
    public static final String ACTION_PLAY_PAUSE = "com.elsaro.musicalmemory.player.BackgroundPlayer.PLAY_PAUSE";
    public static final String ACTION_OPEN_CONTROLS = "com.elsaro.musicalmemory.player.BackgroundPlayer.OPEN_CONTROLS";
    public static final String ACTION_REPEAT = "com.elsaro.musicalmemory.player.BackgroundPlayer.REPEAT";

    public static final String ACTION_PLAY_PREVIOUS = "com.elsaro.musicalmemory.player.BackgroundPlayer.ACTION_PLAY_PREVIOUS";
    public static final String ACTION_PLAY_NEXT = "com.elsaro.musicalmemory.player.BackgroundPlayer.ACTION_PLAY_NEXT";

    public static final String ACTION_PLAY_RESTART = "com.elsaro.musicalmemory.youtobe.CHONGQI";// 重启广播

    private LockManager lockManager;

    /**
     * Serves both as the notification id and as the request code of every PendingIntent. The
     * broadcast PendingIntents still stay distinct because Intent matching compares their actions,
     * which all differ.
     */
    private static final int NOTIFICATION_ID = 123789;

    private IBinder mBinder;
    private BasePlayerImpl basePlayerImpl;
    /**
     * RemoteViews.setInt calls an ImageView method by name, so the alpha setter name is picked
     * once by SDK level: setImageAlpha from Jelly Bean on, setAlpha before.
     */
    private final String setAlphaMethodName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? "setImageAlpha" : "setAlpha";

    /**
     * True while the screen is on. When it is false, onUpdateProgress still feeds the activity
     * listener but skips rebuilding the notification.
     */
    private boolean shouldUpdateOnProgress;

    private int nowPosition = -1;



    @Override
    public void onCreate() {
        LogUtils.i("onCreate");
        if (DEBUG) Log.d(TAG, "onCreate() called");
        // Must run before the O branch below, which uses notBuilder. basePlayerImpl is still null
        // at this point, so setRemoteViewsData returns early and the first notification carries
        // click intents but no title, artist or cover.
        resetNotification();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        lockManager = new LockManager(this);


        // On O and later the channel must exist before it is set on the builder, and
        // startForeground must follow. The channel id "123" is R.string.notification_channel_id,
        // the id every later builder is created with.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("123",
                    "aa", NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            notBuilder.setChannelId("123");
            startForeground(NOTIFICATION_ID, notBuilder.build());

        }


        // The player is created only after the notification exists, and the binder wraps this same
        // instance, so bound clients and broadcasts drive one player.
        basePlayerImpl = new BasePlayerImpl(this);
        basePlayerImpl.setup();
        mBinder = new PlayerServiceBinder(basePlayerImpl);


        // Progress updates to the notification start enabled. The screen broadcasts handled in
        // onBroadcastReceived turn them off and on later.
        shouldUpdateOnProgress = true;
        // Registers mScreenActionReceiver, which onDestroy unregisters.
        initScreenLockUi();
        // Pairs with unRegisterMediaButton in onDestroy.
        MusicLineRemoteControlUtils.getInstance().init(this);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i("onStartCommand");
        if (DEBUG) Log.d(TAG, "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        // basePlayerImpl is null after onClose, so start intents that arrive once the service has
        // closed are ignored.
        if (basePlayerImpl != null && intent != null) {
            basePlayerImpl.handleIntent(intent);
        }
        // If the process is killed, the system does not recreate the service until a new start
        // request arrives.
        return START_NOT_STICKY;
    }

    /**
     * Reached from the ACTION_OPEN_CONTROLS broadcast with the application context, which is not
     * an activity.
     */
    public void openControl(Context context) {// 当前的UI 切换到了这个activity 里面
        Intent intent = UIHelper.getNowPlayingIntent(context);
        // Started from outside an activity, the intent needs FLAG_ACTIVITY_NEW_TASK. Closing
        // system dialogs collapses the notification shade after the tap.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    private void onScreenOnOff(boolean on) {// 手机亮屏情况下需要刷新前台的通知栏4格的滚动条，
        if (DEBUG) Log.d(TAG, "onScreenOnOff() called with: on = [" + on + "]");//暂停的情况下  不然手机亮屏时候 它是自动刷新进度，
        shouldUpdateOnProgress = on;                                            //暂停的情况下是停止刷新的所以不需要，
        // The flag is set before the refresh, so any progress callback this refresh causes already
        // sees the new screen state.
        basePlayerImpl.triggerProgressUpdate();                                 // 在播放的情况下是需要的
    }                                                                           //手机息屏情况下导致 出现通知栏滚动条不刷新了

    // 这个是创建通知栏实例
    //////////////////////////////////////////////////////////////////////////
    private void resetNotification() {
        // Replaces the builder and both RemoteViews on each call, which drops any progress, cover
        // or time set on the old views. That is why callers reapply progress and cover after
        // calling it, and why updateNotification reapplies the play/pause icon.
        notBuilder = createNotification();
    }

    private NotificationCompat.Builder createNotification() {
        // RemoteViews are inflated in the system process by package name, so this literal has to
        // be the app's own package for the layouts to load.
        notRemoteView = new RemoteViews("com.elsaro.musicalmemory", R.layout.player_notification);// 通知栏的小视图
        bigNotRemoteView = new RemoteViews("com.elsaro.musicalmemory", R.layout.player_notification_expanded);// 通知栏展开后的大视图

        setupNotification(notRemoteView);// 设置notRemoteView 的 内容和点击事件
        setupNotification(bigNotRemoteView);

        // The channel id from resources is ignored before O. From O on it must name the channel
        // created in onCreate.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_play_circle_filled_white_24dp)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCustomContentView(notRemoteView)// 创建状态栏内容，
                .setCustomBigContentView(bigNotRemoteView);

        // Priority only matters before O. From O on, the channel's IMPORTANCE_HIGH governs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) builder.setPriority(NotificationCompat.PRIORITY_MAX);// 设置最高优先级


        return builder;
    }

    /**
     * Each of the six buttons sends an implicit broadcast carrying one of this class's actions.
     * setupBroadcastReceiver adds those same actions to the player's filter, and
     * onBroadcastReceived dispatches on them. FLAG_UPDATE_CURRENT keeps one PendingIntent per
     * action across rebuilds.
     */
    private void setupNotification(RemoteViews remoteViews) {//这个是设置 通知栏面板的点击事件

        remoteViews.setOnClickPendingIntent(R.id.notificationPlayPause,// 暂停，播放
                PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_PLAY_PAUSE), PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setOnClickPendingIntent(R.id.notificationStop,// close，停止 ，关闭服务，
                PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_CLOSE), PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setOnClickPendingIntent(R.id.notificationContent,// 当前面板的点击事件，表示希望切换到activity
                PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_OPEN_CONTROLS), PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setOnClickPendingIntent(R.id.notificationRepeat,// repeat，设置循环
                PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_REPEAT), PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setOnClickPendingIntent(R.id.notificationFRewind,// frewind，设置上首歌
                PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_PLAY_PREVIOUS), PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setOnClickPendingIntent(R.id.notificationFForward,// fforward，设置下一首歌
                PendingIntent.getBroadcast(this, NOTIFICATION_ID, new Intent(ACTION_PLAY_NEXT), PendingIntent.FLAG_UPDATE_CURRENT));

        // Fills title, artist, cover and repeat icon on the same views whose clicks were just
        // wired.
        setRemoteViewsData(remoteViews);
    }

    private void setRemoteViewsData(RemoteViews remoteViews) {// 设置remoteview的数据相关

        // Both the first reset in onCreate and any reset after onClose hit this return, leaving
        // views with click intents only.
        if (basePlayerImpl == null || remoteViews == null) return;

        if (basePlayerImpl.getPlayQueue() != null) {// 加载封面图
            // A thumbnail without "http" in it is treated as a local file path and turned into an
            // absolute path before loading. Any other non-null value is loaded as given in the
            // else branch. Both branches decode a 100 by 100 bitmap and set it on this same
            // RemoteViews object when Glide delivers it, not before this method returns.
            if ((basePlayerImpl.getVideoThumbnail() != null) && !basePlayerImpl.getVideoThumbnail().contains("http")) {
                String localpaths = basePlayerImpl.getVideoThumbnail();
                File file = new File(localpaths);
                localpaths = file.getAbsolutePath();
                Glide.with(this)
                        .load(localpaths)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(100, 100) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                remoteViews.setImageViewBitmap(R.id.notificationCover, resource);
                            }
                        });
            } else {
                if (basePlayerImpl.getVideoThumbnail() != null) {
                    Glide.with(this)
                            .load(basePlayerImpl.getVideoThumbnail())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(100, 100) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    remoteViews.setImageViewBitmap(R.id.notificationCover, resource);
                                }
                            });
                }
            }


        }

        remoteViews.setTextViewText(R.id.notificationSongName, basePlayerImpl.getVideoTitle());
        remoteViews.setTextViewText(R.id.notificationArtist, basePlayerImpl.getUploaderName());


        // The repeat icon comes from the player's current mode, so a rebuild after
        // onRepeatModeChanged shows the new mode.
        setRepeatModeIcon(remoteViews, basePlayerImpl.getRepeatMode());
    }

    /**
     * A drawableId of -1 keeps the play/pause image last set, also on views just reset. Exceptions
     * from notify are swallowed, so a failed update only shows as a stale notification.
     */
    private synchronized void updateNotification(int drawableId) {
        if (notBuilder == null) return;
        // Example: onPlaying passes ic_pause_white, which is stored here. A later progress tick
        // passes -1, the stored pause icon is read back, and it is painted onto the freshly
        // rebuilt views.
        if (drawableId == -1) drawableId = playPauseDrawableId;
        else playPauseDrawableId = drawableId;
        if (drawableId != -1) {
            if (notRemoteView != null)
                notRemoteView.setImageViewResource(R.id.notificationPlayPause, drawableId);
            if (bigNotRemoteView != null)
                bigNotRemoteView.setImageViewResource(R.id.notificationPlayPause, drawableId);
        }
        // Notifying with the same id replaces the foreground notification in place. Any exception
        // is discarded, so a failed update only shows as a notification that does not change.
        if (notificationManager != null && notBuilder != null) {
            try {
                notificationManager.notify(NOTIFICATION_ID, notBuilder.build());
            } catch (Exception e) {
            }
        }
    }

    private void setControlsOpacity(@IntRange(from = 0, to = 255) final int opacity) {
        if (notRemoteView != null) notRemoteView.setInt(R.id.notificationPlayPause, setAlphaMethodName, opacity);
        if (bigNotRemoteView != null) bigNotRemoteView.setInt(R.id.notificationPlayPause, setAlphaMethodName, opacity);

        if (notRemoteView != null) notRemoteView.setInt(R.id.notificationFForward, setAlphaMethodName, opacity);
        if (bigNotRemoteView != null) bigNotRemoteView.setInt(R.id.notificationFForward, setAlphaMethodName, opacity);

        if (notRemoteView != null) notRemoteView.setInt(R.id.notificationFRewind, setAlphaMethodName, opacity);
        if (bigNotRemoteView != null) bigNotRemoteView.setInt(R.id.notificationFRewind, setAlphaMethodName, opacity);
    }

    private void setRepeatModeIcon(final RemoteViews remoteViews, final int repeatMode) {
        // Only the three ExoPlayer repeat modes are matched. Any other value leaves the icon the
        // layout defines.
        switch (repeatMode) {
            case Player.REPEAT_MODE_OFF:
                remoteViews.setInt(R.id.notificationRepeat, "setImageResource", R.drawable.exo_controls_repeat_off);
                break;
            case Player.REPEAT_MODE_ONE:
                remoteViews.setInt(R.id.notificationRepeat, "setImageResource", R.drawable.exo_controls_repeat_one);
                break;
            case Player.REPEAT_MODE_ALL:
                remoteViews.setInt(R.id.notificationRepeat, "setImageResource", R.drawable.exo_controls_repeat_all);
                break;
        }
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.i("onBind");
        // mBinder is null after onClose, so a bind that arrives once the service has closed gets
        // no binder.
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.i("onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtils.i("onDestroy");
        if (DEBUG) Log.d(TAG, "destroy() called");
        // Pairs with registerReceiver in initScreenLockUi, which onCreate always calls.
        if (null != mScreenActionReceiver) {
            unregisterReceiver(mScreenActionReceiver);
        }
        // onClose may already have run from the close broadcast or from shutdown. It nulls
        // basePlayerImpl and lockManager, so this second call skips the player and lock steps.
        onClose();
        MusicLineRemoteControlUtils.getInstance().unRegisterMediaButton(this);

    }

    /**
     * 释放资源、取消通知并停止服务
     */
    private void onClose() {
        if (DEBUG) Log.d(TAG, "onClose() called");

        // Wake and Wi-Fi locks are released first so they are not left held if player teardown
        // fails.
        if (lockManager != null) lockManager.releaseWifiAndCpu();
        if (basePlayerImpl != null) {
            // Unbinding comes before destroy, so the listener gets onServiceStopped while the
            // player is still intact.
            basePlayerImpl.stopActivityBinding();
            basePlayerImpl.destroy();
        }
        if (notificationManager != null) notificationManager.cancel(NOTIFICATION_ID);

        // With these fields null, later binds, start intents and guarded calls do nothing.
        mBinder = null;
        basePlayerImpl = null;
        lockManager = null;

        // Passing true also removes the foreground notification, together with the cancel call
        // above.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Subclasses BasePlayer to mirror player events onto the service's notification and onto
     * activityListener. Every hook first checks the weak reference and does nothing to the service
     * once it is gone.
     */
    public class BasePlayerImpl extends BasePlayer {
        private WeakReference<BackgroundPlayer> reference;

        BasePlayerImpl(BackgroundPlayer service) {
            super(service);
            reference = new WeakReference<>(service);
        }

        @Override
        public void handleIntent(Intent intent) {
            // After the base class handles the intent, the notification is rebuilt with zeroed
            // progress and startForeground is called. Every start request therefore puts the
            // service in the foreground, including before O, where onCreate skips that step.
            super.handleIntent(intent);
            BackgroundPlayer player = reference.get();
            if (player == null) return;
            player.resetNotification();
            if (player.bigNotRemoteView != null)
                player.bigNotRemoteView.setProgressBar(R.id.notificationProgressBar, 100, 0, false);
            if (player.notRemoteView != null)
                player.notRemoteView.setProgressBar(R.id.notificationProgressBar, 100, 0, false);
            player.startForeground(NOTIFICATION_ID, player.notBuilder.build());
        }

        @Override
        public void initThumbnail(final String url) {
            BackgroundPlayer player = reference.get();
            if (player == null) return;
            // The notification is rebuilt and shown before the base class starts loading the
            // thumbnail, so the new item's title and artist appear without waiting for the image.
            player.resetNotification();
            player.updateNotification(-1);
            super.initThumbnail(url);
        }

        @Override
        public void onThumbnailReceived(Bitmap thumbnail) {
            super.onThumbnailReceived(thumbnail);
            BackgroundPlayer player = reference.get();
            if (player == null) return;
            // A null thumbnail leaves the notification as it was. Otherwise the views are rebuilt
            // and the bitmap is set on both before notifying.
            if (thumbnail != null) {
                player.resetNotification();

                if (player.notRemoteView != null)
                    player.notRemoteView.setImageViewBitmap(R.id.notificationCover, thumbnail);
                if (player.bigNotRemoteView != null)
                    player.bigNotRemoteView.setImageViewBitmap(R.id.notificationCover, thumbnail);

                player.updateNotification(-1);
            }
        }

        // 以下方法  继承于BAsePLayer的方法
        @Override
        public void onPrepared(boolean playWhenReady) {
            // Sets the background player's volume to full each time the player is prepared.
            super.onPrepared(playWhenReady);
            // Setting the volume for the background player to full
            simpleExoPlayer.setVolume(1f);

        }

        @Override
        public void onShuffleClicked() {
            super.onShuffleClicked();
            // Tells the attached activity the new shuffle state.
            updatePlayback();
        }

        @Override
        public void onUpdateProgress(int currentProgress, int duration, int bufferPercent, String musicId) {
            // The listener gets every tick, whatever the screen state. The notification is rebuilt
            // only while the screen is on. The progress bar's maximum is the duration, so a
            // currentProgress of 30 with a duration of 120 fills a quarter of the bar. The
            // expanded view also shows both values formatted by getTimeString.
            updateProgress(currentProgress, duration, bufferPercent, musicId);
            BackgroundPlayer player = reference.get();
            if (player == null) return;

            if (!player.shouldUpdateOnProgress) return;
            player.resetNotification();
            if (player.bigNotRemoteView != null) {
                player.bigNotRemoteView.setProgressBar(R.id.notificationProgressBar, duration, currentProgress, false);
                player.bigNotRemoteView.setTextViewText(R.id.notificationTime, PlayerHelper.getTimeString(currentProgress) + " / " + PlayerHelper.getTimeString(duration));
            }
            if (player.notRemoteView != null)
                player.notRemoteView.setProgressBar(R.id.notificationProgressBar, duration, currentProgress, false);
            player.updateNotification(-1);
        }

        @Override
        public void onPlayPrevious() {

            super.onPlayPrevious();
            // Refreshes progress right after the track change, so the UI does not keep the old
            // position until the next tick.
            triggerProgressUpdate();
        }

        @Override
        public void onPlayNext() {
            super.onPlayNext();
            triggerProgressUpdate();
        }

        @Override
        public void destroy() {
            // After the base teardown, the cover bitmaps are cleared from both views.
            super.destroy();
            BackgroundPlayer player = reference.get();
            if (player == null) return;
            if (player.notRemoteView != null)
                player.notRemoteView.setImageViewBitmap(R.id.notificationCover, null);
            if (player.bigNotRemoteView != null)
                player.bigNotRemoteView.setImageViewBitmap(R.id.notificationCover, null);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            super.onPlaybackParametersChanged(playbackParameters);
            // Lets the activity know the speed or pitch changed.
            updatePlayback();
        }

        @Override
        public void onRepeatModeChanged(int i) {
            BackgroundPlayer player = reference.get();
            if (player != null) {
                // Rebuilding makes setRepeatModeIcon read the new repeat mode. Notifying with -1
                // keeps the current play/pause icon.
                player.resetNotification();
                player.updateNotification(-1);
            }
            updatePlayback();
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean b) {
            //ExoPlayer changed the shuffle mode internally
            System.out.print("");
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            super.onPositionDiscontinuity(reason);
        }

        @Override
        public void sync(@NonNull PlayQueueItem item, @Nullable StreamInfo info) {
            // After the base class syncs the item, the notification is rebuilt with the new title,
            // artist and thumbnail. updateMetadata then informs the activity and records the play.
            super.sync(item, info);
            BackgroundPlayer player = reference.get();
            if (player != null) {
                player.resetNotification();
                player.updateNotification(-1);
            }
            updateMetadata();
        }

        /**
         * Returns null when the service is gone or when a non-podcast item has an empty URL. A
         * negative index means no default audio format was chosen, and the stored preferences then
         * pick the URL. When an index is found, the URL from getVideoStream is played and always
         * registered with ExoCacheTool. Only URLs containing "http" are registered for caching in
         * the other branches, always keyed by the stream id.
         */
        public MediaSource sourceOf(final PlayQueueItem item, final StreamInfo info) {
            BackgroundPlayer service = reference.get();
            if (service == null) return null;

            final int index = ListHelper.getDefaultAudioFormat(service, info.getAudioStreams());

            if (index < 0) {

                if (!item.isPodcast() && item.getUrl().isEmpty()) {
                    return null;
                }
                // Both stored preferences have defaults: MUSIC_TYPE 1 and MUSIC_TYPE2 true. With
                // both defaults the else branch runs. Any other combination plays info's URL,
                // while the cache entry uses the item's URL.
                int currentType = (int) SPUtil.getData(UiUtils.getContext(), "MUSIC_TYPE", 1);
                boolean music_type_voice = (boolean) SPUtil.getData(UiUtils.getContext(), "MUSIC_TYPE2", true);
                if (currentType != 1 || !music_type_voice) {
                    if (item.getUrl().contains("http")) {
                        ExoCacheTool.setUpdateCacheData(info.getId(), item.getUrl());
                    }
                    return buildMediaSource(info.getUrl(), null);
                } else {
                    // 判断当前是不是播放localpath
                    if (info.getUrl() != null && !item.getUrl().contains("mp4")) {

                        item.url = info.getUrl();
                        if (info.getUrl().contains("http")) {
                            ExoCacheTool.setUpdateCacheData(info.getId(), info.getUrl());
                        }
                        return buildMediaSource(info.getUrl(), null);
                    } else {
                        if (item.getUrl().contains("http")) {
                            ExoCacheTool.setUpdateCacheData(info.getId(), item.getUrl());
                        }
                        return buildMediaSource(item.getUrl(), null);
                    }
                }
            }
            VideoStream videoStream = ListHelper.getVideoStream(info);
            ExoCacheTool.setUpdateCacheData(info.getId(), videoStream.url);
            return buildMediaSource(videoStream.url, null);
        }

        @Override
        public void shutdown() {
            // A shutdown from the base player closes the whole service, not just playback.
            super.shutdown();
            BackgroundPlayer player = reference.get();
            if (player == null) return;
            player.onClose();
        }

        /**
         * The listener is stored only while the service is alive. Metadata, playback state and
         * progress are then pushed at once, so a newly attached activity shows the current state
         * without waiting for the next event.
         */
        public void setActivityListener(PlayerEventListener listener) {
            final BackgroundPlayer service = reference.get();
            if (service != null) {
                this.activityListener = listener;
            }
            updateMetadata();
            updatePlayback();
            triggerProgressUpdate();
        }

        public void removeActivityListener(PlayerEventListener listener) {
            final BackgroundPlayer service = reference.get();
            if (service == null) return;

            // Only the listener that is currently attached is removed, so an older activity
            // detaching late cannot remove a newer one.
            if (this.activityListener == listener) {
                this.activityListener = null;
            }
        }

        private void updateMetadata() {
            BackgroundPlayer service = reference.get();
            if (service == null) return;

            // Besides notifying the activity, each metadata update adds the item to recent plays
            // and stores false under "is_first_no_play_download". It also updates the media
            // session with an id derived from the title and the player's duration when both are
            // available.
            if (activityListener != null && currentItem != null) {
                activityListener.onMetadataUpdate(currentItem);
            }

            if (currentItem != null) {
                ShareUtils.addToRecentPlay(currentItem);
                SPUtil.saveData(App.getInstance(),"is_first_no_play_download",false);
                if (currentItem.getTitle() != null && simpleExoPlayer != null) {
                    String youtubeId = AddDataUtils.getInstance().getYoutubeIdNew(currentItem.getTitle());
                    MusicLineRemoteControlUtils.getInstance().updateMediaCenterInfo(service, youtubeId, simpleExoPlayer.getDuration());
                }
            }
        }

        private void updatePlayback() {
            BackgroundPlayer service = reference.get();
            if (service == null) return;

            // Playback state is sent only when a listener, the ExoPlayer and a queue all exist.
            if (activityListener != null && simpleExoPlayer != null && playQueue != null) {
                activityListener.onPlaybackUpdate(currentState, getRepeatMode(), playQueue.isShuffled(), getPlaybackParameters());
            }
        }

        private void updateProgress(int currentProgress, int duration, int bufferPercent, String musicId) {
            BackgroundPlayer service = reference.get();
            if (service == null) return;
            if (activityListener != null) {
                activityListener.onProgressUpdate(currentProgress, duration, bufferPercent, musicId);
            }
        }

        private void stopActivityBinding() {
            BackgroundPlayer service = reference.get();
            if (service == null) return;

            // The listener is told the service stopped, then dropped so no further callbacks reach
            // it.
            if (activityListener != null) {
                activityListener.onServiceStopped();
                activityListener = null;
            }
        }

        @Override
        protected void setupBroadcastReceiver(IntentFilter intentFilter) {
            // The base class registers this filter. Every action that setupNotification sends must
            // be added here, or its button does nothing.
            super.setupBroadcastReceiver(intentFilter);
            intentFilter.addAction(ACTION_CLOSE);
            intentFilter.addAction(ACTION_PLAY_PAUSE);
            intentFilter.addAction(ACTION_OPEN_CONTROLS);
            intentFilter.addAction(ACTION_REPEAT);
            intentFilter.addAction(ACTION_PLAY_PREVIOUS);
            intentFilter.addAction(ACTION_PLAY_NEXT);

            intentFilter.addAction(ACTION_PLAY_RESTART);

            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);

        }

        // 这个方法是 当notification 通知栏交互的时候，或者蓝牙按钮 ，通知栏按钮相应的时候 ，执行相应的方法
        @Override
        public void onBroadcastReceived(Intent intent) {
            super.onBroadcastReceived(intent);
            // Intents without an action are ignored, as is everything after the service is gone.
            if (intent == null || intent.getAction() == null) return;

            BackgroundPlayer service = reference.get();
            if (service == null) return;

            if (DEBUG) Log.d("BasePlayer", "onBroadcastReceived() called with: intent = [" + intent + "]");
            switch (intent.getAction()) {
                case ACTION_CLOSE:// 这个是点击关闭，停止播放
                    //关闭播放器
                    SharedPreferencesUtil.setBoolean(service,"IS_NEW_PLAYER_ON",false);
                    service.onClose();
                    break;
                case ACTION_PLAY_PAUSE:// 播放 这个是 点击播放按钮后触发的
                    onVideoPlayPause();// local
                    // Records the playing state right after the toggle.
                    musicplayerIsPlaying = isPlaying();
                    break;
                case ACTION_PLAY_RESTART:// 重新启动
                    onVideoPlayRestart();// local
                    break;
                case ACTION_OPEN_CONTROLS:// 点击了四个小图标里面的其他地方，会打开新的页面
                    // openControl adds FLAG_ACTIVITY_NEW_TASK, which a start from the application
                    // context needs.
                    service.openControl(BackgroundPlayer.this.getApplicationContext());
                    break;
                case ACTION_REPEAT://这个是点击 4格里的左下角标,当列表循环-》 单曲循环->不循环
                    onRepeatClicked();
                    break;
                case ACTION_PLAY_NEXT://下一曲
                    onPlayNext();
                    break;
                case ACTION_PLAY_PREVIOUS://上一曲
                    onPlayPrevious();
                    break;
                case Intent.ACTION_SCREEN_ON:// 屏幕亮屏状态
                    // Screen on and off only switch notification progress updates here. The
                    // lock-screen decision happens separately in mScreenActionReceiver.
                    service.onScreenOnOff(true);
                    break;
                case Intent.ACTION_SCREEN_OFF:// 屏幕锁屏情况
                    service.onScreenOnOff(false);
                    break;
            }
            System.gc();
        }

        @Override
        public void changeState(int state) {
            // Every state change is forwarded to the activity after the base class applies it.
            super.changeState(state);
            updatePlayback();
        }

        @Override
        public void onBlocked() {
            super.onBlocked();
            BackgroundPlayer service = reference.get();
            if (service == null) return;
            // Shows the notification with whichever play/pause icon was last set.
            service.updateNotification(-1);
        }

        @Override
        public void onPlaying() {
            super.onPlaying();
            BackgroundPlayer service = reference.get();
            if (service == null) return;
            // The button shows pause while playing, because tapping it sends ACTION_PLAY_PAUSE to
            // pause. The stored id also makes later -1 updates keep this icon.
            service.updateNotification(R.drawable.ic_pause_white);//在这里是非常重要的一步，把拿到暂停按钮的图片 设置上去，
            // Locks are held only while playing. onPaused and onCompleted release them.
            service.lockManager.acquireWifiAndCpu();
        }

        @Override
        public void onPaused() {
            super.onPaused();

            BackgroundPlayer service = reference.get();
            if (service == null) return;
            // Shows the play icon, stops the base class's progress loop if it runs, and releases
            // the locks acquired in onPlaying.
            service.updateNotification(R.drawable.ic_play_arrow_white);
            if (isProgressLoopRunning()) stopProgressLoop();
            service.lockManager.releaseWifiAndCpu();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

            BackgroundPlayer service = reference.get();
            if (service == null) return;
            // On completion the rebuilt views show a full bar (100 of 100) and the replay icon.
            // The locks are released as in onPaused.
            service.resetNotification();
            if (service.bigNotRemoteView != null)
                service.bigNotRemoteView.setProgressBar(R.id.notificationProgressBar, 100, 100, false);
            if (service.notRemoteView != null)
                service.notRemoteView.setProgressBar(R.id.notificationProgressBar, 100, 100, false);
            service.updateNotification(R.drawable.ic_replay_white);
            service.lockManager.releaseWifiAndCpu();
        }

        public void onSeekProcessed() {

        }
    }

    /**
     * Both screen actions are registered, but this receiver acts only on screen off.
     */
    private BroadcastReceiver mScreenActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stays -1 unless the preferences below call for the lock screen, which sets it to 1.
            int flagLock = -1;
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // Both preferences default to 1 when unset.
                int selfShowLock = (int) SPUtil.getData(context, "USER_SELF_SHOW_LOCK", 1);
                int playBackChoose = (int) SPUtil.getData(context, "PLAY_BACK_CHOOSE", 1);
                // Inverts the stored choice: 0 becomes 1, and any other value becomes 0.
                if (playBackChoose == 0) {
                    playBackChoose = 1;
                } else {
                    playBackChoose = 0;
                }
                // 1 和 -1 总是显示锁屏，2 不显示，其余取决于 PLAY_BACK_CHOOSE
                int showLock = playBackChoose;
                // E.g. USER_SELF_SHOW_LOCK 3 with PLAY_BACK_CHOOSE 0 gives showLock = 1 and shows
                // the lock screen; with PLAY_BACK_CHOOSE 5 it gives showLock = 0. With both stored
                // defaults of 1 the lock screen is shown.
                switch (selfShowLock) {
                    case -1:
                    case 1:
                        showLock = 1;
                        break;
                    case 2:
                        showLock = 0;
                        break;
                }
                // Any non-zero showLock leads to the lock-screen activity.
                if (showLock != 0) {
                    flagLock = 1;
                }
                switch (flagLock) {
                    case 1:
                        Intent lockScreenIntent = new Intent(context, MyLockScreenActivity.class);
                        lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Started from the service, so FLAG_ACTIVITY_NEW_TASK is required.
                        startActivity(lockScreenIntent);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void initScreenLockUi() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_SCREEN_OFF);//锁屏广播
        iFilter.addAction(Intent.ACTION_SCREEN_ON);//开屏广播
        // Priority only orders delivery among receivers of the same broadcast. It cannot make this
        // receiver get actions it has not registered.
        iFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mScreenActionReceiver, iFilter);
    }
}
