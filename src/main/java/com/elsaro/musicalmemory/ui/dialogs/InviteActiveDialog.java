/*
 * Lets the user type an invite code, sends it to the server and reports the outcome in a toast.
 * onCreate subscribes to taps on the verify view with a three-second throttle. Each accepted tap
 * sends a non-empty code through activeInviteCode and then dismisses the dialog, which also
 * happens when the input is empty. The response is checked in layers; only an invite_result of 1
 * together with the message "success!" stores the already-invited flag, grants VIP time and calls
 * the listener. show opens the soft keyboard on the code field.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.DefBean;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.ShareUtils;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.elsaro.musicalmemory.util.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class InviteActiveDialog extends BaseDialog {
    @BindView(R.id.tv_verify)
    TextView tvverify;
    @BindView(R.id.edt_code)
    EditText edtCode;
    /**
     * Optional; it is called only when the invite fully succeeds.
     */
    private IVerifyListener listener;


    public InviteActiveDialog(Context context, IVerifyListener mlistener) {
        super(context, R.style.NoBackGroundDialog);
        listener = mlistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // throttleFirst lets the first tap through and drops any further taps for three seconds,
        // so a double tap submits once; the subscription is handed to addDisposable.
        addDisposable(RxView.clicks(tvverify).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String code = edtCode.getText().toString();
                if (!TextUtils.isEmpty(code)) {


                    activeInviteCode(code);
                }

                // The dialog is dismissed right after the request starts, so the result arrives
                // after the dialog has closed and is reported only through toasts on its context.
                if (isShowing()) {
                    dismiss();
                }
            }
        }));
    }

    @Override
    public void show() {
        // The cast requires an Activity context; a finishing activity skips showing the dialog and
        // the keyboard.
        if (((Activity) context).isFinishing()) {
            return;
        }

        super.show();
        // The keyboard is requested only after the dialog is shown, so the code field is on screen
        // when it gets focus.
        UiUtils.showSoftInputMethod(context, edtCode);


    }

    private void activeInviteCode(String code) {
        DataSource.inviteActive(code, new ICallback<DefBean>() {
            @Override
            public void onResponse(retrofit2.Call<DefBean> call, Response<DefBean> response) {
                super.onResponse(call, response);
                boolean isSuccessful = response.isSuccessful();
                if (isSuccessful) {
                    DefBean defBean = response.body();
                    Log.d("activeInviteCode", "" + (defBean != null ? defBean.getMsg() : null));
                    if (defBean != null) {
                        if (defBean.getData() != null) {
                            DefBean.DataBean dataBean = defBean.getData();
                            // Trace: with invite_result 1 and message "success!", the flag is
                            // saved, addVipTimeSelf(true, 1) runs, the listener fires and
                            // "success!" is toasted; with result 0, or result 1 and any other
                            // message, only the message is toasted.
                            if (dataBean != null && dataBean.getInvite_result() == 1) {
                                if (defBean.getMsg() != null && defBean.getMsg().equals("success!")) {
                                    SharedPreferencesUtil.setBoolean(App.getInstance().getApplicationContext(), "ALREADY_INVITED", true);
                                    ShareUtils.addVipTimeSelf(true, 1);

                                    if (listener != null) {
                                        listener.onVerifyedListener();
                                    }
                                    ToastAUtil.showToast(context, "" + defBean.getMsg());
                                } else {
                                    ToastAUtil.showToast(context, "" + defBean.getMsg());
                                }
                            } else {
                                ToastAUtil.showToast(context, "" + defBean.getMsg());
                            }
                            // Checked independently of the invite result: whenever channel_flag is
                            // 1, CHANNEL_NAME is saved as the invite string, even if the invite
                            // itself failed.
                            if (dataBean != null && dataBean.getChannel_flag() == 1) {
                                SPUtil.saveData(App.getInstance().getApplicationContext(), "CHANNEL_NAME", UiUtils.getString(R.string.invite));
                            }
                        } else {
                            ToastAUtil.showToast(context, "" + defBean.getMsg());
                        }
                    }
                } else {

                    DefBean defBean = response.body();
                    if (defBean != null) {
                        ToastAUtil.showToast(context, "" + defBean.getMsg());
                    }

                }

            }

            // A network failure only calls super, so no toast appears and the listener is not
            // called.
            @Override
            public void onFailure(retrofit2.Call<DefBean> call, Throwable t) {
                super.onFailure(call, t);

            }
        });


    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_active_invidecode;
    }

    public interface IVerifyListener {
        void onVerifyedListener();
    }
}
