// Stand-in for io.presage.interstitial.optinvideo.PresageOptinVideo (Presage/Ogury ad SDK, which no
// registry serves): an opt-in video that is never filled. Each load reports onAdNotAvailable on the
// main thread, isLoaded is false and show reports onAdNotLoaded, so no reward is ever given.
package io.presage.interstitial.optinvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import io.presage.common.AdConfig;

public class PresageOptinVideo {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PresageOptinVideoCallback callback;

    public PresageOptinVideo(Activity activity, AdConfig config) {
    }

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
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
