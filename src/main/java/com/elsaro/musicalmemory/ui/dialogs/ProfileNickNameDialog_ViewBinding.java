/*
 * Binds ProfileNickNameDialog to its layout. The title and name views are stored into the dialog,
 * and the close and confirm views get debounced listeners calling onClose and onYes. The clickable
 * views are kept here so unbind can detach their listeners. Unbind clears all of them and throws
 * on a second call.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class ProfileNickNameDialog_ViewBinding<T extends ProfileNickNameDialog> implements Unbinder {
  protected T target;

  private View closeView;

  private View yesView;

  @UiThread
  public ProfileNickNameDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted field name if the id is
    // missing from source.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    // The close view is kept only in this binding, not on the dialog, because it is needed just
    // for the click handler.
    view = Utils.findRequiredView(source, R.id.tv_cloae, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onYes'");
    yesView = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.ed_name = null;

    // Listeners are detached before the view references are released.
    closeView.setOnClickListener(null);
    closeView = null;
    yesView.setOnClickListener(null);
    yesView = null;

    this.target = null;
  }
}
