/*
 * Connects PlaySaveFolderDialog to its layout. It stores the title view in the dialog and routes
 * debounced clicks on play and save to onFunction. Both views are kept so that unbind can detach
 * the listeners and clear all references.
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

public class PlaySaveFolderDialog_ViewBinding<T extends PlaySaveFolderDialog> implements Unbinder {
  protected T target;

  private View view2131297048;

  private View view2131297066;

  @UiThread
  public PlaySaveFolderDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvname'", TextView.class);
    View view;
    // Play and save have no fields in the dialog, so they are looked up only to attach listeners;
    // a missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.ll_play, "method 'onFunction'");
    view2131297048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onFunction'");
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvname = null;

    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;

    this.target = null;
  }
}
