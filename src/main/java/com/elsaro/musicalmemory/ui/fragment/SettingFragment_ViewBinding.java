/*
 * Binds the settings fragment's activation switch and lock switch fields. Clicks on the activation
 * switch and on six rows (rate, about, FAQ, feedback, like, clean) all go to the fragment's single
 * onAction handler, which receives the clicked view and tells the sources apart by id. The rows
 * are not stored on the fragment; they are kept in the private view fields only so unbind can
 * remove their listeners. unbind nulls the two fragment fields, detaches all seven listeners and
 * then clears the target, so a second call throws IllegalStateException.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.ui.widget.SwitchButton;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  protected T target;

  private View view2131297506;

  private View view2131297372;

  private View view2131297390;

  private View view2131297391;

  private View view2131297408;

  private View view2131297398;

  private View view2131297380;

  @UiThread
  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first so one reference serves as both the typed field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.switch_Activate, "field 'mSwitchActivate' and method 'onAction'");
    target.mSwitchActivate = Utils.castView(view, R.id.switch_Activate, "field 'mSwitchActivate'", SwitchCompat.class);
    view2131297506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onAction chooses its branch from that view's id.
        target.onAction(p0);
      }
    });
    // The lock switch gets no click listener here, because the fragment attaches its own
    // checked-change listener to it.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    // Rows have no fragment field; the text "method 'onAction'" appears only in the error thrown
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_rate_us, "method 'onAction'");
    view2131297408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_About, "method 'onAction'");
    view2131297372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_faq, "method 'onAction'");
    view2131297390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onAction'");
    view2131297391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_like_facebook, "method 'onAction'");
    view2131297398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean, "method 'onAction'");
    view2131297380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitchActivate = null;
    target.switchButton = null;

    // Each listener is removed before its view reference is dropped, which releases the anonymous
    // classes that capture the fragment.
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
    view2131297372.setOnClickListener(null);
    view2131297372 = null;
    view2131297390.setOnClickListener(null);
    view2131297390 = null;
    view2131297391.setOnClickListener(null);
    view2131297391 = null;
    view2131297398.setOnClickListener(null);
    view2131297398 = null;
    view2131297380.setOnClickListener(null);
    view2131297380 = null;

    this.target = null;
  }
}
