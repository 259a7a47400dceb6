/*
 * Wraps one inflated row of a CommonAdapter. The holder is stored in the row's tag so a recycled
 * row gives it back, and child views are looked up once and then kept by id.
 */
package com.ixrotra.date.util.image;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Holds one row view of a CommonAdapter and the child views found in it.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Passing the parent with attach set to false applies the parent's layout params without
        // adding the row to it; the adapter returns the row instead.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes any convertView was created here, so its tag is a ViewHolder.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The first lookup of an id searches the row and stores the result; later calls read the
     * SparseArray instead.
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    /** path is a local file. */
    public void setImageByUrl(int viewId, String path) {
        // Asks for three threads in newest-first order. This only takes effect if no earlier
        // getInstance call has already created the loader.
        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(path, (ImageView) getView(viewId));
    }
}
