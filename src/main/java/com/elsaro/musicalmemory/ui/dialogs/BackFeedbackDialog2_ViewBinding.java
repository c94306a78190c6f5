/*
 * Works as a ButterKnife Unbinder. The constructor fills the dialog's view fields from source and
 * sets debounced click listeners, keeping the clicked views. unbind sets those fields and
 * listeners back to null. unbind can run only once: a null target marks a binding already cleared.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;

/**
 * Binds et_search, list_views, tv_title and tv_button, and wires iv_close to onClose and
 * tv_button (id 2131297606) to onSubmitClick.
 */
public class BackFeedbackDialog2_ViewBinding<T extends BackFeedbackDialog2> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept, like submitView, only so unbind can remove the listener.
   */
  private View closeView;

  private View submitView;

  @UiThread
  public BackFeedbackDialog2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, throws IllegalStateException naming the field, so
    // the layout must have every bound id.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.tracksList = Utils.findRequiredViewAsType(source, R.id.list_views, "field 'tracksList'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_button is looked up once and serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tv_button' and method 'onSubmitClick'");
    target.tv_button = Utils.castView(view, R.id.tv_button, "field 'tv_button'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener drops taps until the main thread re-enables clicks, so a quick
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearch = null;
    target.tracksList = null;
    target.tv_title = null;
    target.tv_button = null;

    // Removing the listeners drops their hold on the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
