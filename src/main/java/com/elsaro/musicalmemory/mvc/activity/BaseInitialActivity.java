/*
 * Builds one progress dialog per screen on first use and reuses it, then dismisses it when the
 * screen is destroyed. When every requested permission is granted, it passes the request code to
 * the listener set with setOnPerssiomison. Subclasses can override createProgressDialog to supply
 * another dialog.
 */
package com.elsaro.musicalmemory.mvc.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.elsaro.musicalmemory.permission.OnPerssiomison;
import com.elsaro.musicalmemory.ui.dialogs.ProgressDialogs;

/**
 * Base of the mvc screens: keeps the activity as context, shows the shared progress dialog, and
 * tells the OnPerssiomison when a permission that the screen requested is granted.
 */
public class BaseInitialActivity extends AppCompatActivity {
    protected Context context;
    private ProgressDialogs progressDialog;
    private OnPerssiomison onPerssiomison;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is null until this line runs, so subclasses read it only after calling
        // super.onCreate.
        context = this;
    }

    public ProgressDialogs createProgressDialog() {
        return new ProgressDialogs(this);
    }

    public void showProgressDialog() {
        // Once the screen is finishing, no dialog is created or shown.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = createProgressDialog();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setOnPerssiomison(OnPerssiomison onPerssiomison) {
        this.onPerssiomison = onPerssiomison;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which comes when the request is interrupted, calls nothing.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // One denied permission is enough to skip the callback, and a denial is not reported
            // at all.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (onPerssiomison != null) {
            onPerssiomison.onSucceed(requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity's own teardown.
        dismissProgressDialog();
        super.onDestroy();
    }
}
