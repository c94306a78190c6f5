// Stand-in for io.presage.interstitial.optinvideo.PresageOptinVideo (Presage/Ogury ad SDK, which no
// registry serves): an opt-in video that is never filled, like the interstitial stand-in it extends,
// so no reward is ever given.
package io.presage.interstitial.optinvideo;

import android.app.Activity;

import io.presage.common.AdConfig;
import io.presage.interstitial.PresageInterstitial;

public class PresageOptinVideo extends PresageInterstitial {

    public PresageOptinVideo(Activity activity, AdConfig config) {
        super(activity, config);
    }

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        setInterstitialCallback(callback);
    }
}
