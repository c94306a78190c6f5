/*
 * Drives MyMusicNewFragment inside MainActivity with a local server running for each test. openMe
 * builds MainActivity, clicks ll_me and finds the fragment among the support fragments. Lists fill
 * asynchronously, so await polls a Callable, idling the main looper every 5 ms for up to 10
 * seconds. The text helpers read a row by asking the adapter for a freshly built view. Row 0 of
 * mYtbPlList holds the favourites count and the create button, and created or migrated lists
 * follow from row 1. Refreshes after a change are triggered by posting PlayListUpdatedEvent on
 * RxBus.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.LocalSongList;
import com.elsaro.musicalmemory.data.bean.LocalSongNew;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.data.event.PlayListUpdatedEvent;
import com.elsaro.musicalmemory.localplayer.LocalMusic;
import com.elsaro.musicalmemory.localplayer.LocalPlayList;
import com.elsaro.musicalmemory.localplayer.db.DBManager;
import com.elsaro.musicalmemory.ui.activity.CloudMusicActivity;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.ui.activity.PlayListFavoriteActivity;
import com.elsaro.musicalmemory.ui.activity.PlayListNewActivity;
import com.elsaro.musicalmemory.ui.widget.AddCustomDialog;
import com.elsaro.musicalmemory.util.DialogUtil;
import com.elsaro.musicalmemory.util.SPUtil;
import com.shapps.mintubeapp.utils.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me page of MainActivity: playlists, favourites, the old-list migration and the cloud lists. */
@RunWith(RobolectricTestRunner.class)
public class MyMusicNewFragmentTest {
    private StandInServer server;
    /**
     * The repository is a shared singleton, so rows written through it are seen by the fragment
     * under test.
     */
    private final AppRepository repository = AppRepository.getInstance();
    private MainActivity main;
    /**
     * Set by openMe and read by the helpers and tests; it stays null until openMe finds the
     * fragment.
     */
    private MyMusicNewFragment me;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * done is called once more after the loop, so a timeout reports the final state instead of a
     * stale one.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * If several MyMusicNewFragment instances are present, the last one in the fragment list is
     * kept.
     */
    private void openMe() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_me).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MyMusicNewFragment) {
                me = (MyMusicNewFragment) page;
            }
        }
    }

    /** The text of a view in row position of list (its adapter's own view). */
    private static String text(ListView list, int position, int id) {
        // Passing a null convertView builds a new row each time, so the text reflects the
        // adapter's current data rather than a recycled on-screen view.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The adapter and row count are checked first, so while the list is still loading the check
     * answers false instead of throwing.
     */
    private static Callable<Boolean> text(final ListView list, final int position, final int id, final String expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = list.getAdapter();
                return adapter != null && adapter.getCount() > position && expected.equals(text(list, position, id));
            }
        };
    }

    @Test
    public void createAPlaylistAddTwoSongsOpenItAndPlayAll() throws Exception {
        openMe();
        // The favourites count reads ( 0 ) once the first load has arrived, which is needed before
        // the header row can be used.
        await(text(me.mYtbPlList, 0, R.id.song_size, "( 0 )"));
        // The create button lives inside row 0's view, so the click goes to a freshly built copy
        // with the adapter's listener attached.
        me.mYtbPlList.getAdapter().getView(0, null, me.mYtbPlList).findViewById(R.id.rl_me_create_song).performClick();
        // The create button opens an AddCustomDialog, which is the latest dialog at this point.
        AddCustomDialog dialog = (AddCustomDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText("Road trip");
        dialog.findViewById(R.id.tv_ok).performClick();
        await(text(me.mYtbPlList, 1, R.id.tv_name, "Road trip"));
        // After one list is made the created count reads ( 2 ), so one list was already counted
        // before it; the new list starts empty.
        assertEquals("0 songs", text(me.mYtbPlList, 1, R.id.tv_desc));
        assertEquals("( 2 )", me.tvCreateSongNumber.getText().toString());

        List<SongList> songs = Arrays.asList(new SongList("Morning Light", "", "", "The Paper Boats", "mmSong00001"),
                new SongList("City Rain", "", "", "Milo Grant", "mmSong00005"));
        // The playlist chooser appears only after asynchronous work, hence the wait for an
        // AlertDialog below.
        DialogUtil.showAddtoPlayList(main, songs, 3);
        ShadowLooper.idleMainLooper();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        // Item 1 is the list later read at row 1. The posted event makes the fragment reload, so
        // the song count of that row can update to 2.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        RxBus.getInstance().post(new PlayListUpdatedEvent(null));
        await(text(me.mYtbPlList, 1, R.id.tv_desc, "2 songs"));

        // Clicking row 1 should start PlayListNewActivity for the new list.
        me.mYtbPlList.performItemClick(null, 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayListNewActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is built into a real activity, and the wait below lasts until both
        // songs are in its list.
        final PlayListNewActivity playList = Robolectric.buildActivity(PlayListNewActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((android.support.v7.widget.RecyclerView) playList.findViewById(R.id.list_view)).getAdapter().getItemCount() == 2;
            }
        });
        // Play all should set DataSource.playList with the first added song at playingIndex.
        playList.findViewById(R.id.ll_playall).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Morning Light", DataSource.playList.songs.get(DataSource.playList.playingIndex).song_name);
    }

    @Test
    public void favouritesHeaderCountsAFavouriteAndOpensTheFavouriteScreen() throws Exception {
        openMe();
        await(text(me.mYtbPlList, 0, R.id.song_size, "( 0 )"));
        PlayList song = new PlayList(new SongList("Slow River", "", "", "Nora Vale", "mmSong00002"));
        // single() blocks until the favourite is stored, so the refresh that follows sees it.
        repository.setSongAsFavorite(song, true).toBlocking().single();
        RxBus.getInstance().post(new PlayListUpdatedEvent(null));
        await(text(me.mYtbPlList, 0, R.id.song_size, "( 1 )"));

        // The header row's click starts the favourites screen, passing the favourite songs in
        // KEY_PLAY_LIST.
        me.mYtbPlList.getAdapter().getView(0, null, me.mYtbPlList).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayListFavoriteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Slow River", ((List<SongList>) intent.getSerializableExtra("KEY_PLAY_LIST")).get(0).song_name);
    }

    @Test
    public void oldPlaylistsMoveOnceAndNotAgain() throws Exception {
        // An old LiteOrm playlist and a greenDAO local-file list share the name Old mix, which
        // sets up a naming clash for the migration.
        PlayList old = new PlayList(new SongList("Fence Line", "", "", "June Harlow", "mmSong00003"));
        old.name = "Old mix";
        LiteOrmHelper.getInstance().save(old);
        DBManager.get().getLocalPlayListDao().insert(new LocalPlayList(null, "Old mix", 0,
                Arrays.asList(new LocalMusic("Alpha", "/music/alpha.mp3", 1000, 10))));
        openMe();
        // Opening Me runs the migration: the old list shows at row 1, and SYNC_SONGLIST_STATUS
        // records that the migration ran.
        await(text(me.mYtbPlList, 1, R.id.tv_name, "Old mix"));
        assertTrue((Boolean) SPUtil.getData(App.getInstance(), "SYNC_SONGLIST_STATUS", false));
        // Calling mainChangeSelect(true) twice must not migrate again, so exactly two lists remain
        // afterwards.
        me.mainChangeSelect(true);
        me.mainChangeSelect(true);
        ShadowLooper.idleMainLooper();
        List<LocalSongNew> lists = repository.getLocalSongNewList().toBlocking().single();
        assertEquals(2, lists.size());
        // The first list keeps the one song of the old LiteOrm playlist.
        assertEquals(1, repository.getLocalSongList(lists.get(0).getId()).toBlocking().single().size());
        // The greenDAO local-file list takes a free name, and its track keeps its path.
        assertEquals("Old mix(1)", lists.get(1).getName());
        List<LocalSongList> tracks = repository.getLocalSongList(lists.get(1).getId()).toBlocking().single();
        assertEquals(1, tracks.size());
        assertEquals("/music/alpha.mp3", tracks.get(0).getAddress());
    }

    @Test
    public void theSecondCreatedPlaylistPromptsWithItsCount() throws Exception {
        // The first pass only waits for the starting count of ( 1 ); each later pass creates one
        // list and waits for the count to rise.
        openMe();
        for (final String count : new String[]{"( 1 )", "( 2 )", "( 3 )"}) {
            if (!count.equals("( 1 )")) {
                me.mYtbPlList.getAdapter().getView(0, null, me.mYtbPlList).findViewById(R.id.rl_me_create_song).performClick();
                AddCustomDialog dialog = (AddCustomDialog) ShadowDialog.getLatestDialog();
                dialog.getEditText().setText("List " + count);
                dialog.findViewById(R.id.tv_ok).performClick();
            }
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return count.equals(me.tvCreateSongNumber.getText().toString());
                }
            });
            // Both lists of the load have arrived, as before a user's tap.
            Thread.sleep(300);
            // Idling after the pause delivers whatever the two loads posted before the next step.
            ShadowLooper.idleMainLooper();
        }
        // The toast is awaited rather than read at once, because it follows the asynchronous
        // reload of the last list.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("You have created 2 playlists.");
            }
        });
    }

    @Test
    public void aMigrationThatLosesARowStillRunsOnce() throws Exception {
        // Two old lists of one name make one row of the new table.
        for (String id : new String[]{"mmSong00003", "mmSong00004"}) {
            // Each old playlist holds one song with its own id, and both carry the name Old mix.
            PlayList old = new PlayList(new SongList("Fence Line", "", "", "June Harlow", id));
            old.name = "Old mix";
            LiteOrmHelper.getInstance().save(old);
        }
        // A second, differently named local-file list gives the migration a second row to write.
        DBManager.get().getLocalPlayListDao().insert(new LocalPlayList(null, "Road", 0,
                Arrays.asList(new LocalMusic("Alpha", "/music/alpha.mp3", 1000, 10))));
        openMe();
        me.mainChangeSelect(true);
        me.mainChangeSelect(true);
        ShadowLooper.idleMainLooper();
        // Two rows are expected, the merged Old mix and Road, even though three lists went in.
        assertEquals(2, repository.getLocalSongNewList().toBlocking().single().size());
    }

    @Test
    public void loggedInTheCloudPlaylistsShowFromTheBackend() throws Exception {
        // Login keys and the IS_LOGIN flag are set before openMe, so the fragment loads its lists
        // from the backend.
        SPUtil.saveData(App.getInstance(), "LOGIN_TPID", "tp-620779");
        SPUtil.saveData(App.getInstance(), "LOGIN_USERID", "620779");
        App.mACache.put("IS_LOGIN", true);
        openMe();
        // Cloud lists go to playlistView_web rather than mYtbPlList.
        ListView cloud = (ListView) me.getView().findViewById(R.id.playlistView_web);
        await(text(cloud, 0, R.id.tv_name, "Road trip"));
        assertEquals(1, cloud.getAdapter().getCount());
        assertEquals("3 songs", text(cloud, 0, R.id.tv_desc));
        // The server returns exactly one cloud list with three songs, and the local list view is
        // hidden while logged in.
        assertEquals(View.GONE, me.mYtbPlList.getVisibility());

        // Cloud music lists the downloads of whoever is logged in.
        SPUtil.saveData(App.getInstance(), "LOGIN_TPID", "tp-620780");
        // Switching the user id before CloudMusicActivity is built makes it request that user's
        // downloads, which number one.
        SPUtil.saveData(App.getInstance(), "LOGIN_USERID", "620780");
        final TextView count = Robolectric.buildActivity(CloudMusicActivity.class).setup().get().findViewById(R.id.tv_songnum);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "(1)".equals(count.getText().toString());
            }
        });
    }
}
