/*
 * Finds the tab strip and pager in the home layout, stores them on the fragment and loads the tab
 * title array from resources. unbind nulls the two views and clears the target but leaves the
 * title array in place, and it throws if it has already run.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

public class THomeFragment_ViewBinding<T extends THomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public THomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_thome, "field 'tabLayout'", TabLayout.class);
    target.fragPager = Utils.findRequiredViewAsType(source, R.id.frag_pager, "field 'fragPager'", ViewPager.class);
    // The array comes from resources rather than the layout, so it needs no required-view check.
    target.tabs = source.getResources().getStringArray(R.array.tab_thome);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.fragPager = null;

    this.target = null;
  }
}
