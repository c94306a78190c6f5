/*
 * Connects AboutFragment to its layout and routes its clicks. Taps on the version label and the tv
 * view go to onOpenBackGroundPlay, and taps on the privacy and check-update rows go to
 * onClickAction, each through a debouncing listener. unbind() clears the fields and listeners and
 * throws if it is called again.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class AboutFragment_ViewBinding<T extends AboutFragment> implements Unbinder {
  protected T target;

  private View view2131297845;

  private View view2131297298;

  private View view2131296472;

  private View view2131297575;

  @UiThread
  public AboutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tv_version' and method 'onOpenBackGroundPlay'");
    target.tv_version = Utils.castView(view, R.id.tv_version, "field 'tv_version'", TextView.class);
    view2131297845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenBackGroundPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'policy' and method 'onClickAction'");
    // policy and mUpdate are declared as plain View, so no cast is needed here.
    target.policy = view;
    view2131297298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkupdate, "field 'mUpdate' and method 'onClickAction'");
    target.mUpdate = view;
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    // imgLogo is only looked up; it has no click handler.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    // The tv view has no field in the fragment; its reference is kept here only so unbind() can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv, "method 'onOpenBackGroundPlay'");
    view2131297575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenBackGroundPlay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_version = null;
    target.policy = null;
    target.mUpdate = null;
    target.imgLogo = null;

    // Each clicked view loses its listener before its reference is dropped, so no view keeps the
    // fragment reachable through a listener.
    view2131297845.setOnClickListener(null);
    view2131297845 = null;
    view2131297298.setOnClickListener(null);
    view2131297298 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131297575.setOnClickListener(null);
    view2131297575 = null;

    this.target = null;
  }
}
