/*
 * Keeps one looping MediaPlayer per playing row in players, keyed by adapter position. toggle adds
 * or removes one entry at a time, and each bind reads the map to set the row's selected state.
 * volume is shared state: setVolume applies it to the players already running, and toggle applies
 * it to each new one. Players are freed only by toggle or by releaseAll, which the owner calls
 * when the sounds must stop.
 */
package com.elsaro.musicalmemory.ui.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.NoiseBean;

import java.util.List;

/**
 * The white-noise rows. A tap starts the row's sound on a loop, or stops it; several sounds can
 * play together. The volume switch applies to every sound, playing or started later.
 */
public class NoiseAdapter extends RecyclerView.Adapter<NoiseAdapter.Holder> {

    public interface OnPlayerChangeListener {
        /**
         * Receives the audio session id of each sound as it starts; stopping a sound reports
         * nothing.
         */
        void onPlayerChange(int audioSessionId);
    }

    private final Activity activity;
    private final List<NoiseBean> list;
    /**
     * An entry exists exactly while that row's sound plays.
     */
    private final SparseArray<MediaPlayer> players = new SparseArray<>();
    private OnPlayerChangeListener onPlayerChangeListener;
    /**
     * Holds 1f or 0f, set by volumeOn and volumeOff.
     */
    private float volume = 1f;

    public NoiseAdapter(Activity activity, List<NoiseBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setOnPlayerChangeListener(OnPlayerChangeListener onPlayerChangeListener) {
        this.onPlayerChangeListener = onPlayerChangeListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_noise, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        NoiseBean bean = list.get(position);
        holder.icon.setImageResource(bean.iconRes);
        holder.title.setText(bean.title);
        // A row shows as selected while its position has a player.
        holder.itemView.setSelected(players.get(position) != null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(holder.getAdapterPosition());
            }
        });
    }

    private void toggle(int position) {
        MediaPlayer player = players.get(position);
        if (player != null) {
            player.release();
            players.remove(position);
        } else {
            // MediaPlayer.create returns null when the sound can't be prepared. The row then stays
            // unselected and nothing is stored.
            player = MediaPlayer.create(activity, list.get(position).rawRes);
            if (player == null) {
                return;
            }
            player.setLooping(true);
            // A sound started while muted starts silent.
            player.setVolume(volume, volume);
            player.start();
            players.put(position, player);
            if (onPlayerChangeListener != null) {
                onPlayerChangeListener.onPlayerChange(player.getAudioSessionId());
            }
        }
        // Rebinds the row so its selected state follows the change.
        notifyItemChanged(position);
    }

    public void volumeOff() {
        setVolume(0f);
    }

    public void volumeOn() {
        setVolume(1f);
    }

    private void setVolume(float volume) {
        this.volume = volume;
        for (int i = 0; i < players.size(); i++) {
            // Playing sounds change at once; sounds started later take the stored value in toggle.
            players.valueAt(i).setVolume(volume, volume);
        }
    }

    public void releaseAll() {
        for (int i = 0; i < players.size(); i++) {
            players.valueAt(i).release();
        }
        // Released players are dropped, so a later tap creates a new one.
        players.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
