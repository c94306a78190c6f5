/*
 * Binds SavePodcastFragment's mListView to the list_view view and clears it again on unbind.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

/**
 * Written by hand in the generated form.
 */
public class SavePodcastFragment_ViewBinding<T extends SavePodcastFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SavePodcastFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the layout has no list_view of type ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
