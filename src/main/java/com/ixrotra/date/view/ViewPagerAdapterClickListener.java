/*
 * Forwards an image tap to the fragment's listener with the caption at currentPosition - 1, which
 * in cycle mode maps page 1 to infos[0], plus the raw page index.
 */
package com.ixrotra.date.view;

import android.view.View;

class ViewPagerAdapterClickListener implements View.OnClickListener {
    final ViewPagerAdapter adapter;

    ViewPagerAdapterClickListener(ViewPagerAdapter viewpageradapter) {
        adapter = viewpageradapter;
    }

    @Override
    public void onClick(View view) {
        adapter.cycle.mImageCycleViewListener.onImageClick(
                adapter.cycle.infos.get(adapter.cycle.currentPosition - 1),
                adapter.cycle.currentPosition, view);
    }
}
