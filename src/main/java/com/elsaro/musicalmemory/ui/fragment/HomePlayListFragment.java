/*
 * Builds a plain ListView in code, fetches the recommended playlists through AppNetApi and fills a
 * PlayListNewAdapter with one PlayList per entry, carrying name, cover and id as albumId. lists is
 * shared by the click listener and the adapter, so a tap at a position opens the album of that
 * entry through UIHelper.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.mvc.common.AppNetApi;
import com.elsaro.musicalmemory.mvc.common.ApiListener;
import com.elsaro.musicalmemory.mvc.model.RecomPlayBean;
import com.elsaro.musicalmemory.mvc.model.SeeModeBean;
import com.elsaro.musicalmemory.mvc.utils.GsonUtils;
import com.elsaro.musicalmemory.ui.adapter.PlayListNewAdapter;
import com.elsaro.musicalmemory.util.LogUtil;
import com.elsaro.musicalmemory.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The podcast home's playlists page: the backend's recommended playlists, each opening its album.
 */
public class HomePlayListFragment extends Fragment {
    private static final String TAG = "HomePlayListFragment";

    public static Fragment newInstance() {
        return new HomePlayListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout is inflated; the list itself is the fragment's view.
        final ListView listView = new ListView(inflater.getContext());
        // Created in each onCreateView, so a recreated view fetches and builds its list afresh.
        final List<PlayList> lists = new ArrayList<>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlayList playList = lists.get(position);
                UIHelper.gotoAlbum(getActivity(), playList.name, playList.albumId, 0, playList.cover, 4);
            }
        });
        AppNetApi.getRecommandInfo(1, 20, new ApiListener() {
            @Override
            public void onSuccess(int status, String json) {
                RecomPlayBean bean = GsonUtils.jsonToBean(json, RecomPlayBean.class);
                // A body that does not parse or holds no playlists, or a fragment no longer
                // attached to a context, leaves the list without an adapter, so it shows nothing.
                if (bean == null || bean.data == null || bean.data.recommend_playlist == null || getContext() == null) {
                    return;
                }
                for (SeeModeBean item : bean.data.recommend_playlist) {
                    PlayList playList = new PlayList();
                    playList.name = item.name;
                    playList.cover = item.cover;
                    playList.albumId = item.id;
                    lists.add(playList);
                }
                // The adapter is set once, after all entries are added, so no notify call is
                // needed.
                listView.setAdapter(new PlayListNewAdapter(getContext(), PlayListNewAdapter.CollectFlag, lists));
            }

            @Override
            public void onFailed(int status, String msg) {
                // A failed request is only logged; the list stays empty and offers no retry.
                LogUtil.d(TAG, "getRecommandInfo=onFailed=" + status + " " + msg);
            }
        });
        return listView;
    }
}
