/*
 * Opens album and playlist screens under Robolectric the way the app opens them, with a local
 * server for the backend. It checks their lists, search filter, edit-mode selection, deletion and
 * favouriting against AppRepository. Both rows helpers build conditions for await, which idles the
 * main looper every 5 ms until the condition holds or 10 seconds pass, then asserts it. row and
 * clickRow force a measure and layout first so that view holders exist.
 */
package com.elsaro.musicalmemory.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.LocalSongNew;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.ui.fragment.NewSongFragment;
import com.elsaro.musicalmemory.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album and playlist screens, opened as their openers open them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    private StandInServer server;
    /**
     * Repository singleton shared with the screens; tests use it to seed data and to read back
     * what the screens stored.
     */
    private final AppRepository repository = AppRepository.getInstance();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds. */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // Checks again after the loop, so a timeout fails with a message instead of going on.
        assertTrue("timed out", done.call());
    }

    /**
     * Requires both the expected adapter count and a hidden loading view, so the wait ends only
     * after loading has finished with that many rows.
     */
    private static Callable<Boolean> rows(final AlbumActivity activity, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mListView.getAdapter().getItemCount() == count
                        && activity.loading.getVisibility() == View.GONE;
            }
        };
    }

    /**
     * The same condition for screens reached only through their views, such as a fragment in a
     * plain FragmentActivity, looked up by the list_view and layout_loading ids.
     */
    private static Callable<Boolean> rows(final Activity host, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) host.findViewById(R.id.list_view)).getAdapter().getItemCount() == count
                        && host.findViewById(R.id.layout_loading).getVisibility() == View.GONE;
            }
        };
    }

    private static String row(AlbumActivity activity, int position) {
        // Measuring and laying out at 1000 by 2000 pixels makes the RecyclerView bind holders for
        // visible positions; without a layout, findViewHolderForAdapterPosition has no holder to
        // return.
        activity.mListView.measure(0, 0);
        activity.mListView.layout(0, 0, 1000, 2000);
        View item = activity.mListView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.tv_name)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void clickRow(AlbumActivity activity, int position) {
        // Calls row only for its layout side effect, so the holder exists before it is clicked.
        row(activity, position);
        click(activity.mListView.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void albumLoadsFromTheBackendFiltersAndIsFavourited() throws Exception {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.gotoAlbum(opener, "Country roads", "4210", 0, "", 4);
        // The intent that gotoAlbum recorded is used to build AlbumActivity, so the screen gets
        // the extras its opener sets.
        Intent intent = shadowOf(opener).getNextStartedActivity();
        final AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        await(rows(album, 3));
        assertEquals("Fence Line", row(album, 0));
        assertEquals("(3 songs)", album.mTvSongs.getText().toString());

        click(album.edit_search);
        ((TextView) album.findViewById(R.id.et_search)).setText("porch");
        // No idle runs between setText and this check, so the filter must be applied at once on
        // text change.
        assertEquals(1, album.mListView.getAdapter().getItemCount());
        assertEquals("Blue Porch", row(album, 0));
        assertEquals(View.VISIBLE, album.ly_go_link.getVisibility());
        // Cancel clears the filter and brings back all three rows.
        click(album.tv_cancel);
        assertEquals(3, album.mListView.getAdapter().getItemCount());

        // Favouriting is confirmed by the save icon turning selected, then read back through
        // collectedPlayList by album id, which must hold all three songs.
        click(album.favParent);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return album.mIvSave.isSelected();
            }
        });
        PlayList stored = repository.collectedPlayList("4210").toBlocking().single();
        assertNotNull(stored);
        assertEquals(3, stored.songs.size());
    }

    @Test
    public void selectTwoSongsAndDeleteThemFromACreatedPlaylist() throws Exception {
        LocalSongNew road = new LocalSongNew();
        road.setName("Road");
        // createLocalSongNew returns the stored playlist, whose id the screen later receives.
        road = repository.createLocalSongNew(road).toBlocking().single();
        repository.addToLocalSongNew(road, Arrays.asList(new SongList("One", "", "", "A", "mmSong00001"),
                new SongList("Two", "", "", "B", "mmSong00002"), new SongList("Three", "", "", "C", "mmSong00003")))
                .toBlocking().single();

        // key_id is passed as text, hence the id joined with an empty string.
        Intent intent = new Intent().putExtra("key_id", road.getId() + "").putExtra("title", "Road").putExtra("COVER_IMG", "");
        PlayListNewActivity playList = Robolectric.buildActivity(PlayListNewActivity.class, intent).setup().get();
        await(rows(playList, 3));

        // In edit mode, row clicks select rows; two clicks give "2 selected", and ly_add_save_list
        // then deletes the selection.
        click(playList.mVEdit);
        clickRow(playList, 0);
        clickRow(playList, 1);
        assertEquals("2 selected", playList.tv_select_num.getText().toString());
        click(playList.ly_add_save_list);
        await(rows(playList, 1));
        assertEquals("Three", row(playList, 0));
        // The deletion must also reach the repository: one song is left, and the first local
        // playlist's song number is updated to 1.
        assertEquals(1, repository.getLocalSongList(road.getId()).toBlocking().single().size());
        assertEquals(1, repository.getLocalSongNewList().toBlocking().single().get(0).getSongNumber());
    }

    @Test
    public void favouriteScreenListsAFavouriteAndUnfavouritesIt() throws Exception {
        // Seeds one favourite through the repository, then passes a copy of the shared favourites
        // list as the screen's extra.
        repository.setSongAsFavorite(new PlayList(new SongList("Slow River", "", "", "Nora Vale", "mmSong00002")), true)
                .toBlocking().single();
        Intent intent = new Intent().putExtra("key_id", "").putExtra("KEY_type", 1).putExtra("title", "Favorites")
                .putExtra("KEY_PLAY_LIST", new ArrayList<>(DataSource.favoritePlayList.songs));
        PlayListFavoriteActivity favorites = Robolectric.buildActivity(PlayListFavoriteActivity.class, intent).setup().get();
        await(rows(favorites, 1));
        assertEquals("Slow River", row(favorites, 0));

        click(favorites.mVEdit);
        clickRow(favorites, 0);
        click(favorites.ly_add_save_list);
        // Deleting the only row must empty both the screen and DataSource.favoritePlayList.
        await(rows(favorites, 0));
        assertEquals(0, DataSource.favoritePlayList.songs.size());
    }

    @Test
    public void newSongsSwitchTypeAndSelectAll() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewSongFragment newSongs = new NewSongFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, newSongs).commitNow();
        await(rows(host, 4));
        // The default type lists four songs and tv_type2 switches to five; ll_sel enters selection
        // and ll_chooseall selects every row, giving "5 selected".
        click(host.findViewById(R.id.tv_type2));
        await(rows(host, 5));
        click(host.findViewById(R.id.ll_sel));
        click(host.findViewById(R.id.ll_chooseall));
        assertEquals("5 selected", ((TextView) host.findViewById(R.id.tv_songnum)).getText().toString());
    }
}
