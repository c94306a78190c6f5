/*
 * Loads the home feed through AppNetApi, turns the items of modules keyed "charts" into
 * SeeModeBean entries and shows them through a HomeArtistsAdapter. charts is shared with the
 * adapter, so each successful load clears and refills it before notifying. The retry button shows
 * when a load fails or finds no charts, and a tap on it runs loadData again.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.mvc.adapter.HomeArtistsAdapter;
import com.elsaro.musicalmemory.mvc.common.ApiListener;
import com.elsaro.musicalmemory.mvc.common.AppNetApi;
import com.elsaro.musicalmemory.mvc.fragment.BaseInitialFragment;
import com.elsaro.musicalmemory.mvc.model.HomePageBean;
import com.elsaro.musicalmemory.mvc.model.PageDataBean;
import com.elsaro.musicalmemory.mvc.model.PageDataModuleBean;
import com.elsaro.musicalmemory.mvc.model.SeeModeBean;
import com.elsaro.musicalmemory.mvc.utils.GsonUtils;
import com.elsaro.musicalmemory.mvc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Home "Charts" tab: the playlists of the home feed's charts module. A tap opens the playlist.
 */
public class HomeChartsFragment extends BaseInitialFragment implements View.OnClickListener {
    private RecyclerView rcyv;
    private View btn_retry;
    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    private List<SeeModeBean> charts = new ArrayList<>();
    private HomeArtistsAdapter adapter;

    public static HomeChartsFragment newInstance() {
        return new HomeChartsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_list, container, false);
        rcyv = v.findViewById(R.id.rcyv);
        btn_retry = v.findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(this);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new HomeArtistsAdapter(mActivity, charts);
        rcyv.setAdapter(adapter);
        loadData();
        return v;
    }

    private void loadData() {
        // The retry button is hidden while a request runs; the answer decides whether it shows
        // again.
        btn_retry.setVisibility(View.GONE);
        AppNetApi.getNewPageMainInfo(1, 10, new ApiListener() {
            @Override
            public void onSuccess(int code, String body) {
                HomePageBean bean = GsonUtils.jsonToBean(body, HomePageBean.class);
                // Cleared first so a reload replaces the entries instead of adding to them.
                charts.clear();
                // A body that does not parse gives no bean, handled like a page without charts.
                for (PageDataBean module : bean == null || bean.data == null ? new ArrayList<PageDataBean>() : bean.data) {
                    // Other modules are skipped, and a charts module without items adds nothing;
                    // if several modules carry the key, their items are joined in feed order.
                    if ("charts".equals(module.module_key) && module.data != null) {
                        for (PageDataModuleBean item : module.data) {
                            SeeModeBean chart = new SeeModeBean();
                            chart.id = item.id;
                            chart.name = item.name;
                            chart.cover = item.cover;
                            charts.add(chart);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // An answer that parses but holds no chart items also shows the retry button.
                btn_retry.setVisibility(charts.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the entries of an earlier load stay on screen, with the retry button
                // shown.
                ToastUtil.showShortToast(msg);
                btn_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        loadData();
    }
}
