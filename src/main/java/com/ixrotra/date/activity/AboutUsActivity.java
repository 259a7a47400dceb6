/*
 * Shows the static about page under a toolbar titled 关于我们, whose back arrow closes the screen.
 */
package com.ixrotra.date.activity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixrotra.date.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        // The toolbar is found in the layout set by initViews, which the base onCreate runs just
        // before this hook.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("关于我们");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
