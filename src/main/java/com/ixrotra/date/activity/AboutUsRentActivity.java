/*
 * Shows the rent help text under a toolbar that becomes the support action bar, with its heading
 * in a separate text view. The back listener is attached in initListeners, which the base onCreate
 * runs after initToolbars has stored mToolbar.
 */
package com.ixrotra.date.activity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixrotra.date.R;

/**
 * Help page of the rent screen: the rules of publishing and renting, as text in the layout.
 */
public class AboutUsRentActivity extends BaseActivity {
    private Toolbar mToolbar;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_about_rent);
        super.initViews();
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        // The toolbar's own title is blanked so only the tv_title text shows the heading.
        mToolbar.setTitle("");
        ((TextView) findViewById(R.id.tv_title)).setText("出租帮助");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Relies on mToolbar set in initToolbars, which always runs before this hook.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
