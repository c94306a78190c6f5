// Stand-in for com.facebook.share.widget.ShareDialog (Facebook Android SDK): it can never show,
// so callers take their failure path.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    public ShareDialog(Activity activity) {
    }

    public boolean canShow(ShareLinkContent content) {
        return false;
    }

    public void show(ShareLinkContent content) {
    }
}
