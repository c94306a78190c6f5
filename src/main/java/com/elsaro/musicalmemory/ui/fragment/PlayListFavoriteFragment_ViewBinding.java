/*
 * Extends the album list binding with the favorites page's empty-state views and its add and
 * delete buttons. Both buttons route to onClickOperate with the tapped view. The parent
 * constructor binds its own fields first, and unbind lets the parent clear its part before
 * clearing these.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class PlayListFavoriteFragment_ViewBinding<T extends PlayListFavoriteFragment> extends AlbumFragment_ViewBinding<T> {
  private View addtoView;

  private View deltView;

  @UiThread
  public PlayListFavoriteFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tv_desc_nodata = Utils.findRequiredViewAsType(source, R.id.tv_desc_nodata, "field 'tv_desc_nodata'", TextView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.rl_emp, "field 'mEmpty'");
    target.mBtmView = Utils.findRequiredView(source, R.id.ll_add_to_playlist2, "field 'mBtmView'");
    view = Utils.findRequiredView(source, R.id.ll_addt, "field 'mAddto' and method 'onClickOperate'");
    // Stored as a plain View without a cast, so the layout may use any view type here.
    target.mAddto = view;
    addtoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delt, "field 'mDelt' and method 'onClickOperate'");
    target.mDelt = view;
    deltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), which may clear this.target, so the fields below can still be
    // nulled.
    T target = this.target;

    super.unbind();

    target.tv_desc_nodata = null;
    target.mEmpty = null;
    target.mBtmView = null;
    target.mAddto = null;
    target.mDelt = null;

    // Listeners are detached so the views no longer hold references to the fragment.
    addtoView.setOnClickListener(null);
    addtoView = null;
    deltView.setOnClickListener(null);
    deltView = null;
  }
}
