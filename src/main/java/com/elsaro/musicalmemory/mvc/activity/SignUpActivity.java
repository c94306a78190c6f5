/*
 * Builds the sign-up choice screen with the same structure as the login screen. initView binds the
 * back, Google, email and login controls to one click handler and picks the intro text from two
 * stored flags. It gives the Google and email buttons the wider of their natural widths and
 * assembles a policy line whose agreement and service parts open SimpleWebViewActivity. Taps go by
 * view id to finish, the email sign-up screen or LoginActivity, using plain intents without flags.
 */
package com.elsaro.musicalmemory.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;

/**
 * 注册
 */
public class SignUpActivity extends BaseInitialActivity implements View.OnClickListener {

    /**
     * Found in initView after setContentView and null before it.
     */
    private ImageView iv_back;
    private TextView tv_introduce;
    private LinearLayout ll_sign_up_google;
    private LinearLayout ll_sign_up_email;
    private TextView tv_login;
    private TextView tv_introduce_policy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // Must come after setContentView, since the lookups search the layout just inflated.
        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_introduce = findViewById(R.id.tv_introduce);
        ll_sign_up_google = findViewById(R.id.ll_sign_up_google);
        ll_sign_up_email = findViewById(R.id.ll_sign_up_email);
        tv_login = findViewById(R.id.tv_login);
        tv_introduce_policy = findViewById(R.id.tv_introduce_policy);

        // One listener serves all four views, so onClick separates them by id.
        iv_back.setOnClickListener(this);
        ll_sign_up_google.setOnClickListener(this);
        ll_sign_up_email.setOnClickListener(this);
        tv_login.setOnClickListener(this);

        // Runs after the lookups because each helper writes into these views.
        setIntroduce();
        revisionLoginBtnUI();
        setShowPolicyServiceUI();
    }

    //设置注册介绍语
    private void setIntroduce() {
        // Same two flags as the login screen, read through two helpers with false passed as the
        // default.
        boolean isDownloadModel = SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false);//离线模式
        boolean isPrioritySwitch = (Boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS", false);

        // Introduce_4 shows only when neither flag is set; either flag being true selects
        // Introduce_3.
        if (isDownloadModel == false && isPrioritySwitch == false) {
            tv_introduce.setText(App.getContext().getResources().getString(R.string.Introduce_4));
        } else {
            tv_introduce.setText(App.getContext().getResources().getString(R.string.Introduce_3));
        }

    }


    // 重新测量修改按钮的宽 使之相等
    private void revisionLoginBtnUI() {
        // UNSPECIFIED with size 0 makes each button report its content width regardless of the
        // screen width.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        //重新测量
        ll_sign_up_google.measure(w, h);
        //得到宽
        int width = ll_sign_up_google.getMeasuredWidth();


        //重新测量
        ll_sign_up_email.measure(w, h);
        //得到宽
        int width2 = ll_sign_up_email.getMeasuredWidth();

        //设置
        ViewGroup.LayoutParams params = ll_sign_up_google.getLayoutParams();
        ViewGroup.LayoutParams params2 = ll_sign_up_email.getLayoutParams();

        // e.g. 240 against 310 sets both to 310; equal widths fall to the else branch with the
        // same result.
        if (width > width2) {
            params.width = width;
            params2.width = width;
        } else {
            params.width = width2;
            params2.width = width2;
        }

        // Reassigning the params triggers a relayout with the new widths.
        ll_sign_up_google.setLayoutParams(params);
        ll_sign_up_email.setLayoutParams(params2);
    }


    //拼接协议说明文本，协议与服务条款可点击
    private void setShowPolicyServiceUI() {
        // Order of assembly: part 1 and a space, linked part 2, part 3 between spaces, linked part
        // 4, then part 5 for one resource variant only.
        String introduce_policy_1 = App.getContext().getResources().getString(R.string.Introduce_policy_1);
        String introduce_policy_2 = App.getContext().getResources().getString(R.string.Introduce_policy_2);
        String introduce_policy_3 = App.getContext().getResources().getString(R.string.Introduce_policy_3);
        String introduce_policy_4 = App.getContext().getResources().getString(R.string.Introduce_policy_4);
        String introduce_policy_5 = App.getContext().getResources().getString(R.string.Introduce_policy_5);

        //第1行文本添加到TextView控件
        tv_introduce_policy.setText(introduce_policy_1 + " ");

        SpannableString spannableString2 = new SpannableString(introduce_policy_2);
        // 设置点击事件
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent it = new Intent(context, SimpleWebViewActivity.class);
                it.putExtra("BUNDLE_URL", context.getResources().getString(R.string.Agreement));
                context.startActivity(it);

            }

            @Override
            public void updateDrawState(TextPaint ds) {

                //重写ClickableSpan类的此方法，修改链接的颜色
                super.updateDrawState(ds);
                // Applied after super's default link style, so this color overrides the default
                // link color.
                ds.setColor(App.getContext().getResources().getColor(R.color.color_blue_1));
            }
        }, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(spannableString2);

        tv_introduce_policy.append(" " + introduce_policy_3 + " ");

        SpannableString spannableString4 = new SpannableString(introduce_policy_4);
        // 设置点击事件
        spannableString4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent it = new Intent(context, SimpleWebViewActivity.class);
                it.putExtra("BUNDLE_URL", context.getResources().getString(R.string.Service_version));
                context.startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {

                //重写ClickableSpan类的此方法，修改链接的颜色
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.color_blue_1));

            }
        }, 0, spannableString4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(spannableString4);


        String type_str = App.getContext().getResources().getString(R.string.values_type);
        // Part 5 is added only when values_type equals values-ko-rKR regardless of case; otherwise
        // the line ends with part 4.
        if ("values-ko-rKR".equalsIgnoreCase(type_str)) {
            //第5行文本添加到TextView控件
            tv_introduce_policy.append(" " + introduce_policy_5);
        }

        //设置高亮的声明必须有，否则没有反应
        tv_introduce_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Only the views registered in initView reach this handler.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_sign_up_google:
                break;
            case R.id.ll_sign_up_email:
                //邮箱注册页面
                context.startActivity(new Intent(context, SignUpEmailActivity.class));
                break;
            case R.id.tv_login:
                //登录
                context.startActivity(new Intent(context, LoginActivity.class));
                break;
            default:
                break;
        }
    }
}
