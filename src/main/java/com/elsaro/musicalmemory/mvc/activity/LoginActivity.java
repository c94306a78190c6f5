/*
 * Builds the login choice screen: onCreate inflates the layout, and initView binds the back,
 * Google, email and sign-up controls to one click handler before filling in text and sizes. The
 * intro line is picked from two stored flags. The Google and email buttons are remeasured so both
 * take the wider of their natural widths. The policy line is assembled from five strings, two of
 * them clickable spans that open SimpleWebViewActivity. onClick then routes taps by view id to
 * finish, the email login screen or the sign-up screen.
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

//登录
public class LoginActivity extends BaseInitialActivity implements View.OnClickListener {

    /**
     * Looked up in initView; they stay null until onCreate has set the content view, so any helper
     * touching them must run after that.
     */
    private ImageView iv_back;
    private TextView tv_introduce;
    private LinearLayout ll_login_google;
    private LinearLayout ll_login_email;
    private TextView tv_sign_up;
    private TextView tv_introduce_policy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // initView must follow setContentView, because findViewById searches the layout just set
        // and finds nothing before it.
        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_introduce = findViewById(R.id.tv_introduce);
        ll_login_google = findViewById(R.id.ll_login_google);
        ll_login_email = findViewById(R.id.ll_login_email);
        tv_sign_up = findViewById(R.id.tv_sign_up);
        tv_introduce_policy = findViewById(R.id.tv_introduce_policy);


        // All four listeners point at this activity, so onClick tells them apart by view id; the
        // two text views get none here.
        iv_back.setOnClickListener(this);
        ll_login_google.setOnClickListener(this);
        ll_login_email.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);


        // Each helper writes into views found above, so the lookups must come first.
        setIntroduce();
        revisionLoginBtnUI();
        setShowPolicyServiceUI();
    }

    //设置登录介绍语
    private void setIntroduce() {
        // Two flags are read through two different preference helpers, with false passed as the
        // default in both calls.
        boolean isDownloadModel = SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false);//离线模式
        // getData's result is cast to Boolean and unboxed into a primitive here.
        boolean isPrioritySwitch = (Boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS", false);

        // Introduce_2 is shown only when both flags are false; if either is true, e.g. download
        // mode on and priority switch off, Introduce_1 is shown instead.
        if (isDownloadModel == false && isPrioritySwitch == false) {
            tv_introduce.setText(App.getContext().getResources().getString(R.string.Introduce_2));
        } else {
            tv_introduce.setText(App.getContext().getResources().getString(R.string.Introduce_1));
        }

    }

    // 重新测量修改按钮的宽 使之相等
    private void revisionLoginBtnUI() {
        // An UNSPECIFIED spec with size 0 lets each layout report its natural content width,
        // unconstrained by the parent, before the screen is laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        //重新测量
        ll_login_google.measure(w, h);
        //得到宽
        int width = ll_login_google.getMeasuredWidth();


        //重新测量
        ll_login_email.measure(w, h);
        //得到宽
        int width2 = ll_login_email.getMeasuredWidth();

        //设置
        ViewGroup.LayoutParams params = ll_login_google.getLayoutParams();
        ViewGroup.LayoutParams params2 = ll_login_email.getLayoutParams();

        // Both buttons take the larger measured width, e.g. 300 and 260 give 300 to each; on a tie
        // the else branch uses width2, which is the same value.
        if (width > width2) {
            params.width = width;
            params2.width = width;
        } else {
            params.width = width2;
            params2.width = width2;
        }

        // Assigning the params back requests a new layout, so the changed widths take effect.
        ll_login_google.setLayoutParams(params);
        ll_login_email.setLayoutParams(params2);
    }


    //拼接协议说明文本，协议与服务条款可点击
    private void setShowPolicyServiceUI() {
        // The pieces are joined in order: part 1 and a space, clickable part 2, part 3 padded by
        // spaces, clickable part 4, and part 5 only for one resource variant.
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
                // Runs after super's default link styling, so this color replaces the default link
                // color.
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
        // Part 5 is appended only when the values_type resource equals values-ko-rKR, ignoring
        // case; otherwise the line ends after part 4.
        if ("values-ko-rKR".equalsIgnoreCase(type_str)) {
            //第5行文本添加到TextView控件
            tv_introduce_policy.append(" " + introduce_policy_5);
        }

        //设置高亮的声明必须有，否则没有反应
        tv_introduce_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Only the four views registered in initView reach this handler.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_login_google:
                break;
            case R.id.ll_login_email:
                // No EMAIL_ACCOUNT extra is added, so LoginEmailActivity reads null and leaves its
                // account field empty.
                context.startActivity(new Intent(context, LoginEmailActivity.class));
                break;
            case R.id.tv_sign_up:
                context.startActivity(new Intent(context, SignUpActivity.class));
                break;
            default:
                break;
        }
    }

}
