/*
 * Wires a NoAdsDialog to its inflated layout. The constructor looks up the title text and the
 * remove-ads card, keeps the two clickable views, and routes their clicks to onSubmitClick and
 * onClose. unbind reverses each of these steps.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class NoAdsDialog_ViewBinding<T extends NoAdsDialog> implements Unbinder {
  protected T target;

  private View view2131297409;

  private View view2131297611;

  @UiThread
  public NoAdsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing from the layout or the view has another type, so a
    // layout change must keep these ids and types.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_remove_ads, "field 'rl_remove_ads' and method 'onSubmitClick'");
    target.rl_remove_ads = Utils.castView(view, R.id.rl_remove_ads, "field 'rl_remove_ads'", CardView.class);
    view2131297409 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // onSubmitClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClose'");
    view2131297611 = view;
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
    // The first call clears target, so a second unbind fails fast here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDesc = null;
    target.rl_remove_ads = null;

    view2131297409.setOnClickListener(null);
    view2131297409 = null;
    view2131297611.setOnClickListener(null);
    view2131297611 = null;

    this.target = null;
  }
}
