/*
 * Connects AlbumSearchActivity2's list, loading, error, ad, search-context and search-field views
 * to the layout through Butter Knife. It also wires the cancel and go-link views to the target's
 * OnClickListener with debounced listeners. Those two views are kept here so unbind can remove
 * their listeners. unbind clears all eight target fields, detaches both listeners and drops the
 * target; calling it twice throws.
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

public class AlbumSearchActivity2_ViewBinding<T extends AlbumSearchActivity2> implements Unbinder {
  protected T target;

  private View view2131297607;

  private View view2131297131;

  /**
   * Throws during construction if any ID is missing from the source view or a view is not of the
   * requested type.
   */
  @UiThread
  public AlbumSearchActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClickListener'");
    target.tv_cancel = view;
    view2131297607 = view;
    // Both clickable views share the target's OnClickListener, which receives the tapped view to
    // tell them apart.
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
    // target is nulled last, so this check rejects any call after a completed unbind.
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
