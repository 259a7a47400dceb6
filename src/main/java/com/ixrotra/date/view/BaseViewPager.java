/*
 * ViewPager with a switch that turns off swiping. When it is off, the pager neither intercepts nor
 * handles touches, so taps still reach its pages.
 */
package com.ixrotra.date.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; taps still reach its pages.
 */
public class BaseViewPager extends ViewPager {
    private boolean scrollable = true;

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrollable is false the super call is skipped by short-circuiting, so no drag
        // starts and false is returned.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the touch stream to the child views.
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
