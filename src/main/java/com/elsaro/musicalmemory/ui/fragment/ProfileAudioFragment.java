/*
 * Loads the signed-in user's download list from the server into a RecyclerView and marks which
 * entries also exist as downloaded files on the device. onCreateView finds the views and registers
 * the two button listeners. onActivityCreated then reads the saved sort status, builds the
 * presenter and adapter, and only after that starts the request, so the adapter exists before any
 * response arrives. A response fills downDataList through setData. getLocalFileInfo then collects
 * local IDs on a worker thread and posts the adapter refresh to the UI thread.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.PullMydlInfoBean;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.mvc.adapter.ProfileAudioAdapter;
import com.elsaro.musicalmemory.mvc.fragment.BaseInitialFragment;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadEditPresenter;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadPresenter;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;
import com.elsaro.musicalmemory.mvc.viewdialog.LocalDownMoreDialog;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileAudioFragment extends BaseInitialFragment implements ProfileAudioAdapter.ViewItemClickListener, View.OnClickListener {
    /**
     * Changed only in place (clear then addAll), never reassigned, so it stays the instance the
     * adapter was constructed with.
     */
    private List<PullMydlInfoBean.PullMydlInfoBean2> downDataList = new ArrayList<>();
    private RecyclerView rcyv;
    private TextView tv_nodata,tv_songnum;
    private ProfileAudioAdapter adapter;
    private LinearLayout ll_manager,ll_playall;
    private DownLoadEditPresenter downLoadEditPresenter;
    private boolean isAllSelect = false;//是否全选
    /**
     * Defaults to 101 and is overwritten in init from the "sortAudioStatus" preference, which uses
     * the same default.
     */
    private int sortStatus = 101;//排序状态
    /**
     * Filled on a worker thread by getLocalFileInfo with each local file's ID minus its last three
     * characters.
     */
    private List<String> youtobeIdList = new ArrayList<>();//下载的列表展示 用youtobeId传过来

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_audio, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before initData, because the request callback uses the adapter that init
        // creates.
        init();
        initData();
    }

    private void initView(View view) {
        rcyv = view.findViewById(R.id.rcyv);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        tv_songnum = view.findViewById(R.id.tv_songnum);
        ll_manager = view.findViewById(R.id.ll_manager);
        ll_playall = view.findViewById(R.id.ll_playall);
        ll_manager.setOnClickListener(this);
        ll_playall.setOnClickListener(this);
        setUiShow();
    }
    private void setUiShow() {
        UiUtils.getString(R.string.Audios);
    }
    private void init() {
        sortStatus = (int) SPUtil.getData(mActivity, "sortAudioStatus", 101);

        downLoadEditPresenter = new DownLoadEditPresenter(mActivity,this);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter  = new ProfileAudioAdapter(mActivity, downDataList,this);
        rcyv.setAdapter(adapter);
    }

    private void initData() {
        // The dialog is dismissed on every outcome: a normal body, a missing body and a failure.
        showProgressDialog();
        // The user ID comes from the "LOGIN_USERID" preference; if none is stored, an empty string
        // is sent.
        DataSource.pullMydlInfo((String) SPUtil.getData(mActivity, "LOGIN_USERID", ""), new ICallback<PullMydlInfoBean>() {
            @Override
            public void onResponse(Call<PullMydlInfoBean> call, Response<PullMydlInfoBean> response) {
                super.onResponse(call, response);
                // An error status has no body; it ends like a failure.
                if (response.body() == null) {
                    dismissProgressDialog();
                    return;
                }
                setData(response.body().data.dl_list);
                // Runs after setData, so the local-file marks apply to the freshly loaded list.
                getLocalFileInfo();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<PullMydlInfoBean> call, Throwable e) {
                super.onFailure(call, e);
                dismissProgressDialog();
            }

            @Override
            public void setListener(OnGetResponseTime listener) {
                super.setListener(listener);
            }
        });
    }

    // 收集本地已下载文件的youtobeId（去掉末尾3个字符），交给adapter标记已下载
    private void getLocalFileInfo(){
        // The local download list is read off the main thread, and notifyDataSetChanged is posted
        // back with runUIThread because view updates need the UI thread.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                List<DownVideoBean> downFileAllDataList = DownLoadPresenter.getDownFileAllDataList();
                youtobeIdList.clear();
                for (DownVideoBean bean:downFileAllDataList){
                    String youtobeId = bean.getYoutubeId();
                    if (!TextUtils.isEmpty(youtobeId)){
                        // The last three characters are cut off. For example, a 14-character ID
                        // becomes its first 11. Null and empty IDs are skipped by the isEmpty
                        // check.
                        youtobeIdList.add(youtobeId.substring(0, youtobeId.length()-3));
                    }
                }

                adapter.setHadDownData(youtobeIdList);
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
    private void setData(List<PullMydlInfoBean.PullMydlInfoBean2> data) {
        // The count is passed as a string into the num_songs resource and is shown even when it is
        // zero.
        tv_songnum.setText(getString(R.string.num_songs,""+data.size()));
        // An empty result shows the no-data text, hides the list, clears any rows from an earlier
        // load and resets the select-all flag.
        if (data.size() == 0){
            tv_nodata.setVisibility(View.VISIBLE);
            rcyv.setVisibility(View.GONE);
            isAllSelect = false;
            downDataList.clear();
            setUiShow();
            adapter.notifyDataSetChanged();
            return;
        }

        tv_nodata.setVisibility(View.GONE);
        rcyv.setVisibility(View.VISIBLE);
        downDataList.clear();
        downDataList.addAll(data);
        setUiShow();
        adapter.notifyDataSetChanged();
    }

    /**
     * 去掉文件名的后缀名
     */
    private String formatFileName(String name){
        // Uses lastIndexOf, so only the final extension goes: "a.live.mp3" gives "a.live", a name
        // with no dot is returned unchanged, and ".mp3" gives "".
        String split = ".";
        int index = name.lastIndexOf(split);
        if (index != -1){
            return name.substring(0, index);
        }
        return name;
    }

    @Override
    public void onViewClickListener(View view, int position) {
        setChildClick_normalItem(position);
    }
    /**点击普通的item*/
    private void setChildClick_normalItem(int position) {
    }
    @Override
    public void onClick(View v) {
        // Only ll_manager and ll_playall register this listener (in initView), so those are the
        // only IDs handled.
        switch (v.getId()) {
            case R.id.ll_manager:
                setMoreManager();
                break;
            case R.id.ll_playall:
                setPlayAll();
                break;
        }
    }

    /**
     * 管理更多对话框
     */
    private void setMoreManager() {
        // A new dialog is built on each click with the host activity.
        LocalDownMoreDialog localDownEditMoreDialog = new LocalDownMoreDialog(getActivity());
        localDownEditMoreDialog.show();
    }

    /**
     * 播放全部
     */
    private void setPlayAll() {
    }


}
