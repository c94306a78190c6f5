/*
 * Binds the description and email fields of BackFeedbackDialog and sends taps on iv_close to
 * onClose and on tv_submit to onSubmitClick, both debounced. unbind undoes this, and can run only
 * once.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class BackFeedbackDialog_ViewBinding<T extends BackFeedbackDialog> implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings are gone.
   */
  protected T target;

  /**
   * The two clickable views are kept only so unbind can detach their listeners.
   */
  private View viewIvClose;

  private View viewTvSubmit;

  @UiThread
  public BackFeedbackDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both views must exist in the layout as EditText, or binding throws.
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitClick'");
    viewTvSubmit = view;
    // Debounced like the close button: a second tap before the main thread re-enables clicks is
    // dropped.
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
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtDesc = null;
    target.mEtEmail = null;

    // Without this the views would keep calling the dialog after unbind.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;

    this.target = null;
  }
}
