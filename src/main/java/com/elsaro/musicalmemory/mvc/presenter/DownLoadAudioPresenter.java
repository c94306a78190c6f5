package com.elsaro.musicalmemory.mvc.presenter;

import android.content.Context;

import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.PointEventBean;
import com.elsaro.musicalmemory.mvc.activity.BaseInitialActivity;
import com.elsaro.musicalmemory.mvc.activity.DownLoadAudioActivity;
import com.elsaro.musicalmemory.mvc.activity.DownLoadAudioSearchActivity;

/**
 * Presenter of the audio download screen and its search screen.
 */
public class DownLoadAudioPresenter extends DownLoadMediaPresenter {

    public DownLoadAudioPresenter(Context context, BaseInitialActivity activity) {
        super(context, activity);
    }

    /** The downloaded file's sheet; pageType and playType say where a row played from it comes from. */
    public void showAudioDialog(PointEventBean eventBean, DownVideoBean bean, int pageType, int playType) {
        showMoreDialog(eventBean, bean, playType, pageType);
    }

    @Override
    protected void onFileDeleted(DownVideoBean bean) {
        if (activity instanceof DownLoadAudioActivity) {
            ((DownLoadAudioActivity) activity).setChildClickMore_delete(bean);
        } else if (activity instanceof DownLoadAudioSearchActivity) {
            ((DownLoadAudioSearchActivity) activity).initData();
        }
    }
}
