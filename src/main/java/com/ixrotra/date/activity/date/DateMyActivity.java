/*
 * Shows the user's own dates as two swipeable tabs, one fragment for published dates and one for
 * accepted dates, each titled from mTitles in the same order. The optional type extra picks the
 * opening tab: "1" selects the first, "2" the second, and anything else leaves the pager on its
 * default page.
 */
package com.ixrotra.date.activity.date;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.adapter.PersonFragmentAdapter;
import com.ixrotra.date.fragment.DateAcceptFragment;
import com.ixrotra.date.fragment.DatePublishFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的约
 */
public class DateMyActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> listFra;
    private PersonFragmentAdapter fragmentAdapter;
    String type;
    /**
     * Tab titles, in the same order as the fragments added to listFra in inits.
     */
    private String[] mTitles = {"发布的约会", "接受的约会"};

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_date_my);
        mViewPager = (ViewPager) findViewById(R.id.date_vp_view);
        mTabLayout = (TabLayout) findViewById(R.id.date_tabs);
        // The extra may be absent; it is compared by calling equals on the literals "1" and "2",
        // so a null value just keeps the default tab.
        type = getIntent().getStringExtra("type");
        super.initViews();
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        nTextViewTitle = (TextView) findViewById(R.id.tv_title);
        nTextViewTitle.setText("我的约会");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void inits() {
        super.inits();
        // The fragments and adapter are built only once, so a repeated call of inits reuses them.
        if (listFra == null) {
            listFra = new ArrayList<>();
            DatePublishFragment publishFragment = new DatePublishFragment();//我发布的
            listFra.add(publishFragment);
            DateAcceptFragment acceptFragment = new DateAcceptFragment();
            listFra.add(acceptFragment);
            fragmentAdapter = new PersonFragmentAdapter(getSupportFragmentManager(),
                    listFra, mTitles);
        }
        mViewPager.setAdapter(fragmentAdapter);
        // Called after setAdapter, so the tabs are created from the adapter's pages and titles.
        mTabLayout.setupWithViewPager(mViewPager);
        if ("1".equals(type)) {
            mViewPager.setCurrentItem(0);
        }
        if ("2".equals(type)) {
            mViewPager.setCurrentItem(1);
        }
    }
}
