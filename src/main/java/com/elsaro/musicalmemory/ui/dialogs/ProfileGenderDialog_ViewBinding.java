/*
 * Binds ProfileGenderDialog to its layout. The two check boxes are stored into the dialog. The
 * male and female rows get debounced click listeners that call onClose and onYes respectively. The
 * row views are kept only in this binding so that unbind can detach their listeners. Unbind then
 * nulls everything and throws if it runs a second time.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class ProfileGenderDialog_ViewBinding<T extends ProfileGenderDialog> implements Unbinder {
  protected T target;

  private View lyMaleView;

  private View lyFemaleView;

  @UiThread
  public ProfileGenderDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cb_male = Utils.findRequiredViewAsType(source, R.id.cb_male, "field 'cb_male'", CheckBox.class);
    target.cb_female = Utils.findRequiredViewAsType(source, R.id.cb_female, "field 'cb_female'", CheckBox.class);
    // The male row is bound to onClose and the female row to onYes. Neither row is stored on the
    // dialog itself, only here.
    view = Utils.findRequiredView(source, R.id.ly_male, "method 'onClose'");
    lyMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_female, "method 'onYes'");
    lyFemaleView = view;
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
    // target is null only after an earlier unbind, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb_male = null;
    target.cb_female = null;

    // Listeners are cleared first so the rows stop referring to the dialog, and then the
    // references are dropped.
    lyMaleView.setOnClickListener(null);
    lyMaleView = null;
    lyFemaleView.setOnClickListener(null);
    lyFemaleView = null;

    this.target = null;
  }
}
