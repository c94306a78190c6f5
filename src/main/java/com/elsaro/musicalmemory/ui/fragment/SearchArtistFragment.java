/*
 * Shows paged artist search results for a word given through newInstance, on top of ListFragment's
 * list, pull-to-refresh and load-more. onRefresh resets page to 1 and onLoadMoreRequested
 * increments it; both then call getData. getData sends page and word to DataSource.searchArtists
 * and reports the result through the OnListDataLoadListener it receives. onSuccess replaces datas
 * on page 1 and appends on later pages, and an empty page or any failure ends load-more.
 * PointEvent reports shown and clicked events tagged with the source read from preferences.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aiming.mdt.sdk.ad.nativead.MediaView;
import com.aiming.mdt.sdk.ad.nativead.NativeAd;
import com.aiming.mdt.sdk.ad.nativead.NativeAdListener;
import com.aiming.mdt.sdk.ad.nativead.NativeAdView;
import com.aiming.mdt.sdk.bean.AdInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.TabArtist;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.ui.adapter.SearchArtistAdapter;
import com.elsaro.musicalmemory.util.D;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.UIHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class SearchArtistFragment extends ListFragment<TabArtist> implements SwipeRefreshLayout.OnRefreshListener, SearchArtistAdapter.IItemOnClickListener {
    public static final String ARG_WORD = "SEARCH_WORD";
    public String word;
    private NativeAd nativeAd;
    private View adView;
    private int page = 1;
    /**
     * Starts as "-1" and in onCreate becomes the stored "sourse" preference unless that is empty.
     * It is passed to every shown event.
     */
    private String source = "-1";

    /**
     * The word travels in the arguments Bundle, so the framework restores it when it recreates the
     * fragment.
     */
    public static SearchArtistFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        SearchArtistFragment fragment = new SearchArtistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made without newInstance has no arguments, and word stays null.
        if (getArguments() != null) {
            word = getArguments().getString(ARG_WORD);
        }
        if (getContext()!=null) {
            String sourse = (String) SPUtil.getData(getContext(), "sourse", "-1");
            if (!TextUtils.isEmpty(sourse)){
                source = sourse;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // adapter is only set once getAdapter has run, hence the null check before setting the
        // empty view.
        if (adapter != null) {
            adapter.setEmptyView(R.layout.view_load_more);
        }
        mSwipeLayout.setEnabled(true);
        mSwipeLayout.setOnRefreshListener(this);

    }

    @Override
    protected void getData(final OnListDataLoadListener listener) {
        // page and word are read when the call is made, so callers set page first.
        DataSource.searchArtists(page,word, new ICallback<TabArtist>() {
            @Override
            public void onResponse(Call<TabArtist> call, Response<TabArtist> response) {
                super.onResponse(call, response);
                // The refresh spinner and load-more state are cleared before the result is handed
                // on, whether or not it succeeded.
                if (mSwipeLayout!=null) mSwipeLayout.setRefreshing(false);
                if (adapter!=null) adapter.loadMoreComplete();
                // A non-2xx status and a missing body are both reported as Failed with an empty
                // message.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        listener.Success(response.body());
                    } else {
                        listener.Failed("");
                    }
                } else {
                    listener.Failed("");
                }
            }

            @Override
            public void onFailure(Call<TabArtist> call, Throwable e) {
                super.onFailure(call, e);
                // A failure that arrives after the fragment is detached is dropped without
                // touching views or the listener.
                if (isDetached()) {
                    return;
                }
                listener.Failed(e.getMessage());
                if (mSwipeLayout!=null) mSwipeLayout.setRefreshing(false);
                if (adapter!=null ) {
                    adapter.loadMoreComplete();
                    // After loadMoreEnd the adapter stops asking for further pages until a
                    // refresh.
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    ArrayList<TabArtist.DataBean.ArtistBean> datas ;
    SearchArtistAdapter adapter;
    @Override
    protected BaseQuickAdapter getAdapter() {
        // Each call builds a new datas list for the new adapter, and onSuccess changes that list
        // in place.
        datas = new ArrayList<>();
        adapter = new SearchArtistAdapter(getActivity(), datas,word);
        // Keeps the header and footer visible even while the empty view is showing.
        adapter.setHeaderFooterEmpty(true, true);
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        return super.getRecyclerViewLayoutManager();
    }


    @Override
    public void onLoadMoreRequested() {
        // For example, once page 1 is shown, reaching the end of the list asks for page 2.
        page++;
        getData(listener);
    }

    @Override
    public void onRefresh() {
        // Setting page back to 1 makes onSuccess clear the old rows instead of appending.
        mSwipeLayout.setRefreshing(true);
        page = 1;
        getData(listener);
    }

    @Override
    protected void onSuccess(TabArtist tabSong) {
        // Only a result with at least one artist is added to the list.
        if (tabSong != null && tabSong.getData() != null && tabSong.getData().getArtist() != null && tabSong.getData().getArtist().size() > 0) {
            if (page == 1) {
                // Page 1 replaces the rows and later pages append. If pages 1 and 2 each return 20
                // artists, 40 rows are shown.
                datas.clear();
                if (page == 1) {
                    if (tabSong != null && tabSong.getData() != null && tabSong.getData().getArtist() != null && tabSong.getData().getArtist().size() > 0) {
                        // Reached only on page 1 with a non-empty result, so the search-result
                        // shown event fires once per fresh search.
                        PointEvent.youngtunes_search_result_sh_new(source, 4, "0", 1, word, "null");
                    }else {
                        PointEvent.youngtunes_search_result_sh_new(source, 4, "0", 2, word, "null");
                    }
                }
            }
            datas.addAll(tabSong.getData().getArtist());
            adapter.notifyDataSetChanged();

        } else {
            // A missing or empty artist list on any page counts as a failure.
            listener.Failed("");
        }
        if (adapter != null) {
            adapter.loadMoreComplete();
            // For example, if page 3 returns no artists, pages 1 and 2 stay on screen and
            // load-more stops.
            if (tabSong==null || tabSong.getData()==null || tabSong.getData().getArtist()==null || tabSong.getData().getArtist().size()==0) {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    protected boolean needLoadMore() {
        return true;
    }

    @Override
    protected void onFailed(String errorMessage) {
        // Any failure ends load-more until the next refresh.
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    private void addHeadView() {
        if (adapter != null) {
            // Inflates the ad layout, starts loading a native ad into its container and adds the
            // view as a list header before the ad has loaded. The container is hidden if loading
            // fails.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_song_layout, null);
            LinearLayout adContainer = view.findViewById(R.id.ad_container_search);
            loadNativeAd(getActivity(),adContainer,"YOUR_NATIVE_AD_PLACEMENT_ID");
            adapter.addHeaderView(view);
        }
    }


    public void loadNativeAd(final Context context, final LinearLayout nativeAdContainer, String placementId) {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(placementId);
        nativeAd.setListener(new NativeAdListener() {
            @Override
            public void onAdReady(AdInfo info) {
                D.log("onAdLoaded  song");
                // The container is shown and its old children are removed before adding the fresh
                // adView, so repeated ready callbacks do not stack ads.
                nativeAdContainer.setVisibility(View.VISIBLE);

                LayoutInflater inflater = LayoutInflater.from(context);
                // Add the Ad view into the ad container.
                adView = inflater.inflate(R.layout.fb_native_ad_layout3, nativeAdContainer, false);
                // 把ad视图加载到广告容器中
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);

                // Find the ad views.
                ImageView icon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(info.getTitle());
                nativeAdBody.setText(info.getDesc());
                nativeAdCallToAction.setText(info.getCallToActionText());

                // 创建广告视图并绑定标题、描述、媒体和按钮
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The NativeAdView ties the media, description, title and button views to nativeAd
                // and is placed in the ad choices container.
                NativeAdView nativeAdView = new NativeAdView(context);

                nativeAdView.setMediaView(nativeAdMedia);
                nativeAdView.setDescView(nativeAdBody);
                nativeAdView.setTitleView(nativeAdTitle);
                nativeAdView.setCallToActionView(nativeAdCallToAction);
                nativeAdView.setNativeAd(nativeAd);
                // 把广告视图加载到adChoicesContainer布局中
                adChoicesContainer.addView(nativeAdView);
            }

            @Override
            public void onAdFailed(int error) {
                D.log("onError  song");
                nativeAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {

            }
        });
        // Loading is asynchronous, so the listener above runs later, on ready or on failure.
        nativeAd.loadAd(context);
    }

    @Override
    public void itemOnClickListener(View v, int current, TabArtist.DataBean.ArtistBean bean) {
        // A null bean is ignored. Otherwise the artist ID is reported and the album screen opens
        // with the artist's name, ID and cover.
        if (bean!=null) {
            PointEvent.youngtunes_search_result_cl_artists(4,""+bean.getId());
            UIHelper.gotoAlbum(getActivity(),""+bean.getName(),""+bean.getId(),0,bean.getCover(),19);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        D.log("=============artist============"+isVisibleToUser);
        // The shown event with fixed values is reported each time this tab becomes visible to the
        // user.
        if (isVisibleToUser){
            PointEvent.youngtunes_search_result_sh_new(source, 4, "0", 0, "0", "0");
        }
    }
}
