/*
 * Shows a centered feedback form that asks for advice text and an email address, and sends both to
 * the server through DataSource.onFeedBackNew. Submitting checks the two fields in turn, and only
 * a reply whose body reports status 200 posts "double_finsh" on RxBus and closes the dialog. The
 * close icon dismisses the dialog without sending anything.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.SimpleBean;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.util.D;
import com.elsaro.musicalmemory.util.DevicesUtils;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.shapps.mintubeapp.utils.RxBus;

import retrofit2.Call;
import retrofit2.Response;

public class BackFeedbackDialog extends BaseDialog {

    @BindView(R.id.et_desc)
    EditText mEtDesc;

    @BindView(R.id.et_email)
    EditText mEtEmail;

    public BackFeedbackDialog(@NonNull Context context) {
        super(context, R.style.NoBackGroundDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // The stored context is cast to Activity, so the dialog must be built from one; showing is
        // skipped entirely while that Activity is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Four fifths of the screen width, with the integer division done first: a 1080 px screen
        // gives 1080 / 5 = 216, times 4 = 864, and a 1082 px screen also gives 864.
        attributes.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClick() {
        // The description is checked before the email, so with both empty only the advice prompt
        // appears; nothing is sent until both fields hold text.
        if (TextUtils.isEmpty(mEtDesc.getText())) {
            ToastAUtil.showToast(getContext(), App.getInstance().getResources().getString(R.string.please_enter_your_advice));
            return;
        }
        if (TextUtils.isEmpty(mEtEmail.getText())) {
            ToastAUtil.showToast(getContext(), App.getInstance().getResources().getString(R.string.please_enter_your_email));
            return;
        }

        DataSource.onFeedBackNew("" + mEtEmail.getText().toString(), "" + mEtDesc.getText().toString(), new ICallback<SimpleBean>() {
            @Override
            public void onResponse(Call<SimpleBean> call, Response<SimpleBean> response) {
                super.onResponse(call, response);
                // A reply with no body, a status other than 200, or a network failure leaves the
                // dialog open with the typed text kept, so the user can press submit again.
                if (response.body() == null) {
                    return;
                }
                D.log("feedback success" + response.body().getStatus() + "   " + response.body().getMsg());
                if (response.body().getStatus() == 200) {
                    RxBus.getInstance().post("double_finsh");
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<SimpleBean> call, Throwable t) {
                super.onFailure(call, t);
                D.log("feedback failed");
            }
        });

    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_feedback_dialog;
    }

}
