/*
 * Drives downloads end to end under Robolectric. setUp creates DownloadFileService through a
 * ServiceController and registers its binder, so the app's bindService reaches that same instance.
 * Robolectric only records started services, so pump hands each recorded intent to the controller.
 * Because parsing and downloading run on other threads, awaitRows, awaitCount and startedQueue
 * poll against real-time deadlines, alternating pump with sleeps. Screens opened through open are
 * kept in screens and torn down after each test. The download, sort and deleteFromSheet helpers
 * work the app's dialogs by clicking views in ShadowDialog.getLatestDialog().
 */
package com.elsaro.musicalmemory.downservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.mvc.activity.DownLoadAudioActivity;
import com.elsaro.musicalmemory.mvc.activity.DownLoadVideoActivity;
import com.elsaro.musicalmemory.mvc.activity.DownLoadVideoSearchActivity;
import com.elsaro.musicalmemory.newplayer.player.BackgroundPlayer;
import com.elsaro.musicalmemory.newplayer.player.BasePlayer;
import com.elsaro.musicalmemory.newplayer.playlist.PlayQueue;
import com.elsaro.musicalmemory.util.AddDataUtils;
import com.elsaro.musicalmemory.util.Config;
import com.elsaro.musicalmemory.util.Constants;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.ui.dialogs.BackFeedbackDialog2;
import com.elsaro.musicalmemory.ui.widget.ClearEditText;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloads from the format dialog to a finished file and its row, through the parse queue, the
 * YouTube stand-in (or the backend's share link) and DownloadFileService, which the test host runs
 * for each intent the app starts it with.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private StandInServer server;
    private ServiceController<DownloadFileService> service;
    private Activity activity;
    private final App app = App.getInstance();
    /**
     * Controllers of every screen a test opens, including search screens built by hand, so
     * tearDown can end each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
        // Granted up front so the download path does not stop at a permission request.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        service = Robolectric.buildService(DownloadFileService.class).create();
        // From here on, binding to DownloadFileService returns this controller's binder, so bound
        // calls and the commands handed over in pump reach one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadFileService.class),
                service.get().onBind(null));
        // A bare activity that only hosts the download format dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Ends the screens in Android's lifecycle order before the server goes away.
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void queuedSongsEndOnDiskAndOnTheirScreensWhichSortAndDelete() throws Exception {
        // Three known ids in the mp3, m4a and mp4 formats, plus mmUnknown01, which the tests
        // expect to fail.
        download("mmSong00001", "Morning Light", R.id.tv_mp3);
        download("mmSong00003", "Dust and Gold", R.id.tv_m4a);
        download("mmSong00002", "Slow River", R.id.tv_mp4);
        download("mmUnknown01", "Nobody Knows", R.id.tv_mp3);
        awaitRows(4);
        DownVideoBean audio = row("mmSong00001mp3");
        assertEquals(6, audio.type);
        assertEquals(8, audio.downStatus);
        // The saved file is named with "=ytb" followed by the song title and the format's
        // extension.
        assertTrue(audio.getAddress().endsWith("=ytbMorning Light.mp3"));
        assertTrue(new File(audio.getAddress()).length() > 0);
        // A thumbnail named hqdefault.jpg is saved in the same folder as the audio file.
        assertTrue(new File(new File(audio.getAddress()).getParent(), "hqdefault.jpg").exists());
        DownVideoBean video = row("mmSong00002mp4");
        assertEquals(6, video.type);
        assertTrue(new File(video.getAddress()).getName().endsWith(".mp4"));
        // The failed id ends at type 5 rather than 6, which awaitRows also counts as ended.
        assertEquals(5, row("mmUnknown01mp3").type);

        DownLoadAudioActivity audioScreen = open(DownLoadAudioActivity.class);
        RecyclerView list = audioScreen.findViewById(R.id.rcyv);
        // The audio screen lists the mp3, the m4a and the failed mp3; the mp4 belongs to the video
        // screen.
        awaitCount(list, 3);
        sort(audioScreen, R.id.tv_sort_name);
        // After sorting by name, the failed row stays first and shows its title in tv_title_ing;
        // the finished rows follow in name order in tv_title.
        assertEquals("Nobody Knows", title(list, 0, R.id.tv_title_ing));
        assertEquals("Dust and Gold", title(list, 1, R.id.tv_title));
        assertEquals("Morning Light", title(list, 2, R.id.tv_title));

        // Deletes the failed row with its own delete button; sorting again then shows the removal
        // holds after a reload, and the query shows the database row is gone.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_cb_ctn_delete).performClick();
        ShadowLooper.idleMainLooper();
        sort(audioScreen, R.id.tv_sort_date);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class)
                .whereIn("youtube_id", "mmUnknown01mp3")).isEmpty());

        DownLoadVideoActivity videoScreen = open(DownLoadVideoActivity.class);
        RecyclerView videos = videoScreen.findViewById(R.id.rcyv);
        awaitCount(videos, 1);
        assertEquals("Slow River", title(videos, 0, R.id.tv_title));
    }

    @Test
    public void unreadablePageFallsBackToTheShareLinkAndBecomesAnAudioFile() throws Exception {
        download("mmSong00012", "Harvest Moon Waltz", R.id.tv_mp3);
        awaitRows(1);
        DownVideoBean bean = row("mmSong00012mp3");
        assertEquals(6, bean.type);
        assertEquals(4, bean.videoFormat);
        assertTrue(bean.getAddress().endsWith(".mp3"));
        assertFalse(new File(bean.getAddress().replace(".mp3", ".mp4")).exists());
        // mp4parser opens the ".mp3" file, and its first track has the "soun" handler, so the file
        // is an MP4 container holding a sound track.
        assertEquals("soun", MovieCreator.build(bean.getAddress()).getTracks().get(0).getHandler());
    }

    @Test
    public void pausedTaskKeepsItsPlaceAndStartsAgainFromItsRow() throws Exception {
        download("mmSong00004", "Paper Moon", R.id.tv_mp4);
        // The task intent is taken here without pump, so the service has not yet received it when
        // the pause is sent below.
        Intent newTask = null;
        long end = System.currentTimeMillis() + 20000;
        while (newTask == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            newTask = shadowOf(app).getNextStartedService();
            Thread.sleep(10);
        }
        // The queued FileInfo, sent back with the stop-or-start action so the pause names the same
        // task.
        FileInfo task = (FileInfo) newTask.getSerializableExtra("fileInfo");
        // Both commands reach the service before the main thread runs again, so the pause meets
        // the task while it is running.
        service.get().onStartCommand(newTask, 0, 1);
        service.get().onStartCommand(new Intent(DownloadFileService.ACTION_STOP_OR_START).putExtra("fileInfo", task), 0, 2);
        // Gives the download thread time to act on the pause before the results are read.
        Thread.sleep(300);
        pump();
        DownVideoBean paused = row("mmSong00004mp4");
        // A paused row carries status 300 and has no file at its address yet.
        assertEquals(300, paused.downStatus);
        assertFalse(new File(paused.getAddress()).exists());

        DownLoadVideoActivity videoScreen = open(DownLoadVideoActivity.class);
        RecyclerView videos = videoScreen.findViewById(R.id.rcyv);
        awaitCount(videos, 1);
        // Tapping the progress view of the paused row starts it again from its stored row;
        // awaitRows then waits until it ends and its file exists.
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_child_progress).performClick();
        awaitRows(1);
        assertTrue(new File(row("mmSong00004mp4").getAddress()).exists());
    }

    @Test
    public void videoSearchFiltersAndTheDatabaseIsRebuiltFromDisk() throws Exception {
        // Files named "<11-character id>=ytb<title>.<extension>", placed in separate folders under
        // the download path.
        File audioDir = new File(Config.getDownloadPath4(app), "Tune_MP3_Audio");
        File videoDir = new File(Config.getDownloadPath4(app), "Clip_MP4_Video");
        File clipDir = new File(Config.getDownloadPath4(app), "Other_MP4_Video");
        write(new File(audioDir, "abcdefghijk=ytbTune.mp3"));
        write(new File(videoDir, "bcdefghijkl=ytbRiver Clip.mp4"));
        write(new File(clipDir, "cdefghijklm=ytbMountain.mp4"));
        // Rebuilds the rows from the files on disk: the id becomes the prefix plus the extension,
        // for example abcdefghijk + mp3 = abcdefghijkmp3, and the file name drops everything up to
        // "=ytb".
        AddDataUtils.getInstance().refershDownVideoBeanDb(app, null);
        DownVideoBean tune = row("abcdefghijkmp3");
        assertEquals(6, tune.type);
        assertEquals(0, tune.videoFormat);
        assertEquals("Tune.mp3", tune.fileName);
        assertTrue(tune.isAudio());
        assertEquals(3, row("bcdefghijklmp4").videoFormat);

        DownLoadVideoActivity videoScreen = open(DownLoadVideoActivity.class);
        awaitCount((RecyclerView) videoScreen.findViewById(R.id.rcyv), 2);
        videoScreen.findViewById(R.id.tv_gosearch).performClick();
        // Robolectric records the started activity instead of launching it, so the search screen
        // is built from that recorded intent.
        Intent searchIntent = shadowOf(videoScreen).getNextStartedActivity();
        ActivityController<DownLoadVideoSearchActivity> searchScreen = Robolectric.buildActivity(DownLoadVideoSearchActivity.class, searchIntent).setup();
        screens.add(searchScreen);
        DownLoadVideoSearchActivity search = searchScreen.get();
        RecyclerView list = search.findViewById(R.id.rcyv);
        awaitCount(list, 2);
        ((ClearEditText) search.findViewById(R.id.et_search)).setText("river");
        pump();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("River Clip", title(list, 0, R.id.tv_title));
    }

    @Test
    public void finishedDownloadsPlayFromTheirScreens() throws Exception {
        write(new File(Config.getDownloadPath4(app), "Tune_MP3_Audio/abcdefghijk=ytbTune.mp3"));
        write(new File(Config.getDownloadPath4(app), "Song_MP3_Audio/bcdefghijkl=ytbSong.mp3"));
        write(new File(Config.getDownloadPath4(app), "Clip_MP4_Video/cdefghijklm=ytbClip.mp4"));
        write(new File(Config.getDownloadPath4(app), "Film_MP4_Video/defghijklmn=ytbFilm.mp4"));
        AddDataUtils.getInstance().refershDownVideoBeanDb(app, null);

        DownLoadAudioActivity audioScreen = open(DownLoadAudioActivity.class);
        RecyclerView audios = audioScreen.findViewById(R.id.rcyv);
        awaitCount(audios, 2);
        String first = title(audios, 0, R.id.tv_title);
        // A tap on a finished row's normal area plays the whole audio list with the tapped file
        // current; the next item must be the other file.
        audios.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_child_normal).performClick();
        PlayQueue queue = startedQueue();
        assertEquals(2, queue.size());
        assertTrue(queue.getItem().getUrl().endsWith("=ytb" + first + ".mp3"));
        assertFalse(queue.getItems().get(queue.nextIndex()).getUrl().endsWith("=ytb" + first + ".mp3"));
        File second = new File(queue.getItems().get(queue.nextIndex()).getUrl());
        // Deleting the second file through its sheet must remove it from both the list and the
        // disk.
        deleteFromSheet(audios, 1);
        pump();
        assertEquals(1, audios.getAdapter().getItemCount());
        assertFalse(second.exists());

        DownLoadVideoActivity videoScreen = open(DownLoadVideoActivity.class);
        RecyclerView videos = videoScreen.findViewById(R.id.rcyv);
        awaitCount(videos, 2);
        // Play all starts the player with both videos, the first listed one being current.
        videoScreen.findViewById(R.id.ll_playall).performClick();
        queue = startedQueue();
        assertEquals(2, queue.size());
        assertTrue(queue.getItem().getUrl().endsWith("=ytb" + title(videos, 0, R.id.tv_title) + ".mp4"));
    }

    @Test
    public void playOnTheSheetOfAFileGoneFromDiskOpensNoPlayer() throws Exception {
        File tune = new File(Config.getDownloadPath4(app), "Tune_MP3_Audio/abcdefghijk=ytbTune.mp3");
        write(tune);
        AddDataUtils.getInstance().refershDownVideoBeanDb(app, null);
        DownLoadAudioActivity audioScreen = open(DownLoadAudioActivity.class);
        RecyclerView audios = audioScreen.findViewById(R.id.rcyv);
        awaitCount(audios, 1);
        // The file is removed after the list was built, so the row still shows while its file is
        // gone.
        assertTrue(tune.delete());
        audios.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_cb_ctn).performClick();
        ShadowLooper.idleMainLooper();
        // The play entry on the row's sheet must start no activity for a missing file.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_play).performClick();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLaterStartGuidesToTheUnplayedDownloadAndPlaysIt() throws Exception {
        // MainActivity is opened once before any download, and the guide is expected only on the
        // later open.
        open(MainActivity.class);
        download("mmSong00005", "City Rain", R.id.tv_mp3);
        awaitRows(1);
        open(MainActivity.class);
        Dialog guide = null;
        // Keeps the last BackFeedbackDialog2 among the shown dialogs.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof BackFeedbackDialog2) guide = shown;
        }
        assertEquals(app.getString(R.string.text_dialog_title3), ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        awaitCount((RecyclerView) guide.findViewById(R.id.list_views), 1);
        // Granted before the click so playback can start without a permission request.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // The button is found by its numeric resource id.
        guide.findViewById(2131297606).performClick();
        assertEquals(row("mmSong00005mp3").getAddress(), startedQueue().getItem().getUrl());
        // After the guide has played the download, the flag reads false, though its default when
        // absent is true.
        assertFalse((boolean) SPUtil.getData(app, Constants.IS_FIRST_NO_PLAY_DOWNLOAD, true));
    }

    @Test
    public void theGuideConfirmedTwiceBeforeTheGrantPlaysOnce() throws Exception {
        open(MainActivity.class);
        download("mmSong00005", "City Rain", R.id.tv_mp3);
        awaitRows(1);
        MainActivity main = open(MainActivity.class);
        Dialog guide = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof BackFeedbackDialog2) guide = shown;
        }
        awaitCount((RecyclerView) guide.findViewById(R.id.list_views), 1);
        // Confirmed twice while the read permission is still missing; the grant is then delivered
        // by hand with request code 2 and result 0, which is PackageManager.PERMISSION_GRANTED.
        guide.findViewById(2131297606).performClick();
        ShadowLooper.idleMainLooper();
        guide.findViewById(2131297606).performClick();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        main.onRequestPermissionsResult(2, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0});
        ShadowLooper.idleMainLooper();
        int players = 0;
        Intent intent;
        // Drains every recorded service start and counts only those of BackgroundPlayer; exactly
        // one start must come from the two confirmations.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (BackgroundPlayer.class.getName().equals(intent.getComponent().getClassName())) players++;
        }
        assertEquals(1, players);
    }

    @Test
    public void deletedUnfinishedVideoStaysGoneWhenTheListIsSorted() throws Exception {
        DownLoadVideoActivity videoScreen = videoScreenWithAFailedRow();
        RecyclerView videos = videoScreen.findViewById(R.id.rcyv);
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_cb_ctn_delete).performClick();
        // After deleting the failed row, sorting reloads the list, and only the finished clip must
        // come back.
        sort(videoScreen, R.id.tv_sort_name);
        assertEquals(1, videos.getAdapter().getItemCount());
    }

    @Test
    public void deletedUnfinishedVideoStaysOutOfTheSearch() throws Exception {
        DownLoadVideoSearchActivity search = searchWithAFailedRow();
        RecyclerView list = search.findViewById(R.id.rcyv);
        assertEquals("Nobody Knows", title(list, 0, R.id.tv_title_ing));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_cb_ctn_delete).performClick();
        ((ClearEditText) search.findViewById(R.id.et_search)).setText("Nobody");
        pump();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void videoDeletedFromItsSheetLeavesTheSearch() throws Exception {
        DownLoadVideoSearchActivity search = searchWithAFailedRow();
        RecyclerView list = search.findViewById(R.id.rcyv);
        // Deletes the finished clip at position 1 through its sheet, so only the failed row is
        // left.
        deleteFromSheet(list, 1);
        awaitCount(list, 1);
        assertEquals("Nobody Knows", title(list, 0, R.id.tv_title_ing));
    }

    @Test
    public void searchOpenedBeforeAnyScanListsWhatItsScanFinds() throws Exception {
        // No rebuild is run here, so the search screen has to find the file through its own scan.
        write(new File(Config.getDownloadPath4(app), "Clip_MP4_Video/cdefghijklm=ytbClip.mp4"));
        DownLoadVideoSearchActivity search = open(DownLoadVideoSearchActivity.class);
        awaitCount((RecyclerView) search.findViewById(R.id.rcyv), 1);
    }

    @Test
    public void linkThatFailedToConnectOffersARetry() throws Exception {
        // With the server down, parsing cannot connect; it is started again before the screen
        // opens.
        server.stop();
        download("mmSong00001", "Morning Light", R.id.tv_mp3);
        awaitRows(1);
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
        DownLoadAudioActivity audioScreen = open(DownLoadAudioActivity.class);
        RecyclerView list = audioScreen.findViewById(R.id.rcyv);
        awaitCount(list, 1);
        // The failed row shows the analysis_error text in its status view.
        assertEquals(app.getString(R.string.analysis_error), title(list, 0, R.id.tv_infos_current));
    }

    @Test
    public void finishedRowBelowAnUnfinishedOnePlays() throws Exception {
        RecyclerView videos = videoScreenWithAPausedRowOnDisk().findViewById(R.id.rcyv);
        // Sorting by name puts the failed "Nobody Knows" first, so the finished "Paper Moon" sits
        // at position 1.
        assertEquals("Paper Moon", title(videos, 1, R.id.tv_title));
        videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_child_normal).performClick();
        assertTrue(startedQueue().getItem().getUrl().endsWith("=ytbPaper Moon.mp4"));
    }

    @Test
    public void rowDeletedFromItsSheetStaysGoneWhenTheListIsSorted() throws Exception {
        DownLoadVideoActivity videoScreen = videoScreenWithAPausedRowOnDisk();
        RecyclerView videos = videoScreen.findViewById(R.id.rcyv);
        deleteFromSheet(videos, 1);
        pump();
        // Sorting by date reloads the list, and the row deleted through its sheet must not come
        // back.
        sort(videoScreen, R.id.tv_sort_date);
        assertEquals(1, videos.getAdapter().getItemCount());
    }

    /** The search opened from the video screen with a failed row above a finished clip. */
    private DownLoadVideoSearchActivity searchWithAFailedRow() throws Exception {
        DownLoadVideoActivity videoScreen = videoScreenWithAFailedRow();
        videoScreen.findViewById(R.id.tv_gosearch).performClick();
        ActivityController<DownLoadVideoSearchActivity> searchScreen = Robolectric.buildActivity(DownLoadVideoSearchActivity.class,
                shadowOf(videoScreen).getNextStartedActivity()).setup();
        screens.add(searchScreen);
        // Expects two rows: the failed download and the finished clip.
        awaitCount((RecyclerView) searchScreen.get().findViewById(R.id.rcyv), 2);
        return searchScreen.get();
    }

    /**
     * A failed video download and, below it by name, a paused one whose file is found whole on
     * disk after the first scan (so its row shows as finished on the next visit).
     */
    private DownLoadVideoActivity videoScreenWithAPausedRowOnDisk() throws Exception {
        download("mmUnknown01", "Nobody Knows", R.id.tv_mp4);
        awaitRows(1);
        download("mmSong00004", "Paper Moon", R.id.tv_mp4);
        Intent newTask = null;
        long end = System.currentTimeMillis() + 20000;
        while (newTask == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            newTask = shadowOf(app).getNextStartedService();
            Thread.sleep(10);
        }
        // The same pause sequence as the paused-task test: the task and the stop-or-start command
        // are delivered back to back.
        service.get().onStartCommand(newTask, 0, 1);
        service.get().onStartCommand(new Intent(DownloadFileService.ACTION_STOP_OR_START)
                .putExtra("fileInfo", newTask.getSerializableExtra("fileInfo")), 0, 2);
        Thread.sleep(300);
        // The first open lists both rows; the file is then written at the paused row's address, so
        // the second open finds it on disk.
        awaitCount((RecyclerView) open(DownLoadVideoActivity.class).findViewById(R.id.rcyv), 2);
        write(new File(row("mmSong00004mp4").getAddress()));
        DownLoadVideoActivity videoScreen = open(DownLoadVideoActivity.class);
        awaitCount((RecyclerView) videoScreen.findViewById(R.id.rcyv), 2);
        sort(videoScreen, R.id.tv_sort_name);
        return videoScreen;
    }

    /** Sorts a download screen's list through its manager sheet. */
    private void deleteFromSheet(RecyclerView list, int position) {
        // Clicking rl_cb_ctn opens the row's sheet; idling lets the dialog show before its delete
        // entry is clicked.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_cb_ctn).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete).performClick();
    }

    private void sort(Activity screen, int order) {
        // ll_manager opens the sheet; order is the view id of the sort entry, and pump lets the
        // reload finish.
        screen.findViewById(R.id.ll_manager).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(order).performClick();
        pump();
    }

    /** A failed video download and a finished clip, on the video screen. */
    private DownLoadVideoActivity videoScreenWithAFailedRow() throws Exception {
        download("mmUnknown01", "Nobody Knows", R.id.tv_mp4);
        awaitRows(1);
        write(new File(Config.getDownloadPath4(app), "Clip_MP4_Video/cdefghijklm=ytbClip.mp4"));
        DownLoadVideoActivity videoScreen = open(DownLoadVideoActivity.class);
        awaitCount((RecyclerView) videoScreen.findViewById(R.id.rcyv), 2);
        return videoScreen;
    }

    /** The queue of the next start of the background player (other services are handed on). */
    private PlayQueue startedQueue() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(app).getNextStartedService();
            // Starts of other services are handed to DownloadFileService so that pending work
            // keeps running while the test waits for the player.
            if (intent != null && BackgroundPlayer.class.getName().equals(intent.getComponent().getClassName())) {
                return (PlayQueue) intent.getSerializableExtra(BasePlayer.PLAY_QUEUE);
            } else if (intent != null) {
                service.withIntent(intent).startCommand(0, 0);
            }
            Thread.sleep(10);
        }
        // Thrown after ten seconds without a BackgroundPlayer start.
        throw new AssertionError("the background player was not started");
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup() runs the activity through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        screens.add(controller);
        return controller.get();
    }

    private void download(String youtubeId, String name, int format) {
        // Opens the download dialog for one SongList built from the given title and id; format is
        // the view id of the format entry to click.
        DialogUtil.showAddtoDownload(activity, Collections.singletonList(new SongList(name, "", "", "", youtubeId)), 9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(format).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main thread (its clock kept with the real one, for the delayed messages) and hands
     * the service every intent the app started it with.
     */
    private void pump() {
        // Advances the main looper's clock by 20 ms so delayed messages that are due can run; the
        // loop then keeps going until no started service is left, since each command can post or
        // start more work.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 0);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits until no row is queued, parsing or downloading any more. */
    private void awaitRows(int rows) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            pump();
            List<DownVideoBean> all = LiteOrmHelper.getInstance().query(DownVideoBean.class);
            int done = 0;
            for (DownVideoBean bean : all) {
                // Rows of type 5 or 6 count as ended; both the total and the ended count must
                // equal rows, so extra rows or rows still running keep the wait going.
                if (bean.type == 5 || bean.type == 6) {
                    done++;
                }
            }
            if (all.size() == rows && done == rows) {
                return;
            }
            Thread.sleep(20);
        }
        // The message carries the number of rows found when the 30 seconds ran out.
        fail("downloads did not end: " + LiteOrmHelper.getInstance().query(DownVideoBean.class).size());
    }

    private void awaitCount(RecyclerView list, int count) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (list.getAdapter().getItemCount() != count && System.currentTimeMillis() < end) {
            pump();
            Thread.sleep(20);
        }
        assertEquals(count, list.getAdapter().getItemCount());
        // Measure and layout create the view holders; findViewHolderForAdapterPosition returns
        // null until the list is laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static String title(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static DownVideoBean row(String youtubeId) {
        // The first row with that youtube_id; get(0) throws if none exists.
        return LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", youtubeId)).get(0);
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // The file only needs to exist with a non-zero length, so 64 bytes are written.
        out.write(new byte[64]);
        out.close();
    }
}
