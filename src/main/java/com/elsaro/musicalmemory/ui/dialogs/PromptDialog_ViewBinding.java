/*
 * Binds PromptDialog to its layout. tv_title is stored as the dialog's tvDesc, btn_close gets a
 * debounced listener calling onClose, and rl_submit gets one calling onSubmitClick. The two
 * clickable views are kept here for unbind, which detaches their listeners, nulls the fields and
 * throws if repeated.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class PromptDialog_ViewBinding<T extends PromptDialog> implements Unbinder {
  protected T target;

  private View closeView;

  private View submitView;

  @UiThread
  public PromptDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The layout's tv_title view is stored in the dialog's tvDesc field, and the lookup throws if
    // it is missing.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_submit, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null only through an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDesc = null;

    // Each listener is detached first so the view no longer refers to the dialog, and then the
    // reference is dropped.
    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
