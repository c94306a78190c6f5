/*
 * Wraps one MoPub interstitial in a process-wide singleton that decides when an ad may appear and
 * defers the caller's navigation until the ad closes. initAd must run first with an Activity: it
 * creates the interstitial once, attaches a listener and starts loading. Failed loads retry on the
 * UI thread, and a dismissal reloads the ad and then calls adDismissed. showAd reads preferences
 * to decide whether to show; when it shows, it stores the event so adDismissed can resume playback
 * and open the target screen. Otherwise it navigates at once and requests a reload if no ad is
 * ready. destroyAd drops both the activity and the interstitial, so initAd must run again before
 * another ad can appear.
 */
package com.elsaro.musicalmemory.mvc.apptools.admopub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.event.ShowAdEvent;
import com.elsaro.musicalmemory.localplayer.AudioPlayer;
import com.elsaro.musicalmemory.mvc.apptools.BroadcastUtil;
import com.elsaro.musicalmemory.mvc.utils.LogUtils;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
import com.elsaro.musicalmemory.newplayer.player.BackgroundPlayerActivity;
import com.elsaro.musicalmemory.ui.activity.AlbumActivity;
import com.elsaro.musicalmemory.ui.activity.LocalPlayerActivity;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.UIHelper;

import java.util.Date;

/**
 * 插屏广告工具
 */

public class AdInterstitialTool {


    private String TAG = this.getClass().getSimpleName();
    /**
     * Activity from the last successful initAd; adDismissed uses it to start screens for several
     * show types and to send broadcasts, so it must be set before a shown ad is dismissed.
     */
    private Activity mAct;
    private MoPubInterstitial moPubInterstitial;

    /**
     * Time in milliseconds when an ad was last shown. It starts at 0, so the first interval check
     * in showAd always passes.
     */
    private long showTime;
    /**
     * Navigation request waiting for the current ad to close; it is non-null only between a
     * successful showAd and the following adDismissed.
     */
    private ShowAdEvent showAdEvent;

    /**
     * Player flags are read from preferences in showAd and consulted in adDismissed to decide
     * whether to resume playback.
     */
    private boolean playState;
    private boolean localPlayState;
    /**
     * Number of delayed reloads made since the last reset; it is reset to 0 on dismissal and when
     * showAd requests a reload.
     */
    private int requestNum = 0;


    private AdInterstitialTool() {
    }

    private static AdInterstitialTool instance;


    /**
     * 获取单例
     */
    public static AdInterstitialTool getInstance() {
        if (instance == null) {
            synchronized (AdInterstitialTool.class) {
                if (instance == null) {
                    instance = new AdInterstitialTool();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化广告
     */
    public void initAd(Activity mAct) {
        if (mAct == null) {
            return;
        }
        this.mAct = mAct;
        // The interstitial and its listener are created only once, but load() below runs on every
        // call. mAct is replaced each time, while the interstitial stays bound to the first
        // activity.
        if (moPubInterstitial == null) {
            moPubInterstitial = new MoPubInterstitial(mAct, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
            moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    LogUtils.i(TAG, "onInterstitialLoaded");
                    // Readiness is checked again before broadcasting, so receivers are told only
                    // when a show call can succeed.
                    if (moPubInterstitial.isReady()) {
                        LogUtils.i(TAG, "isReady..");
                        BroadcastUtil.send("AD_Mopub_Interstitial_Load_Success");
                    } else {
                        LogUtils.i(TAG, "onInterstitialLoaded but not Ready..");
                    }
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    Log.i(TAG, "onInterstitialFailed:" + errorCode.toString());
                    // 失败后延迟重试，最多重试若干次
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // requestNum starts at 0 and is incremented before each reload, so the
                            // check passes for values 0 through 5. A chain of failures therefore
                            // gets up to six reloads, six seconds apart, until a reset. The null
                            // check covers destroyAd running during the delay.
                            if (moPubInterstitial != null && requestNum <= 5) {
                                requestNum++;
                                moPubInterstitial.load();
                            }
                        }
                    }, 6 * 1000);
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    LogUtils.i(TAG, "onInterstitialShown");
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    LogUtils.i(TAG, "onInterstitialClicked");
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    LogUtils.i(TAG, "onInterstitialDismissed");
                    // The counter is reset and the next ad is preloaded before navigation, so the
                    // following showAd can find an ad ready.
                    if (moPubInterstitial != null) {
                        requestNum = 0;
                        moPubInterstitial.load();
                    }
                    adDismissed();
                }
            });
        }
        moPubInterstitial.load();
    }

    /**
     * 是否能展示广告
     */
    public boolean isCanShow() {
        // Returns false before initAd and after destroyAd, which makes showAd fall back to
        // immediate navigation.
        return moPubInterstitial != null ? moPubInterstitial.isReady() : false;
    }


    /**
     * 销毁插屏广告
     */
    public void destroyAd() {
        mAct = null;
        if (moPubInterstitial != null) {
            moPubInterstitial.destroy();
            moPubInterstitial = null;
        }
    }


    /**
     * 广告展示结束执行 跳转播放页
     */
    public void adDismissed() {

        // The new player resumes only if its preference was on when the ad was shown and it is not
        // playing now. onVideoPlayPause is called to switch it back on.
        if (playState && App.getInstance().getBasePlayer() != null && !App.getInstance().getBasePlayer().isPlaying()) {
            App.getInstance().getBasePlayer().onVideoPlayPause();
        }
        // The local player resumes only when no navigation is pending, that is, when showAd was
        // given a null event.
        if (localPlayState && AudioPlayer.get() != null && showAdEvent == null && !AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().playPause();
        }

        // Each show type from 1 to 10 opens one destination; any other value opens nothing. Types
        // 2, 7, 8 and 9 start from mAct, and the others use the event's own context.
        if (showAdEvent != null) {
            if (showAdEvent.getShowType() == 1) {
                UIHelper.gotoDetailNew(showAdEvent.getContext(), showAdEvent.getPlayList(), showAdEvent.getSource(), showAdEvent.isShuffed(), showAdEvent.getType(), showAdEvent.getSource1(), showAdEvent.getPage_type(), showAdEvent.getPlaylist_id());
            }
            if (showAdEvent.getShowType() == 2) {
                mAct.startActivity(new Intent(mAct, LocalPlayerActivity.class));
            }
            if (showAdEvent.getShowType() == 3) {
                Intent intent = new Intent(showAdEvent.getContext(), BackgroundPlayerActivity.class);
                intent.putExtra("MAIN_COME_FROM2", showAdEvent.getSource1());
                intent.putExtra("MAIN_COME_PAGE_TYPE", showAdEvent.getPage_type());
                showAdEvent.getContext().startActivity(intent);
            }
            if (showAdEvent.getShowType() == 4) {
                // Types 4 to 6 first broadcast the background-player close action, then open the
                // local player with the event's path.
                mAct.sendBroadcast(new Intent("com.elsaro.musicalmemory.player.BackgroundPlayer.CLOSE"));
                Intent intent = new Intent();
                intent.setClass(showAdEvent.getContext(), LocalPlayerActivity.class);
                intent.putExtra("PATH_LOCAL", showAdEvent.getPath());
                intent.putExtra("PATH_TYPE", showAdEvent.getType());
                showAdEvent.getContext().startActivity(intent);
            }
            if (showAdEvent.getShowType() == 5) {
                mAct.sendBroadcast(new Intent("com.elsaro.musicalmemory.player.BackgroundPlayer.CLOSE"));
                Intent intent = new Intent(showAdEvent.getContext(), LocalPlayerActivity.class);
                intent.putExtra("PATH_LOCAL", showAdEvent.getPath());
                intent.putExtra("PATH_TYPE", showAdEvent.getType());
                showAdEvent.getContext().startActivity(intent);
            }
            if (showAdEvent.getShowType() == 6) {
                mAct.sendBroadcast(new Intent("com.elsaro.musicalmemory.player.BackgroundPlayer.CLOSE"));
                Intent intent = new Intent(showAdEvent.getContext(), LocalPlayerActivity.class);
                intent.putExtra("PATH_LOCAL", showAdEvent.getPath());
                // Type 6 always sends PATH_TYPE 1 together with the playlist id, instead of the
                // event's type.
                intent.putExtra("PATH_TYPE", 1);
                intent.putExtra("PATH_PLAYLIST", showAdEvent.getPlaylistId());
                showAdEvent.getContext().startActivity(intent);
            }
            if (showAdEvent.getShowType() == 7) {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TITLE", showAdEvent.gettitle());
                bundle.putString("key_id", showAdEvent.getid());
                bundle.putInt("KEY_type", showAdEvent.getType());
                bundle.putInt("SOURCE_FROM", showAdEvent.getSource());
                bundle.putString("COVER_IMG", showAdEvent.getimgs());
                Intent intent = new Intent(mAct, AlbumActivity.class);
                intent.putExtras(bundle);
                mAct.startActivity(intent);
            }
            if (showAdEvent.getShowType() == 8) {
                UIHelper.gotoPodcastDetailNew(mAct, showAdEvent.getPlayList(), showAdEvent.getPodcast(), showAdEvent.getType(), showAdEvent.getIndex(), showAdEvent.getSource1(), showAdEvent.getPage_type());
            }
            if (showAdEvent.getShowType() == 9) {
                UIHelper.gotoPlayerStorageActivity(mAct, showAdEvent.getPlayQueue(), showAdEvent.getSource1(), showAdEvent.getPage_type());
            }
            if (showAdEvent.getShowType() == 10) {
                UIHelper.gotoPlayerActivity(showAdEvent.getContext(), showAdEvent.getPlayQueue(), showAdEvent.getType(), showAdEvent.getSource(), showAdEvent.getSource1(), showAdEvent.getPage_type());
            }
        }

        // The event is cleared so that a later dismissal with no pending event only resumes
        // playback.
        showAdEvent = null;
    }


    /**
     * Result of the last rewarded-video cooldown check; true means the cooldown is over or no
     * rewarded video was ever recorded. It is recomputed on every showAd.
     */
    private boolean isNotShowJiliShipin = true;


    /**
     * 展示广告
     */
    public boolean showAd(Context context, ShowAdEvent showAdEvent) {
        // The flags are captured here because adDismissed runs later and relies on their values
        // from the moment the ad was shown.
        playState = SharedPreferencesUtil.getBoolean(context, "IS_NEW_PLAYER_ON", false);
        localPlayState = SharedPreferencesUtil.getBoolean(context, "IS_LOCAL_PLAYER_ON", false);
        int adTime = (int) SPUtil.getData(context, "ADTIME_TIME_NEW3", 0);
        float jiliTime = (float) SPUtil.getData(context, "ADTIME_TIME_NEW4", 0f);
        long videosEndTime = (long) SPUtil.getData(context, "ADTIME_REWARDED_VIDEOS_END_TIME", 0L);

        // Minimum gap between two shown ads. Example: a stored adTime of 0 gives 30000 ms, while a
        // stored adTime of 45 gives 45000 ms.
        int showTime = adTime == 0 ? 30000 : adTime * 1000;

        // 观看激励视频后的一段时间（小时）内不展示插屏广告
        if (videosEndTime != 0L) {
            long nowTime = new Date().getTime();
            // jiliTime is in hours and converted to milliseconds. Example: 2 hours gives 7,200,000
            // ms, so a rewarded video that ended one hour ago (3,600,000 ms) makes the flag false
            // and blocks the interstitial.
            float time = jiliTime * 1000 * 60 * 60;
            isNotShowJiliShipin = (nowTime - videosEndTime) >= time;
        } else {
            isNotShowJiliShipin = true;
        }
        boolean isVip = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean isAdFramework = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        // All four conditions must hold: one of the two preference switches is on, the
        // rewarded-video cooldown is over, the gap since the last show exceeds the interval, and
        // an ad is ready. isCanShow comes last, which keeps moPubInterstitial non-null for the
        // show call.
        if ((isVip || isAdFramework) && isNotShowJiliShipin && System.currentTimeMillis() - this.showTime > showTime && isCanShow()) {
            moPubInterstitial.show();
            // The timestamp is stored only on a real show, so skipped attempts do not restart the
            // interval.
            this.showTime = System.currentTimeMillis();
            // Stored so that navigation happens in adDismissed instead of now; true tells the
            // caller it must not navigate itself.
            this.showAdEvent = showAdEvent;
            return true;
        } else {
            // When no ad is shown, the same destinations open at once. Types 2, 4, 5, 6, 10 and 3
            // start from the event's context, and types 7, 8 and 9 use the passed context. No
            // close broadcast is sent on this path.
            if (showAdEvent != null) {
                if (showAdEvent.getShowType() == 1) {
                    UIHelper.gotoDetailNew(showAdEvent.getContext(), showAdEvent.getPlayList(), showAdEvent.getSource(), showAdEvent.isShuffed(), showAdEvent.getType(), showAdEvent.getSource1(), showAdEvent.getPage_type(), showAdEvent.getPlaylist_id());
                }
                if (showAdEvent.getShowType() == 2) {
                    showAdEvent.getContext().startActivity(new Intent(showAdEvent.getContext(), LocalPlayerActivity.class));
                }
                if (showAdEvent.getShowType() == 3) {
                    Intent intent = new Intent(showAdEvent.getContext(), BackgroundPlayerActivity.class);
                    intent.putExtra("MAIN_COME_FROM2", showAdEvent.getSource1());
                    intent.putExtra("MAIN_COME_PAGE_TYPE", showAdEvent.getPage_type());
                    showAdEvent.getContext().startActivity(intent);
                }

                if (showAdEvent.getShowType() == 4) {
                    Intent intent = new Intent();
                    intent.setClass(showAdEvent.getContext(), LocalPlayerActivity.class);
                    intent.putExtra("PATH_LOCAL", showAdEvent.getPath());
                    intent.putExtra("PATH_TYPE", showAdEvent.getType());
                    showAdEvent.getContext().startActivity(intent);
                }

                if (showAdEvent.getShowType() == 5) {
                    Intent intent = new Intent(showAdEvent.getContext(), LocalPlayerActivity.class);
                    intent.putExtra("PATH_LOCAL", showAdEvent.getPath());
                    intent.putExtra("PATH_TYPE", showAdEvent.getType());
                    showAdEvent.getContext().startActivity(intent);
                }
                if (showAdEvent.getShowType() == 6) {
                    Intent intent = new Intent(showAdEvent.getContext(), LocalPlayerActivity.class);
                    intent.putExtra("PATH_LOCAL", showAdEvent.getPath());
                    intent.putExtra("PATH_TYPE", 1);
                    intent.putExtra("PATH_PLAYLIST", showAdEvent.getPlaylistId());
                    showAdEvent.getContext().startActivity(intent);
                }

                if (showAdEvent.getShowType() == 7) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_TITLE", showAdEvent.gettitle());
                    bundle.putString("key_id", showAdEvent.getid());
                    bundle.putInt("KEY_type", showAdEvent.getType());
                    bundle.putInt("SOURCE_FROM", showAdEvent.getSource());
                    bundle.putString("COVER_IMG", showAdEvent.getimgs());
                    Intent intent = new Intent(context, AlbumActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                if (showAdEvent.getShowType() == 8) {
                    UIHelper.gotoPodcastDetailNew(context, showAdEvent.getPlayList(), showAdEvent.getPodcast(), showAdEvent.getType(), showAdEvent.getIndex(), showAdEvent.getSource1(), showAdEvent.getPage_type());
                }
                if (showAdEvent.getShowType() == 9) {
                    UIHelper.gotoPlayerStorageActivity(context, showAdEvent.getPlayQueue(), showAdEvent.getSource1(), showAdEvent.getPage_type());
                }
                if (showAdEvent.getShowType() == 10) {
                    UIHelper.gotoPlayerActivity(showAdEvent.getContext(), showAdEvent.getPlayQueue(), showAdEvent.getType(), showAdEvent.getSource(), showAdEvent.getSource1(), showAdEvent.getPage_type());
                }

            }
            // A reload is requested only when an interstitial exists but is not ready, and the
            // retry count is reset to 0 for a fresh chain. After destroyAd nothing is loaded.
            if (moPubInterstitial != null && !isCanShow()) {
                requestNum = 0;
                moPubInterstitial.load();
            }
            // False means no ad was shown and any requested screen has already been opened.
            return false;
        }
    }
}
