/*
 * Keeps its own copy of the cloud playlists given at construction and grows it one item at a time
 * through addData, which redraws the rows. Each item_playlist row shows the playlist's name and
 * song count.
 */
package com.elsaro.musicalmemory.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.CloudPlayListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the logged-in user's cloud playlists: name and song count.
 */
public class WPlayListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Its own list: later changes to the caller's list don't reach the rows.
     */
    private List<CloudPlayListBean.DataBean.PlaylistsBean> playlists = new ArrayList<>();

    public WPlayListAdapter(Context context, List<CloudPlayListBean.DataBean.PlaylistsBean> playlists) {
        this.context = context;
        // A null list starts empty.
        if (playlists != null) {
            this.playlists.addAll(playlists);
        }
    }

    public void addData(CloudPlayListBean.DataBean.PlaylistsBean bean) {
        playlists.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Gives the same value as getCount.
     */
    public int getCtnSize() {
        return playlists.size();
    }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public CloudPlayListBean.DataBean.PlaylistsBean getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false);
        }
        CloudPlayListBean.DataBean.PlaylistsBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(context.getString(R.string.song_size, "" + bean.getSongs_cnts()));
        return convertView;
    }
}
