/*
 * Shows the notice inbox. Notices stored in the local database and notices fetched from the server
 * are both appended to one list that backs the adapter, and a pull to refresh fetches again.
 * fetchNotices can also be called on its own: it requests notices newer than a saved time, moves
 * that time forward, stores the result and posts "unread" on RxBus once they are saved. Tapping a
 * notice marks the listed notices read and saves the tapped one. It then opens a detail screen
 * with a playlist of every listed notice's song, starting at the tapped position.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.base.BaseActivity;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.MessageBean;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.ui.adapter.MessageAdapter;
import com.elsaro.musicalmemory.ui.widget.refreshrecyclerview.PullToRefreshRecyclerView;
import com.elsaro.musicalmemory.ui.widget.refreshrecyclerview.callback.PullToRefreshListener;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.UIHelper;
import com.elsaro.musicalmemory.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MessageActivity extends BaseActivity implements PullToRefreshListener, MessageAdapter.IItemOnClickListener
{
    @BindView(R.id.listview)
    PullToRefreshRecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView title;//初始化标题
    @BindView(R.id.imv_right)
    ImageView ivRight;//头部icon
    /**
     * data is the same list the adapter was given, so appending to it and calling
     * notifyDataSetChanged is how new rows appear; it is assigned only in initListView.
     */
    private List<MessageBean.DataBean.SystemBean> data;
    private MessageAdapter adapter;

    @Override protected int getLayoutId() {
        return R.layout.activity_message;
    }

    /**
     * mRecyclerView and ivRight are used right after super.onCreate, so they must already be bound
     * by then.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PointEvent.youngtunes_msg_sh();
        initToolBar(UiUtils.getString(R.string.message_box));
        ivRight.setVisibility(View.GONE);
        initListView();
    }

    @Override protected String pageName() {
        return getResources().getString(R.string.message_box);
    }

    /**
     * 填充toolbar
     *
     * @param title 顶部文字
     */
    @Override
    public Toolbar initToolBar(String title){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_1);
        if(toolbar != null){
            setSupportActionBar(toolbar);
            TextView titleView = toolbar.findViewById(R.id.toolbar_title);
            titleView.setText(title);
        }
        ActionBar actionBar = getSupportActionBar();
        // The action bar's own title is turned off, so the text shows only once, in the
        // toolbar_title view.
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    /**
     * A pull to refresh only fetches from the server; rows already shown stay, and new notices are
     * appended after them.
     */
    @Override public void onRefresh() {
        getData();
    }

    // 初始化消息列表RecyclerView
    private void initListView(){
        // data is built before the adapter so that both share the one list.
        data = new ArrayList<>();
        View emptyView = View.inflate(this, R.layout.layout_empty_view, null);
        // The empty view fills the list in both directions.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        TextView emptyText = emptyView.findViewById(R.id.tv_tmpty);
        emptyText.setText(R.string.msg_empty);
        // Tapping the empty-state text starts the same fetch as a pull to refresh.
        emptyText.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v) {
                onRefresh();
            }
        });
        mRecyclerView.setEmptyView(emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(this, data);
        adapter.setiItemOnClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Only pull to refresh is enabled, which is why onLoadMore below is empty.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.displayLastRefreshTime(false);
        mRecyclerView.setPullToRefreshListener(this);
        // Both loads run in the background and append to data, so their rows appear in whichever
        // order the two finish.
        getDBLists();   //从本地数据库获取数据
        getData();
    }

    /**
     * Fetches the notices newer than the last fetched one and stores them; the callback then gets
     * the answer. MainActivity fetches them this way at start, for its badge.
     */
    public static void fetchNotices(Context context, final ICallback<MessageBean> callback) {
        // The lower bound is the effective_time saved by the last fetch that returned notices.
        // Before that, it is the install time from SPUtil divided by 1000, so 5,000 becomes 5, or
        // 0 when no install time is stored either.
        long time;
        String lastTime = App.mACache.getAsString("LAST_NOTICE_TIME");
        if (lastTime != null && !TextUtils.isEmpty(lastTime)) {
            // The cached string must parse as a long; Long.valueOf throws NumberFormatException
            // otherwise.
            time = Long.valueOf(lastTime);
        } else {
            time = (Long) SPUtil.getData(context, "FIRST_INSTALL_TIME", 0l) / 1000;
        }
        DataSource.onGetNoticeList(String.valueOf(time), new ICallback<MessageBean>(){
            @Override public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
                MessageBean bodyData = response.body();
                if (bodyData != null && bodyData.getData() != null && bodyData.getData().getSystem() != null && bodyData.getData().getSystem().size() > 0) {
                    // The first notice's effective_time becomes the lower bound for the next
                    // request. Once they are stored, the "unread" event tells RxBus subscribers
                    // that new notices arrived.
                    App.mACache.put("LAST_NOTICE_TIME", bodyData.getData().getSystem().get(0).getEffective_time());
                    AppRepository.getInstance().insertNotices(bodyData.getData().getSystem())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<MessageBean.DataBean.SystemBean>>() {
                                @Override
                                public void call(List<MessageBean.DataBean.SystemBean> notices) {
                                    RxBus.getInstance().post("unread");
                                }
                            });
                }
                // The caller's callback runs for every response, empty or not, and before the
                // background insert finishes, so "unread" can arrive after the caller has already
                // handled the response.
                callback.onResponse(call, response);
            }

            @Override public void onFailure(Call<MessageBean> call, Throwable t) {
                // On failure the saved time is unchanged, so the next call asks from the same
                // point.
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * api 获取通知数据并刷新列表
     */
    private void getData(){
        // Every reply ends the refresh animation. A non-empty reply is appended to data, while an
        // empty or failed one also marks loading as failed.
        fetchNotices(this, new ICallback<MessageBean>(){
            @Override public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
                super.onResponse(call, response);
                mRecyclerView.setRefreshComplete();
                MessageBean bodyData = response.body();
                if (bodyData != null && bodyData.getData() != null && bodyData.getData().getSystem() != null && bodyData.getData().getSystem().size() > 0) {
                    data.addAll(bodyData.getData().getSystem());
                    adapter.notifyDataSetChanged();
                }else {
                    mRecyclerView.setRefreshComplete();
                    mRecyclerView.setLoadMoreFail();
                }
            }


            @Override public void onFailure(Call<MessageBean> call, Throwable t) {
                super.onFailure(call, t);
                mRecyclerView.setRefreshComplete();
                mRecyclerView.setLoadMoreFail();
            }
        });
    }

    /**
     * 获取数据库的数据
     */
    private void getDBLists(){
        // Reads all stored notices off the main thread and appends them on it; a failed read
        // leaves the list as it was.
        AppRepository.getInstance().noticeList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageBean.DataBean.SystemBean>>()
        {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onNext(List<MessageBean.DataBean.SystemBean> list) {
                data.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override public void itemOnClickListener(View view, int position) {
        // adapter is null only before initListView has run.
        if (adapter == null) return;
        // The tapped entity is taken before the loop, so its unread flag is cleared with the rest,
        // and updateNotice saves it as read.
        MessageBean.DataBean.SystemBean entity = adapter.getDatas().get(position);
        List<MessageBean.DataBean.SystemBean> datas = adapter.getDatas();
        // Every row is marked read in memory, in both adapter.getDatas() and data, but only the
        // tapped notice is saved to the database.
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setUnread(0);
            data.get(i).setUnread(0);
        }
        adapter.notifyDataSetChanged();
        AppRepository.getInstance().updateNotice(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageBean.DataBean.SystemBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MessageBean.DataBean.SystemBean dataBean) {
                        // Once the save completes, RxBus subscribers learn of the change; a failed
                        // save posts nothing.
                        RxBus.getInstance().post("unread");
                    }
                });
        // Builds one SongList per notice, in list order, from the notice's song name and song id
        // only. playingIndex = position then picks the tapped notice's song, so positions in data
        // must match the adapter's.
        List<SongList> songs = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            songs.add(new SongList(data.get(i).getOwn_songname(),"","","",data.get(i).getOwn_sid()));
        }
        PlayList pl = new PlayList();
        pl.songs = songs;
        pl.prepare();
        pl.name = getString(R.string.message_box);

        pl.playingIndex = position;
        // Logs the click with the notice id before leaving for the detail screen.
        PointEvent.youngtunes_msg_cl(entity.getId()+"", 1);
        UIHelper.gotoDetail(this, pl, -2, 113, 1,null);
    }

    /**
     * Left empty, since initListView turns loading more off.
     */
    @Override public void onLoadMore() {
    }
}
