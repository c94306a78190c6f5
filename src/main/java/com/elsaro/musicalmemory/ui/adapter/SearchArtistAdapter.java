/*
 * Feeds BaseQuickAdapter the artist list and a search word fixed at construction. convert draws
 * each row, and the base adapter's own item click is turned into the IItemOnClickListener call. A
 * new word needs a new adapter.
 */
package com.elsaro.musicalmemory.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.TabArtist;
import com.elsaro.musicalmemory.util.GlideUtil;

import java.util.List;
import java.util.Locale;

/**
 * The artists found for a search word: cover and name, with the part of the name that matches the
 * word in the accent colour. A tap goes to the listener with the row's artist.
 */
public class SearchArtistAdapter extends BaseQuickAdapter<TabArtist.DataBean.ArtistBean, BaseViewHolder> {

    public interface IItemOnClickListener {
        void itemOnClickListener(View v, int current, TabArtist.DataBean.ArtistBean bean);
    }

    private final Context context;
    /**
     * Fixed for this adapter's life.
     */
    private final String word;
    private IItemOnClickListener listener;

    public SearchArtistAdapter(Context context, List<TabArtist.DataBean.ArtistBean> data, String word) {
        super(R.layout.item_search_artist, data);
        this.context = context;
        this.word = word;
        // Routes the base adapter's item click to listener, adding the row's artist; with no
        // listener set a tap does nothing.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.itemOnClickListener(view, position, getItem(position));
                }
            }
        });
    }

    public void setListener(IItemOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TabArtist.DataBean.ArtistBean item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        TextView name = helper.getView(R.id.tv_name);
        GlideUtil.setImage(context, cover, item.getCover());
        // A null name shows as empty text.
        String text = item.getName() == null ? "" : item.getName();
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(word)) {
            // Matching ignores case and the word's outer blanks. Word " Ad " becomes ad; for
            // Adele, indexOf gives 0, so Ad is coloured from 0 to 2.
            String needle = word.trim().toLowerCase(Locale.ROOT);
            int start = text.toLowerCase(Locale.ROOT).indexOf(needle);
            // Only the first match is coloured. A word made only of blanks gives an empty needle
            // and no colour.
            if (needle.length() > 0 && start >= 0) {
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the match would
                // not take the colour.
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                        start, start + needle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        name.setText(span);
    }
}
