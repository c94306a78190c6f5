/*
 * Presents a centred dialog with two tappable options, tv_paizhao and tv_xiangce, and no bound
 * fields of its own. The caller registers a listener. Each tap forwards to the listener method of
 * the same name and then dismisses the dialog.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.util.DevicesUtils;

public class ProfileImageDialog extends BaseDialog {


    public ProfileImageDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void show() {
        // Skips showing when the owning activity is finishing. The context must be an Activity for
        // this cast to succeed.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Integer division comes before the multiplication, so a 1080-pixel-wide screen yields a
        // width of 864.
        params.width = (DevicesUtils.getScreenWidth(context) / 5) * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    private onYesClickLister lister;
    /**
     * Handles tv_paizhao. lister must be set before either option is tapped, or the call throws
     * NullPointerException.
     */
    @OnClick(R.id.tv_paizhao)
    public void onClose(){
        lister.tv_paizhao();
        dismiss();
    }

    @OnClick(R.id.tv_xiangce)
    public void onYes(){
        lister.tv_xiangce();
        dismiss();
    }

    public void setOnYesClickLister(onYesClickLister lister){
        this.lister=lister;
    }

    public interface onYesClickLister{
        void tv_paizhao();
        void tv_xiangce();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_profile_image_dialog;
    }

}
