/*
 * Holds the screen's context and activity for the subclasses, which add the audio or video sheet
 * and decide in onFileDeleted how their screen reacts. Rows become LocalSong entries for playback.
 * The sheet's delete callback removes the row's files and database row, then calls onFileDeleted.
 * The rename callback renames the file on disk, updates the row and broadcasts
 * DownloadPageFra_Refresh. Bulk pause and start go to DownloadFileService as intents.
 */
package com.elsaro.musicalmemory.mvc.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.LocalSong;
import com.elsaro.musicalmemory.data.bean.PointEventBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.downservice.DownloadFileService;
import com.elsaro.musicalmemory.mvc.activity.BaseInitialActivity;
import com.elsaro.musicalmemory.mvc.apptools.BroadcastUtil;
import com.elsaro.musicalmemory.mvc.model.CacheDataBean;
import com.elsaro.musicalmemory.mvc.viewdialog.LocalDownMoreDialog;
import com.elsaro.musicalmemory.ui.dialogs.PlayOrSaveNewDialog;
import com.elsaro.musicalmemory.ui.widget.AddCustomDialog;
import com.elsaro.musicalmemory.util.FileUtils;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.File;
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

    /** Tells the owning screen (a download screen or its search) that a finished row was deleted. */
    protected abstract void onFileDeleted(DownVideoBean bean);

    /**
     * One LocalSong per bean, in the list's order, so indexes match the beans.
     */
    public List<LocalSong> getLocalSongs(List<DownVideoBean> beans) {
        List<LocalSong> songs = new ArrayList<>();
        for (DownVideoBean bean : beans) {
            songs.add(getLocalSong(bean));
        }
        return songs;
    }

    public LocalSong getLocalSong(DownVideoBean bean) {
        // The song takes the bean's youtube id, the address of the finished file and the row id.
        return new LocalSong(bean.getYoutubeId(), bean.getAddress(), bean.getId());
    }

    /**
     * A linear scan over music ids. Songs with a null id never match, and a null youtubeId matches
     * nothing.
     */
    public boolean isLocalSongHadChild(List<LocalSong> songs, String youtubeId) {
        for (LocalSong song : songs) {
            if (song.getMusicId() != null && song.getMusicId().equals(youtubeId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The downloaded file's sheet: play, save to a list, delete (the file, its row, then the row on
     * screen) and rename (the file and its row, then the screens reload).
     */
    protected void showMoreDialog(PointEventBean eventBean, final DownVideoBean bean, int playType, int pageType) {
        // PlayOrSaveNewDialog takes playType before pageType, the reverse of this method's
        // parameter order.
        PlayOrSaveNewDialog dialog = new PlayOrSaveNewDialog(eventBean, activity, bean, true, playType, pageType);
        dialog.setDelLocalListener(new PlayOrSaveNewDialog.IDelLocalListener() {
            @Override
            public void onDeleteLocalMv(String path) {
                // Files and row are removed first, so the screen is told only after the data is
                // gone.
                removeOneDownTask(bean);
                onFileDeleted(bean);
            }

            @Override
            public void onRenameLocalMv(String path) {
                rename(bean);
            }
        });
        dialog.show();
    }

    private void rename(final DownVideoBean bean) {
        // The address must be set, since new File on a null path throws. ext keeps the dot:
        // "a.mp3" gives ".mp3", while a name whose only dot comes first, like ".tmp", gives no
        // extension.
        final File file = new File(bean.getAddress());
        final String name = file.getName();
        final String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
        final AddCustomDialog dialog = new AddCustomDialog(activity);
        // The box is prefilled with the shown name minus the extension: "Song.mp3" shows as
        // "Song".
        dialog.getEditText().setText(bean.fileName != null && bean.fileName.endsWith(ext)
                ? bean.fileName.substring(0, bean.fileName.length() - ext.length()) : bean.fileName);
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = dialog.getEditText().getText().toString().trim();
                // Text up to and including "=ytb" stays in front of the new name. "x=ytbSong.mp3"
                // renamed to "New" becomes "x=ytbNew.mp3", while fileName becomes "New.mp3".
                String prefix = name.contains("=ytb") ? name.substring(0, name.indexOf("=ytb") + 4) : "";
                File renamed = new File(file.getParentFile(), prefix + newName + ext);
                // An empty name, an existing target or a failed renameTo shows a toast and leaves
                // the dialog open with nothing changed.
                if (TextUtils.isEmpty(newName) || renamed.exists() || !file.renameTo(renamed)) {
                    ToastAUtil.showToast(activity, activity.getString(R.string.local_rename_failed));
                    return;
                }
                bean.setAddress(renamed.getPath());
                bean.fileName = newName + ext;
                // The row is saved only after the file was renamed, so the two stay in step.
                LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
                dialog.dismiss();
                // Listening screens reload on this broadcast, the audio search screen's receiver
                // among them.
                BroadcastUtil.send("DownloadPageFra_Refresh");
            }
        });
        dialog.show();
    }

    /**
     * Deletes the row and whatever file it has on disk, finished or partial.
     */
    public void removeOneDownTask(DownVideoBean bean) {
        // Both the file at address and the one at address2 are deleted when set, then the row.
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
        sendToService(DownloadFileService.ACTION_ALL_STOP);
    }

    /** Starts every task, the paused ones too. */
    public void sendAllStart() {
        sendToService(DownloadFileService.ACTION_ALL_START2);
    }

    private void sendToService(String action) {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction(action);
        // The action goes both in the intent's action and in the downloadType extra.
        intent.putExtra("downloadType", action);
        // From Android O on, the service is started with startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
