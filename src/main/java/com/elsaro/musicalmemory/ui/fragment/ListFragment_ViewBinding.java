/*
 * Sets ListFragment's recyclerView and mSwipeLayout from the inflated view and clears them again
 * in unbind.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;

/**
 * Butter Knife binding for ListFragment: the list and its refresh layout.
 */
public class ListFragment_ViewBinding<T extends ListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the layout has no view with the id or it has another type, so a
        // broken layout fails at once.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.recyclerView = null;
        target.mSwipeLayout = null;

        this.target = null;
    }
}
