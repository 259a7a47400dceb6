/*
 * Supplies a pager with a fixed list of fragments and matching tab titles, both looked up by the
 * same page index, so the titles array needs an entry for every fragment.
 */
package com.ixrotra.date.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PersonFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> listFragments;
    private String[] mTitles;
    public PersonFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Only this constructor fills the list and titles that getCount, getItem and getPageTitle
     * read.
     */
    public PersonFragmentAdapter(FragmentManager fm, List<Fragment> listFragments, String[] mTitles) {
        super(fm);
        this.listFragments = listFragments;
        this.mTitles = mTitles;
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }

    //返回当前位置的Fragment (和ListView类似的理解)
    @Override
    public Fragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
