package com.elsaro.musicalmemory.permission;

/**
 * Told by the activity that requested a permission once the user grants it.
 */
public interface OnPerssiomison {
    void onSucceed(int requestCode);
}
