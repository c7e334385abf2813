/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter (see SmartRefreshLayout.java): the "loading"
 * text shown while more is loading.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        setText("正在加载...");
        setVisibility(View.GONE);
    }
}
