/*
 * Connects views in an AlbumSearchActivity3 layout to fields of the target activity, and sends
 * clicks on the cancel text and the go-link layout to its OnClickListener method. The constructor
 * looks up each required view under source and assigns it to the target. It also keeps the two
 * clickable views in its own fields. unbind must run once afterwards; it nulls the target's
 * fields, detaches both listeners and drops the target.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;

public class AlbumSearchActivity3_ViewBinding<T extends AlbumSearchActivity3> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the cancel view to detach its listener, because the target's
   * own tv_cancel field is nulled before that step.
   */
  private View view2131297607;

  private View view2131297131;

  @UiThread
  public AlbumSearchActivity3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClickListener'");
    target.tv_cancel = view;
    view2131297607 = view;
    // Both clickable views call the same target method, which must tell them apart by the View
    // passed in. The debouncing base class drops a second tap that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_go_link, "field 'ly_go_link' and method 'OnClickListener'");
    target.ly_go_link = view;
    view2131297131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.tv_search_context, "field 'tv_search_context'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws here, before it would call
    // setOnClickListener on the listener fields that were nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.loading = null;
    target.error = null;
    target.adContainer = null;
    target.tv_cancel = null;
    target.ly_go_link = null;
    target.tv_search_context = null;
    target.mEtSearch = null;

    view2131297607.setOnClickListener(null);
    view2131297607 = null;
    view2131297131.setOnClickListener(null);
    view2131297131 = null;

    this.target = null;
  }
}
