/*
 * Shows a list of artist entries as name-and-cover tiles. Each tap goes through dealItemClick,
 * which opens the album screen for that entry's id and logs a home-click event. An entry with an
 * empty id opens nothing and only logs the event with an empty id. The list is held by reference,
 * so the caller's list decides both the rows and what a tap resolves to.
 */
package com.elsaro.musicalmemory.mvc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.mvc.model.SeeModeBean;
import com.elsaro.musicalmemory.util.GlideUtil;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.UIHelper;

import java.util.List;

/**
 * 功能描述: 精品推荐 艺术家 适配器
 */
public class HomeArtistsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * May be null at construction; the first onCreateViewHolder then fills it from the parent
     * view.
     */
    private Context context;
    private List<SeeModeBean> playlists;

    public HomeArtistsAdapter(Context context, List<SeeModeBean> playlists) {
        this.context = context;
        this.playlists = playlists;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        if (inflater == null) inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_home_artists, parent, false);
        return new HomeArtistsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SeeModeBean playlist = playlists.get(position);
        HomeArtistsHolder rowHolder = (HomeArtistsHolder) holder;
        // Name and cover are set on every bind, which overwrites a recycled holder's old contents.
        rowHolder.tv_name.setText(playlist.name);
        GlideUtil.setImage(context, rowHolder.iv_thumb, playlist.cover);
    }

    private class HomeArtistsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_item_root;
        ImageView iv_thumb;
        TextView tv_name;

        public HomeArtistsHolder(View itemView) {
            super(itemView);
            ll_item_root = itemView.findViewById(R.id.ll_item_root);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_name = itemView.findViewById(R.id.tv_name);
            setViewClick();
        }

        private void setViewClick() {
            ll_item_root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_item_root:
                    // The position is read at tap time, so it matches the list's current layout.
                    dealItemClick(getLayoutPosition());
                    break;
            }
        }
    }

    /**
     * The entry is looked up again by position at tap time, not kept from the bind.
     */
    private void dealItemClick(int position) {
        SeeModeBean playlist = playlists.get(position);
        // Only an entry with a non-empty id opens the album screen, passing its name, id and
        // cover. Both branches log event 11, but only this one includes the id.
        if (!TextUtils.isEmpty(playlist.id)) {
            UIHelper.gotoAlbum(context, playlist.name, playlist.id, 0, playlist.cover, 4);
            PointEvent.youngtunes_home_cl_new(11, playlist.id, "", false, "");
        } else {
            PointEvent.youngtunes_home_cl_new(11, "", "", false, "");
        }
    }

}
