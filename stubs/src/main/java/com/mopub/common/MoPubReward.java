// Stand-in for com.mopub.common.MoPubReward (MoPub SDK, which no registry serves): the reward type
// of MoPubRewardedVideoListener.onRewardedVideoCompleted. No video is ever shown here, so no reward
// is ever made.
package com.mopub.common;

public class MoPubReward {
    private MoPubReward() {
    }
}
