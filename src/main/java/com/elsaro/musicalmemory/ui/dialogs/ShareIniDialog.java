/*
 * One-button notice: a tap on tv_go goes to the listener from setListener, if one is set, and then
 * closes the dialog.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elsaro.musicalmemory.R;

/** Tells the user the share text is on the clipboard; tv_go reports onGoInstgram and closes. */
public class ShareIniDialog extends BaseDialog {

    /**
     * Optional; with none set, tv_go only dismisses.
     */
    private ICallBackDown listener;

    public interface ICallBackDown {
        void onGoInstgram();
    }

    public ShareIniDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    public void setListener(ICallBackDown listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is called before dismiss, so it runs while the dialog is still up.
        findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGoInstgram();
                }
                dismiss();
            }
        });
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_share_ini;
    }
}
