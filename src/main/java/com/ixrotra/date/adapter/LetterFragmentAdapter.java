package com.ixrotra.date.adapter;

import android.support.v4.c.az;
import android.support.v4.c.bl;
import android.support.v4.c.ca;

import java.util.List;

/**
 * Pager adapter that returns fragments from a supplied list, with titles taken by position.
 */
public class LetterFragmentAdapter extends ca {

    private List<az> listFragments;
    private String[] mTitles;

    /**
     * This constructor leaves both lists null, so getItem, getCount and getPageTitle throw until
     * the other constructor is used.
     */
    public LetterFragmentAdapter(bl fm) {
        super(fm);
    }

    public LetterFragmentAdapter(bl fm, List<az> listFragments, String[] mTitles) {
        super(fm);
        this.listFragments = listFragments;
        this.mTitles = mTitles;
    }


    @Override
    public az getItem(int i) {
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
        // mTitles must have at least as many entries as listFragments.
        return mTitles[position];
    }
}
