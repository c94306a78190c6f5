/*
 * Loads one category's videos in a single request through DataSource.getCategoryVideos and lists
 * their names, with paging turned off. getData reports to the ListFragment listener, and on
 * success onSuccess appends the items to the adapter built in getAdapter. A row tap opens
 * PassionDialog for that item.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.TabVideoBean2;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.ui.dialogs.PassionDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The videos of one category (argument "KEY_CATEGORY"); a row opens its action sheet without the
 * "more" row.
 */
public class ProhubListFragment extends ListFragment<TabVideoBean2> implements BaseQuickAdapter.OnItemClickListener {

    private BaseQuickAdapter<TabVideoBean2.DataBean, BaseViewHolder> adapter;

    @Override
    protected boolean needLoadMore() {
        // Paging is off, so onLoadMoreRequested below stays empty.
        return false;
    }

    @Override
    protected void getData(final OnListDataLoadListener listener) {
        // The fragment must be created with arguments, since the category is read from them.
        DataSource.getCategoryVideos(getArguments().getString("KEY_CATEGORY"), new ICallback<TabVideoBean2>() {
            @Override
            public void onResponse(Call<TabVideoBean2> call, Response<TabVideoBean2> response) {
                super.onResponse(call, response);
                // Success needs both a body and its data list, so an empty list still counts as
                // success; a missing body reports the HTTP status message.
                if (response.body() != null && response.body().getData() != null) {
                    listener.Success(response.body());
                } else {
                    listener.Failed(response.message());
                }
            }

            @Override
            public void onFailure(Call<TabVideoBean2> call, Throwable t) {
                super.onFailure(call, t);
                // Network errors report the throwable's localized message.
                listener.Failed(t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onSuccess(TabVideoBean2 data) {
        // addData appends, so the items go after any rows already there.
        adapter.addData(data.getData());
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Kept in a field so onItemClick can read items from it.
        adapter = new BaseQuickAdapter<TabVideoBean2.DataBean, BaseViewHolder>(R.layout.item_search_artist,
                new ArrayList<TabVideoBean2.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, TabVideoBean2.DataBean item) {
                ((TextView) helper.getView(R.id.tv_name)).setText(item.getName());
            }
        };
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the stored adapter at the tapped position.
        new PassionDialog(getActivity(), this.adapter.getItem(position), false).show();
    }
}
