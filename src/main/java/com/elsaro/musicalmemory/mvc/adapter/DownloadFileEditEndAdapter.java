/*
 * Shows finished downloads in edit mode, one row per DownVideoBean, each with a check mark, a
 * thumbnail, a title and an info line. The row values come from the file on disk at the bean's
 * address. A tap on a row only reports the row's position to the ViewItemClickListener. The
 * adapter reads isSelect but never changes it, so ticking a row and refreshing it is up to the
 * listener's owner.
 */
package com.elsaro.musicalmemory.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.util.FileUtils;
import com.elsaro.musicalmemory.util.TimeUtils;
import com.elsaro.musicalmemory.util.UiUtils;

import java.io.File;
import java.util.List;

/**
 * 功能描述:已下载 编辑模式 适配器
 */
public class DownloadFileEditEndAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null when the adapter is built; the first onCreateViewHolder then takes it from the
     * parent, and every later bind uses it.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so its size and order decide positions. The positions sent to the
     * listener index into this same list.
     */
    private List<DownVideoBean> downDataList;
    private ViewItemClickListener listener;

    public DownloadFileEditEndAdapter(Context context, List<DownVideoBean> downDataList, ViewItemClickListener listener) {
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
        if (context == null) context = parent.getContext();
        // The inflater is created once, from whichever context was settled on the line above.
        if (inflater == null) inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_edit_end, parent, false);
        return new DownloadAudioEditEndHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadAudioEditEndHolder audioHolder = (DownloadAudioEditEndHolder) holder;
        DownVideoBean bean = downDataList.get(position);
        // The icon is set on every bind, because a recycled holder still shows the previous row's
        // state.
        if (bean.isSelect) {
            audioHolder.iv_check.setImageResource(R.drawable.icon_check_item);
        } else {
            audioHolder.iv_check.setImageResource(R.drawable.icon_unchecked);
        }
        // If the file is missing, the row gets the default art and empty texts. This clears
        // whatever a recycled holder still showed, and a thumbnail load it still had pending.
        File file = new File(bean.getAddress());
        if (!file.exists()) {
            Glide.clear(audioHolder.iv_thumb);
            audioHolder.iv_thumb.setImageResource(R.mipmap.song_default);
            audioHolder.tv_title.setText("");
            audioHolder.tv_infos.setText("");
        } else {
            // The thumbnail is expected as hqdefault.jpg in the same folder as the media file. The
            // placeholder shows while it loads.
            String thumbPath = file.getParent() + "/hqdefault.jpg";
            Glide.with(context).load(thumbPath).placeholder(R.mipmap.song_default).into(audioHolder.iv_thumb);
            String fileName = bean.getFileName();
            // With no stored name, the file name is used with everything up to and including
            // "=ytb" removed. For example "abc=ytbSong.m4a" becomes "Song.m4a". A name ending in
            // "=ytb" is left whole, because its length equals startIndex.
            if (TextUtils.isEmpty(fileName)) {
                fileName = file.getName();
                //ytb处理
                if (fileName.contains("=ytb")) {
                    int startIndex = fileName.indexOf("=ytb") + "=ytb".length();
                    if(fileName.length() > startIndex){
                        fileName = fileName.substring(startIndex, fileName.length());
                    }
                }
            }
            int dotIndex = fileName.lastIndexOf(".");
            // Only the last extension is cut, so "a.b.m4a" gives "a.b", and a name with no dot
            // stays as it is.
            String titleName = dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
            audioHolder.tv_title.setText(titleName);
            long fileSize = file.length();
            long fileLastTime = file.lastModified();
            String fileSizes = FileUtils.getFileSizeFormat(context, fileSize);
            String downloadTime = TimeUtils.getNoticeTime2(fileLastTime);
            // The format comes from the real file name, not the display name. "Song.m4a" gives
            // "M4A". With no dot, indexFormat is -1 and the whole name is upper-cased.
            int indexFormat = file.getName().lastIndexOf(".");
            String formatStr = file.getName().substring(indexFormat + 1, file.getName().length()).toUpperCase();
            // A file whose extension matches the audio_m4a string is labelled with the audio_mp3
            // string instead.
            if (formatStr.equalsIgnoreCase(UiUtils.getString(R.string.audio_m4a))) {
                formatStr = UiUtils.getString(R.string.audio_mp3);
            }
            // The video_infos template receives the size, the format and the modified time, in
            // that order.
            audioHolder.tv_infos.setText(context.getString(R.string.video_infos, fileSizes, formatStr, downloadTime));
        }
    }

    private class DownloadAudioEditEndHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout ll_root;
        private ImageView iv_thumb;
        private TextView tv_title;
        private TextView tv_infos;
        private ImageView iv_check;

        public DownloadAudioEditEndHolder(View view) {
            super(view);
            ll_root = view.findViewById(R.id.ll_root);
            iv_thumb = view.findViewById(R.id.iv_thumb);
            tv_title = view.findViewById(R.id.tv_title);
            tv_infos = view.findViewById(R.id.tv_infos);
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
                    // getLayoutPosition is read at tap time, so the position matches the current
                    // layout, even if rows moved after this holder was bound.
                    listener.onItemViewClickListener(v, getLayoutPosition());
                    break;
            }
        }
    }

    public interface ViewItemClickListener {
        void onItemViewClickListener(View v, int position);
    }

}
