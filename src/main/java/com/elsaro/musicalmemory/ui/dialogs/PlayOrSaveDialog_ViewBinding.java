/*
 * Wires PlayOrSaveDialog to its inflated layout. The constructor looks up each id in the source
 * view and stores the title, ll_ytb, delete, rename and save views in the dialog's fields. It also
 * routes clicks on delete, rename, save and play to onFunction. Each clicked view is kept here so
 * that unbind can detach its listener and release every reference. unbind may run only once.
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

public class PlayOrSaveDialog_ViewBinding<T extends PlayOrSaveDialog> implements Unbinder {
  protected T target;

  /**
   * Each of these four view fields exists only so unbind can remove that view's click listener.
   */
  private View view2131297048;

  private View view2131296992;

  private View view2131297066;

  private View view2131297060;

  @UiThread
  public PlayOrSaveDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // These lookups throw an exception naming the quoted field when the id is missing or the view
    // has another type, so the layout must contain every id bound here.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvname'", TextView.class);
    target.vYtb = Utils.findRequiredViewAsType(source, R.id.ll_ytb, "field 'vYtb'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'vDelete' and method 'onFunction'");
    target.vDelete = Utils.castView(view, R.id.ll_delete, "field 'vDelete'", LinearLayout.class);
    view2131296992 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onFunction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rename, "field 'vRename' and method 'onFunction'");
    target.vRename = Utils.castView(view, R.id.ll_rename, "field 'vRename'", LinearLayout.class);
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onFunction'");
    target.ll_save = Utils.castView(view, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    // The dialog has no field for ll_play, so this view is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_play, "method 'onFunction'");
    view2131297048 = view;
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
    target.vYtb = null;
    target.vDelete = null;
    target.vRename = null;
    target.ll_save = null;

    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131297048.setOnClickListener(null);
    view2131297048 = null;

    this.target = null;
  }
}
