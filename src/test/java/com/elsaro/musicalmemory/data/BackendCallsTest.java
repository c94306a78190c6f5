/*
 * Checks the network calls made through AppNetApi and DataSource, with a fresh StandInServer
 * started on its default port before each test and stopped after it. Every call answers
 * asynchronously, so a callback stores its result in an AtomicReference and await runs
 * Robolectric's main looper until that reference is filled. body() adapts Retrofit ICallback
 * results, and listener() adapts ApiListener results into "ok " or "failed" strings. Before
 * reusing a reference, a test sets it back to null, because otherwise await would return the
 * previous answer at once.
 */
package com.elsaro.musicalmemory.data;

import com.elsaro.musicalmemory.data.bean.MessageBean;
import com.elsaro.musicalmemory.data.bean.NewHomeBean;
import com.elsaro.musicalmemory.data.event.ICallback;
import com.elsaro.musicalmemory.mvc.common.ApiListener;
import com.elsaro.musicalmemory.mvc.common.AppNetApi;
import com.elsaro.musicalmemory.mvc.model.HomePageBean;
import com.elsaro.musicalmemory.mvc.model.RecomPlayBean;
import com.elsaro.musicalmemory.mvc.model.RecomTTBean;
import com.elsaro.musicalmemory.mvc.utils.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The backend calls through DataSource and AppNetApi, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the callback has put its result. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Ten-second deadline; the 5 ms sleep gives the network threads time to deliver between
        // idles of the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // Ends the test with "no answer" if the deadline passed with nothing stored.
        assertNotNull("no answer", result.get());
        return result.get();
    }

    private static <T> ICallback<T> body(final AtomicReference<T> result) {
        return new ICallback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // ICallback's own handling runs first; for an unsuccessful Retrofit response
                // body() is null, so await would then time out instead of returning.
                super.onResponse(call, response);
                result.set(response.body());
            }
        };
    }

    /** Puts "ok <json>" or "failed <code> <msg>". */
    private static ApiListener listener(final AtomicReference<String> result) {
        return new ApiListener() {
            @Override
            public void onSuccess(int code, String json) {
                result.set("ok " + json);
            }

            @Override
            public void onFailed(int code, String msg) {
                result.set("failed " + code + " " + msg);
            }
        };
    }

    @Test
    public void homePagesPlaylistsAndRecommendations() throws Exception {
        AtomicReference<String> r = new AtomicReference<>();
        AppNetApi.getNewPageMainInfo(1, 2, listener(r));
        // substring(3) strips the three-character "ok " prefix so only the JSON is parsed.
        HomePageBean home = GsonUtils.jsonToBean(await(r).substring(3), HomePageBean.class);
        assertEquals(2, home.data.size());
        assertEquals(6, home.pagecnt);
        assertEquals("en-US", home.region);

        // Cleared so the next await waits for the new answer.
        r.set(null);
        AppNetApi.getHomePlaylistIds(listener(r));
        NewHomeBean ids = GsonUtils.jsonToBean(await(r).substring(3), NewHomeBean.class);
        // Two fixed playlist ids plus the top-track and new-release ids taken from the answer just
        // received; passing the id as the assertion message names the one that failed.
        for (String id : new String[]{"588897", "4210", "" + ids.getData().getToptrack_plid(), "" + ids.getData().getNewrelease_plid()}) {
            r.set(null);
            AppNetApi.getSongPlayInfo(id, listener(r));
            RecomTTBean list = GsonUtils.jsonToBean(await(r).substring(3), RecomTTBean.class);
            assertTrue(id, list.data.songs_info.size() > 0);
        }
        r.set(null);
        // An id the server does not serve reaches onFailed with code 404 and the message "no
        // playlist 4211".
        AppNetApi.getSongPlayInfo("4211", listener(r));
        assertEquals("failed 404 no playlist 4211", await(r));

        AtomicReference<NewHomeBean> newHome = new AtomicReference<>();
        DataSource.getHomeNewPage(body(newHome));
        assertEquals(6, await(newHome).getData().getToptrack_songs().size());

        r.set(null);
        // Page 6 with page size 2 against a total of 11: if pages count from 1, the first five
        // pages hold 10 playlists, so the last page holds 11 − 10 = 1.
        AppNetApi.getRecommandInfo(6, 2, listener(r));
        RecomPlayBean last = GsonUtils.jsonToBean(await(r).substring(3), RecomPlayBean.class);
        assertEquals(11, last.data.total);
        assertEquals(1, last.data.recommend_playlist.size());
    }

    @Test
    public void noticesNewerThanTheGivenTime() throws Exception {
        AtomicReference<MessageBean> notices = new AtomicReference<>();
        // Only notices newer than 1700000000 come back; two qualify, and the first carries time
        // 1720000000 and is unread.
        DataSource.onGetNoticeList("1700000000", body(notices));
        List<MessageBean.DataBean.SystemBean> newer = await(notices).getData().getSystem();
        assertEquals(2, newer.size());
        assertEquals("1720000000", newer.get(0).getEffective_time());
        assertEquals(1, newer.get(0).getUnread());
    }
}
