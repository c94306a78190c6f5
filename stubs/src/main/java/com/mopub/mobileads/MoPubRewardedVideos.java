// Stand-in for com.mopub.mobileads.MoPubRewardedVideos (MoPub SDK, which no registry serves):
// rewarded videos that are never filled. hasRewardedVideo is false, each load reports
// onRewardedVideoLoadFailure with NO_FILL on the main thread, and a show reports
// onRewardedVideoPlaybackError, so no reward is ever given.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

public class MoPubRewardedVideos {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return false;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public static void showRewardedVideo(final String adUnitId) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }
}
