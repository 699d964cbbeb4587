/*
 * Grid layout manager that reports it cannot scroll vertically, so the RecyclerView using it does
 * not scroll on its own and an outer container does the scrolling.
 */
package com.valmedex.shanghai.newversion.widght;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 不自己滚动的网格布局, 由外层布局滚动
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
