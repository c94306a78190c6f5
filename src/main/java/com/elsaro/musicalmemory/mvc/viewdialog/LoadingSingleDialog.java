/*
 * Shows dialog_loading_single in a frameless progress style. The back key can cancel it, and
 * nothing in it closes it otherwise, so whoever shows it must dismiss it.
 */
package com.elsaro.musicalmemory.mvc.viewdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.elsaro.musicalmemory.R;

/**
 * A plain spinner shown while a tapped download is being opened.
 */
public class LoadingSingleDialog extends Dialog {

    public LoadingSingleDialog(Context context) {
        super(context, R.style.progress_dialog_no_frame);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_single);
    }
}
