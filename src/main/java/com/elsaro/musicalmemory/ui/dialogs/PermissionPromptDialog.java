/*
 * Shows a centred, non-cancelable explanation and reports the user's answer through OnCallBack.
 * The caller's text replaces the title view when given. The close button calls onCancel and the
 * submit button calls onSure, each then dismissing. Key presses are consumed and outside touches
 * ignored, so the buttons are the way to close it from the UI.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.util.DevicesUtils;

public class PermissionPromptDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.tv_title)
    TextView tvDesc;

    private OnCallBack onCallBack;

    private String desc;
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public Activity getActivity() {
        return activity;
    }

    /**
     * The context must be an Activity, since show casts it to check whether it is finishing.
     */
    public PermissionPromptDialog(Context context, String desc, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.desc = desc;
        this.onCallBack = onCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        // Null or empty text leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = this.getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        // Integer division comes first: a 1080 px screen gives 216 * 4 = 864 px.
        localLayoutParams.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(localLayoutParams);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        if (null != onCallBack) {
            onCallBack.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.rl_submit)
    public void onSubmitClick() {
        if (null != onCallBack) {
            onCallBack.onSure();
        }
        dismiss();
    }


    @Override
    public int provideLayoutId() {
        return R.layout.layout_permission_prompt_dialog;
    }


    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Every key, Back included, is reported as handled, so the dialog never cancels from the
        // keyboard.
        return true;
    }

    public interface OnCallBack {
        void onCancel();

        void onSure();
    }
}
