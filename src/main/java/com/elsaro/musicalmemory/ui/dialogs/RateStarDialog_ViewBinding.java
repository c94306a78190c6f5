/*
 * Binds RateStarDialog's rating bar, two text views and two buttons by looking each one up by id
 * in the source view and storing it in the dialog's fields. unbind must follow, at most once, to
 * drop those references.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.ui.widget.ratingbar.MaterialRatingBar;

public class RateStarDialog_ViewBinding<T extends RateStarDialog> implements Unbinder {
  protected T target;

  @UiThread
  public RateStarDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or the view
    // has a different type.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", MaterialRatingBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_rate_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.btnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", Button.class);
    target.btnNotNow = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNotNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingBar = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.btnRate = null;
    target.btnNotNow = null;

    this.target = null;
  }
}
