/*
 * Saves one PodcastSubList through LiteOrmHelper and adds THomeFragment to a bare
 * AppCompatActivity. It then polls until the fragment's list_view has an adapter, and checks that
 * the list holds exactly the saved podcast. Each pass idles the main looper and sleeps 5 ms, for
 * up to 200 passes, because the list is filled only after asynchronous work.
 */
package com.elsaro.musicalmemory.ui.fragment;

import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.PodcastSubList;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The podcast home's first page lists the subscribed podcasts from the database. */
@RunWith(RobolectricTestRunner.class)
public class PodcastsTest {

    @Test
    public void subscribedPodcastsListFromTheDatabase() throws Exception {
        // Only the id, name and author name are set; the list row is checked only for the name.
        PodcastSubList podcast = new PodcastSubList();
        podcast.id = "77";
        podcast.name = "Night Talks";
        podcast.authorname = "Ana Ruiz";
        LiteOrmHelper.getInstance().save(podcast);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view can be searched on the first pass
        // of the loop.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, THomeFragment.newInstance()).commitNow();
        ListView list = null;
        // The view is looked up again on each pass, because it may not exist yet or may not have
        // an adapter yet.
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
            list = (ListView) activity.findViewById(R.id.list_view);
        }
        assertNotNull(list.getAdapter());
        // Exactly one row is expected: the podcast saved above.
        assertEquals(1, list.getAdapter().getCount());
        // A freshly built row view reads the adapter's data directly, without needing the list to
        // lay out.
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name);
        assertEquals("Night Talks", name.getText().toString());
    }
}
