package com.elsaro.musicalmemory.mvc.apptools.admopub;

import android.view.View;
import android.widget.LinearLayout;

import com.elsaro.musicalmemory.mvc.utils.LogUtils;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Loads a MoPub banner into a screen's banner container. The container stays hidden
 * until a banner has loaded.
 */
public class AdBannerTool {

    private String TAG = this.getClass().getSimpleName();

    private static AdBannerTool instance;

    private AdBannerTool() {
    }

    public static AdBannerTool getInstance() {
        if (instance == null) {
            synchronized (AdBannerTool.class) {
                if (instance == null) {
                    instance = new AdBannerTool();
                }
            }
        }
        return instance;
    }

    /**
     * Requests a banner for the container. A loaded banner replaces whatever the container held;
     * a failed one is destroyed and the container stays hidden.
     */
    public void show(final LinearLayout container) {
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
        MoPubView banner = new MoPubView(container.getContext());
        banner.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                LogUtils.i(TAG, "onBannerLoaded");
                container.removeAllViews();
                container.addView(banner);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                LogUtils.i(TAG, "onBannerFailed:" + errorCode.toString());
                banner.destroy();
            }
        });
        banner.loadAd();
    }
}
