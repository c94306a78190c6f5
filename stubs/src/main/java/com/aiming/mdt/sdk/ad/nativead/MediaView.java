// Stand-in for com.aiming.mdt.sdk.ad.nativead.MediaView (AdTiming SDK, which no registry serves):
// the view in a native ad layout that would hold the ad's picture or video. No ad is ever filled,
// so it stays empty.
package com.aiming.mdt.sdk.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
