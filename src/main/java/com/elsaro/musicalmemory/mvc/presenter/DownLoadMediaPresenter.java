package com.elsaro.musicalmemory.mvc.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.LocalSong;
import com.elsaro.musicalmemory.data.bean.PointEventBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.downservice.DownloadFileService;
import com.elsaro.musicalmemory.mvc.activity.BaseInitialActivity;
import com.elsaro.musicalmemory.mvc.model.CacheDataBean;
import com.elsaro.musicalmemory.mvc.viewdialog.DownFileMoreDialog;
import com.elsaro.musicalmemory.mvc.viewdialog.LocalDownMoreDialog;
import com.elsaro.musicalmemory.util.FileUtils;
import com.elsaro.musicalmemory.util.PointEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * What the audio and video download screens share: their play entries, the row "more" sheet with
 * delete, removing a task, the manage sheet, and pausing or starting all tasks in the service.
 */
public abstract class DownLoadMediaPresenter {
    protected final Context context;
    protected final BaseInitialActivity activity;

    protected DownLoadMediaPresenter(Context context, BaseInitialActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** Tells the owning screen that a finished row was deleted. */
    protected abstract void onFileDeleted(DownVideoBean bean);

    public List<LocalSong> getLocalSongs(List<DownVideoBean> beans) {
        List<LocalSong> songs = new ArrayList<>();
        for (DownVideoBean bean : beans) {
            songs.add(getLocalSong(bean));
        }
        return songs;
    }

    public LocalSong getLocalSong(DownVideoBean bean) {
        return new LocalSong(bean.getYoutubeId(), bean.getAddress(), bean.getId());
    }

    public boolean isLocalSongHadChild(List<LocalSong> songs, String youtubeId) {
        for (LocalSong song : songs) {
            if (song.getMusicId() != null && song.getMusicId().equals(youtubeId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The more sheet's delete removes the file and its row, then the row on screen.
     */
    protected void showMoreDialog(final PointEventBean eventBean, final DownVideoBean bean) {
        new DownFileMoreDialog(activity, bean.fileName, new Runnable() {
            @Override
            public void run() {
                PointEvent.show_local_music_cl(eventBean.source, eventBean.pagetype, 23, eventBean.cardtype, eventBean.name);
                removeOneDownTask(bean);
                onFileDeleted(bean);
            }
        }).show();
    }

    /**
     * Deletes the row and whatever file it has on disk, finished or partial.
     */
    public void removeOneDownTask(DownVideoBean bean) {
        if (bean.getAddress() != null) {
            FileUtils.deleteFile(bean.getAddress());
        }
        if (bean.getAddress2() != null) {
            FileUtils.deleteFile(bean.getAddress2());
        }
        LiteOrmHelper.getInstance().delete(bean);
    }

    public void showEditMoreDialog(CacheDataBean cacheDataBean) {
        LocalDownMoreDialog dialog = new LocalDownMoreDialog(activity);
        dialog.setCacheDataBean(cacheDataBean);
        dialog.show();
    }

    public void sendAllStop() {
        sendToService("ALL_STOP");
    }

    /** Starts every task, the paused ones too. */
    public void sendAllStart() {
        sendToService("ALL_START2");
    }

    private void sendToService(String action) {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction(action);
        intent.putExtra("downloadType", action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
