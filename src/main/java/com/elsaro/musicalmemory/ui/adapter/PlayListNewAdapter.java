/*
 * Draws each PlayList as an item_playlist row. flag is fixed at construction and decides whether a
 * missing cover falls back to the placeholder. isCreate is false until setCreate(true) and decides
 * whether the song count shows. The two are set separately.
 */
package com.elsaro.musicalmemory.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.util.GlideUtil;

import java.util.List;

/**
 * Rows of the Me page's created (CreateFlag) or collected (CollectFlag) playlists: cover, name and,
 * for created lists, the song count.
 */
public class PlayListNewAdapter extends BaseAdapter {
    public static int CreateFlag = 1;
    public static int CollectFlag = 2;

    private Context context;
    /**
     * CreateFlag or CollectFlag.
     */
    private int flag;
    private List<PlayList> playLists;
    private boolean isCreate;

    public PlayListNewAdapter(Context context, int flag, List<PlayList> playLists) {
        this.context = context;
        this.flag = flag;
        this.playLists = playLists;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return playLists == null ? 0 : playLists.size();
    }

    @Override
    public PlayList getItem(int position) {
        return playLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false);
        }
        PlayList playList = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(playList.name);
        TextView desc = convertView.findViewById(R.id.tv_desc);
        // With isCreate on, numOfSongs 12 becomes "12" in song_size_new. With it off the text is
        // cleared, so a recycled row keeps no old count.
        desc.setText(isCreate ? context.getString(R.string.song_size_new, "" + playList.numOfSongs) : "");
        ImageView cover = convertView.findViewById(R.id.iv_cover);
        // Collected lists always have a cover from the backend; created ones only once a song is in.
        if (flag == CollectFlag || !TextUtils.isEmpty(playList.cover)) {
            GlideUtil.setImage(context, cover, playList.cover);
        } else {
            // A created list without a cover gets the placeholder, which replaces any image left
            // on a recycled row.
            cover.setImageResource(R.drawable.bg_album_cover);
        }
        return convertView;
    }
}
