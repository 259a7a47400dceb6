/*
 * Pager adapter that serves the fragment's imageViews list, one page per view. When a page is
 * created it adds that same ImageView instance to the container, and when the page is destroyed it
 * removes it.
 */
package com.ixrotra.date.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class ViewPagerAdapter extends PagerAdapter {
    final CycleViewPagerCopy cycle;

    ViewPagerAdapter(CycleViewPagerCopy cycleViewPager) {
        super();
        cycle = cycleViewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return cycle.imageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // notifyDataSetChanged rebuilds every page instead of keeping the old ones.
        return POSITION_NONE;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        ImageView imageView = cycle.imageViews.get(position);
        // A click listener is attached only when the fragment has an ImageCycleViewListener;
        // initialize passes null, so its pages get none.
        if (cycle.mImageCycleViewListener != null)
            imageView.setOnClickListener(new ViewPagerAdapterClickListener(this));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
