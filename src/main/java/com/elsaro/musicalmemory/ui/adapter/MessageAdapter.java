/*
 * Shows a list of system notices from MessageBean as item_message rows and passes each tap to an
 * optional listener, with the tapped view and position. The list is the caller's own and can be
 * reached again through getDatas. A change to a bean, such as its unread flag, therefore shows
 * only after the caller notifies this adapter.
 */
package com.elsaro.musicalmemory.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.MessageBean;

import java.util.List;

/** The notice rows: the song a notice points to, with a dot while it is unread. */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

    public interface IItemOnClickListener {
        void itemOnClickListener(View view, int position);
    }

    private final Context context;
    private final List<MessageBean.DataBean.SystemBean> datas;
    private IItemOnClickListener iItemOnClickListener;

    public MessageAdapter(Context context, List<MessageBean.DataBean.SystemBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setiItemOnClickListener(IItemOnClickListener iItemOnClickListener) {
        this.iItemOnClickListener = iItemOnClickListener;
    }

    /**
     * Returns the live list the rows are drawn from, not a copy.
     */
    public List<MessageBean.DataBean.SystemBean> getDatas() {
        return datas;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MessageBean.DataBean.SystemBean bean = datas.get(position);
        holder.title.setText(bean.getOwn_songname());
        // Only an unread value of 1 shows the dot. Any other value hides it with GONE, so it takes
        // no space.
        holder.dot.setVisibility(bean.getUnread() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iItemOnClickListener != null) {
                    // The position is read when tapped, not when bound, so it matches the row's
                    // place after any insertions above it.
                    iItemOnClickListener.itemOnClickListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds the two views, found once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final View dot;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            dot = itemView.findViewById(R.id.view_dot);
        }
    }
}
