// Stand-in for com.aiming.mdt.sdk.ad.nativead.NativeAdListener (AdTiming SDK, which no registry
// serves): the events of a native ad.
package com.aiming.mdt.sdk.ad.nativead;

import com.aiming.mdt.sdk.bean.AdInfo;

public interface NativeAdListener {
    void onAdReady(AdInfo info);

    void onAdFailed(int error);

    void onAdClicked();
}
