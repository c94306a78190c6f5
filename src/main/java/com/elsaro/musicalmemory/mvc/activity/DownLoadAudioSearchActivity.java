/*
 * Turns the video search screen into the audio one. The constructor swaps in audio event numbers
 * and hints, and the three list hooks hand back the audio rows from DownLoadPresenter. The row
 * actions work through a DownLoadAudioPresenter built in onCreate. The refresh receiver is
 * registered in onCreate and unregistered in onDestroy, so a rename in the sheet, which sends
 * DownloadPageFra_Refresh, reloads this list through initData.
 */
package com.elsaro.musicalmemory.mvc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.DataHolder;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.PointEventBean;
import com.elsaro.musicalmemory.mvc.apptools.BroadcastUtil;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadAudioPresenter;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadPresenter;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.UiUtils;

import java.util.List;

/**
 * 下载模块---音频---搜索界面: the video search screen over the audio rows, with its own event
 * numbers, the audio sheet, a reload on the download page's refresh and a delete that drops the row
 * from every list. The play queue's LocalSongs come from the presenters' shared getLocalSongs.
 */
public class DownLoadAudioSearchActivity extends DownLoadVideoSearchActivity {

    /**
     * Created in onCreate. Its onFileDeleted recognizes this screen and calls back into initData
     * after a delete from the sheet.
     */
    private DownLoadAudioPresenter downLoadAudioPresenter;

    /**
     * Set in the constructor, so the values are in place before onCreate runs; source also goes
     * into both events this screen reports.
     */
    public DownLoadAudioSearchActivity() {
        source = 2;
        playSource = 3;
        hintDownloaded = R.string.Downloaded_audios;
        hintAll = R.string.Audios;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this screen as its activity, which is how its delete callback finds
        // its way back here.
        downLoadAudioPresenter = new DownLoadAudioPresenter(context, this);
        // The first scan of the download folder ends with this broadcast; the list is then loaded.
        BroadcastUtil.register(new String[]{"DownloadPageFra_Refresh"}, refreshReceiver);
    }

    /**
     * Held in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no late refresh reaches initData on a screen
        // being torn down.
        BroadcastUtil.unRegister(refreshReceiver);
        super.onDestroy();
    }

    @Override
    protected List<DownVideoBean> getAllDataList() {
        // The three hooks only delegate to DownLoadPresenter's audio lists; the end and progress
        // hooks filter the list they are handed.
        return DownLoadPresenter.getAudioAllDataList();
    }

    @Override
    protected List<DownVideoBean> getEndDatas(List<DownVideoBean> all) {
        return DownLoadPresenter.getAudioEndDatas(all);
    }

    @Override
    protected List<DownVideoBean> getProgressDatas(List<DownVideoBean> all) {
        return DownLoadPresenter.getAudioProgressDatas(all);
    }

    @Override
    protected void setChildClick_more(final int position) {
        // The row is read by position from downVideoList, the list on screen, and the three
        // MUSIC_TYPE preferences are written before the sheet opens.
        DownVideoBean downVideoBean = downVideoList.get(position);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
        SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK", true);
        // The event carries this screen's source, fixed page and card types, and the file name.
        PointEventBean pointEventBean = new PointEventBean();
        pointEventBean.source = source;
        pointEventBean.pagetype = 4;
        pointEventBean.cardtype = 2;
        pointEventBean.name = downVideoBean.fileName;
        // showAudioDialog takes pageType before playType, so 106 arrives in showMoreDialog as the
        // page type and 3 as the play type.
        downLoadAudioPresenter.showAudioDialog(pointEventBean, downVideoBean, 106, 3);
    }

    @Override
    protected void setChildClick_Delete(final int position) {
        // Fetched by position before any removal, since removing shifts the indexes.
        final DownVideoBean downVideoBean = downVideoList.get(position);
        // Removed by object from each list; a list that doesn't hold it is left unchanged, so the
        // bean may sit in any of them.
        downVideoList.remove(downVideoBean);
        allVideoDataList.remove(downVideoBean);
        progressVideoDataList.remove(downVideoBean);
        // The adapter is refreshed before the file work, so the row disappears at once.
        adapter.notifyDataSetChanged();
        PointEvent.show_local_music_cl(source, 4, 23, 2, downVideoBean.fileName);//打点
        // The in-memory task entry is dropped by the bean's youtube id before the delete is sent
        // on.
        DataHolder.getInstance().removeTaskDownMap(downVideoBean.getYoutubeId());
        sendDeleteFileInfo(downVideoBean);
        // Last, the files at address and address2 and the database row are deleted.
        downLoadAudioPresenter.removeOneDownTask(downVideoBean);
    }
}
