/*
 * Drives the Home tab of MainActivity against a StandInServer on its default port. It covers the
 * tab set that depends on region, each tab's list, paging and refresh, failure and retry, song row
 * actions and the first-run guide. All waits go through await, which idles the main looper and
 * sleeps 5 ms until a condition holds or 10 seconds pass, then asserts the condition. tabs, page
 * and rows read the home field, so openHome must run before any of them. rows also lays the list
 * out, so that clicks can find row views.
 */
package com.elsaro.musicalmemory.mvc.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.AppRepository;
import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.data.bean.LocalSongNew;
import com.elsaro.musicalmemory.newplayer.player.BackgroundPlayer;
import com.elsaro.musicalmemory.ui.activity.AlbumActivity;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.ui.activity.PlayingActivity;
import com.elsaro.musicalmemory.ui.dialogs.BackFeedbackDialog2;
import com.elsaro.musicalmemory.ui.dialogs.ProgressDialogs;
import com.elsaro.musicalmemory.ui.fragment.HomeChartsFragment;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's Home tab: its tabs, their lists and the song actions, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private StandInServer server;
    private HomePageFragment2 home;
    /**
     * The default locale is saved when the test is constructed and restored in stopServer, because
     * Locale.setDefault changes it for the whole JVM and regionBuildsTheTabs sets Spanish.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
        Locale.setDefault(locale);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // done is called once more after the loop, so a timeout fails with "timed out" while a
        // success that arrives late still passes.
        assertTrue("timed out", done.call());
    }

    private void openHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Assumes the activity's first fragment is HomePageFragment2; the cast throws otherwise.
        home = (HomePageFragment2) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private TabLayout tabs() throws Exception {
        final TabLayout tabs = home.getView().findViewById(R.id.tabLayout_home);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The tab bar can be empty at first, so the helper waits for at least one tab
                // before returning.
                return tabs.getTabCount() > 0;
            }
        });
        return tabs;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type) throws Exception {
        tabs();
        // Calls tabs first so the child pages exist, then returns the first child fragment that is
        // an instance of type, in the manager's order.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return (T) page;
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Waits until the page's list holds count rows, and lays it out. */
    private static RecyclerView rows(Fragment page, final int count) throws Exception {
        final RecyclerView list = page.getView().findViewById(R.id.rcyv);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for an exact count, not a minimum, so a page that loads too many rows
                // times out.
                return list.getAdapter().getItemCount() == count;
            }
        });
        // The list is measured and laid out by hand at 1000 x 3000 px, so its view holders are
        // bound. Without this, findViewHolderForAdapterPosition finds no holder for the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** Waits until the dialog that the last load showed is closed. */
    private static void loaded() throws Exception {
        // Must run while the loading dialog is still the latest dialog shown. A dialog opened
        // later would be the one waited on.
        final Dialog loading = ShadowDialog.getLatestDialog();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
    }

    private static void click(RecyclerView list, int row, int id) {
        // Needs the row laid out by rows(), or the holder lookup returns null.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void regionBuildsTheTabs() throws Exception {
        openHome();
        TabLayout tabs = tabs();
        // In the default locale there are 6 tabs, with Trending first, Charts last and the third
        // tab, index 2, selected.
        assertEquals(6, tabs.getTabCount());
        assertEquals("Trending", tabs.getTabAt(0).getText());
        assertEquals("Charts", tabs.getTabAt(5).getText());
        assertEquals(2, tabs.getSelectedTabPosition());

        // Locale es-US adds a Country tab at index 4, for 7 in all. openHome is called again so
        // the new locale takes effect.
        Locale.setDefault(new Locale("es", "US"));
        openHome();
        assertEquals("Country", tabs().getTabAt(4).getText());
        assertEquals(7, tabs().getTabCount());
        // A song row's download button shows its dot only in download mode, and no heart then.
        RecyclerView country = rows(page(HomeCountryFragment.class), 3);
        RecyclerView trending = rows(page(HomeTrendingFragment.class), 5);
        assertEquals(View.GONE, country.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_down_dot).getVisibility());
        // Turns on download mode, then notifies the adapter so the rows rebind. rows is called
        // again to lay out the rebound holders.
        SharedPreferencesUtil.setBoolean(App.getInstance(), "DOWNLOAD_MODE", true);
        country.getAdapter().notifyDataSetChanged();
        country = rows(page(HomeCountryFragment.class), 3);
        assertEquals(View.VISIBLE, country.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_down_dot).getVisibility());
        // Trending is notified too, so its rows rebind in download mode before iv_down is checked.
        trending.getAdapter().notifyDataSetChanged();
        trending = rows(page(HomeTrendingFragment.class), 5);
        assertNull(((ImageView) trending.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_down)).getDrawable());
    }

    @Test
    public void eachTabLoadsItsList() throws Exception {
        openHome();
        rows(page(HomeTrendingFragment.class), 5);
        rows(page(HomeTopTrackFragment.class), 6);
        rows(page(HomeNewFragment.class), 4);
        rows(page(HomeChartsFragment.class), 3);
        HomePageFragment featured = page(HomePageFragment.class);
        // Featured pages by calling onLoadMore directly, as a pull-up would. The next page adds
        // one row, taking 10 to 11; Artists below does the same.
        rows(featured, 10);
        featured.onLoadMore(featured.smartRefreshLayout);
        rows(featured, 11);
        HomeArtistsFragment artists = page(HomeArtistsFragment.class);
        rows(artists, 10);
        artists.onLoadMore(null);
        click(rows(artists, 11), 0, R.id.ll_item_root);
        // The artist tap is read from the application's shadow, and its id, 588897, is passed in
        // key_id.
        Intent album = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("588897", album.getStringExtra("key_id"));
    }

    @Test
    public void artistLoadsWhileOneIsOutLeaveThePage() throws Exception {
        openHome();
        HomeArtistsFragment artists = page(HomeArtistsFragment.class);
        rows(artists, 10);
        // Two load-more calls are made while the server is down. loaded waits until their loading
        // dialog has closed.
        server.stop();
        artists.onLoadMore(null);
        artists.onLoadMore(null);
        loaded();
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
        artists.onLoadMore(null);
        // With the server back, a load-more and a refresh run together, and the page must still
        // settle at exactly 11 rows.
        artists.onRefresh(null);
        rows(artists, 11);
    }

    @Test
    public void pageAnswerAfterLeavingHomeIsDropped() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        home = (HomePageFragment2) main.get().getSupportFragmentManager().getFragments().get(0);
        HomePageFragment featured = page(HomePageFragment.class);
        rows(featured, 10);
        featured.onRefresh(featured.smartRefreshLayout);
        // The refresh is still waiting for its answer when the activity is paused, stopped and
        // destroyed. The test passes if that load's dialog still closes.
        main.pause().stop().destroy();
        loaded();
    }

    /** A backend whose playlists answer success with data in a form that holds no sheet. */
    private static HttpServer sheetless(final String[] homeNew) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), StandInServer.DEFAULT_PORT), 0);
        http.createContext("/api/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String body = path.endsWith("/home/new") ? homeNew[0] : path.endsWith("/home/page") || path.endsWith("/playlist/songs")
                        ? "{\"status\":\"200\",\"region\":\"es-US\",\"data\":[]}" : null;
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer that no body follows, as with the 404; writing
                // the empty array afterwards sends nothing.
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        http.start();
        return http;
    }

    @Test
    public void successWithoutASheetShowsRetry() throws Exception {
        server.stop();
        // A one-element array, so the handler sees the body that the test swaps in later.
        String[] homeNew = {"{\"status\":\"200\",\"data\":{\"toptrack_songs\":[]}}"};
        HttpServer sheetless = sheetless(homeNew);
        // The finally block frees the port and restarts StandInServer, so stopServer has a running
        // server to stop even if the checks fail.
        try {
            successWithoutASheet(homeNew);
        } finally {
            sheetless.stop(0);
            server = StandInServer.start(StandInServer.DEFAULT_PORT);
        }
    }

    private void successWithoutASheet(String[] homeNew) throws Exception {
        openHome();
        for (Class<? extends Fragment> type : Arrays.asList(HomeTrendingFragment.class, HomeTopTrackFragment.class,
                HomeCountryFragment.class, HomeNewFragment.class)) {
            // Each of the four pages must show retry when a status-200 answer holds no sheet.
            final View retry = page(type).getView().findViewById(R.id.btn_retry);
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return retry.getVisibility() == View.VISIBLE;
                }
            });
        }
        // A pull on Top tracks whose home info has no data ends.
        homeNew[0] = "{\"status\":\"200\"}";
        // Moves the main looper's clock forward one second so delayed tasks run before the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View top = page(HomeTopTrackFragment.class).getView();
        View pull = top.findViewById(R.id.smartRefreshLayout);
        // A synthetic press, a move 390 px down at the same x, and a release drag the refresh
        // layout. The list's translationY above 0 proves the pull took effect.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
        assertTrue(top.findViewById(R.id.rcyv).getTranslationY() > 0);
        loaded();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the load ends and another second has passed, the list is back at translation 0, so
        // the refresh finished instead of staying open.
        assertEquals(0, top.findViewById(R.id.rcyv).getTranslationY(), 0);
    }

    @Test
    public void rowPlaysFavouritesAndAddsToAPlaylist() throws Exception {
        openHome();
        RecyclerView list = rows(page(HomeTopTrackFragment.class), 6);
        // Tapping row 2 starts the BackgroundPlayer service and PlayingActivity, and queues all 6
        // rows with index 2 playing.
        click(list, 2, R.id.ll_item_root);
        assertEquals(BackgroundPlayer.class.getName(), shadowOf(App.getInstance()).getNextStartedService().getComponent().getClassName());
        assertEquals(PlayingActivity.class.getName(), shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, DataSource.playList.playingIndex);
        assertEquals(6, DataSource.playList.songs.size());
        final String song = DataSource.playList.songs.get(2).youtube_id;

        // rl_down adds the song to favourites. The wait checks the last favourite, not the count,
        // so favourites stored earlier do not matter.
        click(list, 2, R.id.rl_down);
        await(new Callable<Boolean>() {
            public Boolean call() {
                int last = DataSource.favoritePlayList.songs.size() - 1;
                return last >= 0 && song.equals(DataSource.favoritePlayList.songs.get(last).youtube_id);
            }
        });

        LocalSongNew mine = new LocalSongNew();
        mine.setName("Mine");
        // toBlocking().first() blocks until the RxJava call emits the created list, which carries
        // the id the checks below use.
        final LocalSongNew created = AppRepository.getInstance().createLocalSongNew(mine).toBlocking().first();
        click(list, 2, R.id.iv_more_icon);
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.tv_add_playlist).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!options.isShowing());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // Picks the second entry of the chooser. The wait below confirms it was the Mine list by
        // reading that list's songs.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return AppRepository.getInstance().getLocalSongList(created.getId()).toBlocking().first().size() == 1;
            }
        });
        assertEquals(song, AppRepository.getInstance().getLocalSongList(created.getId()).toBlocking().first().get(0).getYoutubeId());
    }

    @Test
    public void failedLoadShowsRetryThatReloads() throws Exception {
        server.stop();
        openHome();
        final HomeTrendingFragment trending = page(HomeTrendingFragment.class);
        final View retry = trending.getView().findViewById(R.id.btn_retry);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return retry.getVisibility() == View.VISIBLE;
            }
        });
        // The loading dialogs close, the home's own one too.
        await(new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog shown : ShadowDialog.getShownDialogs()) {
                    if (shown instanceof ProgressDialogs && shown.isShowing()) return false;
                }
                return true;
            }
        });
        // With the server back, retry reloads the page: 5 rows appear and retry is hidden again.
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
        retry.performClick();
        ShadowLooper.idleMainLooper();
        rows(trending, 5);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void firstRunGuideInDownloadModeQueuesTheTopTracks() throws Exception {
        // Download mode and the storage permissions are set before openHome, because the guide is
        // looked for among the dialogs shown while the home opens.
        SharedPreferencesUtil.setBoolean(App.getInstance(), "DOWNLOAD_MODE", true);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openHome();
        Dialog guide = null;
        // The last BackFeedbackDialog2 shown is used. If none was shown, guide stays null and the
        // next line throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof BackFeedbackDialog2) guide = shown;
        }
        // Its search box opens the search with playlist_id "0", as the other openers write it.
        shadowOf(App.getInstance()).clearNextStartedActivities();
        ((TextView) guide.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("0", shadowOf(App.getInstance()).getNextStartedActivity().getStringExtra("playlist_id"));
        final RecyclerView songs = guide.findViewById(R.id.list_views);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter can be null until the guide has loaded, so both conditions are
                // checked before expecting 6 songs.
                return songs.getAdapter() != null && songs.getAdapter().getItemCount() == 6;
            }
        });
        guide.findViewById(2131297606).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_mp3).performClick();
        // Choosing mp3 queues every track in the guide, one DownVideoBean row for each of the 6.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return LiteOrmHelper.getInstance().query(DownVideoBean.class).size() == 6;
            }
        });
    }
}
