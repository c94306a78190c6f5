/*
 * Receives the result of a permission request; both methods are given the array of permissions
 * that was asked for.
 */
package com.elsaro.musicalmemory.mvc.utils.grantor;

import android.support.annotation.NonNull;

/**
 * The answer to PermissionsUtil.requestPermission.
 */
public interface PermissionListener {

    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);
}
