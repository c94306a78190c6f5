package com.elsaro.musicalmemory.util;

import android.app.Activity;

/**
 * The storage (SD card) permission request of the download pages. It works as
 * PermissionUtils.requestPermission: the answer to a request goes to the activity's
 * onRequestPermissionsResult.
 */
public class PermissionSDUtils {

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static void requestPermission(Activity activity, int requestCode, final PermissionGrant grant) {
        PermissionUtils.requestPermission(activity, requestCode, new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
                grant.onPermissionGranted(requestCode);
            }
        });
    }
}
