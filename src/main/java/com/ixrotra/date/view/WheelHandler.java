/*
 * Runs each automatic carousel step on the fragment's handler. A WHEEL message advances one page
 * unless the user is dragging, then stamps releaseTime and reposts the runnable; WHEEL_WAIT only
 * reposts it. Removing callbacks first keeps a single step pending, and when there are no images
 * nothing is reposted, so the chain stops.
 */
package com.ixrotra.date.view;

import android.content.Context;
import android.os.Message;

class WheelHandler extends CycleViewPagerHandler {
    final CycleViewPagerCopy cycle;

    WheelHandler(CycleViewPagerCopy cycleviewpagercopy, Context context) {
        super(context);
        cycle = cycleviewpagercopy;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == cycle.WHEEL && cycle.imageViews.size() != 0) {
            if (!cycle.isScrolling) {
                int max = cycle.imageViews.size() + 1;
                // With 3 images (5 pages) and currentPosition 3, the next page is 4, the copy of
                // the first image; onPageSelected then maps it to currentPosition 1.
                int position = (cycle.currentPosition + 1) % cycle.imageViews.size();
                cycle.viewPager.setCurrentItem(position, true);
                if (position == max) {
                    cycle.viewPager.setCurrentItem(1, false);
                }
            }
            cycle.releaseTime = System.currentTimeMillis();
            cycle.handler.removeCallbacks(cycle.runnable);
            cycle.handler.postDelayed(cycle.runnable, cycle.time);
            return;
        }
        if (msg.what == cycle.WHEEL_WAIT && cycle.imageViews.size() != 0) {
            cycle.handler.removeCallbacks(cycle.runnable);
            cycle.handler.postDelayed(cycle.runnable, cycle.time);
        }
    }
}
