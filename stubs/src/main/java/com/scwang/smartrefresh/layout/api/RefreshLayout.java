// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x, which no
// registry serves): the calls that the app makes on its refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Load-more is on by default. */
    void setEnableLoadMore(boolean enabled);

    /** While true, pulling up asks for no more pages. A new refresh clears it. */
    void setNoMoreData(boolean noMoreData);

    /** Ends the refresh now. */
    void finishRefresh();

    /** Ends the refresh after delayed milliseconds. */
    void finishRefresh(int delayed);

    void finishLoadMore();
}
