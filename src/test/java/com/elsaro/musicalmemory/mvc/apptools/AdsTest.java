package com.elsaro.musicalmemory.mvc.apptools;

import android.app.Dialog;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void noAdsWatchSaysNotReadyAndKeepsTheAdFreeTime() {
        App app = App.getInstance();
        long end = System.currentTimeMillis() + 30000;
        SPUtil.saveData(app, "ADTIME_TIME_NEW4", 0.5f);
        SPUtil.saveData(app, "ADTIME_REWARDED_VIDEOS_END_TIME", end);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.iv_icon_adtime).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.rewardedvideo_context_prompt, "30"), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rl_no_ads).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rl_remove_ads).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.rewardedvideo_context_not_ready), ShadowToast.getTextOfLatestToast());
        assertEquals(end, (long) SPUtil.getData(app, "ADTIME_REWARDED_VIDEOS_END_TIME", 0L));
    }
}
