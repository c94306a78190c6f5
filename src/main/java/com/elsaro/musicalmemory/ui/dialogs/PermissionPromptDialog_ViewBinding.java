/*
 * Binds a PermissionPromptDialog to its layout. It looks up the title text, routes btn_close
 * clicks to onClose and rl_submit clicks to onSubmitClick, and keeps both views so unbind can
 * detach them.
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

public class PermissionPromptDialog_ViewBinding<T extends PermissionPromptDialog> implements Unbinder {
  protected T target;

  private View view2131296404;

  private View view2131297415;

  @UiThread
  public PermissionPromptDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a TextView, throws here when the binding is created.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_submit, "method 'onSubmitClick'");
    view2131297415 = view;
    // The listener is debounced, so a rapid double tap does not call onSure twice.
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
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDesc = null;

    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131297415.setOnClickListener(null);
    view2131297415 = null;

    this.target = null;
  }
}
