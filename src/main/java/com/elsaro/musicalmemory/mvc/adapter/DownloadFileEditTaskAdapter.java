/*
 * Shows in-progress downloads in edit mode, one row per DownVideoBean, with a check mark, the
 * stored file name and a thumbnail. The bean's address is read as a URI and its path is used to
 * find the file on disk. A tap on a row root sends the row's layout position to the
 * ViewItemClickListener, and the adapter itself never changes the selection.
 */
package com.elsaro.musicalmemory.mvc.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.util.GlideUtil;

import java.io.File;
import java.util.List;

/**
 * 功能描述:下载中 编辑模式 适配器
 */
public class DownloadFileEditTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; positions reported to the listener index into this list.
     */
    private List<DownVideoBean> downDataList;
    private ViewItemClickListener listener;

    public DownloadFileEditTaskAdapter(Context context, List<DownVideoBean> downDataList, ViewItemClickListener listener) {
        this.context = context;
        this.downDataList = downDataList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return downDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If no context was passed in, the parent's context is used, and later binds use it too.
        if (context == null) context = parent.getContext();
        if (inflater == null) inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_edit_task, parent, false);
        return new DownloadAudioEditTaskHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadAudioEditTaskHolder taskHolder = (DownloadAudioEditTaskHolder) holder;
        DownVideoBean bean = downDataList.get(position);
        // Set on every bind so a recycled holder does not keep another row's check state.
        if (bean.isSelect) {
            taskHolder.iv_check.setImageResource(R.drawable.icon_check_item);
        } else {
            taskHolder.iv_check.setImageResource(R.drawable.icon_unchecked);
        }
        taskHolder.tv_title.setText(bean.getFileName());
        Uri uri = Uri.parse(bean.getAddress());
        String path = uri.getPath();
        File file = new File(path);
        if (file.exists()) {
            // The thumbnail is looked for as hqdefault.jpg beside the partial file.
            String parentPath = file.getParentFile().getAbsolutePath() + "/hqdefault.jpg";

            GlideUtil.setImage(context, taskHolder.iv_thumb, new File(parentPath));
        }else {
            // Without the file, the default art is set, which replaces whatever a recycled holder
            // still showed.
            taskHolder.iv_thumb.setImageResource(R.mipmap.song_default);
        }
    }

    private class DownloadAudioEditTaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout ll_root;
        private ImageView iv_thumb;
        private TextView tv_title;
        private ImageView iv_check;

        public DownloadAudioEditTaskHolder(View view) {
            super(view);
            ll_root = view.findViewById(R.id.ll_root);
            iv_thumb = view.findViewById(R.id.iv_thumb);
            tv_title = view.findViewById(R.id.tv_title);
            iv_check = view.findViewById(R.id.iv_check);
            setViewClick();
        }

        private void setViewClick() {
            ll_root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_root:
                    // Reports the position at tap time, so it matches the current layout.
                    listener.onItemViewClickListener(v, getLayoutPosition());
                    break;
            }
        }
    }

    public interface ViewItemClickListener {
        void onItemViewClickListener(View v, int position);
    }

}
