package com.ixrotra.date.view;

/**
 * CycleViewPagerCopy for any host: it fetches no pictures of its own, the host hands them over
 * through setData.
 */
public class CycleViewPager extends CycleViewPagerCopy {

    /**
     * Does nothing, so nothing is fetched; setData supplies the pictures.
     */
    @Override
    void getImgFromNet() {
    }
}
