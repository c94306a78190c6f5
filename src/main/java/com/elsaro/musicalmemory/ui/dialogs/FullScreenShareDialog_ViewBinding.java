/*
 * Connects FullScreenShareDialog's single click handler to seven views of its layout and removes
 * those connections again. The constructor looks up each required view by id in the given root,
 * stores it in a field and gives it a debouncing listener. That listener forwards the tapped view
 * to onClickListeners, which then switches on the view's id. unbind clears every listener and
 * field, and it may run only once.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class FullScreenShareDialog_ViewBinding<T extends FullScreenShareDialog> implements Unbinder {
  /**
   * The dialog that receives the clicks; unbind sets it to null, which also marks this binding as
   * used up.
   */
  protected T target;

  /**
   * Each of these fields holds one bound view only so that unbind can remove its listener later.
   */
  private View view2131297005;

  private View view2131297038;

  private View view2131297023;

  private View view2131297002;

  private View view2131297037;

  private View view2131297041;

  private View view2131296774;

  @UiThread
  public FullScreenShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the method 'onClickListeners' if the layout
    // lacks the id, so a missing row breaks construction instead of leaving a dead button.
    view = Utils.findRequiredView(source, R.id.ll_facebook, "method 'onClickListeners'");
    view2131297005 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_messenger, "method 'onClickListeners'");
    view2131297038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_instagram, "method 'onClickListeners'");
    view2131297023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email, "method 'onClickListeners'");
    view2131297002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onClickListeners'");
    view2131297037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onClickListeners'");
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    // The close icon goes through the same handler, whose iv_close2 case dismisses the dialog.
    view = Utils.findRequiredView(source, R.id.iv_close2, "method 'onClickListeners'");
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each listener to null drops the anonymous listeners, which hold the dialog as their
    // target.
    view2131297005.setOnClickListener(null);
    view2131297005 = null;
    view2131297038.setOnClickListener(null);
    view2131297038 = null;
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131297002.setOnClickListener(null);
    view2131297002 = null;
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;

    this.target = null;
  }
}
