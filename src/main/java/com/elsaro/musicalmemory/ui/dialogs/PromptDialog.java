/*
 * Shows a centred confirmation dialog with a description and two actions. It reports onSure or
 * onCancel to an optional callback and then dismisses. The description and callback are passed to
 * the constructor, and the text is applied in onCreate, so it appears on the first show. The class
 * also carries an Activity reference through a setter and getter, separate from the context that
 * show uses.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.util.DevicesUtils;

public class PromptDialog extends BaseDialog {

    private Activity activity;
    public void setActivity(Activity activity){
        this.activity = activity;
    }
    public Activity getActivity(){
        return this.activity;
    }

    @BindView(R.id.tv_title)
    TextView tvDesc;

    private String desc;
    private OnCallBack onCallBack;

    public PromptDialog(Context context,String desc,OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.desc = desc;
        this.onCallBack = onCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty desc keeps whatever text the layout defines for tv_title.
        if (!TextUtils.isEmpty(desc)){
            tvDesc.setText(desc);
        }
    }


    @Override
    public void show() {
        // Skips showing when the activity is finishing. The context must be an Activity or the
        // cast throws.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Integer division comes first, so a 1080-pixel screen gives 216 * 4 = 864 pixels.
        params.width = (DevicesUtils.getScreenWidth(context) / 5) * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.btn_close)
    public void onClose(){
        // onCallBack may be null. The dialog still dismisses either way.
        if (onCallBack != null){
            onCallBack.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.rl_submit)
    public void onSubmitClick(){
        if (onCallBack != null){
            onCallBack.onSure();
        }
        dismiss();
    }

    public interface OnCallBack{
        void onSure();
        void onCancel();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_prompt_dialog;
    }

}
