/*
 * Wires MainActivity to its layout. The constructor finds each required view under source and
 * stores it in the activity's fields. It also attaches click listeners that forward to the
 * activity's handler methods, and unbind undoes all of it. The private view fields keep every view
 * that got a listener, including some the activity has no field for, so that unbind can detach
 * each listener. The layout must be in place before construction, and unbind may run only once; a
 * null target marks a binding already cleared.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;
import com.elsaro.musicalmemory.view.ScrollTextView;

/**
 * T is the activity type, so a subclass of MainActivity can be bound through this class; target is
 * the binding's only link to the activity and is nulled at the end of unbind.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;
    /**
     * Each of view through view13 holds one view that has a click listener, until unbind; view8 to
     * view13 exist only for that, since the activity has no field for those views.
     */
    private View view;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    private View view11;
    private View view12;
    private View view13;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
        // This view is both stored and made clickable, so findRequiredView fetches it once and
        // castView checks that it is a LinearLayout.
        View view = Utils.findRequiredView(source, R.id.tv_gosearch, "field 'mTvGoSearch' and method 'goSearch'");
        target.mTvGoSearch = Utils.castView(view, R.id.tv_gosearch, "field 'mTvGoSearch'", LinearLayout.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.goSearch();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.home = Utils.findRequiredViewAsType(source, R.id.action_home, "field 'home'", ImageView.class);
        target.me = Utils.findRequiredViewAsType(source, R.id.action_me, "field 'me'", ImageView.class);
        target.action_setting = Utils.findRequiredViewAsType(source, R.id.action_setting, "field 'action_setting'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_icon_play, "field 'mIvIconPlay' and method 'onViewClicked'");
        target.mIvIconPlay = Utils.castView(view2, R.id.iv_icon_play, "field 'mIvIconPlay'", ImageView.class);
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // onViewClicked takes no argument, so the clicked view p0 is not passed on.
                target.onViewClicked();
            }
        });
        target.mIvIconTask = Utils.findRequiredViewAsType(source, R.id.ll_edit_all, "field 'mIvIconTask'", LinearLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.iv_icon_adtime, "field 'iv_icon_adtime' and method 'onViewAdTime'");
        target.iv_icon_adtime = Utils.castView(view3, R.id.iv_icon_adtime, "field 'iv_icon_adtime'", ImageView.class);
        this.view3 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewAdTime();
            }
        });
        target.mTvMsgBox = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgBox'", TextView.class);
        target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
        target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
        View view4 = Utils.findRequiredView(source, R.id.iv_feedback, "field 'ivFeedback' and method 'onfeedBackClickd'");
        target.ivFeedback = Utils.castView(view4, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
        this.view4 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onfeedBackClickd();
            }
        });
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
        target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
        target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
        View view5 = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onClickListener'");
        target.ivMine = Utils.castView(view5, R.id.iv_mine, "field 'ivMine'", ImageView.class);
        this.view5 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // onClickListener and onMainClick take the clicked view, so a handler shared by
                // several views can tell them apart by p0.
                target.onClickListener(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onMainClick'");
        // iv_share is stored with no cast, so the activity's field takes any View.
        target.iv_share = view6;
        this.view6 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMainClick(p0);
            }
        });
        target.sc_scrolltextview = Utils.findRequiredViewAsType(source, R.id.sc_scrolltextview, "field 'sc_scrolltextview'", ScrollTextView.class);
        // rl_no_ads also routes to onMainClick, like iv_share; the activity tells the two apart by
        // the view passed in.
        View view7 = Utils.findRequiredView(source, R.id.rl_no_ads, "field 'rl_no_ads' and method 'onMainClick'");
        target.rl_no_ads = Utils.castView(view7, R.id.rl_no_ads, "field 'rl_no_ads'", RelativeLayout.class);
        this.view7 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMainClick(p0);
            }
        });
        // view_down_dot is likewise kept as a plain View and gets no listener.
        target.view_down_dot = Utils.findRequiredView(source, R.id.view_down_dot, "field 'view_down_dot'");
        target.tvMeDownedNew = Utils.findRequiredViewAsType(source, R.id.tv_has_local_music_home, "field 'tvMeDownedNew'", TextView.class);
        // The four containers ll_home, ll_searchs, ll_me and ll_setting all call onAction with the
        // clicked view; the activity has no fields for them, so only view8 to view11 hold them.
        View view8 = Utils.findRequiredView(source, R.id.ll_home, "method 'onAction'");
        this.view8 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAction(p0);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.ll_searchs, "method 'onAction'");
        this.view9 = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAction(p0);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.ll_me, "method 'onAction'");
        this.view10 = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAction(p0);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.ll_setting, "method 'onAction'");
        this.view11 = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAction(p0);
            }
        });
        // iv_edit_editall and iv_edit_search get listeners but no fields; onViewTask and
        // onViewSearch take no argument.
        View view12 = Utils.findRequiredView(source, R.id.iv_edit_editall, "method 'onViewTask'");
        this.view12 = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewTask();
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.iv_edit_search, "method 'onViewSearch'");
        this.view13 = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this, each of the activity's bound view fields reads null, so the activity no
        // longer holds views from the torn-down layout.
        target.title = null;
        target.mTvGoSearch = null;
        target.mViewPager = null;
        target.home = null;
        target.me = null;
        target.action_setting = null;
        target.mIvIconPlay = null;
        target.mIvIconTask = null;
        target.iv_icon_adtime = null;
        target.mTvMsgBox = null;
        target.mLlSearch = null;
        target.mRlRight = null;
        target.ivFeedback = null;
        target.tv_home = null;
        target.tv_mine = null;
        target.tv_setting = null;
        target.mEtSearch = null;
        target.ivMine = null;
        target.iv_share = null;
        target.sc_scrolltextview = null;
        target.rl_no_ads = null;
        target.view_down_dot = null;
        target.tvMeDownedNew = null;

        // Removing each listener breaks the chain from the view, through the anonymous listener,
        // back to target. All thirteen views are detached, the same set the constructor attached,
        // before the references are dropped.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.view4.setOnClickListener(null);
        this.view4 = null;
        this.view5.setOnClickListener(null);
        this.view5 = null;
        this.view6.setOnClickListener(null);
        this.view6 = null;
        this.view7.setOnClickListener(null);
        this.view7 = null;
        this.view8.setOnClickListener(null);
        this.view8 = null;
        this.view9.setOnClickListener(null);
        this.view9 = null;
        this.view10.setOnClickListener(null);
        this.view10 = null;
        this.view11.setOnClickListener(null);
        this.view11 = null;
        this.view12.setOnClickListener(null);
        this.view12 = null;
        this.view13.setOnClickListener(null);
        this.view13 = null;

        // Clearing target last is what makes a repeated unbind fail at the null check above.
        this.target = null;
    }
}
