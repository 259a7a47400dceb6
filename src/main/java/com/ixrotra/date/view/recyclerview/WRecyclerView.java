package com.ixrotra.date.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh RecyclerView: pull down at the top, pull up at the end.
 */
public class WRecyclerView extends PullToRefreshBase<RecyclerView> {

    public WRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * The RecyclerView gets no layout manager here. The owner must set one, or no items show.
     */
    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // not given attrs: they hold this view's own id
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the top starts only when the list cannot scroll further up. That includes an
        // empty list.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Likewise, a pull from the end starts only when the list cannot scroll further down.
        return !getRefreshableView().canScrollVertically(1);
    }
}
