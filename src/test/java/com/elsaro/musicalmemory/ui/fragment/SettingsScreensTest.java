/*
 * Drives the settings tab, the feedback dialog, the notice badge and the noise page under
 * Robolectric, with a local server started on port 8765 before each test and stopped after it.
 * Helpers click a view and drain the main looper, poll a condition for up to ten seconds, open the
 * settings tab, and turn a row's recorded start intent into a running SimplePageActivity.
 * Robolectric only records started activities, so each test builds the next screen itself from the
 * intent it reads back. Results are checked through views, toasts, shared preferences, the player
 * cache folder and what the server received.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.MessageBean;
import com.elsaro.musicalmemory.newplayer.player.BackgroundPlayer;
import com.elsaro.musicalmemory.newplayer.player.MyLockScreenActivity;
import com.elsaro.musicalmemory.newplayer.util.ExoCacheTool;
import com.elsaro.musicalmemory.ui.activity.AlbumActivity;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.ui.activity.MessageActivity;
import com.elsaro.musicalmemory.ui.activity.PlayingActivity;
import com.elsaro.musicalmemory.ui.activity.SimplePageActivity;
import com.elsaro.musicalmemory.ui.dialogs.BackFeedbackDialog;
import com.elsaro.musicalmemory.ui.dialogs.ModeSwitchDialog;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Receives the feedback and serves the notices that the feedback and badge tests wait for; a
     * fresh one is started per test so its recorded feedback starts empty.
     */
    private StandInServer server;
    private App app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(8765);
        app = App.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Work posted by the click, such as showing a dialog or switching a tab, runs only when the
     * main looper is idled, so assertions right after this see its effects.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls for results that arrive from other threads: each pass idles the main looper so posted
     * callbacks run, then sleeps 10 ms, and the test fails once ten seconds have passed without
     * the condition holding.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Builds MainActivity through its full lifecycle and taps the ll_setting tab so the settings
     * rows are on screen.
     */
    private MainActivity settingsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_setting));
        return main;
    }

    /** Opens the page the row starts, as the system would. */
    private SimplePageActivity openRow(MainActivity main, int rowId) {
        click(main.findViewById(rowId));
        // The click only records the intent, so the test reads it back, checks its target and
        // builds the page from it with the same extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SimplePageActivity.class.getName(), intent.getComponent().getClassName());
        SimplePageActivity page = Robolectric.buildActivity(SimplePageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * Counts cache files ending in ".exo" in the whole tree under dir; listFiles gives null for a
     * missing folder, so a folder that is not there counts as 0.
     */
    private static int exoFiles(File dir) {
        int count = 0;
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            count += files[i].isDirectory() ? exoFiles(files[i]) : files[i].getName().endsWith(".exo") ? 1 : 0;
        }
        return count;
    }

    /**
     * Checks that the About, FAQ and feedback rows open their content, then fills the player cache
     * and checks that the clean row, once confirmed, leaves no cache file and shows the success
     * toast.
     */
    @Test
    public void settingsRowsOpenTheirPagesAndCleanCacheEmptiesThePlayerCache() throws Exception {
        MainActivity main = settingsTab();
        assertTrue(openRow(main, R.id.rl_About).findViewById(R.id.tv_version).isShown());
        // The FAQ page puts a single TextView straight into the activity's content frame, so its
        // first child holds the FAQ text.
        View faq = ((android.view.ViewGroup) openRow(main, R.id.rl_faq).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.faq_text), ((TextView) faq).getText().toString());
        openRow(main, R.id.rl_feedback);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BackFeedbackDialog);

        // A stream read through the player's cache lands on disk.
        DataSource source = ExoCacheTool.getDataSourceFactory(app, new DataSource.Factory() {
            // The upstream serves 4096 zero bytes, so no network is needed for the cache to be
            // written.
            public DataSource createDataSource() {
                return new ByteArrayDataSource(new byte[4096]);
            }
        }).createDataSource();
        source.open(new DataSpec(Uri.parse("http://127.0.0.1/stream")));
        // Reading to end of input (-1), in 1024-byte chunks, is what makes the cache hold the
        // whole 4096-byte span on disk before close.
        while (source.read(new byte[1024], 0, 1024) != -1) {
        }
        source.close();
        // The assertion relies on the cache living in an "exo" folder under the app's cache
        // directory; the same folder is counted again after cleaning.
        File dir = new File(app.getCacheDir(), "exo");
        assertTrue(exoFiles(dir) > 0);

        click(main.findViewById(R.id.rl_clean));
        // The clean row asks first; only tapping tv_yes in its dialog deletes the files.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        assertEquals(0, exoFiles(dir));
        assertEquals(app.getString(R.string.setting_delete_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each tap flips the lock switch and the stored USER_SELF_SHOW_LOCK value: the first tap
     * stores 2 and a screen-off broadcast starts nothing, the second stores 1 and screen-off
     * starts MyLockScreenActivity.
     */
    @Test
    public void theLockSwitchDecidesTheLockScreenOnScreenOff() {
        MainActivity main = settingsTab();
        // The created BackgroundPlayer service is what reacts to the screen-off broadcast; it is
        // destroyed at the end.
        BackgroundPlayer service = Robolectric.buildService(BackgroundPlayer.class).create().get();
        int[] expected = {2, 1};
        for (int stored : expected) {
            click(main.findViewById(R.id.switch_button));
            assertEquals(stored, SPUtil.getData(app, "USER_SELF_SHOW_LOCK", 0));
            // Clears intents recorded earlier so only one started by this screen-off broadcast can
            // be read.
            shadowOf(app).clearNextStartedActivities();
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (stored == 2) {
                assertNull(started);
            } else {
                assertEquals(MyLockScreenActivity.class.getName(), started.getComponent().getClassName());
            }
        }
        service.onDestroy();
    }

    /**
     * Five taps on the About page's version open ModeSwitchDialog, whose checkbox stores
     * DOWNLOAD_MODE as true; the Me tab then retitles the "Audios" label and an album screen shows
     * its download-all bar.
     */
    @Test
    public void theHiddenModeSwitchTurnsDownloadModeOn() {
        MainActivity main = settingsTab();
        TextView audios = main.findViewById(R.id.tv_down_audio_name);
        assertEquals("Audios", audios.getText().toString());
        SimplePageActivity about = openRow(main, R.id.rl_About);
        for (int i = 0; i < 5; i++) {
            click(about.findViewById(R.id.tv_version));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ModeSwitchDialog);
        click(dialog.findViewById(R.id.cb_download_mode));
        assertTrue(SharedPreferencesUtil.getBoolean(app, "DOWNLOAD_MODE", false));
        // The label only changes after the Me tab is tapped, so the new mode is read on that
        // switch.
        click(main.findViewById(R.id.ll_me));
        assertEquals(app.getString(R.string.Downloaded_audios), audios.getText().toString());

        // An empty play list is enough for AlbumActivity to start and show the download-all bar in
        // download mode.
        Intent album = new Intent(app, AlbumActivity.class).putExtra("KEY_PLAY_LIST", new ArrayList<>());
        AlbumActivity screen = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_download_all).getVisibility());
    }

    /**
     * Submitting with only a description shows the email prompt toast and sends nothing; once an
     * email is filled in, a second submit posts both fields and closes the dialog.
     */
    @Test
    public void feedbackNeedsAnEmailAndThenReachesTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_feedback));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_desc)).setText("More rain sounds");
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals(app.getString(R.string.please_enter_your_email), ShadowToast.getTextOfLatestToast());
        // Checked right after the failed submit, so nothing reached the server before the email
        // check.
        assertTrue(server.backend().feedback().isEmpty());

        ((EditText) dialog.findViewById(R.id.et_email)).setText("me@example.com");
        click(dialog.findViewById(R.id.tv_submit));
        // The dialog closes only after the upload returns, so its closing marks the point where
        // the server has the entry.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        assertEquals("More rain sounds", server.backend().feedback().get(0).get("desc"));
        assertEquals("me@example.com", server.backend().feedback().get(0).get("email"));
    }

    /**
     * The server's notices reach the badge as "3" after start; tapping it opens MessageActivity
     * listing the same three, a refresh adds no duplicates, and opening one notice drops the badge
     * to "2".
     */
    @Test
    public void theBadgeCountsTheNewNoticesAndItsBoxMarksOneReadOnTap() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView badge = (TextView) main.findViewById(R.id.tv_msg_num);
        // At start the new notices are fetched and stored, and the badge counts them.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString());
            }
        });
        click(badge);
        Intent intent = shadowOf(app).getNextStartedActivity();
        final MessageActivity box = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // listview may be a wrapper around the RecyclerView, so its subtree is searched.
        final RecyclerView list = findRecycler(box.findViewById(R.id.listview));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 3;
            }
        });
        // A pull to refresh adds no row twice.
        box.onRefresh();
        // Gives the refresh request time to come back before its callbacks are run and the row
        // count is checked again.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getItemCount());

        // Robolectric does not lay out views, so the list is measured and laid out by hand;
        // without this getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        click(list.getChildAt(0));
        // A tapped notice starts PlayingActivity, and marking it read is what lowers the badge
        // from 3 to 2.
        assertEquals(PlayingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(badge.getText().toString());
            }
        });
    }

    /**
     * Depth-first search that returns the first RecyclerView in the subtree, the view itself
     * included, or null if there is none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps the fourth sound on the noise page and checks that its player starts at full volume,
     * then that the volume-off button sets both channels to 0.
     */
    @Test
    public void noisePlaysAChosenSoundAndVolumeOffMutesIt() {
        // The host's decoder for the raw sounds.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            // Every data source is given a 200 ms length and no preparation delay;
            // ShadowMediaPlayer needs this information before it will prepare a source.
            public ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(200, 0);
            }
        });
        // White noise is the podcast home's middle page.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts THomeFragment so its child fragments are created by
        // commitNow.
        THomeFragment home = THomeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ShadowLooper.idleMainLooper();
        NoiseFragment noise = (NoiseFragment) home.getChildFragmentManager().getFragments().get(1);
        // 4000 px of height lets the list bind at least four rows, so child index 3 exists.
        noise.mRecyclerview.measure(0, 0);
        noise.mRecyclerview.layout(0, 0, 1000, 4000);
        click(noise.mRecyclerview.getChildAt(3));

        // The adapter keeps its players in a private SparseArray keyed by row position, read by
        // reflection, so key 3 is the player for the tapped row.
        SparseArray<MediaPlayer> players = ReflectionHelpers.getField(ReflectionHelpers.getField(noise, "noiseAdapter"), "players");
        ShadowMediaPlayer campfire = shadowOf(players.get(3));
        assertEquals(ShadowMediaPlayer.State.STARTED, campfire.getState());
        assertEquals(1f, campfire.getLeftVolume(), 0f);
        click(noise.mIvVolumeOff);
        assertEquals(0f, campfire.getLeftVolume(), 0f);
        assertEquals(0f, campfire.getRightVolume(), 0f);
    }
}
