/*
 * Binds ProfileImageDialog's two option views to debounced click listeners: tv_paizhao calls
 * onClose and tv_xiangce calls onYes. The views are held only here so unbind can detach the
 * listeners. No dialog fields are set, and unbind throws if it is repeated.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class ProfileImageDialog_ViewBinding<T extends ProfileImageDialog> implements Unbinder {
  protected T target;

  private View paizhaoView;

  private View xiangceView;

  @UiThread
  public ProfileImageDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming onClose in the message, if tv_paizhao is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_paizhao, "method 'onClose'");
    paizhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiangce, "method 'onYes'");
    xiangceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only an earlier unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener breaks the link from the view back to the dialog before the reference
    // is dropped.
    paizhaoView.setOnClickListener(null);
    paizhaoView = null;
    xiangceView.setOnClickListener(null);
    xiangceView = null;

    this.target = null;
  }
}
