/*
 * A frameless progress dialog with an optional tip line, built entirely in the constructor. It can
 * be cancelled with back or by touching outside it. The setText overloads update the tip; the two
 * text versions also hide the tip when it is empty. show skips a finishing activity.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;

public class ProgressDialogs extends Dialog {

    TextView tvTips;
    private Context context;

    public ProgressDialogs(@NonNull Context context) {
        super(context, R.style.progress_dialog_no_frame);
        this.context = context;
        Window window = getWindow();
        // requestFeature must run before setContentView, or the platform throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.progress_dialog);
        // Looked up once here; every setText call reuses this reference.
        tvTips = findViewById(R.id.tv_progress);
    }

    /**
     * A null or empty tip hides the line with GONE, so it takes no space. Any other tip is set and
     * made visible.
     */
    public void setText(String tips) {
        if (!TextUtils.isEmpty(tips) && tvTips != null) {
            tvTips.setText(tips);
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }
    }

    public void setText(CharSequence tips) {
        if (!TextUtils.isEmpty(tips) && tvTips != null) {
            tvTips.setText(tips);
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the resource text but leaves visibility unchanged, so a tip hidden by an earlier empty
     * setText stays hidden.
     */
    public void setText(@StringRes int id) {
        if (tvTips != null) {
            tvTips.setText(id);
        }
    }

    @Override
    public void show() {
        // Returns without showing if the activity is finishing. The context must be an Activity.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
