/*
 * Exercises two bottom sheets for a video, VideoMoreDialog and PassionDialog, against a local
 * server started before each test on StandInServer.DEFAULT_PORT and stopped after it. The sheets
 * finish their work off the main thread, so the helpers poll. tap clicks a view and returns
 * whichever dialog is now latest. await idles the main looper every 5 ms until a dialog closes, or
 * fails after 10 seconds. Login state lives in App.mACache and in the SPUtil keys LOGIN_TPID and
 * LOGIN_USERID. tearDown resets IS_LOGIN to false, so a logged-in test does not carry over to the
 * next one.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.bean.TabVideoBean2;
import com.elsaro.musicalmemory.data.newnet.RequestSources;
import com.elsaro.musicalmemory.downservice.FileInfo;
import com.elsaro.musicalmemory.ui.activity.SimplePageActivity;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoSheetsTest {
    private StandInServer server;
    /**
     * Gson sets only the fields named in the JSON; video's youtube_id is the key that save later
     * looks up in the local favourites.
     */
    private final TabVideoBean2.DataBean video = new Gson().fromJson(
            "{\"video_id\":7,\"name\":\"Clip\",\"youtube_id\":\"vid1\"}", TabVideoBean2.DataBean.class);
    /**
     * clip carries only an id and a category; the report test expects its video_id 31 in the sent
     * feedback.
     */
    private final TabVideoBean2.DataBean clip = new Gson().fromJson(
            "{\"video_id\":31,\"category\":\"Live\"}", TabVideoBean2.DataBean.class);

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        // App.mACache outlives a single test, so the login flag is reset explicitly.
        App.mACache.put("IS_LOGIN", false);
        server.stop();
    }

    @Test
    public void loggedOutFavouriteTogglesTheLocalRow() throws Exception {
        // Logged out, the first save writes a local favourite row for the video, and the second
        // save on the same video removes it again.
        App.mACache.put("IS_LOGIN", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        save(activity, true);
        save(activity, false);
    }

    @Test
    public void loggedInFavouriteReachesTheBackend() throws Exception {
        // Both login keys and the IS_LOGIN flag are set before the activity is built, so the sheet
        // takes the backend path.
        SPUtil.saveData(App.getInstance(), "LOGIN_TPID", "tp-620779");
        SPUtil.saveData(App.getInstance(), "LOGIN_USERID", "620779");
        App.mACache.put("IS_LOGIN", true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        close(activity, R.id.ll_save);
        assertEquals(App.getInstance().getString(R.string.save_to_favorite_ok), ShadowToast.getTextOfLatestToast());
        // The backend's favourite list is read back through RequestSources, and the saved video's
        // id 7 is expected as its second entry.
        assertEquals(7, RequestSources.videoFavList().blockingFirst().getData().get(1).getId());
    }

    @Test
    public void passionMoreListsTheCategoryWhoseRowDownloadsTheVideoOfItsPage() throws Exception {
        // Storage permissions are granted up front, because the row tapped below leads to a
        // download that runs as a service.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PassionDialog sheet = new PassionDialog(activity, clip, true);
        sheet.show();
        // ll_more starts SimplePageActivity for the clip's category; that intent is taken from the
        // activity's queue and built into a live page.
        tap(sheet, R.id.ll_more);
        SimplePageActivity page = Robolectric.buildActivity(SimplePageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        Intent task = null;
        long end = System.currentTimeMillis() + 10000;
        // Once the list holds two rows while the first sheet is still the latest dialog, the loop
        // taps row 1 and then the download row of the sheet that opens. After that tap the latest
        // dialog is the new sheet, so the condition turns false and the taps happen only once. The
        // loop ends when a service has been started, or after 10 seconds.
        while (task == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (rows.getAdapter().getItemCount() == 2 && ShadowDialog.getLatestDialog() == sheet) {
                rows.findViewHolderForAdapterPosition(1).itemView.performClick();
                tap(ShadowDialog.getLatestDialog(), R.id.ll_down);
            }
            task = shadowOf(App.getInstance()).getNextStartedService();
            Thread.sleep(5);
        }
        assertNotNull("no download started", task);
        // The service intent carries a Serializable FileInfo whose url must be the media address
        // the server gives for the tapped row's page.
        assertEquals("http://127.0.0.1:8765/api/video/media/phncdn/mmClip000000032/480.mp4",
                ((FileInfo) task.getSerializableExtra("fileInfo")).url);
    }

    @Test
    public void passionDownloadOfAMissingPageEndsItsProgressAndStartsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PassionDialog sheet = new PassionDialog(activity, new Gson().fromJson("{\"video_id\":99,\"type\":2,\"name\":\"Gone\","
                + "\"video_link\":\"http://127.0.0.1:8765/api/video/page?key=mmNoSuchClip00\"}", TabVideoBean2.DataBean.class), true);
        // A one-element array lets the anonymous listener write a flag the test can read.
        final boolean[] progress = {false};
        sheet.setListener(new PassionDialog.IProgressListener() {
            public void showProgress(boolean show) {
                progress[0] = show;
            }

            public void onReportListener() {
            }
        });
        sheet.show();
        // The download row on a page the server does not have should turn progress on and then
        // off. The loop waits while it is on, and exits at once if progress never turned on.
        tap(sheet, R.id.ll_down);
        long end = System.currentTimeMillis() + 10000;
        while (progress[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertFalse(progress[0]);
        // No download service may start for the missing page.
        assertNull(shadowOf(App.getInstance()).getNextStartedService());
    }

    @Test
    public void aSentReportCarriesItsReasonAndHidesTheFeature() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PassionDialog sheet = new PassionDialog(activity, clip, true);
        sheet.show();
        // ll_report opens the report dialog, which tap returns; ll_2 picks reason 2 and tv_report
        // sends it, closing the sheet.
        tap(tap(tap(sheet, R.id.ll_report), R.id.ll_2), R.id.tv_report);
        await(sheet);
        // The server must record exactly one feedback entry, for video 31 with feedback_type 2 and
        // tag 2.
        assertEquals("[{video_id=31, feedback_type=2, tag=2}]", server.backend().videoFeedback().toString());
        // The default true means a missing key would fail; a sent report has to store false under
        // SHOW_PROHUB_VIDEO.
        assertFalse(SharedPreferencesUtil.getBoolean(activity, "SHOW_PROHUB_VIDEO", true));
    }

    /**
     * Saves through the sheet, then checks whether the local favourites hold a row for youtube_id
     * vid1.
     */
    private void save(Activity activity, boolean stored) throws Exception {
        close(activity, R.id.ll_save);
        // toBlocking().first() waits for the repository's first emission; a null value means no
        // row.
        Object row = AppRepository.getInstance().queryFavYtbVideo("vid1").toBlocking().first();
        if (stored) assertNotNull(row);
        else assertNull(row);
    }

    /** Taps the row and waits until the sheet closes. */
    private void close(Activity activity, int row) throws Exception {
        // The sheet always shows the same video bean; the second argument is null here.
        VideoMoreDialog dialog = new VideoMoreDialog(activity, null, video);
        dialog.show();
        tap(dialog, row);
        await(dialog);
    }

    /**
     * Polls because the sheet closes only after work on another thread posts back to the main
     * looper.
     */
    private static void await(Dialog dialog) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // A sheet still open after 10 seconds fails the test, rather than letting later asserts
        // read half-finished state.
        if (dialog.isShowing()) fail("sheet still open");
    }

    /** Taps a row of a dialog once it is on screen, and gives the latest dialog after. */
    private static Dialog tap(Dialog dialog, int row) {
        // Idling first lets a just-shown dialog finish its layout before findViewById.
        ShadowLooper.idleMainLooper();
        dialog.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        // This is a new dialog when the click opened one, and otherwise the dialog that was
        // tapped.
        return ShadowDialog.getLatestDialog();
    }
}
