/*
 * Base for screens that show one list: onViewCreated sets up the RecyclerView with the subclass's
 * layout manager and adapter, registers load more if asked, and calls getData once with listener.
 * The subclass reports its result through listener, which forwards it to onSuccess or onFailed;
 * further pages come through onLoadMoreRequested, left to the subclass.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.BaseFragment;

import butterknife.BindView;

/**
 * A paged list: a RecyclerView in a SwipeRefreshLayout. The subclass gives the adapter and loads
 * each page in getData; the result comes back through the listener to onSuccess or onFailed.
 * When needLoadMore() is true, reaching the end of the list calls onLoadMoreRequested.
 */
public abstract class ListFragment<T> extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set and cleared by ListFragment_ViewBinding.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Forwards the two loader callbacks to this fragment's methods, so a subclass hands it to its
     * loader and overrides onSuccess and onFailed.
     */
    protected OnListDataLoadListener<T> listener = new OnListDataLoadListener<T>() {
        @Override
        public void Success(T data) {
            onSuccess(data);
        }

        @Override
        public void Failed(String msg) {
            onFailed(msg);
        }
    };

    public interface OnListDataLoadListener<T> {
        void Success(T data);

        void Failed(String msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    protected abstract void getData(OnListDataLoadListener listener);

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract void onSuccess(T data);

    protected abstract boolean needLoadMore();

    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected void onFailed(String msg) {
        // Only stops the refresh indicator; an override that does not call it leaves the indicator
        // as it was.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull to refresh is turned off here, so the swipe gesture starts no reload.
        mSwipeLayout.setEnabled(false);
        recyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        BaseQuickAdapter adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        // Without load more, the adapter never asks for further pages.
        if (needLoadMore()) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        getData(listener);
    }
}
