// Stand-in for io.presage.interstitial.optinvideo.PresageOptinVideoCallback (Presage/Ogury ad SDK,
// which no registry serves): the events of a Presage opt-in video.
package io.presage.interstitial.optinvideo;

import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.PresageInterstitialCallback;

public interface PresageOptinVideoCallback extends PresageInterstitialCallback {
    void onAdRewarded(RewardItem rewardItem);
}
