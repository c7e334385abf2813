/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no package registry
 * serves: the support library's SwipeRefreshLayout does the pull-down refresh; scrolling on past the
 * end of the content asks for more when loading more is enabled.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private boolean enableLoadMore = true;
    private boolean loadingMore;
    private OnLoadMoreListener loadMoreListener;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private ClassicsHeader header;
    private ClassicsFooter footer;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * This stub keeps the header and the footer only to change their text and visibility and never
     * adds them to the layout, unlike the library, which shows them above and below the content.
     */
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        this.header = header;
        return this;
    }

    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        this.footer = footer;
        return this;
    }

    /** SwipeRefreshLayout's own listener type has the same simple name, hence the full name. */
    public RefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (header != null) {
                    header.onRefreshing();
                }
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    /** Starts a refresh, as a pull down does; false when one is running or nobody listens. */
    public boolean autoRefresh() {
        if (isRefreshing() || refreshListener == null) {
            return false;
        }
        setRefreshing(true);
        if (header != null) {
            header.onRefreshing();
        }
        // setRefreshing(true) does not call SwipeRefreshLayout's own listener, so the listener is
        // called here at once, where the library calls it only after its header has animated into
        // place.
        refreshListener.onRefresh(this);
        return true;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
        return this;
    }

    /** The content scrolled on past its end: that asks for the next page once. */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Only a child that dispatches nested scrolling, such as RecyclerView, reports unconsumed
        // scroll here, so content that does not take part in nested scrolling never triggers
        // loading more in this stub.
        if (dyUnconsumed > 0) {
            autoLoadMore();
        }
    }

    /** Starts loading more, as a pull past the end does; false when it is off or already running. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || loadingMore || loadMoreListener == null || isRefreshing()) {
            return false;
        }
        loadingMore = true;
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
        }
        loadMoreListener.onLoadMore(this);
        return true;
    }
}
