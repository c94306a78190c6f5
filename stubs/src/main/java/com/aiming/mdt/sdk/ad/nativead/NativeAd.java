// Stand-in for com.aiming.mdt.sdk.ad.nativead.NativeAd (AdTiming SDK, which no registry serves): a
// native ad that is never filled. Each load reports onAdFailed with NO_FILL on the main thread.
package com.aiming.mdt.sdk.ad.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd {

    /** The error code that onAdFailed gets: no ad to fill the placement. */
    private static final int NO_FILL = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;

    public NativeAd(String placementId) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(NO_FILL);
                }
            }
        });
    }
}
