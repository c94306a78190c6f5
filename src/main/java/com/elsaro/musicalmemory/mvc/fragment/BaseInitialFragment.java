package com.elsaro.musicalmemory.mvc.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.elsaro.musicalmemory.ui.dialogs.ProgressDialogs;

/**
 * Base of the home pages: keeps the host activity in mActivity, a log TAG, and one loading dialog.
 */
public abstract class BaseInitialFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    private ProgressDialogs mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    public void showProgressDialog() {
        showProgressDialog(0);
    }

    /**
     * @param resId tip text; 0 keeps the dialog's own text
     */
    public void showProgressDialog(int resId) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialogs(mActivity);
        }
        if (resId != 0) {
            mProgressDialog.setText(resId);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
