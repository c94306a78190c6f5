/*
 * Deletes a batch of downloads in one pass. For each bean it records a service task if the
 * download is unfinished, then deletes its files and its database row. Afterwards it sends all
 * recorded tasks to DownloadFileService in a single ACTION_DELETE_LIST intent.
 */
package com.elsaro.musicalmemory.mvc.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.downservice.Constants;
import com.elsaro.musicalmemory.downservice.DownloadFileService;
import com.elsaro.musicalmemory.downservice.FileInfo;
import com.elsaro.musicalmemory.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Batch delete for the download edit screens: the files, their rows, and the service's tasks of
 * the unfinished ones.
 */
public class DownLoadEditPresenter {
    /**
     * The Context that starts the service.
     */
    private final Activity activity;

    /**
     * @param view the screen the presenter works for
     */
    public DownLoadEditPresenter(Activity activity, Object view) {
        this.activity = activity;
    }

    public void deleteDownFiles(List<DownVideoBean> beans) {
        ArrayList<FileInfo> tasks = new ArrayList<>();
        for (DownVideoBean bean : beans) {
            // Only beans whose type is not 6 and whose status is not STATUS_END become tasks; the
            // FileInfo is filled in before the files are deleted.
            if (bean.type != 6 && bean.getDownStatus() != Constants.STATUS_END) {
                FileInfo info = new FileInfo();
                info.youtubeId = bean.getYoutubeId();
                info.name = bean.fileName;
                info.url = bean.downUrl;
                info.path = bean.getAddress2();
                info.status = bean.getDownStatus();
                tasks.add(info);
            }
            // Both paths are deleted when set: the file at address and the one at address2.
            if (bean.getAddress() != null) {
                FileUtils.deleteFile(bean.getAddress());
            }
            if (bean.getAddress2() != null) {
                FileUtils.deleteFile(bean.getAddress2());
            }
            LiteOrmHelper.getInstance().delete(bean);
        }
        // The service is started only when there is a task, so a batch of finished downloads sends
        // nothing.
        if (tasks.size() > 0) {
            Intent intent = new Intent(activity, DownloadFileService.class);
            intent.setAction(DownloadFileService.ACTION_DELETE_LIST);
            intent.putExtra("fileInfos", tasks);
            // From Android O on, starting the service uses startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(intent);
            } else {
                activity.startService(intent);
            }
        }
    }
}
