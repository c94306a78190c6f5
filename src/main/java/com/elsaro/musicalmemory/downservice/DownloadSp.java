/*
 * Keeps one lazily made instance with no state of its own. It copies a FileInfo's status into the
 * matching DownVideoBean row of the LiteOrm database.
 */
package com.elsaro.musicalmemory.downservice;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;

import java.util.ArrayList;

/**
 * Keeps each task's service status in its download row (downStatus), so the screens and a
 * restarted service see it.
 */
public class DownloadSp {
    private static DownloadSp instance;

    private DownloadSp() {
    }

    /**
     * The context is not used. Every call returns the same instance, which the first call creates.
     */
    public static synchronized DownloadSp getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadSp();
        }
        return instance;
    }

    public void writeFileInfoList(FileInfo fileInfo) {
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        ArrayList<DownVideoBean> list = liteOrm.query(QueryBuilder.create(DownVideoBean.class)
                .whereIn("youtube_id", fileInfo.youtubeId));
        // Only the first row matching the youtube id is updated. With no matching row, the status
        // is dropped without notice.
        if (list != null && list.size() > 0) {
            DownVideoBean bean = list.get(0);
            bean.setDownStatus(fileInfo.status);
            liteOrm.update(bean, ConflictAlgorithm.Replace);
        }
    }
}
