/*
 * Thin singleton over MoPub's static rewarded-video API for a single ad unit; the instance itself
 * holds no ad state. Callers register a listener with initListener, request a video with loadAd,
 * and call showAd. showAd plays the cached video if one is available and otherwise shows a short
 * "not ready" toast.
 */
package com.elsaro.musicalmemory.mvc.apptools.admopub;

import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.mvc.utils.ToastUtil;

/**
 * 激励视频广告
 */

public class AdRewardedVideoTool {

    private String TAG = this.getClass().getSimpleName();
    private AdRewardedVideoTool(){}

    private static AdRewardedVideoTool instance;

    public String getTAG() {
        return TAG;
    }

    /**
     * 获取单例
     */
    public static AdRewardedVideoTool getInstance() {
        if (instance == null) {
            synchronized (AdNativeSingleTool.class) {
                if (instance == null) {
                        instance = new AdRewardedVideoTool();
                }
            }
        }
        return instance;
    }


    //监听设置
    public void initListener(MoPubRewardedVideoListener listener) {
        // The listener is set on the static API, so a later call replaces it for the whole app.
        MoPubRewardedVideos.setRewardedVideoListener(listener);
    }

    //是否有激励视频广告
    public boolean isHaveAd() {
        return MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_VIDEO_AD_UNIT_ID");
    }

    //加载广告
    public void loadAd() {
        // The availability check prevents a new request while a loaded video is still waiting to
        // be shown.
        if (!MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_VIDEO_AD_UNIT_ID")) {
            MoPubRewardedVideos.loadRewardedVideo("YOUR_MOPUB_REWARDED_VIDEO_AD_UNIT_ID");
        }
    }


    //展示广告
    public void showAd() {
        if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_VIDEO_AD_UNIT_ID")) {
            MoPubRewardedVideos.showRewardedVideo("YOUR_MOPUB_REWARDED_VIDEO_AD_UNIT_ID");
        } else {
            // The toast text comes from the app's string resources through the application
            // context, so no activity is needed here.
            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.rewardedvideo_context_not_ready));
        }
    }

}
