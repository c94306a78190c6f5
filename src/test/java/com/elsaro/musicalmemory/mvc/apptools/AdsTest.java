/*
 * Checks the ad and VIP paths when no ad is ever ready in the test. It covers the ad-free timer
 * toast, the no-ads dialog's rewarded-video option, the interstitial tool opening the screen that
 * each show type names, and the VIP offer dialog staying unpaid.
 */
package com.elsaro.musicalmemory.mvc.apptools;

import android.app.Dialog;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.PodcastSubList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.event.ShowAdEvent;
import com.elsaro.musicalmemory.mvc.apptools.admopub.AdInterstitialTool;
import com.elsaro.musicalmemory.newplayer.SyncBeans;
import com.elsaro.musicalmemory.newplayer.player.BackgroundPlayerActivity;
import com.elsaro.musicalmemory.ui.activity.AlbumActivity;
import com.elsaro.musicalmemory.ui.activity.LocalPlayerActivity;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.ui.activity.PlayingActivity;
import com.elsaro.musicalmemory.ui.activity.StorageActivity;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void noAdsWatchSaysNotReadyAndKeepsTheAdFreeTime() {
        App app = App.getInstance();
        long end = System.currentTimeMillis() + 30000;
        SPUtil.saveData(app, "ADTIME_TIME_NEW4", 0.5f);
        // The ad-free time ends 30000 ms from now. The expected toast is the prompt formatted with
        // "30", so the remaining time must still read 30 right after setup.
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
        // With no rewarded video loaded, the option only shows the not-ready toast. The stored end
        // time stays exactly as it was written.
        assertEquals(app.getString(R.string.rewardedvideo_context_not_ready), ShadowToast.getTextOfLatestToast());
        assertEquals(end, (long) SPUtil.getData(app, "ADTIME_REWARDED_VIDEOS_END_TIME", 0L));
    }

    @Test
    public void withNoInterstitialEachShowTypeOpensItsScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlayList list = new PlayList();
        list.songs.add(new SongList("Song", "Album", "1", "Artist", "abc"));
        // screens[type - 1] is the activity that each show type should open. For example, type 3
        // reads screens[2] and expects BackgroundPlayerActivity.
        Class<?>[] screens = {PlayingActivity.class, LocalPlayerActivity.class, BackgroundPlayerActivity.class,
                LocalPlayerActivity.class, LocalPlayerActivity.class, LocalPlayerActivity.class, AlbumActivity.class,
                AlbumActivity.class, StorageActivity.class, BackgroundPlayerActivity.class};
        for (int type = 1; type <= 10; type++) {
            // The app passes no event (every caller gives null), so its fields are set directly.
            ShowAdEvent event = new ShowAdEvent();
            set(event, "showType", type);
            set(event, "context", activity);
            set(event, "playList", list);
            set(event, "podcast", new PodcastSubList());
            set(event, "playQueue", SyncBeans.initPlayList(list));
            // showAd returns false and opens the screen itself. The intent is removed as it is
            // read, so each pass sees only the first activity started since the previous pass.
            assertFalse(AdInterstitialTool.getInstance().showAd(activity, event));
            assertEquals("showType " + type, screens[type - 1].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void vipPurchaseStaysUnpaid() {
        PlayingActivity activity = Robolectric.buildActivity(PlayingActivity.class).setup().get();
        activity.findViewById(R.id.btn_getvip).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_get_free).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the free option closes the offer dialog but leaves isVIP false.
        assertFalse(dialog.isShowing());
        assertFalse(ShareUtils.isVIP());
    }

    /**
     * Writes a field by reflection, bypassing access checks. getDeclaredField looks only at the
     * target's own class, so a field declared in a superclass throws NoSuchFieldException.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
