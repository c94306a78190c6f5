/*
 * Checks three widgets inside a bare Activity with hand-built touch events: a SwitchButton
 * reporting only real changes, a MaterialRatingBar setting its rating from where it is tapped, and
 * a PullToRefreshRecyclerView showing its empty view and calling its refresh and load-more
 * listener. The tap helper sends one down and up at a given x, and the drag helper sends a down,
 * ten evenly spaced moves and an up, then drains the main looper. Rows is a list adapter whose row
 * count the test sets directly.
 */
package com.elsaro.musicalmemory.ui.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsaro.musicalmemory.ui.widget.ratingbar.MaterialRatingBar;
import com.elsaro.musicalmemory.ui.widget.refreshrecyclerview.PullToRefreshRecyclerView;
import com.elsaro.musicalmemory.ui.widget.refreshrecyclerview.callback.PullToRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void switchAndRatingBarReportTheUsersChoice() {
        // The activity only supplies a context; the switch and rating bar are never attached to a
        // window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> reported = new ArrayList<>();
        SwitchButton switchButton = new SwitchButton(activity, null);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                reported.add(isChecked);
            }
        });
        switchButton.performClick();
        switchButton.setChecked(true); // no change, so nothing is reported
        switchButton.performClick();
        // Two clicks give true then false, and the setChecked between them leaves no third entry.
        assertEquals(Arrays.asList(true, false), reported);

        MaterialRatingBar ratingBar = new MaterialRatingBar(activity, null);
        // Exact 500 by 100 px sizes fix where taps land; x = 500 is the right edge.
        ratingBar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        ratingBar.layout(0, 0, 500, 100);
        // 90 px past the left padding gives a rating of 1, and the right edge gives 5.
        tap(ratingBar, ratingBar.getPaddingLeft() + 90);
        assertEquals(1f, ratingBar.getRating(), 0f);
        tap(ratingBar, 500);
        assertEquals(5f, ratingBar.getRating(), 0f);
    }

    /**
     * Refresh is asked for once per pull, not again while still refreshing, and load-more comes
     * only after the list is scrolled to its end.
     */
    @Test
    public void pullToRefreshListCallsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshRecyclerView list = new PullToRefreshRecyclerView(activity, null);
        final List<String> calls = new ArrayList<>();
        list.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        TextView empty = new TextView(activity);
        list.setEmptyView(empty);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows();
        list.setAdapter(rows);
        // A fixed 480 by 800 px size makes the scroll amounts below predictable.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, empty.getVisibility());

        // 40 rows of 50 px make 2000 px of content, taller than the 800 px list, so it can scroll.
        rows.count = 40;
        rows.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, empty.getVisibility());

        // A downward drag from y 100 to 700 with the list at its top asks for refresh.
        drag(list, 100, 700);
        drag(list, 100, 700); // still refreshing: not asked again
        assertEquals(Arrays.asList("refresh"), calls);
        // Ends the refresh so later gestures can call the listener again.
        list.setRefreshComplete();

        // Each upward drag moves 600 px; five of them cover more than the 1200 px the content
        // overflows, so the list reaches its end and asks for more once.
        for (int i = 0; i < 5; i++) {
            drag(list, 700, 100);
        }
        assertEquals(Arrays.asList("refresh", "more"), calls);
    }

    private static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        // y = 50 is the vertical middle of the 100 px rating bar.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 50, 0));
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i puts the pointer i tenths of the way, e.g. fromY 100, toY 700 gives 160, 220,
            // … 700, with moves 50 ms apart.
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, toY, 0));
        // Drains the main looper so work posted by the gesture runs before the next check.
        ShadowLooper.idleMainLooper();
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Left at 0 so the list starts empty; the test raises it and calls notifyDataSetChanged.
         */
        int count;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Each row is 50 px tall, which sets how far the list can scroll.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
