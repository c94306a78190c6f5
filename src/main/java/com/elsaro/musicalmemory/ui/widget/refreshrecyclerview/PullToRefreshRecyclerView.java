/*
 * Builds a vertical layout with a zero-height TextView header over a FrameLayout body that holds
 * the RecyclerView and, optionally, an empty view. A downward drag that starts with the list at
 * its top is taken from the RecyclerView in onInterceptTouchEvent and grows the header in
 * onTouchEvent. A release with the header at least mRefreshHeight tall holds it there, sets
 * mRefreshing and calls onRefresh; setRefreshComplete collapses it again. Apart from this, a
 * scroll that reaches the end sets mLoadingMore and calls onLoadMore. An insert, remove or full
 * change notification from the adapter, or setLoadMoreFail, clears that flag.
 */
package com.elsaro.musicalmemory.ui.widget.refreshrecyclerview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.ui.widget.refreshrecyclerview.callback.PullToRefreshListener;

import java.util.Date;

/**
 * A RecyclerView with pull-to-refresh and load-more. Pulling the list down from its top past the
 * header height and letting go calls onRefresh(), until setRefreshComplete(); scrolling to the end
 * calls onLoadMore(), until new data arrives or setLoadMoreFail(). The empty view shows in place
 * of the list while the adapter has no rows.
 */
public class PullToRefreshRecyclerView extends LinearLayout {
    private final TextView mHeader;
    private final FrameLayout mBody;
    private final RecyclerView mRecyclerView;
    private final int mTouchSlop;
    /**
     * 56 dp in pixels: the header height a release must reach to start a refresh, and the height
     * held while refreshing.
     */
    private final int mRefreshHeight;
    private View mEmptyView;
    private RecyclerView.Adapter mAdapter;
    private PullToRefreshListener mListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mDisplayLastRefreshTime = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private long mLastRefreshTime;
    private float mDownY;

    /**
     * Only these three notifications are overridden, so the empty view and the load-more flag
     * react to them and not to item-changed or item-moved notifications.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }
    };

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        // Height 0 keeps the header hidden, and the body's weight of 1 gives the list all the
        // remaining height.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mBody = new FrameLayout(context);
        addView(mBody, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mRecyclerView = new RecyclerView(context);
        mBody.addView(mRecyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 is a scroll toward the end, and canScrollVertically(1) being false means
                // the last row is in view. mLoadingMore keeps later scroll events from asking
                // again until it is cleared.
                if (dy > 0 && mLoadingMoreEnabled && !mLoadingMore && !mRefreshing && mListener != null
                        && !recyclerView.canScrollVertically(1)) {
                    mLoadingMore = true;
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        mRecyclerView.setAdapter(adapter);
        // Updates the empty view at once, since no notification arrives for rows the adapter
        // already holds.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            mBody.removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        if (emptyView != null) {
            // It shares the list's FrameLayout and covers the same area.
            mBody.addView(emptyView);
        }
        updateEmptyView();
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    /**
     * Whether the pull header also shows when the list was last refreshed.
     */
    public void displayLastRefreshTime(boolean display) {
        mDisplayLastRefreshTime = display;
    }

    public void setRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            // The time is stamped only when a pull-started refresh ends, but the header collapses
            // on every call.
            mLastRefreshTime = System.currentTimeMillis();
        }
        setHeaderHeight(0);
    }

    public void setLoadMoreFail() {
        mLoadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The gesture is taken from the RecyclerView only for a downward move of more than the
            // touch slop from the down point, while the list cannot scroll further up. From then
            // on, the MOVE and UP events come to onTouchEvent.
            return canPull() && ev.getY() - mDownY > mTouchSlop && !mRecyclerView.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (canPull()) {
                    // The header grows by half the drag distance. At density 2, mRefreshHeight is
                    // 112 px, so the release label needs a drag of 224 px.
                    int height = (int) Math.max(0, (ev.getY() - mDownY) / 2);
                    setHeaderHeight(height);
                    mHeader.setText(headerText(height >= mRefreshHeight ? R.string.refresh_release : R.string.refresh_pull));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // canPull also guarantees that mListener is set for the onRefresh call. A release
                // short of the height collapses the header, except while a refresh runs, so a
                // running refresh keeps its header.
                if (canPull() && mHeader.getLayoutParams().height >= mRefreshHeight) {
                    mRefreshing = true;
                    setHeaderHeight(mRefreshHeight);
                    mHeader.setText(headerText(R.string.refresh_running));
                    mListener.onRefresh();
                } else if (!mRefreshing) {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canPull() {
        return mPullRefreshEnabled && !mRefreshing && mListener != null;
    }

    private CharSequence headerText(int resId) {
        String text = getContext().getString(resId);
        if (mDisplayLastRefreshTime && mLastRefreshTime > 0) {
            text += "\n" + getContext().getString(R.string.refresh_last_time,
                    DateFormat.getTimeFormat(getContext()).format(new Date(mLastRefreshTime)));
        }
        return text;
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        // Setting the params triggers a new layout, so it is skipped when the height is unchanged.
        if (lp.height != height) {
            lp.height = height;
            mHeader.setLayoutParams(lp);
        }
    }

    private void onDataChanged() {
        mLoadingMore = false;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        // A null adapter counts as empty; without an empty view, the list's visibility is left
        // alone.
        boolean empty = mAdapter == null || mAdapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        mRecyclerView.setVisibility(empty ? GONE : VISIBLE);
    }
}
