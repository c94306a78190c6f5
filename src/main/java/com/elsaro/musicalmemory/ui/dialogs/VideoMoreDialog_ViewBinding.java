/*
 * Connects VideoMoreDialog to its layout. It looks up the title and the two action rows in the
 * source view, stores them in the dialog's fields, and routes taps on both rows to
 * onClickListeners through debouncing listeners. unbind() undoes all of this, and it may be called
 * only once.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

/**
 * target is non-null from construction until unbind(), and that nulled state is how a second
 * unbind() is detected.
 */
public class VideoMoreDialog_ViewBinding<T extends VideoMoreDialog> implements Unbinder {
  protected T target;

  private View view2131297066;

  private View view2131297076;

  @UiThread
  public VideoMoreDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is missing from the layout, instead of leaving a
    // null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvTitle'", TextView.class);
    // The same view serves as both the llSave field and the click source, and it is also kept in a
    // private field so unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'llSave' and method 'onClickListeners'");
    target.llSave = Utils.castView(view, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    view2131297066 = view;
    // The debouncing listener drops repeated taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClickListeners'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    view2131297076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.llSave = null;
    target.llShare = null;

    // The listeners are removed so the row views stop holding a reference to the dialog.
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131297076.setOnClickListener(null);
    view2131297076 = null;

    this.target = null;
  }
}
