/*
 * Supplies pager pages from a fragment list, with each page's tab title taken from the array entry
 * at the same index.
 */
package com.ixrotra.date.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class LetterFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> listFragments;
    private String[] mTitles;

    /**
     * Leaves the fragment list and titles null, so getCount, getItem and getPageTitle throw
     * NullPointerException with this form.
     */
    public LetterFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public LetterFragmentAdapter(FragmentManager fm, List<Fragment> listFragments, String[] mTitles) {
        super(fm);
        this.listFragments = listFragments;
        this.mTitles = mTitles;
    }


    @Override
    public Fragment getItem(int i) {
        return listFragments.get(i);
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }

    @Override
    public int getItemPosition(Object object){
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles needs one entry per fragment; a shorter array throws for the later positions.
        return mTitles[position];
    }
}
