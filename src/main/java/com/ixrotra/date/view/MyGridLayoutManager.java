package com.ixrotra.date.view;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Columns of items of their own heights (a waterfall), e.g. (2, VERTICAL).
 */
public class MyGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * spanCount is the number of columns when vertical, and of rows when horizontal.
     */
    public MyGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
