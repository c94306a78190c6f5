/*
 * Draws each PodcastSubList of the given list as an item_playlist row, the layout the playlist
 * adapters use, with the author name in the line where they show a count.
 */
package com.elsaro.musicalmemory.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.PodcastSubList;
import com.elsaro.musicalmemory.util.GlideUtil;

import java.util.List;

/**
 * Rows of the subscribed podcasts: cover, name and author.
 */
public class PodcastSubAdapter extends BaseAdapter {
    private Context context;
    private List<PodcastSubList> list;

    public PodcastSubAdapter(Context context, List<PodcastSubList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return list.size();
    }

    @Override
    public PodcastSubList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so name, author and cover are all set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false);
        }
        PodcastSubList bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.name);
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(bean.authorname);
        GlideUtil.setImage(context, convertView.findViewById(R.id.iv_cover), bean.cover);
        return convertView;
    }
}
