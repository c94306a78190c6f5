package com.elsaro.musicalmemory.mvc.utils.grantor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests runtime permissions from any context. When they are all held the listener is told at
 * once; otherwise PermissionActivity asks the user and tells the listener the answer.
 */
public class PermissionsUtil {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_KEY = "key";

    private static final Map<String, PermissionListener> listeners = new HashMap<>();
    private static int nextKey;

    /**
     * showTip and tip stand for a denial tip; every caller passes false and null, and none is
     * shown.
     */
    public static void requestPermission(Context context, PermissionListener listener, String[] permissions,
                                         boolean showTip, Object tip) {
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        String key = String.valueOf(nextKey++);
        listeners.put(key, listener);
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_KEY, key);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static PermissionListener takeListener(String key) {
        return listeners.remove(key);
    }
}
