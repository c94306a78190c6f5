/*
 * Handles email-and-password login input. onCreate reads an optional prefilled account from the
 * EMAIL_ACCOUNT extra, and initView binds the views and builds a sign-up prompt with a clickable
 * link. onClick toggles password masking from the eye checkbox, shows LoginTip2Dialog for a
 * forgotten password, or runs setLogin. setLogin resets both fields' status, requires a non-empty,
 * email-shaped account and a non-empty password, and only when both pass shows LoginTip1Dialog
 * with the trimmed account. emailAccountStr is shared between the prefill step and validation.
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
import com.elsaro.musicalmemory.mvc.viewdialog.LoginTip1Dialog;
import com.elsaro.musicalmemory.mvc.viewdialog.LoginTip2Dialog;

/**
 * 邮箱登录
 */
public class LoginEmailActivity extends BaseInitialActivity implements View.OnClickListener {
    /**
     * Intent extra key for an account to prefill; callers put a string under it and onCreate reads
     * it back.
     */
    public static final String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";
    private ImageView iv_back;
    private EditText et_account;
    private ImageView iv_account_inputState;
    private TextView tv_account_inputErrorState;
    private CheckBox cb_eyeshow;
    private EditText et_password;
    private ImageView iv_password_inputState;
    private TextView tv_password_inputErrorState;
    private TextView tv_forgetPassword;
    private TextView tv_login;
    private TextView tv_prompt;

    /**
     * Holds the extra at start-up and is overwritten with the trimmed field text on each login
     * attempt.
     */
    private String emailAccountStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_email);
        // Read before initView, which uses it for the prefill; it is null when the extra is
        // absent.
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);

        initView();
        loadData();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        et_account = findViewById(R.id.et_account);
        iv_account_inputState = findViewById(R.id.iv_account_inputState);
        tv_account_inputErrorState = findViewById(R.id.tv_account_inputErrorState);
        cb_eyeshow = findViewById(R.id.cb_eyeshow);
        et_password = findViewById(R.id.et_password);
        iv_password_inputState = findViewById(R.id.iv_password_inputState);
        tv_password_inputErrorState = findViewById(R.id.tv_password_inputErrorState);
        tv_forgetPassword = findViewById(R.id.tv_forgetPassword);
        tv_login = findViewById(R.id.tv_login);
        tv_prompt = findViewById(R.id.tv_prompt);

        iv_back.setOnClickListener(this);
        cb_eyeshow.setOnClickListener(this);
        tv_forgetPassword.setOnClickListener(this);
        tv_login.setOnClickListener(this);

        setShowPromptUI();

        // A missing or empty value leaves the field untouched; otherwise the cursor goes after the
        // last character, e.g. index 15 for a 15-character address.
        if (!TextUtils.isEmpty(emailAccountStr)) {
            et_account.setText(emailAccountStr);
            et_account.setSelection(emailAccountStr.length());//光标位置末尾
        }
    }

    //注册提示，注册链接可点击
    private void setShowPromptUI() {
        String prompting_account = App.getContext().getResources().getString(R.string.prompting_account);
        String Sign_up_line = App.getContext().getResources().getString(R.string.Sign_up_line);

        // setText clears old content, and one space separates the prompt from the link appended
        // below.
        tv_prompt.setText(prompting_account + " ");

        SpannableString signUpSpan = new SpannableString(Sign_up_line);
        // 设置点击事件
        signUpSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //跳转 注册页面
                context.startActivity(new Intent(context, SignUpActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                //重写ClickableSpan类的此方法，修改颜色
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.color_blue_1));
            }
        }, 0, Sign_up_line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_prompt.append(signUpSpan);

        //设置高亮的声明必须有，否则没有反应
        tv_prompt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                this.finish();
                break;
            case R.id.cb_eyeshow://密码显示
                // The click arrives after the checkbox has toggled, so isChecked already holds the
                // new state: checked shows plain text, unchecked masks it.
                if (cb_eyeshow.isChecked()) { //密码显示
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//密码隐藏

                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the method switch the cursor is placed back at the end of the password.
                et_password.setSelection(et_password.length());//光标位置末尾
                break;
            case R.id.tv_forgetPassword://忘记密码
             new LoginTip2Dialog(context).show();
                break;
            case R.id.tv_login://Log In
                setLogin();
                break;
            default:
                break;
        }
    }

    private void setLogin() {
        // Both fields are first reset to the check icon with no message, so only errors found on
        // this attempt stay visible.
        iv_account_inputState.setImageResource(R.drawable.ic_duigou);//图片背景
        tv_account_inputErrorState.setText("");

        iv_password_inputState.setImageResource(R.drawable.ic_duigou);//图片背景
        tv_password_inputErrorState.setText("");

        // Collects the result of both checks instead of returning early, so account and password
        // errors can appear together.
        boolean isValid = true;

        //检测邮箱
        emailAccountStr = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(emailAccountStr)) {
            iv_account_inputState.setImageResource(R.drawable.ic_tanhao);//图片背景
            isValid = false;
            tv_account_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_15));
        } else if (!AppCommonTools.isEmail(emailAccountStr)) {
            iv_account_inputState.setImageResource(R.drawable.ic_tanhao);//图片背景
            isValid = false;
            tv_account_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_1));
        }

        //检测密码
        String passwordStr = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(passwordStr)) {
            iv_password_inputState.setImageResource(R.drawable.ic_tanhao);//图片背景
            isValid = false;
            tv_password_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_16));
        }

       if (!isValid) {
            return;
        }

        //弹出登录提示
        LoginTip1Dialog loginTip1Dialog = new LoginTip1Dialog(context);
        loginTip1Dialog.setEmailAccount(emailAccountStr);
        loginTip1Dialog.show();
    }
}
