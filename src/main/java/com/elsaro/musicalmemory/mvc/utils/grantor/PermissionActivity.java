/*
 * Opened by PermissionsUtil with the permissions and a listener key as extras, it makes one system
 * request. It then takes the listener for that key, reports the result and finishes whatever the
 * answer. Taking the listener removes it, so each request reaches its listener at most once.
 */
package com.elsaro.musicalmemory.mvc.utils.grantor;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * A see-through activity that asks the user for the permissions PermissionsUtil was given and
 * passes the answer to its listener: granted only when every permission is granted.
 */
public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * onRequestPermissionsResult does not check the code, so any value works here.
     */
    private static final int REQUEST_CODE = 64;
    private String[] permissions;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(PermissionsUtil.EXTRA_PERMISSIONS);
        key = getIntent().getStringExtra(PermissionsUtil.EXTRA_KEY);
        // A recreated activity does not ask again, so a rotation does not show the request twice.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionListener listener = PermissionsUtil.takeListener(key);
        if (listener != null) {
            // An empty result array counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                // The listener gets the permissions from the intent, not the callback's parameter
                // of the same name.
                listener.permissionGranted(this.permissions);
            } else {
                listener.permissionDenied(this.permissions);
            }
        }
        finish();
    }
}
