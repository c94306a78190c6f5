/*
 * A bottom sheet with full width. Sort, task-view, pause, start, batch and refresh rows each send
 * their named broadcast through BroadcastUtil. The cancel row sends nothing. The sheet takes no
 * action itself, so the receiving screens must handle every DownloadPageFra_ name listed.
 */
package com.elsaro.musicalmemory.mvc.viewdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.mvc.apptools.BroadcastUtil;
import com.elsaro.musicalmemory.mvc.model.CacheDataBean;

/**
 * The download screens' "manage" sheet. Each row sends one DownloadPageFra_* broadcast, which the
 * audio and video download screens act on, and closes the sheet. The current sort and task view,
 * when given, are marked.
 */
public class LocalDownMoreDialog extends Dialog implements View.OnClickListener {
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown.
     */
    private CacheDataBean cacheDataBean;

    public LocalDownMoreDialog(Activity activity) {
        super(activity, R.style.NoBackGroundDialog);
    }

    public void setCacheDataBean(CacheDataBean cacheDataBean) {
        this.cacheDataBean = cacheDataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_local_down_more);
        // Each id must exist in dialog_local_down_more, since the result of findViewById is used
        // without a check.
        int[] ids = {R.id.tv_sort_date, R.id.tv_sort_name, R.id.tv_change_task, R.id.tv_pause_all,
                R.id.tv_start_all, R.id.tv_batch, R.id.tv_refresh, R.id.tv_cancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Without a bean, no sort row is marked and the task row keeps the text from the layout.
        if (cacheDataBean != null) {
            // Every sort other than SortType_Name marks the date row.
            boolean byName = cacheDataBean.sortStatus == CacheDataBean.SortType_Name;
            findViewById(R.id.tv_sort_name).setSelected(byName);
            findViewById(R.id.tv_sort_date).setSelected(!byName);
            ((TextView) findViewById(R.id.tv_change_task)).setText(cacheDataBean.isShowAllTask
                    ? R.string.show_finished_tasks : R.string.show_all_tasks);
        }
        // Set after setContentView so the width and gravity apply to the sheet's own window.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        // tv_cancel has no case and falls through to the dismiss.
        switch (v.getId()) {
            case R.id.tv_sort_date:
                BroadcastUtil.send("DownloadPageFra_Sort_Date");
                break;
            case R.id.tv_sort_name:
                BroadcastUtil.send("DownloadPageFra_Sort_Name");
                break;
            case R.id.tv_change_task:
                BroadcastUtil.send("DownloadPageFra_ChangeTaskUI");
                break;
            case R.id.tv_pause_all:
                BroadcastUtil.send("DownloadPageFra_PauseAllTask");
                break;
            case R.id.tv_start_all:
                BroadcastUtil.send("DownloadPageFra_StartAllTask");
                break;
            case R.id.tv_batch:
                BroadcastUtil.send("DownloadPageFra_BatchOperation");
                break;
            case R.id.tv_refresh:
                BroadcastUtil.send("DownloadPageFra_Refresh");
                break;
        }
        dismiss();
    }
}
