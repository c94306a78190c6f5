package com.elsaro.musicalmemory.mvc.activity;

import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.mvc.presenter.DownLoadPresenter;

import java.util.List;

/**
 * Batch edit of the video downloads, the same screen as the audio one over the video rows.
 */
public class DownLoadVideoEditActivity extends DownLoadAudioEditActivity {

    @Override
    protected List<DownVideoBean> getProgressDatas(List<DownVideoBean> all) {
        return DownLoadPresenter.getVideoProgressDatas(all);
    }

    @Override
    protected List<DownVideoBean> getEndDatas(List<DownVideoBean> all) {
        return DownLoadPresenter.getVideoEndDatas(all);
    }
}
