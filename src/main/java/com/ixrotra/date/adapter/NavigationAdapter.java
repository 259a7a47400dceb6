/*
 * Pages through a fixed list of prebuilt Views: instantiateItem adds a page's view to the pager
 * container and destroyItem removes it.
 */
package com.ixrotra.date.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class NavigationAdapter extends PagerAdapter {
    ArrayList<View> list;

    public NavigationAdapter(ArrayList<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the View itself as the page key, so an identity check matches a
        // page to its view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return (list.get(position));
    }
}
