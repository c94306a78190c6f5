/*
 * Shows a three-column grid of playlists for one tag, fetched 20 at a time through
 * DataSource.getTagPlaylist. The list base class calls getData, and onSuccess replaces the list
 * for page 1 or appends later pages. Load-more increments page before fetching, and
 * pull-to-refresh resets page to 1. The tag id comes from the KEY_TAGID argument read in onCreate,
 * and tapping an item records it and opens the album screen for that playlist.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.RecomendBean;
import com.elsaro.musicalmemory.data.bean.TagPlaylistBean;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.ui.adapter.TagDetailAdapter;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.UIHelper;
import com.shapps.mintubeapp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TagFragment extends ListFragment<List<RecomendBean>> implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String KEY_TAGID = "KEY_TAGID";

    /**
     * Shared by getData, onLoadMoreRequested, onRefresh and onSuccess; it must be set before
     * getData because the request reads it, and onSuccess reads it to choose between replacing and
     * appending.
     */
    int page=1;
    int pagesize=20;


    private TagDetailAdapter tagDetailAdapter;


    private String tagId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing KEY_TAGID entry yields null, which is then sent as the tag id.
        tagId = getArguments().getString(KEY_TAGID, null);

        PointEvent.youngtunes_tagplist_sh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets left and right padding of 10dp, converted to pixels, and zero padding at top and
        // bottom.
        recyclerView.setPadding(DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 0)
                , DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 0));
        mSwipeLayout.setEnabled(true);
        mSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    protected boolean needLoadMore() {
        return true;
    }

    @Override
    protected void getData(final OnListDataLoadListener listener) {
        // A response counts as success only when the HTTP call succeeded and the body's status is
        // 200; any other outcome calls Failed with the HTTP message or the throwable's message.
        DataSource.getTagPlaylist(page, pagesize, tagId, new ICallback<TagPlaylistBean>() {
            @Override
            public void onResponse(Call<TagPlaylistBean> call, Response<TagPlaylistBean> response) {
                super.onResponse(call, response);
                if (mSwipeLayout != null) {
                    // The refresh spinner is stopped in both callbacks whatever the outcome; the
                    // null check covers a callback that arrives after the views are gone.
                    mSwipeLayout.setRefreshing(false);
                }
                if (response.isSuccessful()) {
                    TagPlaylistBean bean = response.body();
                    if (bean.status == 200) {
                        listener.Success(bean.data);
                    } else {
                        listener.Failed(response.message());
                    }
                } else {
                    listener.Failed(response.message());
                }
            }

            @Override
            public void onFailure(Call<TagPlaylistBean> call, Throwable t) {
                super.onFailure(call, t);
                listener.Failed(t.getLocalizedMessage());
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected void onSuccess(List<RecomendBean> datas) {
        if (page == 1) {
            tagDetailAdapter.setData(datas);
        } else {
            if (datas != null) {
                tagDetailAdapter.addData(datas);
            }
        }
        // This runs after every success so the adapter will accept the next load-more request;
        // an empty page ends load-more, as there is nothing further to ask for.
        tagDetailAdapter.loadMoreComplete();
        if (datas == null || datas.isEmpty()) {
            tagDetailAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void onFailed(String msg) {
        // Any failure, on the first or a later page, ends further load-more requests.
        tagDetailAdapter.loadMoreEnd();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Creates the adapter with an empty list and keeps it in the field that onSuccess and
        // onFailed use.
        tagDetailAdapter = new TagDetailAdapter(getContext(), new ArrayList<RecomendBean>());
        tagDetailAdapter.setOnItemClickListener(this);
        return tagDetailAdapter;
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 1 has loaded, the next request asks for page 2 with 20 items.
        page++;
        getData(listener);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof RecomendBean) {
            RecomendBean bean = (RecomendBean) item;

            PointEvent.youngtunes_tagplist_cl("" + bean.id, "" + position);

            // Passes the tapped playlist's name, id and cover; the 0 and 10 arguments are passed
            // unchanged to gotoAlbum.
            UIHelper.gotoAlbum(getContext(), bean.name, bean.id, 0, bean.cover,10);

        }
    }

    @Override
    public void onRefresh() {
        // page is reset to 1 so that onSuccess replaces the list instead of appending to it.
        mSwipeLayout.setRefreshing(true);
        page = 1;
        getData(listener);
    }
}
