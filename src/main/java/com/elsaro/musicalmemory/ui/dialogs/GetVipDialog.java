/*
 * Asks the user to cancel or to take a VIP offer, with a tip text chosen by whether the dialog was
 * opened for the download feature. The @BindView fields are filled through
 * GetVipDialog_ViewBinding and are used only after super.onCreate returns. Each button notifies
 * the optional listener and dismisses the dialog.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elsaro.musicalmemory.R;

public class GetVipDialog extends BaseDialog {


    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_get_free)
    TextView tvBuy;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    private IBuyVipListener listener;


    /**
     * Chooses the tip: true shows vip_down_feature; false, the default and the value in the
     * two-argument constructor, shows buy_dialog_tip.
     */
    private boolean isDown = false;

    public GetVipDialog(Context context, IBuyVipListener mlistener) {
        super(context, R.style.NoBackGroundDialog);
        listener = mlistener;
    }

    public GetVipDialog(Context context, boolean isdown, IBuyVipListener mListener) {
        super(context, R.style.NoBackGroundDialog);
        listener = mListener;
        isDown = isdown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDown)
            tvTip.setText(R.string.vip_down_feature);
        else
            tvTip.setText(R.string.buy_dialog_tip);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies the listener only while the dialog is showing, whereas buy
                // notifies the listener first and only then checks whether to dismiss, so every
                // buy tap reaches the listener.
                if (isShowing()) {

                    if (listener != null)
                        listener.onCancelClickListener();
                    dismiss();
                }
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onBuyClickListener();
                if (isShowing())
                    dismiss();
            }
        });
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_free_trial;
    }

    /**
     * Callbacks for the two buttons; the listener may be null, and both buttons check for that
     * before calling it.
     */
    public interface IBuyVipListener {
        void onCancelClickListener();

        void onBuyClickListener();
    }
}
