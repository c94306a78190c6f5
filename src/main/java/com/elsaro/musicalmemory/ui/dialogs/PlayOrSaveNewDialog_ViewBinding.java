/*
 * Connects PlayOrSaveNewDialog to its layout. It fills the title, ll_ytb, delete and rename fields
 * and sends clicks on delete, rename, play and save to onFunction. Each clicked view is kept so
 * that unbind can remove its listener and clear every reference, once.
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

public class PlayOrSaveNewDialog_ViewBinding<T extends PlayOrSaveNewDialog> implements Unbinder {
  protected T target;

  private View view2131297048;

  private View view2131296992;

  private View view2131297066;

  private View view2131297060;

  @UiThread
  public PlayOrSaveNewDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field or method, if the id is missing or the view has
    // another type, so the shared layout must contain all of them.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvname'", TextView.class);
    target.vYtb = Utils.findRequiredViewAsType(source, R.id.ll_ytb, "field 'vYtb'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'vDelete' and method 'onFunction'");
    target.vDelete = Utils.castView(view, R.id.ll_delete, "field 'vDelete'", LinearLayout.class);
    view2131296992 = view;
    // Debouncing means a rapid second tap is ignored instead of triggering a second action.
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
    view = Utils.findRequiredView(source, R.id.ll_play, "method 'onFunction'");
    view2131297048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    // The dialog declares no field for ll_save, unlike PlayOrSaveDialog, so this view is bound for
    // clicks only.
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onFunction'");
    view2131297066 = view;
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
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvname = null;
    target.vYtb = null;
    target.vDelete = null;
    target.vRename = null;

    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;

    this.target = null;
  }
}
