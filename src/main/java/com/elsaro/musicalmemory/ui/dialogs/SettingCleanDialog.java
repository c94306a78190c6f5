/*
 * Shows a confirmation dialog with a close button and a yes button, each reporting to a listener
 * and then dismissing. show skips a finishing activity and otherwise sizes the window to four
 * fifths of the screen width, centered, with wrapping height. Two public methods send actions to
 * DownloadFileService to show or close its notification, choosing the start call by platform
 * level.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.downservice.DownloadFileService;
import com.elsaro.musicalmemory.util.DevicesUtils;

public class SettingCleanDialog extends BaseDialog {

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.cb_downloadding_select) TextView cb_downloadding_select;
    /**
     * Must be set through setOnYesClickLister before either button is tapped, as both handlers
     * call it without a null check.
     */
    private onYesClickLister lister;

    public SettingCleanDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * context must be an Activity here, since it is cast without a check.
     */
    @Override
    public void show() {
        if(((Activity)context).isFinishing()){
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dividing first drops the remainder: a 1080-pixel-wide screen gives 216 times 4, or 864,
        // and a 1083-pixel one gives the same.
        params.width = DevicesUtils.getScreenWidth(context)/5*4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * The listener runs before dismiss, so it sees the dialog still showing.
     */
    @OnClick(R.id.tv_cloae)
    public void onClose(){
        lister.tv_cloae();
        dismiss();
    }

    @OnClick(R.id.tv_yes)
    public void onYes(){
            lister.onYes();
        dismiss();
    }
    public interface onYesClickLister{
        void onYes();
        void tv_cloae();
    }
    @Override
    public int provideLayoutId() {
        return R.layout.layout_setting_clean_dialog;
    }

    public void setOnYesClickLister(onYesClickLister lister) {
        this.lister = lister;
    }


    /**
     * On API 26 and later the service is started with startForegroundService, and before that with
     * startService; the action string tells the service what to do.
     */
    public void startDownloadNotification(){
        Intent startnotification = new Intent(context, DownloadFileService.class);
        startnotification.setAction("ACTION_SHOW_Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(startnotification);
        } else {
            context.startService(startnotification);
        }

    }

    /**
     * Uses the same start path as startDownloadNotification, differing only in the action string.
     */
    public void stopDownloadNotification(){
        Intent startnotification = new Intent(context, DownloadFileService.class);
        startnotification.setAction("ACTION_close_Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(startnotification);
        } else {
            context.startService(startnotification);
        }

    }
}
