package com.elsaro.musicalmemory.mvc.presenter;

import android.content.Context;

import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.PointEventBean;
import com.elsaro.musicalmemory.mvc.activity.BaseInitialActivity;
import com.elsaro.musicalmemory.mvc.activity.DownLoadVideoActivity;
import com.elsaro.musicalmemory.mvc.activity.DownLoadVideoSearchActivity;

/**
 * Presenter of the video download screen and its search screen.
 */
public class DownLoadVideoPresenter extends DownLoadMediaPresenter {

    public DownLoadVideoPresenter(Context context, BaseInitialActivity activity) {
        super(context, activity);
    }

    /** The downloaded file's sheet; pageType and playType say where a row played from it comes from. */
    public void showVideoDialog(PointEventBean eventBean, DownVideoBean bean, int pageType, int playType) {
        showMoreDialog(eventBean, bean, playType, pageType);
    }

    @Override
    protected void onFileDeleted(DownVideoBean bean) {
        if (activity instanceof DownLoadVideoActivity) {
            ((DownLoadVideoActivity) activity).setChildClickMore_delete(bean);
        } else if (activity instanceof DownLoadVideoSearchActivity) {
            ((DownLoadVideoSearchActivity) activity).initData();
        }
    }
}
