/*
 * Binds SettingCleanDialog's title and selection text views by id and wires clicks on tv_cloae to
 * onClose and on tv_yes to onYes through debouncing listeners. The two clickable views are kept
 * only so unbind can remove their listeners and clear them; unbind also clears the dialog's fields
 * and throws if called a second time.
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

public class SettingCleanDialog_ViewBinding<T extends SettingCleanDialog> implements Unbinder {
  protected T target;

  private View tvCloseView;

  private View tvYesView;

  @UiThread
  public SettingCleanDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cb_downloadding_select = Utils.findRequiredViewAsType(source, R.id.cb_downloadding_select, "field 'cb_downloadding_select'", TextView.class);
    // The close and yes views are click targets only; the dialog holds no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_cloae, "method 'onClose'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onYes'");
    tvYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onYes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.cb_downloadding_select = null;

    // Detaching the listeners stops later clicks from reaching onClose or onYes after unbinding.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    tvYesView.setOnClickListener(null);
    tvYesView = null;

    this.target = null;
  }
}
