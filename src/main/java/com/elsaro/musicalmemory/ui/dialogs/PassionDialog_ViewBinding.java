/*
 * Connects a PassionDialog to its layout. The category row and divider are assigned to the
 * dialog's fields. The download, category, like and report views all route clicks to the single
 * onPassionListener, which tells them apart by view id. The stored views let unbind detach each
 * listener and release the references.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class PassionDialog_ViewBinding<T extends PassionDialog> implements Unbinder {
  protected T target;

  private View view2131296994;

  private View view2131297041;

  private View view2131297026;

  private View view2131297061;

  @UiThread
  public PassionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing, so every id used here must stay in the dialog's
    // layout.
    target.more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'more'", RelativeLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.ll_down, "method 'onPassionListener'");
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 on lets the shared handler switch on getId(). The debounced listener ignores
        // rapid repeat taps, so one quick double tap cannot post two like or report requests.
        target.onPassionListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onPassionListener'");
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassionListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onPassionListener'");
    view2131297026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassionListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'onPassionListener'");
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassionListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.more = null;
    target.divider = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the dialog after unbind.
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131297061.setOnClickListener(null);
    view2131297061 = null;

    this.target = null;
  }
}
