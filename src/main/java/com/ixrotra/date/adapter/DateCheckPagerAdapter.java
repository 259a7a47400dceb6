/*
 * Pages through a fixed list of prebuilt views in a ViewPager, using each view object as its own
 * page key, so the pager adds and removes those same views as pages come and go.
 */
package com.ixrotra.date.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class DateCheckPagerAdapter extends PagerAdapter {
    List<View> viewLists;

    public DateCheckPagerAdapter(List<View> viewLists) {
        this.viewLists = viewLists;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewLists.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view is the key that isViewFromObject compares by identity, and destroyItem
        // removes that same list entry.
        container.addView(viewLists.get(position));
        return viewLists.get(position);
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

}
