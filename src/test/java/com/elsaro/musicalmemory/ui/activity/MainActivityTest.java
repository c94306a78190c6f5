/*
 * Launches the app's launcher activity under Robolectric and drives its bottom navigation. Each
 * tab click should set the static MainActivity.currentIndex and move the selected state between
 * the tab icons and their labels. Every click is followed by idling the main looper, so work the
 * click posts has run before the asserts. The application's queue of started activities is read in
 * order: the search guide is taken off it before the play icon's activity is read.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.mvc.activity.GuideSearchYotobeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void appStartsAndBottomNavigationSelectsTabs() throws Exception {
        App app = App.getInstance();
        // The shadowOf(app) checks below read this object's started-activity queue, so
        // App.getInstance() must be the application Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), app);
        // The launcher is found through the package manager rather than named, so the cast to
        // MainActivity fails if the launch entry points elsewhere.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views are bound
        // before the field checks.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        assertNotNull(activity.title);
        assertNotNull(activity.mViewPager);
        assertNotNull(activity.mEtSearch);
        assertNotNull(activity.sc_scrolltextview);
        assertNotNull(activity.tvMeDownedNew);
        assertTrue(activity.home.isSelected());
        // currentIndex is static, so it holds one value per JVM rather than per activity; the
        // first tab is index 0.
        assertEquals(0, MainActivity.currentIndex);

        activity.findViewById(R.id.ll_me).performClick();
        ShadowLooper.idleMainLooper();
        // ll_me maps to index 2, and home's icon and label lose their selected state.
        assertEquals(2, MainActivity.currentIndex);
        assertTrue(activity.me.isSelected());
        assertTrue(activity.tv_mine.isSelected());
        assertFalse(activity.home.isSelected());
        assertFalse(activity.tv_home.isSelected());

        activity.findViewById(R.id.ll_searchs).performClick();
        ShadowLooper.idleMainLooper();
        // ll_searchs maps to index 1, where the search bar mLlSearch is visible.
        assertEquals(1, MainActivity.currentIndex);
        assertEquals(View.VISIBLE, activity.mLlSearch.getVisibility());
        // The search page shows its guide the first time it comes on screen.
        assertEquals(GuideSearchYotobeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ll_setting).performClick();
        ShadowLooper.idleMainLooper();
        // ll_setting maps to index 3, and the search bar is hidden again.
        assertEquals(3, MainActivity.currentIndex);
        assertTrue(activity.action_setting.isSelected());
        assertTrue(activity.tv_setting.isSelected());
        assertEquals(View.GONE, activity.mLlSearch.getVisibility());

        // The play icon should start PlayingActivity whichever tab is showing.
        activity.mIvIconPlay.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PlayingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
