/*
 * Shows a centred two-choice gender dialog. Its check boxes only display the current selection,
 * and the two surrounding rows report a choice. The caller sets the preselected type and a
 * listener before showing. onCreate reads the type once, and tapping either row calls the matching
 * listener method and then dismisses the dialog.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.util.DevicesUtils;

public class ProfileGenderDialog extends BaseDialog {

    @BindView(R.id.cb_male)
    CheckBox  cb_male;
    @BindView(R.id.cb_female)
    CheckBox  cb_female;

    /**
     * 0 leaves both boxes unchecked, 1 checks male and 2 checks female. Any other value behaves
     * like 0.
     */
    private int type=0;

    public ProfileGenderDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * This runs only from onCreate, so setSelectType must be called before the dialog is first
     * shown to have any effect.
     */
    private void initView() {
        // The boxes only display state. The choice itself is reported through the row click
        // handlers.
        cb_male.setClickable(false);
        cb_male.setEnabled(false);
        cb_female.setClickable(false);
        cb_female.setEnabled(false);

        if (type==1){
            cb_male.setChecked(true);
        }else if (type==2){
            cb_female.setChecked(true);
        }
    }

    @Override
    public void show() {
        // Returns without showing when the owning activity is finishing. The context must be an
        // Activity or the cast throws.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The width is four fifths of the screen, with integer division done first. For example, a
        // 1080-pixel screen gives 216 * 4 = 864, and a 1081-pixel screen also gives 864.
        params.width = (DevicesUtils.getScreenWidth(context) / 5) * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    private onYesClickLister lister;
    /**
     * lister must be set before either row is tapped, otherwise this call throws
     * NullPointerException.
     */
    @OnClick(R.id.ly_male)
    public void onClose(){
        lister.ly_male();
        dismiss();
    }

    @OnClick(R.id.ly_female)
    public void onYes(){
        lister.ly_female();
        dismiss();
    }

    public void setOnYesClickLister(onYesClickLister lister){
        this.lister=lister;
    }

    public void setSelectType(int type){
        this.type=type;
    }
    public interface onYesClickLister{
        void ly_male();
        void ly_female();
    }
    @Override
    public int provideLayoutId() {
        return R.layout.layout_profile_gender_dialog;
    }

}
