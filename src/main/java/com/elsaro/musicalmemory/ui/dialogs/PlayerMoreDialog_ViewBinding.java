/*
 * Wires a PlayerMoreDialog to its layout: it finds the title view and six required row views in
 * the given source view and sends each row's clicks to target.onMoreListener. It keeps a reference
 * to each row view so unbind can detach those click listeners and clear the target's title field.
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

public class PlayerMoreDialog_ViewBinding<T extends PlayerMoreDialog> implements Unbinder {
  /**
   * Held until unbind; it is null afterwards and marks the binding as cleared.
   */
  protected T target;

  private View llSaveView;

  private View llShareView;

  private View llLrcView;

  private View llTimerView;

  private View llAboutView;

  private View llHifiView;

  @UiThread
  public PlayerMoreDialog_ViewBinding(final T target, View source) {
    this.target = target;


        // findRequiredViewAsType fails when the id is missing or the view is not a TextView; the
        // description string names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_save, "method 'onMoreListener'");
        llSaveView = view;
        // DebouncingOnClickListener passes each click on to target.onMoreListener, so all six rows
        // share one handler that switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onMoreListener(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onMoreListener'");
        llShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onMoreListener(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.ll_lrc, "method 'onMoreListener'");
        llLrcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onMoreListener(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.ll_timer, "method 'onMoreListener'");
        llTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onMoreListener(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onMoreListener'");
        llAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onMoreListener(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.ll_hifi, "method 'onMoreListener'");
        llHifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onMoreListener(p0);
          }
        });
      
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here rather than acting on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    // Removing each listener releases the anonymous classes that hold target, then the view
    // reference itself is dropped.
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llLrcView.setOnClickListener(null);
    llLrcView = null;
    llTimerView.setOnClickListener(null);
    llTimerView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llHifiView.setOnClickListener(null);
    llHifiView = null;

    this.target = null;
  }
}
