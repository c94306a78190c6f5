// Stand-in for io.presage.interstitial.PresageInterstitial (Presage/Ogury ad SDK, which no registry
// serves): an interstitial that is never filled. Each load reports onAdNotAvailable on the main
// thread, isLoaded is false and show reports onAdNotLoaded.
package io.presage.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import io.presage.common.AdConfig;

public class PresageInterstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PresageInterstitialCallback callback;

    public PresageInterstitial(Activity activity, AdConfig config) {
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdNotAvailable();
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdNotLoaded();
                }
            }
        });
    }
}
