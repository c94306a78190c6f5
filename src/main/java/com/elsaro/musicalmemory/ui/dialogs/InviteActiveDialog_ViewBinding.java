/*
 * Fills InviteActiveDialog's verify TextView and code EditText from the root view; construction
 * fails if either id is missing or has the wrong type. unbind nulls both fields and throws if it
 * is called again.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class InviteActiveDialog_ViewBinding<T extends InviteActiveDialog> implements Unbinder {
  protected T target;

  @UiThread
  public InviteActiveDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvverify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvverify'", TextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so the exception stops a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvverify = null;
    target.edtCode = null;

    this.target = null;
  }
}
