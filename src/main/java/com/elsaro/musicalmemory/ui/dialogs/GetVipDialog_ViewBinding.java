/*
 * Fills GetVipDialog's three TextView fields from a root view and clears them again. Each lookup
 * must find a view of the stated type, or construction fails. unbind nulls the fields and throws
 * if it is called a second time.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class GetVipDialog_ViewBinding<T extends GetVipDialog> implements Unbinder {
  protected T target;

  @UiThread
  public GetVipDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The field tvBuy is bound to the view with id tv_get_free.
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_get_free, "field 'tvBuy'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancel = null;
    target.tvBuy = null;
    target.tvTip = null;

    this.target = null;
  }
}
