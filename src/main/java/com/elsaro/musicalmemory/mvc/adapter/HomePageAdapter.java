/*
 * Each PageDataBean picks its row kind by viewType: 1002 gets a fixed Featured header, and any
 * other value gets a vertical module built in code. Binding fills a module with its title and one
 * inflated row per PageDataModuleBean. Each row's click opens either an album or the tag page,
 * depending on whether tag_id is set. The module's content is rebuilt on every bind.
 */
package com.elsaro.musicalmemory.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.mvc.model.PageDataBean;
import com.elsaro.musicalmemory.mvc.model.PageDataModuleBean;
import com.elsaro.musicalmemory.ui.activity.SimpleBackPage;
import com.elsaro.musicalmemory.ui.activity.SimplePageActivity;
import com.elsaro.musicalmemory.ui.fragment.TagFragment;
import com.elsaro.musicalmemory.util.GlideUtil;
import com.elsaro.musicalmemory.util.UIHelper;

import java.util.List;

/**
 * The Featured feed: a header (view type 1002) and the modules, each a title over its playlists.
 * A playlist tap opens it; a tag (tag_id) opens its playlists.
 */
public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to build views and to start the album and tag screens.
     */
    private Context context;
    /**
     * Kept as given, not copied, so it is the caller's list that is read.
     */
    private List<PageDataBean> mPageDataList;

    public HomePageAdapter(Context context, List<PageDataBean> mPageDataList) {
        this.context = context;
        this.mPageDataList = mPageDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the data, so any value other than 1002 is drawn as a
        // module.
        return mPageDataList.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return mPageDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header is static text. RecyclerView.ViewHolder is abstract, hence the empty
        // anonymous subclasses.
        if (viewType == 1002) {
            TextView header = new TextView(context);
            header.setText(R.string.Featured);
            return new RecyclerView.ViewHolder(header) {
            };
        }
        LinearLayout module = new LinearLayout(context);
        module.setOrientation(LinearLayout.VERTICAL);
        // The module is not inflated, so it needs RecyclerView layout params of its own: full
        // width, height of its content.
        module.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(module) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows have nothing to bind.
        if (holder.getItemViewType() == 1002) {
            return;
        }
        PageDataBean bean = mPageDataList.get(position);
        LinearLayout module = (LinearLayout) holder.itemView;
        // Holders are recycled, so a reused module still holds the rows it showed before; clearing
        // first keeps them from piling up.
        module.removeAllViews();
        TextView title = new TextView(context);
        title.setText(bean.name);
        // Padding values are in pixels, not dp.
        title.setPadding(24, 16, 24, 8);
        // Light on the dark page, as the rows' names are.
        title.setTextColor(0xFFEEEEEE);
        module.addView(title);
        // A module with no data shows only its title.
        if (bean.data == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final PageDataModuleBean item : bean.data) {
            // attachToRoot is false, so the row takes the module's layout params without being
            // attached; addView below attaches it once.
            View row = inflater.inflate(R.layout.item_home_artists, module, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(item.name);
            GlideUtil.setImage(context, row.findViewById(R.id.iv_thumb), item.cover);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No tag_id means a playlist, which opens as an album with its name, id and
                    // cover.
                    if (item.tag_id == null) {
                        UIHelper.gotoAlbum(context, item.name, item.id, 0, item.cover, 4);
                        return;
                    }
                    // A tag opens SimplePageActivity on the TAG page, passing the tag id in the
                    // args bundle under KEY_TAGID.
                    Bundle args = new Bundle();
                    args.putString(TagFragment.KEY_TAGID, item.tag_id);
                    context.startActivity(new Intent(context, SimplePageActivity.class)
                            .putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.TAG.getValue()).putExtra("BUNDLE_KEY_ARGS", args));
                }
            });
            module.addView(row);
        }
    }
}
