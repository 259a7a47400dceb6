/*
 * Shows network pictures through universal-image-loader and keeps one shared instance of this
 * class. Callers must go through getInstance, which initialises the library's global loader the
 * first time. Every display method then goes through display, which builds the loading, empty-URI
 * and failure picture options from one resource id.
 */
package com.ixrotra.date.util;

import android.content.Context;
import android.widget.ImageView;

import com.ixrotra.date.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows network pictures through universal-image-loader (memory and disk cache), with a default
 * picture while loading and on failure.
 */
public class UniversalDisplayImageLoader {
    private static UniversalDisplayImageLoader instance = new UniversalDisplayImageLoader();

    /**
     * Synchronized, so two threads calling at once cannot both initialise the global loader. The
     * default configuration is built from the application context, so it does not hold on to the
     * calling activity. Later calls skip the init and hand back the same instance.
     */
    public static synchronized UniversalDisplayImageLoader getInstance(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return instance;
    }

    public void displayImage(String url, ImageView imageView) {
        // Passes 0, so no default picture is shown while loading, for an empty URL or on failure.
        display(url, imageView, 0);
    }

    public void displayImageBoy(String url, ImageView imageView) {
        display(url, imageView, R.mipmap.nanshi);
    }

    public void displayImageGirl(String url, ImageView imageView) {
        display(url, imageView, R.mipmap.nvshi);
    }

    public void displayImageAnother(String url, ImageView imageView) {
        display(url, imageView, R.mipmap.pictures_no);
    }

    /** resId 0 shows no default picture. */
    private void display(String url, ImageView imageView, int resId) {
        // Builds a new options object on each call, with memory and disk caching turned on. For
        // example, displayImageGirl with a failing URL leaves R.mipmap.nvshi in the view.
        ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
                .showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId)
                .cacheInMemory(true).cacheOnDisk(true).build());
    }
}
