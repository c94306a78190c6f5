/*
 * Binds each MainGuideDialogBean of the given list to an item_guide_song row and reports taps to
 * an optional OnItemClickListener, with the row's position and bean. The list is used as given, so
 * the caller must notify this adapter after changing it.
 */
package com.elsaro.musicalmemory.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.MainGuideDialogBean;
import com.elsaro.musicalmemory.util.GlideUtil;

import java.util.List;

/**
 * The first-run guide's grid of songs: poster and name. Type 3 (a download) shows its poster file,
 * the others the poster's address.
 */
public class HomeTopTrackAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MainGuideDialogBean> beans;
    /**
     * Optional; with none set, taps do nothing.
     */
    private OnItemClickListener<MainGuideDialogBean> listener;

    public HomeTopTrackAdapter2(Context context, List<MainGuideDialogBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setOnItemClickListener(OnItemClickListener<MainGuideDialogBean> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guide_song, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty subclass. The holder keeps no view
        // references, so the views are found by id on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        MainGuideDialogBean bean = beans.get(position);
        ImageView thumb = holder.itemView.findViewById(R.id.iv_thumb);
        if (bean.type == 3) {
            GlideUtil.setImage(context, thumb, bean.poster_file);
        } else {
            GlideUtil.setImage(context, thumb, bean.poster);
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(bean.songName);
        // The listener is set again on each bind, so a recycled row never reports its previous
        // bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it follows any moves since binding.
                // NO_POSITION, given while the row is being removed, is ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos, beans.get(pos), v);
                }
            }
        });
    }
}
