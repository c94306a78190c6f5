/*
 * Binds twelve views from an AlbumSearchActivity layout to fields of the target activity and
 * clears them again. No click listeners are attached, so unbind has nothing to detach. The
 * constructor finds each id under source with a typed required lookup. That lookup throws if the
 * view is missing or is of another class, and its message uses the quoted field name. unbind may
 * be called at most once after binding; it releases every view reference held by the activity,
 * then clears target.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;

public class AlbumSearchActivity_ViewBinding<T extends AlbumSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // No lookup depends on another, so the order can change freely. Every id must exist in the
    // inflated layout, or construction fails at the first one that is missing.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.mTvGoSearch = Utils.findRequiredViewAsType(source, R.id.tv_gosearch, "field 'mTvGoSearch'", TextView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    target.mTvMsgBox = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgBox'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.iv_icon_adtime = Utils.findRequiredViewAsType(source, R.id.iv_icon_adtime, "field 'iv_icon_adtime'", ImageView.class);
    target.mIvIconPlay = Utils.findRequiredViewAsType(source, R.id.iv_icon_play, "field 'mIvIconPlay'", ImageView.class);
    target.search_right_download = Utils.findRequiredViewAsType(source, R.id.search_right_download, "field 'search_right_download'", RelativeLayout.class);
    target.tv_search_num = Utils.findRequiredViewAsType(source, R.id.tv_search_num, "field 'tv_search_num'", TextView.class);
    target.rootAnimation = Utils.findRequiredViewAsType(source, R.id.rootAnimation, "field 'rootAnimation'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local first means the null check and the clearing below work on the
    // same value; a repeated unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.mTvGoSearch = null;
    target.mLlSearch = null;
    target.mRlRight = null;
    target.mTvMsgBox = null;
    target.mEtSearch = null;
    target.ivMine = null;
    target.iv_icon_adtime = null;
    target.mIvIconPlay = null;
    target.search_right_download = null;
    target.tv_search_num = null;
    target.rootAnimation = null;

    this.target = null;
  }
}
