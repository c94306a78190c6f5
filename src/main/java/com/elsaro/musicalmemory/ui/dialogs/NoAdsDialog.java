/*
 * Shows a centred, non-cancelable prompt offering ad removal and reports the user's choice through
 * OnCallBack. onCreate tints the remove-ads card by whether a rewarded video is loaded, and show
 * sizes the window to four fifths of the screen width. Each button calls its callback and then
 * dismisses. Because onKey consumes every key and outside touches are ignored, the two buttons are
 * the way to close it from the UI.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.mvc.apptools.admopub.AdRewardedVideoTool;
import com.elsaro.musicalmemory.util.DevicesUtils;

public class NoAdsDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.tv_title)
    TextView tvDesc;
    @BindView(R.id.rl_remove_ads)
    CardView rl_remove_ads;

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
    public NoAdsDialog(Context context, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.desc = desc;
        this.onCallBack = onCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        // Only the colour reflects ad availability: the card stays clickable, and onSubmitClick
        // still calls onRemoveAds when no ad is loaded.
        if (AdRewardedVideoTool.getInstance().isHaveAd()) {
            rl_remove_ads.setCardBackgroundColor(getContext().getResources().getColor(R.color.color_009933));
        } else {
            rl_remove_ads.setCardBackgroundColor(getContext().getResources().getColor(R.color.gray));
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
        // Division happens before multiplication, so the remainder is dropped: a 1080 px screen
        // gives 216 * 4 = 864 px, and 1083 px gives the same.
        localLayoutParams.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(localLayoutParams);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.rl_remove_ads)
    public void onSubmitClick() {
        // A null callback is allowed; the click then only dismisses.
        if (null != onCallBack) {
            onCallBack.onRemoveAds();
        }
        dismiss();
    }

    @OnClick(R.id.tv_close)
    public void onClose() {
        if (null != onCallBack) {
            onCallBack.onClose();
        }
        dismiss();
    }


    @Override
    public int provideLayoutId() {
        return R.layout.layout_no_ads_dialog;
    }


    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true marks every key, Back included, as handled, so the dialog never cancels
        // from the keyboard.
        return true;
    }

    public interface OnCallBack {
        void onRemoveAds(); //去除

        void onClose(); //关闭
    }
}
