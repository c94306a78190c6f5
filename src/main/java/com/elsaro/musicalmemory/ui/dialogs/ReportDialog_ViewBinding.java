/*
 * Connects ReportDialog to its layout: it fills the three radio-button fields and the report text
 * view, and routes clicks on the report view, the three rows and the cancel view to the dialog's
 * single onClickListeners method. Each clicked view is passed on so the dialog can tell them apart
 * by id. References to the five clickable views are kept only so unbind can remove their listeners
 * and clear them, after which a second unbind throws.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class ReportDialog_ViewBinding<T extends ReportDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listeners set in the constructor.
   */
  private View tvReportView;

  private View ll1View;

  private View ll2View;

  private View ll3View;

  private View tvCancelView;

  @UiThread
  public ReportDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rdbt1 = Utils.findRequiredViewAsType(source, R.id.rdbt_1, "field 'rdbt1'", RadioButton.class);
    target.rdbt2 = Utils.findRequiredViewAsType(source, R.id.rdbt_2, "field 'rdbt2'", RadioButton.class);
    target.rdbt3 = Utils.findRequiredViewAsType(source, R.id.rdbt_3, "field 'rdbt3'", RadioButton.class);
    // tv_report is both a bound field and a click target, so it is found once as a plain View and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onClickListeners'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    tvReportView = view;
    // Every DebouncingOnClickListener forwards the clicked view itself, which the dialog switches
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListeners(clickedView);
      }
    });
    // The rows and the cancel view are click targets only; no field holds them in the dialog.
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onClickListeners'");
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListeners(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "method 'onClickListeners'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListeners(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "method 'onClickListeners'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListeners(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickListeners'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListeners(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rdbt1 = null;
    target.rdbt2 = null;
    target.rdbt3 = null;
    target.tvReport = null;

    // Listeners are detached before the references are dropped so the views no longer call back
    // into the dialog.
    tvReportView.setOnClickListener(null);
    tvReportView = null;
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    this.target = null;
  }
}
