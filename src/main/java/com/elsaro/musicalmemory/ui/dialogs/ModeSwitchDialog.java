/*
 * Binds three switches to stored boolean flags: bindSwitch shows each flag's saved value, false by
 * default, writes every change back and then posts a VotEvent on RxBus so other parts can react.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.event.VotEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.shapps.mintubeapp.utils.RxBus;

/**
 * The hidden mode switch of the About page: DOWNLOAD_MODE (SharedPreferencesUtil),
 * PRIORITY_SWITCH_STATUS and BUSINESS_MODE (SPUtil). Each change posts a VotEvent.
 */
public class ModeSwitchDialog extends BaseDialog {

    public ModeSwitchDialog(Activity activity) {
        super(activity, R.style.NoBackGroundDialog);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_mode_switch_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindSwitch(R.id.cb_download_mode, "DOWNLOAD_MODE");
        bindSwitch(R.id.cb_priority_switch, "PRIORITY_SWITCH_STATUS");
        bindSwitch(R.id.cb_business_mode, "BUSINESS_MODE");
    }

    /**
     * DOWNLOAD_MODE lives in SharedPreferencesUtil and the two other keys in SPUtil, so reading
     * and writing must pick the same store for a given key.
     */
    private void bindSwitch(int id, final String key) {
        CompoundButton button = findViewById(id);
        // The saved state is set before the listener is attached, so opening the dialog neither
        // rewrites the flags nor posts an event.
        button.setChecked(key.equals("DOWNLOAD_MODE")
                ? SharedPreferencesUtil.getBoolean(context, key, false)
                : (boolean) SPUtil.getData(context, key, false));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (key.equals("DOWNLOAD_MODE")) {
                    SharedPreferencesUtil.setBoolean(context, key, isChecked);
                } else {
                    SPUtil.saveData(context, key, isChecked);
                }
                RxBus.getInstance().post(new VotEvent());
            }
        });
    }
}
