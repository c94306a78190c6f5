/*
 * Covers the search screens against a local server started for each test. It checks that the main
 * search bar opens AlbumSearchActivity with paged artist results and that the search tab loads its
 * web page. It also covers browser teardown when MainActivity is destroyed, the YouTube tab's URL
 * template and download queue, the pending-download badge, and tag playlists opened from the home
 * feed. Results load off the main thread, so await idles the main looper every 20 ms until the
 * adapter holds the wanted count, for up to 10 seconds. tearDown clears the static
 * MainActivity.type_video, so a value set by one test is gone in the next.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.DataHolder;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.mvc.fragment.HomePageFragment;
import com.elsaro.musicalmemory.ui.activity.AlbumActivity;
import com.elsaro.musicalmemory.ui.activity.AlbumSearchActivity;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.ui.activity.SimplePageActivity;
import com.elsaro.musicalmemory.ui.adapter.SearchArtistAdapter;
import com.elsaro.musicalmemory.util.SPUtil;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen from its openers, its artist and YouTube tabs, and the tag playlists. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StandInServer server;
    /**
     * Started-activity checks go through this application's shadow queue.
     */
    private final App app = App.getInstance();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        MainActivity.type_video = null;
        server.stop();
    }

    @Test
    public void mainSearchBarListsArtistsPageByPageAndATapOpensTheArtist() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView bar = main.findViewById(R.id.et_search);
        bar.setText("a");
        // IME_ACTION_SEARCH submits the typed word, just as the keyboard's search key would.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumSearchActivity.class.getName(), opened.getComponent().getClassName());
        AlbumSearchActivity search = Robolectric.buildActivity(AlbumSearchActivity.class, opened).setup().get();

        // Eleven artists match: ten on the first page and the load-more row, then the last one.
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // The first page gives ten artists plus the load-more row.
        await(list, 11);
        list.scrollToPosition(10);
        // Scrolling to the load-more row brings in the last artist, giving 11 artists plus the
        // row.
        await(list, 12);
        list.scrollToPosition(11);
        // After the last artist is reached the load-more row goes away, leaving exactly the 11
        // artists.
        await(list, 11);
        SearchArtistAdapter artists = (SearchArtistAdapter) list.getAdapter();
        assertEquals("The Paper Boats", artists.getItem(0).getName());
        assertEquals("Dana Reed", artists.getItem(10).getName());

        // Scrolling back binds position 0; findViewHolderForAdapterPosition returns null for a
        // position that is not bound.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent album = shadowOf(search).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The tapped artist's id, 101, travels to AlbumActivity as key_id.
        assertEquals("101", album.getStringExtra("key_id"));
        // The album call answers the artist's id with the artist's songs.
        AlbumActivity artist = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        // Two songs arrive, and the error layout stays hidden.
        await((RecyclerView) artist.findViewById(R.id.list_view), 2);
        assertEquals(View.GONE, artist.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void searchTabLoadsTheTypedWordInItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the search tab first sends the typed word to the web page instead of to
        // AlbumSearchActivity.
        main.findViewById(R.id.ll_searchs).performClick();
        TextView bar = main.findViewById(R.id.et_search);
        bar.setText("rain");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        WebView web = null;
        // The WebView is taken from the SearchYoutubeWebViewFragment among the activity's
        // fragments.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof SearchYoutubeWebViewFragment) web = page.getView().findViewById(R.id.webview);
        }
        String results = "https://m.youtube.com/results?search_query=rain";
        // The word is placed in the results page address as search_query.
        assertEquals(results, shadowOf(web).getLastLoadedUrl());
        // Home returns to the results; an empty box keeps the last word.
        web.loadUrl("https://m.youtube.com/watch?v=mmSong00005");
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.browser_home).performClick();
        // browser_home reloads the results of the last search, not the watch page loaded since.
        assertEquals(results, shadowOf(web).getLastLoadedUrl());
        bar.setText("");
        web.loadUrl("https://m.youtube.com/watch?v=mmSong00005");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With an empty box, a search reloads the last results instead of searching for nothing.
        assertEquals(results, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void closingTheMainScreenDestroysItsBrowserPages() {
        // With YouTube first, the home page holds the second browser.
        SPUtil.saveData(app, "PRIORITY_SWITCH_STATUS", true);
        // The activity controller is kept so the test can take the activity through pause, stop
        // and destroy later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        List<WebView> webs = new ArrayList<>();
        // Browser fragments can sit at the top level or as children of a page, so both levels are
        // searched.
        for (Fragment page : main.get().getSupportFragmentManager().getFragments()) {
            List<Fragment> pages = new ArrayList<>(page.getChildFragmentManager().getFragments());
            pages.add(page);
            for (Fragment shown : pages) {
                if (shown instanceof SearchYoutubeWebViewFragment || shown instanceof YoutubeWebViewFragment) {
                    webs.add((WebView) shown.getView().findViewById(R.id.webview));
                }
            }
        }
        // The WebViews were collected before destroy, so they can still be checked once the
        // fragments are gone.
        main.pause().stop().destroy();
        // Exactly two browsers are expected with this setting, and each must have been destroyed.
        assertEquals(2, webs.size());
        for (WebView web : webs) assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void youtubeTabSearchesThroughTypeVideoAndQueuesTheWatchedVideo() throws Exception {
        // In the type_video template, %@ is replaced by the typed word, as the next assert shows.
        MainActivity.type_video = "https://m.youtube.com/results?search_query=%@&sp=EgIQAQ";
        SharedPreferencesUtil.setBoolean(app, "DOWNLOAD_MODE", true);
        AlbumSearchActivity search = open("nora");
        WebView web = search.findViewById(R.id.webview);
        assertEquals("https://m.youtube.com/results?search_query=nora&sp=EgIQAQ", shadowOf(web).getLastLoadedUrl());

        View download = search.findViewById(R.id.iv_download);
        // The download icon stays hidden on the results page. Running the page-load callbacks for
        // that page and then loading a watch address makes it visible.
        assertEquals(View.GONE, download.getVisibility());
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl("https://m.youtube.com/watch?v=mmSong00001&list=PL1");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, download.getVisibility());
        // The download icon opens a format dialog, and tv_mp3 chooses the mp3 format.
        download.performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_mp3).performClick();
        ShadowLooper.idleMainLooper();
        // The video is read from the YouTube stand-in and handed to the download service (type 3).
        DownVideoBean queued = null;
        long end = System.currentTimeMillis() + 10000;
        // The queued row is keyed by the video id with mp3 appended. The loop polls the database
        // until that row exists with type 3, or 10 seconds pass.
        while ((queued == null || queued.type != 3) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            List<DownVideoBean> rows = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class)
                    .whereIn("youtube_id", "mmSong00001mp3"));
            queued = rows.isEmpty() ? null : rows.get(0);
        }
        assertEquals(3, queued.type);
    }

    @Test
    public void emptyQueryLoadsNoYoutubePage() throws Exception {
        // An empty search word must not load any page, even after a browser_home click.
        AlbumSearchActivity search = open("");
        WebView web = search.findViewById(R.id.webview);
        search.findViewById(R.id.browser_home).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void badgeCountsDownOnEachFinishedDownload() throws Exception {
        DataHolder.getInstance().addTaskDownMap("badge00001mp3");
        DataHolder.getInstance().addTaskDownMap("badge00002mp3");
        // pending is read after adding the two keys, because the shared DataHolder may already
        // hold other tasks.
        int pending = DataHolder.getInstance().getTaskDownSize();
        AlbumSearchActivity search = open("nora");
        TextView badge = search.findViewById(R.id.tv_search_num);
        // The badge starts at the pending count, and each DOWNLOAD_END broadcast lowers it by one.
        assertEquals(String.valueOf(pending), badge.getText().toString());
        app.sendBroadcast(new Intent("com.emiao.down.DOWNLOAD_END"));
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(pending - 1), badge.getText().toString());
        // With pending 2, the first broadcast gives 1, and this loop sends one more, after which
        // the badge is hidden.
        for (int i = 1; i < pending; i++) {
            app.sendBroadcast(new Intent("com.emiao.down.DOWNLOAD_END"));
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, badge.getVisibility());
        // DataHolder is a singleton, so the keys are removed to keep them out of later tests.
        DataHolder.getInstance().removeTaskDownMap("badge00001mp3");
        DataHolder.getInstance().removeTaskDownMap("badge00002mp3");
    }

    @Test
    public void tagPlaylistsLoadPageAndOpen() throws Exception {
        // The Featured feed's Genres module (row 2) ends with the tag "chill".
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // HomePageFragment is hosted on a bare FragmentActivity; commitNow attaches it at once.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomePageFragment.newInstance("true")).commitNow();
        RecyclerView modules = home.findViewById(R.id.rcyv);
        // Ten modules are expected from the server's feed.
        await(modules, 10);
        modules.measure(0, 0);
        // Measuring and laying out the list binds position 2; the click then goes to that row's
        // fifth child, the tag.
        modules.layout(0, 0, 1000, 4000);
        ((ViewGroup) modules.findViewHolderForAdapterPosition(2).itemView).getChildAt(4).performClick();
        SimplePageActivity host = Robolectric.buildActivity(SimplePageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The tag screen is the host's first fragment.
        TagFragment tag = (TagFragment) host.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // Page 1 holds the three playlists; the load-more row then asks for page 2, which is
        // empty, and the list ends there.
        await(list, 3);
        // tag.page reads 2 once page 2 has been asked for.
        assertEquals(2, tag.page);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent album = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The first playlist's id, 7001, is passed to AlbumActivity as key_id.
        assertEquals("7001", album.getStringExtra("key_id"));
    }

    /**
     * The word goes in the search_string extra, and idling lets the screen's first load start
     * before the caller asserts.
     */
    private AlbumSearchActivity open(String word) {
        Intent intent = new Intent(app, AlbumSearchActivity.class).putExtra("search_string", word);
        AlbumSearchActivity search = Robolectric.buildActivity(AlbumSearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return search;
    }

    /** Runs the main thread, which gets the server's answers, until the list holds count rows. */
    private static void await(RecyclerView list, int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() != count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A final idle runs anything posted in the last pass before the count is asserted, so a
        // timeout reports the real count.
        ShadowLooper.idleMainLooper();
        assertEquals(count, list.getAdapter().getItemCount());
    }
}
