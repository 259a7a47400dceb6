/*
 * Builds a pager whose pages are plain image views, created as the pager asks for them. Each page
 * loads from the server address made of PICURL, the file name and getLASTURL. Pages the pager no
 * longer keeps are removed from the container.
 */
package com.ixrotra.date.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixrotra.date.R;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;

import java.util.ArrayList;

/**
 * Full-screen photos to swipe through: "image_urls" holds the server file names, "image_index"
 * the one shown first.
 */
public class ImagePagerActivity extends BaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_pager);
        // This extra is required, because getCount reads its size.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                UniversalDisplayImageLoader.getInstance(ImagePagerActivity.this).displayImage(
                        Urlclass.PICURL + urls.get(position) + Urlclass.getLASTURL(), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view keeps only the pages the pager still holds in the container.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so there is a count to check against. ViewPager clamps an index
        // past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}
