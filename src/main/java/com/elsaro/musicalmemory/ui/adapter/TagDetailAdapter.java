package com.elsaro.musicalmemory.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.RecomendBean;
import com.elsaro.musicalmemory.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlists of a tag, one grid cell each: cover and name.
 */
public class TagDetailAdapter extends BaseQuickAdapter<RecomendBean, BaseViewHolder> {
    private final Context context;

    public TagDetailAdapter(Context context, ArrayList<RecomendBean> data) {
        super(R.layout.item_tag_playlist, data);
        this.context = context;
    }

    /** Shows datas in place of the current rows; null shows none. */
    public void setData(List<RecomendBean> datas) {
        mData.clear();
        if (datas != null) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RecomendBean item) {
        GlideUtil.setImage(context, helper.getView(R.id.iv_cover), item.cover);
        ((TextView) helper.getView(R.id.tv_name)).setText(item.name);
    }
}
