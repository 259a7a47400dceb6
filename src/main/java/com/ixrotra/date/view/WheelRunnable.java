/*
 * Decides on each tick whether the carousel should step. Nothing is sent once the activity is gone
 * or finishing or wheeling is off, which ends the chain. A step needs more than time - 500 ms
 * since releaseTime, which is 2500 ms for a time of 3000; otherwise WHEEL_WAIT waits another
 * period.
 */
package com.ixrotra.date.view;

class WheelRunnable implements Runnable {
    final CycleViewPagerCopy cycle;

    WheelRunnable(CycleViewPagerCopy cycleviewpagercopy) {
        super();
        cycle = cycleviewpagercopy;
    }

    @Override
    public void run() {
        if (cycle.getActivity() != null && !cycle.getActivity().isFinishing() && cycle.isWheel)
            if (System.currentTimeMillis() - cycle.releaseTime > cycle.time - 500)
                cycle.handler.sendEmptyMessage(cycle.WHEEL);
            else
                cycle.handler.sendEmptyMessage(cycle.WHEEL_WAIT);
    }
}
