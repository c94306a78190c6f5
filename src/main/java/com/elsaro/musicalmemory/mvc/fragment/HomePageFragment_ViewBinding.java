/*
 * Binds HomePageFragment's refresh layout, recycler view and retry button in the Butter Knife
 * style. The constructor throws if a required view is missing and wires a debounced retry click to
 * retryClick. unbind clears these fields and the listener and may run only once.
 */
package com.elsaro.musicalmemory.mvc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.musicalmemory.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
    protected T target;

    private View viewBtnRetry;

    @UiThread
    public HomePageFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout,
                "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
        View viewAdd1 = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
        target.btnRetry = Utils.castView(viewAdd1, R.id.btn_retry, "field 'btnRetry'", Button.class);
        // Kept here so unbind can still remove the click listener after clearing the target's
        // field.
        viewBtnRetry = viewAdd1;

        viewAdd1
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.retryClick();
                    }
                });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.smartRefreshLayout = null;
        target.rcyv = null;
        target.btnRetry = null;

        viewBtnRetry.setOnClickListener(null);
        viewBtnRetry = null;

        this.target = null;
    }
}
