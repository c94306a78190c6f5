// Stand-in for com.aiming.mdt.sdk.ad.nativead.NativeAdView (AdTiming SDK, which no registry serves):
// the wrapper that ties a native ad to the views that show it. No ad is ever filled, so nothing is
// shown through it.
package com.aiming.mdt.sdk.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    private MediaView mediaView;
    private View descView;
    private View titleView;
    private View callToActionView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
