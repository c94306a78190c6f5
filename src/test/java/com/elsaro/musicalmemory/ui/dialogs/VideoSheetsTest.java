package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.TabVideoBean2;
import com.elsaro.musicalmemory.util.SPUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class VideoSheetsTest {
    private StandInServer server;
    private final TabVideoBean2.DataBean video = new Gson().fromJson(
            "{\"video_id\":7,\"name\":\"Clip\",\"youtube_id\":\"vid1\"}", TabVideoBean2.DataBean.class);

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        App.mACache.put("IS_LOGIN", false);
        server.stop();
    }

    @Test
    public void loggedOutFavouriteTogglesTheLocalRow() throws Exception {
        App.mACache.put("IS_LOGIN", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        save(activity, true);
        save(activity, false);
    }

    @Test
    public void loggedInFavouriteReachesTheBackend() throws Exception {
        SPUtil.saveData(App.getInstance(), "LOGIN_TPID", "tp-620779");
        SPUtil.saveData(App.getInstance(), "LOGIN_USERID", "620779");
        App.mACache.put("IS_LOGIN", true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        close(activity, R.id.ll_save);
        assertEquals(App.getInstance().getString(R.string.save_to_favorite_ok), ShadowToast.getTextOfLatestToast());
    }

    private void save(Activity activity, boolean stored) throws Exception {
        close(activity, R.id.ll_save);
        Object row = AppRepository.getInstance().queueFavYtbVideo("vid1").toBlocking().first();
        if (stored) assertNotNull(row);
        else assertNull(row);
    }

    /** Taps the row and waits until the sheet closes. */
    private void close(Activity activity, int row) throws Exception {
        VideoMoreDialog dialog = new VideoMoreDialog(activity, null, video);
        dialog.show();
        dialog.findViewById(row).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        if (dialog.isShowing()) fail("sheet still open");
    }
}
