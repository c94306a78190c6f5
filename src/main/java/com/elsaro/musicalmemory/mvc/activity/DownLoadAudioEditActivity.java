/*
 * Loads all download rows once in onCreate and splits them, through DownLoadPresenter, into an
 * in-progress list and a finished list, each shown in its own RecyclerView. Selection is kept in
 * each bean's isSelect flag. A tap toggles that flag, and refresh redraws both lists and updates
 * the select-all label. Delete gathers the ticked beans of both lists, hands them to
 * DownLoadEditPresenter, then drops them from the local lists. Subclasses change which rows appear
 * by overriding getProgressDatas and getEndDatas.
 */
package com.elsaro.musicalmemory.mvc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.mvc.adapter.DownloadFileEditEndAdapter;
import com.elsaro.musicalmemory.mvc.adapter.DownloadFileEditTaskAdapter;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadEditPresenter;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Batch edit of the audio downloads: tasks in progress above, finished files below. Rows are
 * ticked one by one or all at once, and the ticked ones are deleted together.
 */
public class DownLoadAudioEditActivity extends BaseInitialActivity implements View.OnClickListener {
    private final List<DownVideoBean> taskList = new ArrayList<>();
    private final List<DownVideoBean> endList = new ArrayList<>();
    private DownloadFileEditTaskAdapter taskAdapter;
    private DownloadFileEditEndAdapter endAdapter;
    private DownLoadEditPresenter presenter;
    private TextView tv_select_all;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_edit);
        presenter = new DownLoadEditPresenter(this, this);
        // The rows are read once here. After that, the screen changes them only through its own
        // taps and deletes.
        List<DownVideoBean> all = DownLoadPresenter.getDownFileAllDataList();
        taskList.addAll(getProgressDatas(all));
        endList.addAll(getEndDatas(all));

        tv_select_all = findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);

        RecyclerView rcyvTask = findViewById(R.id.rcyv_task);
        rcyvTask.setLayoutManager(new LinearLayoutManager(this));
        // The adapters hold these same list objects, so a clicked position indexes taskList and
        // endList directly.
        taskAdapter = new DownloadFileEditTaskAdapter(this, taskList, new DownloadFileEditTaskAdapter.ViewItemClickListener() {
            @Override
            public void onItemViewClickListener(View v, int position) {
                toggle(taskList.get(position));
            }
        });
        rcyvTask.setAdapter(taskAdapter);

        RecyclerView rcyvEnd = findViewById(R.id.rcyv_end);
        rcyvEnd.setLayoutManager(new LinearLayoutManager(this));
        endAdapter = new DownloadFileEditEndAdapter(this, endList, new DownloadFileEditEndAdapter.ViewItemClickListener() {
            @Override
            public void onItemViewClickListener(View v, int position) {
                toggle(endList.get(position));
            }
        });
        rcyvEnd.setAdapter(endAdapter);
    }

    /**
     * Hooks for subclasses: these pick the audio rows, and an override can return another split of
     * the same data.
     */
    protected List<DownVideoBean> getProgressDatas(List<DownVideoBean> all) {
        return DownLoadPresenter.getAudioProgressDatas(all);
    }

    protected List<DownVideoBean> getEndDatas(List<DownVideoBean> all) {
        return DownLoadPresenter.getAudioEndDatas(all);
    }

    /**
     * Flips one row and redraws both lists, because the select-all label depends on every row.
     */
    private void toggle(DownVideoBean bean) {
        bean.isSelect = !bean.isSelect;
        refresh();
    }

    private void refresh() {
        taskAdapter.notifyDataSetChanged();
        endAdapter.notifyDataSetChanged();
        tv_select_all.setText(isAllSelected() ? R.string.unselect_all : R.string.select_all);
    }

    /**
     * True only when the two lists together have at least one row and every row is ticked. With no
     * rows it is false, so the label reads select all.
     */
    private boolean isAllSelected() {
        List<DownVideoBean> all = new ArrayList<>(taskList);
        all.addAll(endList);
        for (DownVideoBean bean : all) {
            if (!bean.isSelect) {
                return false;
            }
        }
        return !all.isEmpty();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select_all:
                // If every row is ticked, this clears them all; otherwise it ticks them all, even
                // when some are already ticked. For example, with 2 of 3 rows ticked, select is
                // true and all 3 become ticked.
                boolean select = !isAllSelected();
                for (DownVideoBean bean : taskList) {
                    bean.isSelect = select;
                }
                for (DownVideoBean bean : endList) {
                    bean.isSelect = select;
                }
                refresh();
                break;
            case R.id.tv_delete:
                List<DownVideoBean> selected = new ArrayList<>();
                for (DownVideoBean bean : taskList) {
                    if (bean.isSelect) selected.add(bean);
                }
                for (DownVideoBean bean : endList) {
                    if (bean.isSelect) selected.add(bean);
                }
                // With nothing ticked, the tap does nothing.
                if (selected.size() > 0) {
                    presenter.deleteDownFiles(selected);
                    // The rows are removed locally after the presenter call, so they leave the
                    // screen at once.
                    taskList.removeAll(selected);
                    endList.removeAll(selected);
                    refresh();
                }
                break;
        }
    }
}
