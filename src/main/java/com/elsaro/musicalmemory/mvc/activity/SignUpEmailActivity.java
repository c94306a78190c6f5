/*
 * Runs a sign-up screen for an email account. It reads an optional prefilled address from the
 * launching Intent and wires click handling for back, two password visibility toggles and the
 * submit button. It also builds a tip line whose trailing span opens the login screen. On submit,
 * setSignUp first resets every field's state icon and message, then checks account, new password
 * and confirmation independently so several errors can show at once. Only when all three pass does
 * it hand the trimmed address and password to toSignUp, which calls the network API and routes
 * success to a dialog and failure to a toast.
 */
package com.elsaro.musicalmemory.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.mvc.apptools.AppCommonTools;
import com.elsaro.musicalmemory.mvc.common.ApiListener;
import com.elsaro.musicalmemory.mvc.common.AppNetApi;
import com.elsaro.musicalmemory.mvc.viewdialog.LoginTip1Dialog;
import com.elsaro.musicalmemory.util.ToastAUtil;

public class SignUpEmailActivity extends BaseInitialActivity implements View.OnClickListener {


    private ImageView iv_back;
    private EditText et_account;
    private CheckBox cb_create_eyeShow;
    private EditText et_create_password;
    private CheckBox cb_confirm_eyeShow;
    private EditText et_confirm_password;
    private TextView tv_sign_up;
    private TextView tv_account_tip;
    /**
     * Intent extra key under which a caller passes an address to prefill the account field.
     */
    public static final String EMAIL_ACCOUNT="EMAIL_ACCOUNT";
    /**
     * Holds the prefilled address after onCreate, then is overwritten on each submit with the
     * trimmed text of the account field.
     */
    private String emailAccountStr;
    private ImageView iv_account_inputState;
    private ImageView iv_create_password_inputState;
    private ImageView iv_confirmPassword_inputState;
    private TextView tv_account_inputErrorState;
    private TextView tv_createPassword_inputErrorState;
    private TextView tv_confirmPassword_inputErrorState;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up_email);
        // Read before initView because initView uses it to prefill the field; a missing extra
        // gives null, which the isEmpty check in initView skips.
        emailAccountStr= getIntent().getStringExtra(EMAIL_ACCOUNT);
        initView();
        loadData();

    }

    private void initView() {


        iv_back = findViewById(R.id.iv_back);
        et_account = findViewById(R.id.et_account);
        iv_account_inputState = findViewById(R.id.iv_account_inputState);
        tv_account_inputErrorState = findViewById(R.id.tv_account_inputErrorState);

        cb_create_eyeShow = findViewById(R.id.cb_create_eyeShow);
        et_create_password = findViewById(R.id.et_create_password);
        iv_create_password_inputState = findViewById(R.id.iv_create_password_inputState);
        tv_createPassword_inputErrorState = findViewById(R.id.tv_createPassword_inputErrorState);

        cb_confirm_eyeShow = findViewById(R.id.cb_confirm_eyeShow);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        iv_confirmPassword_inputState = findViewById(R.id.iv_confirmPassword_inputState);
        tv_confirmPassword_inputErrorState = findViewById(R.id.tv_confirmPassword_inputErrorState);

        tv_sign_up = findViewById(R.id.tv_sign_up);

        tv_account_tip = findViewById(R.id.tv_account_tip);

        iv_back.setOnClickListener(this);
        cb_create_eyeShow.setOnClickListener(this);
        cb_confirm_eyeShow.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);


        setShowAccountTipUI();
        if (!TextUtils.isEmpty(emailAccountStr)){
            et_account.setText(emailAccountStr);
            // Moves the cursor to the end so typing continues after the prefilled address rather
            // than at position 0.
            et_account.setSelection(emailAccountStr.length());
        }
    }

    /**
     * Sets the tip string plus a trailing space, then appends the login string as a span clickable
     * across its whole length; the space keeps the two texts from running together.
     */
    private void setShowAccountTipUI() {
        String tipAccountStr = App.getContext().getResources().getString(R.string.tip_account);
        String loginLineStr = App.getContext().getResources().getString(R.string.Log_in_line);
        tv_account_tip.setText(tipAccountStr+" ");
        SpannableString wordtoSpan = new SpannableString(loginLineStr);
        wordtoSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context,LoginActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Super applies the default link styling; the color set after it replaces only the
                // link color and keeps the rest.
                super.updateDrawState(textPaint);
                textPaint.setColor(App.getContext().getResources().getColor(R.color.color_blue_1));
            }
        }, 0, loginLineStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_account_tip.append(wordtoSpan);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so the
        // login text would be styled but not respond to taps.
        tv_account_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_create_eyeShow:
                // A checked box shows the text plainly through HideReturnsTransformationMethod,
                // and an unchecked one masks it; swapping the transformation can move the cursor,
                // so the next line puts it back at the end.
                et_create_password.setTransformationMethod(cb_create_eyeShow.isChecked() ?  HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et_create_password.setSelection(et_create_password.length());
                break;
            case R.id.cb_confirm_eyeShow:
                et_confirm_password.setTransformationMethod(cb_confirm_eyeShow.isChecked() ?  HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et_confirm_password.setSelection(et_confirm_password.length());
                break;
            case R.id.tv_sign_up:
                setSignUp();
                break;
            default:
                break;
        }
    }

    private void setSignUp() {//验证输入
        // Every field is reset to its passing look first, so errors from an earlier submit do not
        // linger once a field is valid.
        iv_account_inputState.setImageResource(R.drawable.ic_duigou);
        tv_account_inputErrorState.setText("");

        iv_create_password_inputState.setImageResource(R.drawable.ic_duigou);
        // The new-password line shows a hint in a muted color by default; on error the message and
        // its color are both replaced, so both must be reset here.
        tv_createPassword_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_13));
        tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.white_50p));

        iv_confirmPassword_inputState.setImageResource(R.drawable.ic_duigou);
        tv_confirmPassword_inputErrorState.setText("");

        // Each failed check clears this flag instead of returning, so every invalid field gets its
        // message in one pass; for example, an empty account and a mismatched confirmation both
        // show before the method returns.
        boolean allIsRight = true;

        // Trimming makes input of only spaces count as empty and keeps leading or trailing spaces
        // out of the request.
        emailAccountStr = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(emailAccountStr)) {
            allIsRight = false;
            iv_account_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_account_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_15));
        } else if(!AppCommonTools.checkEmail(emailAccountStr)) {
            allIsRight = false;
            iv_account_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_account_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_1));
        }

        // Checked only for emptiness here and then by AppCommonTools.isCorrectPassword; a failing
        // password still feeds the confirmation comparison below.
        String createPassword = et_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(createPassword)) {
            allIsRight = false;

            iv_create_password_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_createPassword_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_16));
            tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.cfc4142));

        } else if(!AppCommonTools.isCorrectPassword(createPassword)) {
            allIsRight = false;

            iv_create_password_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_createPassword_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_17));
            tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.cfc4142));
        }

        String confirmPassword = et_confirm_password.getText().toString().trim();
        // An empty confirmation reuses the message shown for an empty new password.
        if (TextUtils.isEmpty(confirmPassword)) {
            allIsRight = false;

            iv_confirmPassword_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_confirmPassword_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_16));
        } else if(!confirmPassword.equals(createPassword)) {
            allIsRight = false;

            iv_confirmPassword_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_confirmPassword_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_14));
        }

        if (!allIsRight){
            return;
        }

        toSignUp(emailAccountStr,createPassword);
    }
    /**
     * Sends the request with a leading argument of 1 and fixed trailing arguments of 0 and empty
     * strings; on success the raw response string goes to LoginTip1Dialog.loggedIn, and on failure
     * the returned code is shown as toast text as is.
     */
    private void toSignUp(String emailAccountStr, String createPassword) {
        AppNetApi.toLoginSignUp(1,emailAccountStr, createPassword, 0, "", "","", new ApiListener() {
            @Override
            public void onSuccess(int actionId, String response) {
                LoginTip1Dialog.loggedIn(context, response);
            }

            @Override
            public void onFailed(int actionId, String code) {
                ToastAUtil.showToast(context, code);
            }
        });
    }

    private void loadData() {

    }
}
