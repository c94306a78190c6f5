/*
 * Attaches AlbumFragment's list and song count views and routes taps on ll_playall to onPlayAll.
 * unbind undoes all of it and is called by the fragment from onDestroyView.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

/**
 * Written by hand in the generated form.
 */
public class AlbumFragment_ViewBinding<T extends AlbumFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewPlayAll;

  @UiThread
  public AlbumFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the layout has no view with that id or the view has
    // another type, so a layout change fails at bind time.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.mTvSongnum = Utils.findRequiredViewAsType(source, R.id.tv_songnum, "field 'mTvSongnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_playall, "method 'onPlayAll'");
    viewPlayAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mTvSongnum = null;

    viewPlayAll.setOnClickListener(null);
    viewPlayAll = null;

    this.target = null;
  }
}
