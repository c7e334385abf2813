/*
 * Stand-in for SmartRefreshLayout's ClassicsHeader (see SmartRefreshLayout.java): the refresh
 * spinner is SwipeRefreshLayout's own, so the header only keeps the state text.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        setText("下拉可以刷新");
    }

    public void onRefreshing() {
        setText("正在刷新...");
    }
}
