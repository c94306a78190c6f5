/*
 * Shows a centred dialog with a title and a name text field. Tapping tv_yes hands the field's
 * current text to the listener, and tapping tv_cloae reports a close; either tap then dismisses
 * the dialog. The class also exposes two methods that send start and stop actions to
 * DownloadFileService, picking the foreground start call on newer platforms. These two methods do
 * not touch the dialog's views.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.downservice.DownloadFileService;
import com.elsaro.musicalmemory.util.DevicesUtils;

public class ProfileNickNameDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ed_name)
    EditText ed_name;

    public ProfileNickNameDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void show() {
        // Returns early for a finishing activity. The context must be an Activity or the cast
        // throws.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Four fifths of the screen width, rounded down by the division first: 1080 / 5 = 216, and
        // 216 * 4 = 864.
        params.width = (DevicesUtils.getScreenWidth(context) / 5) * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    private onYesClickLister lister;
    /**
     * lister must be registered before a tap, or this call throws NullPointerException.
     */
    @OnClick(R.id.tv_cloae)
    public void onClose(){
        lister.tv_cloae();
        dismiss();
    }

    @OnClick(R.id.tv_yes)
    public void onYes(){
        // Passes the text exactly as typed, so an empty field yields an empty string. No trimming
        // or validation happens here.
        lister.onYes(ed_name.getText().toString());
        dismiss();

    }

    public void setOnYesClickLister(onYesClickLister lister){
        this.lister=lister;
    }


    /**
     * Sends ACTION_SHOW_Notification to the service. On API 26 and above, startForegroundService
     * obliges the service to call startForeground shortly after starting, or the platform raises
     * an error.
     */
    public void startDownloadNotification(){
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("ACTION_SHOW_Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0以上
            context.startForegroundService(intent);
        } else {//8.0以下
            context.startService(intent);
        }
    }

    /**
     * Sends the close action through the same start path. On API 26 and above this is also a
     * foreground start and carries the same startForeground obligation.
     */
    public void stopDownloadNotification(){
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("ACTION_close_Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0以上
            context.startForegroundService(intent);
        } else {//8.0以下
            context.startService(intent);
        }
    }

    public interface onYesClickLister{
        void tv_cloae();
        void onYes(String name);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_nick_name_dialog;
    }

}
