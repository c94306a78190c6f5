/*
 * Sets emailAccount as the title, then checks the typed password and sends it through
 * AppNetApi.toLoginSignUp. On success it closes and hands the response to loggedIn, which the
 * class also offers to other login screens. On failure it stays open and shows the returned code
 * as a toast.
 */
package com.elsaro.musicalmemory.mvc.viewdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.mvc.common.ApiListener;
import com.elsaro.musicalmemory.mvc.common.AppNetApi;
import com.elsaro.musicalmemory.mvc.utils.GsonUtils;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.shapps.mintubeapp.utils.RxBus;

/**
 * Asks for the password of the email account and logs in against the backend.
 */
public class LoginTip1Dialog extends Dialog implements View.OnClickListener {
    /**
     * Must be set before the first show, since onCreate writes it into the title once.
     */
    private String emailAccount;
    private EditText et_password;

    public LoginTip1Dialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    public void setEmailAccount(String emailAccount) {
        this.emailAccount = emailAccount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_tip1);
        ((TextView) findViewById(R.id.tv_title)).setText(emailAccount);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        // Trimming means a password of only spaces counts as empty and is not sent.
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastAUtil.showToast(getContext(), getContext().getString(R.string.tip_info_16));
            return;
        }
        AppNetApi.toLoginSignUp(2, emailAccount, password, 0, "", "", "", new ApiListener() {
            @Override
            public void onSuccess(int actionId, String response) {
                // The dialog closes before loggedIn starts MainActivity.
                dismiss();
                loggedIn(getContext(), response);
            }

            @Override
            public void onFailed(int actionId, String code) {
                ToastAUtil.showToast(getContext(), code);
            }
        });
    }

    /**
     * Stores the login state of a login or sign-up answer, tells the pages and closes the login
     * screens (MainActivity is singleTask, so starting it clears the screens above it).
     */
    public static void loggedIn(Context context, String response) {
        // If the response cannot be parsed or has no data, nothing is saved, no event is posted
        // and no screen opens.
        Answer answer = GsonUtils.jsonToBean(response, Answer.class);
        if (answer == null || answer.data == null) {
            return;
        }
        SPUtil.saveData(context, "LOGIN_USERID", answer.data.user_id);
        SPUtil.saveData(context, "LOGIN_TPID", answer.data.tpid);
        // An empty token leaves any token saved earlier in place, while the user id and tpid are
        // always overwritten.
        if (!TextUtils.isEmpty(answer.data.token)) {
            SPUtil.saveData(context, "token", answer.data.token);
        }
        // IS_LOGIN is cached before the events are posted, so listeners that read it see the new
        // state.
        App.mACache.put("IS_LOGIN", true);
        RxBus.getInstance().post("islogin");
        RxBus.getInstance().post("SYNC_OR_LOGIN_SUCCESS");
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Gson fills these fields by their names, so renaming any of them breaks parsing of the
     * backend's JSON.
     */
    private static class Answer {
        Data data;
    }

    private static class Data {
        String user_id;
        String tpid;
        String token;
    }
}
