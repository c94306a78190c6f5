/*
 * Exercises the storage screen and the local player with Robolectric, using two tiny files written
 * into the download folder. Tapping a row starts LocalPlayerActivity. Long-pressing a row opens an
 * action sheet whose buttons save the track to a local playlist, rename it or delete it.
 * Robolectric only records the intents an activity starts, so each test reads the recorded intent
 * and builds the target activity from it by hand. Playback state is read from the AudioPlayer
 * singleton, and stored downloads through LiteOrmHelper.
 */
package com.elsaro.musicalmemory.localplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.ui.activity.LocalPlayerActivity;
import com.elsaro.musicalmemory.ui.activity.StorageActivity;
import com.elsaro.musicalmemory.util.Config;
import com.elsaro.musicalmemory.util.UIHelper;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalPlaybackTest {
    /**
     * A bare activity that only sends the storage intent; its shadow keeps that intent for
     * openStorage to read. JUnit makes a new test instance for each test, so each test gets its
     * own host.
     */
    private final Activity home = Robolectric.buildActivity(Activity.class).setup().get();
    private File a;
    private File b;

    /**
     * Two finished downloads, one named as downloads are; the host's media player knows them as
     * 3-minute tracks.
     */
    @Before
    public void setUp() throws IOException {
        // The prefixed name checks that the storage list shows a download by its title alone:
        // every test finds this row as City Rain, not by its file name.
        a = track("mmSong00005=ytbCity Rain.mp3");
        b = track("Beta.mp3");
    }

    /**
     * Writes a 3-byte file into the download folder and registers its absolute path with
     * ShadowMediaPlayer as media lasting 180000 ms (3 minutes) with a preparation delay of 0.
     * Without that entry the shadow player would not treat the bytes as a playable source.
     */
    private static File track(String name) throws IOException {
        File file = new File(Config.getDownloadPath4(App.getInstance()), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // The key is the absolute path, the same string the player is expected to play from, as
        // the getLocalPath check in the first test shows.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        return file;
    }

    /**
     * UIHelper.gotoStorage only records an intent on the host's shadow. Building StorageActivity
     * from that intent runs its lifecycle up to resumed.
     */
    private StorageActivity openStorage() {
        UIHelper.gotoStorage(home);
        return Robolectric.buildActivity(StorageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Scans the rows linearly and compares each item's toString, so it matches the title as the
     * list shows it. It returns -1 when no row matches, which the rename test uses to prove the
     * old title is gone.
     */
    private static int row(StorageActivity storage, String name) {
        ListView list = storage.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i).toString())) {
                return i;
            }
        }
        return -1;
    }

    private static Dialog sheet(StorageActivity storage, String name) {
        ListView list = storage.getListView();
        // Calls the long-click listener directly, with a null row view and the position from row,
        // instead of simulating a touch.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row(storage, name), 0);
        // The sheet is taken as the most recently shown dialog, so nothing may open another dialog
        // between the long click and this read.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Idles before the click so work queued while the dialog was shown has run. It idles again
     * afterwards so work posted by the click, such as new dialogs or list refreshes, is done
     * before the caller asserts.
     */
    private static void click(Dialog dialog, int id) {
        ShadowLooper.idleMainLooper();
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String title(LocalPlayerActivity player) {
        return ((TextView) player.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next activity
     * started from the given activity. The class check fails with a clear message before a wrong
     * activity would be built.
     */
    private LocalPlayerActivity startedPlayer(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LocalPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LocalPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void aStoredDownloadPlaysInTheLocalPlayerAndNextMovesOn() {
        StorageActivity storage = openStorage();
        // Both files must be listed before a row is tapped, or the position lookups below would be
        // meaningless.
        assertEquals(2, storage.getListView().getCount());
        storage.getListView().performItemClick(null, row(storage, "City Rain"), 0);
        LocalPlayerActivity player = startedPlayer(storage);
        // Idles so work queued while the player was set up has run before its title and playing
        // state are read.
        ShadowLooper.idleMainLooper();
        assertEquals("City Rain", title(player));
        assertTrue(AudioPlayer.get().isPlaying());

        player.findViewById(R.id.tv_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(b.getAbsolutePath(), AudioPlayer.get().getPlayMusic().getLocalPath());
        assertEquals("Beta", title(player));
        assertTrue(AudioPlayer.get().isPlaying());
        // iv_play toggles playback: while a track plays, one click pauses it.
        player.findViewById(R.id.iv_play).performClick();
        assertFalse(AudioPlayer.get().isPlaying());
    }

    @Test
    public void theSheetSavesATrackToALocalListOnceAndTheListedListPlays() {
        StorageActivity storage = openStorage();
        Dialog sheet = sheet(storage, "City Rain");
        click(sheet, R.id.ll_save);
        Dialog lists = ShadowDialog.getLatestDialog();
        ((EditText) lists.findViewById(R.id.et_name)).setText("Evening Mix");
        lists.findViewById(R.id.tv_create).performClick();
        // Creating a new list holding the track closes the sheet as well as the list dialog.
        assertFalse(sheet.isShowing());

        sheet = sheet(storage, "City Rain");
        click(sheet, R.id.ll_save);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_playlist)).performItemClick(null, 0, 0);
        // Picking the same list again for City Rain leaves the sheet open, so a track already in
        // the list is not added a second time.
        assertTrue(sheet.isShowing());
        sheet.dismiss();

        sheet = sheet(storage, "Beta");
        click(sheet, R.id.ll_save);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_playlist)).performItemClick(null, 0, 0);
        // A track not yet in the list is added, and this time the sheet closes.
        assertFalse(sheet.isShowing());
        ShadowLooper.idleMainLooper();
        ListView saved = (ListView) storage.findViewById(R.id.lv_local_playlist);
        // Only one local list exists, even though it was picked three times.
        assertEquals(1, saved.getCount());
        assertEquals("Evening Mix", saved.getItemAtPosition(0).toString());

        saved.performItemClick(null, 0, 0);
        LocalPlayerActivity player = startedPlayer(storage);
        ShadowLooper.idleMainLooper();
        // The list plays from its first entry, City Rain, and next moves on to Beta, so entries
        // keep the order in which they were added.
        assertEquals("City Rain", title(player));
        player.findViewById(R.id.tv_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Beta", title(player));
        assertTrue(AudioPlayer.get().isPlaying());
    }

    @Test
    public void theSheetRenamesAndDeletesTheFileAndItsRow() {
        // A download row whose address is the file's path, so the rename must rewrite the stored
        // address and the delete must remove the row.
        DownVideoBean download = new DownVideoBean();
        download.setYoutubeId("abcdefghijkmp3");
        download.setAddress(a.getPath());
        // Abort makes this insert fail rather than overwrite if a row with the same key already
        // exists.
        LiteOrmHelper.getInstance().insert(download, ConflictAlgorithm.Abort);
        StorageActivity storage = openStorage();

        click(sheet(storage, "City Rain"), R.id.ll_rename);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(prompt).getView()).setText("Gamma");
        // The prompt's custom view is the EditText. The name is typed without an extension, and
        // the file still ends in .mp3, as the Gamma.mp3 check below shows.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        File gamma = new File(a.getParentFile(), "Gamma.mp3");
        assertFalse(a.exists());
        assertTrue(gamma.exists());
        assertEquals(-1, row(storage, "City Rain"));
        assertTrue(row(storage, "Gamma") >= 0);
        // The one inserted row is at index 0, and its address now points at the renamed file.
        assertEquals(gamma.getPath(), LiteOrmHelper.getInstance().query(DownVideoBean.class).get(0).getAddress());

        click(sheet(storage, "Gamma"), R.id.ll_delete);
        assertFalse(gamma.exists());
        // Of the two rows only Beta is left, and the download table is empty.
        assertEquals(1, storage.getListView().getCount());
        assertEquals(0, LiteOrmHelper.getInstance().query(DownVideoBean.class).size());
    }

}
