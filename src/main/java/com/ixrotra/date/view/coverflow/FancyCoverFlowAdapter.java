package com.ixrotra.date.view.coverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a FancyCoverFlow: subclasses build each item in getCoverFlowItem, the cover flow
 * draws the effects on it.
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    /**
     * final, so every item goes through getCoverFlowItem. reusableView is the Gallery's recycled
     * view and may be null.
     */
    @Override
    public final View getView(int position, View reusableView, ViewGroup parent) {
        return getCoverFlowItem(position, reusableView, parent);
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
