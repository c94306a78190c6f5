package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.TabVideoBean2;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class VideoSheetsTest {

    @Test
    public void loggedOutFavouriteTogglesTheLocalRow() throws Exception {
        App.mACache.put("IS_LOGIN", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabVideoBean2.DataBean video = new Gson().fromJson("{\"video_id\":7,\"name\":\"Clip\",\"youtube_id\":\"vid1\"}",
                TabVideoBean2.DataBean.class);
        save(activity, video, true);
        save(activity, video, false);
    }

    private static void save(Activity activity, TabVideoBean2.DataBean video, boolean stored) throws Exception {
        VideoMoreDialog dialog = new VideoMoreDialog(activity, null, video);
        dialog.show();
        dialog.findViewById(R.id.ll_save).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        if (dialog.isShowing()) fail("sheet still open");
        Object row = AppRepository.getInstance().queueFavYtbVideo("vid1").toBlocking().first();
        if (stored) assertNotNull(row);
        else assertNull(row);
    }
}
