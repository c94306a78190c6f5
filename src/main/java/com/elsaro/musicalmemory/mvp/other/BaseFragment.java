package com.elsaro.musicalmemory.mvp.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Base of the presenter-backed fragments: the presenter comes from createPresenter() on create,
 * the layout from provideContentViewId() is inflated and bound as in the app's base fragment, and
 * loadData() runs once the view exists.
 */
public abstract class BaseFragment<P> extends com.elsaro.musicalmemory.base.BaseFragment {
    protected P mPresenter;

    protected abstract int provideContentViewId();

    protected abstract void loadData();

    protected abstract P createPresenter();

    @Override
    protected final int getLayoutId() {
        return provideContentViewId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }
}
