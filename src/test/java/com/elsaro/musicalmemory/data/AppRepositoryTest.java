/*
 * Runs AppRepository against its database under Robolectric, blocking on the single result of each
 * returned Observable before checking what was stored. The tests cover four flows: favouriting and
 * unfavouriting a song, creating a local playlist and rejecting a second one with the same name,
 * storing and updating notices, and listing downloads. Where the returned value alone would not
 * show persistence, storedFavorites or LiteOrmHelper reads the rows straight from the database.
 */
package com.elsaro.musicalmemory.data;

import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.LocalSongNew;
import com.elsaro.musicalmemory.data.bean.MessageBean;
import com.elsaro.musicalmemory.data.bean.PlayList;
import com.elsaro.musicalmemory.data.bean.SongList;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.util.DBUtils;
import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {
    /**
     * The shared singleton, reached only through its Rx methods, each of which the tests block on
     * with toBlocking().single().
     */
    private final AppRepository repository = AppRepository.getInstance();

    /**
     * Returns the songs of the first PlayList row whose name is DBUtils._KEY_FAVORITE; get(0)
     * throws if no such row exists yet, so call it only after setSongAsFavorite has run.
     */
    private static List<SongList> storedFavorites() {
        return LiteOrmHelper.getInstance()
                .query(QueryBuilder.create(PlayList.class).whereIn("name", DBUtils._KEY_FAVORITE)).get(0).songs;
    }

    @Test
    public void favouriteASongThenUnfavouriteIt() {
        PlayList one = new PlayList(new SongList("Song", "Album", "1", "Artist", "ytb00000001"));
        // Favouriting the same song twice must still leave a single stored entry, as the size
        // check of 1 below requires.
        repository.setSongAsFavorite(one, true).toBlocking().single();
        repository.setSongAsFavorite(one, true).toBlocking().single();
        assertEquals(1, storedFavorites().size());
        assertEquals("ytb00000001", storedFavorites().get(0).getYoutube_id());

        // Unfavouring is checked three ways: the playlist the call returns, the stored row and the
        // in-memory DataSource.favoritePlayList must all be empty.
        PlayList favorites = repository.setSongAsFavorite(one, false).toBlocking().single();
        assertEquals(0, favorites.songs.size());
        assertEquals(0, storedFavorites().size());
        assertEquals(0, DataSource.favoritePlayList.songs.size());
    }

    @Test
    public void createALocalPlaylistAndListIt() {
        LocalSongNew road = new LocalSongNew();
        road.setName("Road");
        road.setSongNumber(0);
        repository.createLocalSongNew(road).toBlocking().single();
        List<LocalSongNew> lists = repository.getLocalSongNewList().toBlocking().single();
        assertEquals(1, lists.size());
        assertEquals("Road", lists.get(0).getName());
        // The id is filled in by the insert, so a value above zero shows the row was written.
        assertTrue(lists.get(0).getId() > 0);

        LocalSongNew again = new LocalSongNew();
        again.setName("Road");
        // materialize turns the error into a Notification, so a rejected duplicate name is checked
        // without the blocking call throwing; the count staying at 1 shows nothing was written.
        assertTrue(repository.createLocalSongNew(again).materialize().toBlocking().single().isOnError());
        assertEquals(1, repository.getLocalSongNewList().toBlocking().single().size());
    }

    @Test
    public void insertNoticesUpdateOneAndListThem() {
        // Two unread notices: id 7 with effective_time 1700000200 and id 6 with the earlier
        // 1700000100.
        MessageBean bean = new Gson().fromJson("{\"data\":{\"system\":["
                + "{\"id\":7,\"effective_time\":\"1700000200\",\"own_sid\":\"s7\",\"own_songname\":\"Seven\",\"unread\":1},"
                + "{\"id\":6,\"effective_time\":\"1700000100\",\"own_sid\":\"s6\",\"own_songname\":\"Six\",\"unread\":1}]}}",
                MessageBean.class);
        repository.insertNotices(bean.getData().getSystem()).toBlocking().single();
        // Index 1 is id 6, "Six"; only its unread flag is cleared before the update.
        MessageBean.DataBean.SystemBean six = bean.getData().getSystem().get(1);
        six.setUnread(0);
        repository.updateNotice(six).toBlocking().single();

        List<MessageBean.DataBean.SystemBean> notices = repository.noticeList().toBlocking().single();
        assertEquals(2, notices.size());
        // The listing puts id 7, the one with the later effective_time, first, and its unread flag
        // is untouched by the update to id 6.
        assertEquals(7, notices.get(0).getId());
        assertEquals(1, notices.get(0).getUnread());
        assertEquals("Six", notices.get(1).getOwn_songname());
        assertEquals(0, notices.get(1).getUnread());
    }

    @Test
    public void listDownloads() {
        // The queued row has only a type and no address or status, while the done row has a file
        // under the app's Video folder and status 8; getDownloads must return the done row alone.
        DownVideoBean queued = new DownVideoBean();
        queued.setYoutubeId("ytb00000002mp3");
        queued.type = 1;
        DownVideoBean done = new DownVideoBean();
        done.setYoutubeId("ytb00000003mp4");
        done.setAddress(App.getInstance().getFilesDir() + "/Video/ytb00000003=ytbClip.mp4");
        done.setDownStatus(8);
        // Replace means a row with the same key overwrites the old one instead of failing.
        LiteOrmHelper.getInstance().insert(queued, ConflictAlgorithm.Replace);
        LiteOrmHelper.getInstance().insert(done, ConflictAlgorithm.Replace);

        List<DownVideoBean> downloads = repository.getDownloads(App.getInstance()).toBlocking().single();
        assertEquals(1, downloads.size());
        assertEquals("ytb00000003mp4", downloads.get(0).getYoutubeId());
        assertEquals(8, downloads.get(0).getDownStatus());
    }
}
