/*
 * Shows the layout_login_tip2 message with one OK button that closes it; it keeps no state.
 */
package com.elsaro.musicalmemory.mvc.viewdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elsaro.musicalmemory.R;

/**
 * Forgot password: tells how to get the password back.
 */
public class LoginTip2Dialog extends Dialog {

    public LoginTip2Dialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_tip2);
        // tv_ok must exist in layout_login_tip2, since the listener is set without a check.
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
