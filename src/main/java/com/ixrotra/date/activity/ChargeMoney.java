/*
 * Shows a recharge screen made of the activity_chargemoney layout and a toolbar titled 充值, whose
 * navigation arrow finishes the activity.
 */
package com.ixrotra.date.activity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixrotra.date.R;

public class ChargeMoney extends BaseActivity {

    /******
     *
     * 第一行
     *
     * ********/
    Toolbar mToolbar;
    TextView tv_title;

    @Override
    protected void initListeners() {
        super.initListeners();

        //返回按钮
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("充值");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        // Turns on the home-as-up display. Closing the screen comes from the navigation click
        // listener set in initListeners.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置Home按钮是否可用
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_chargemoney);
    }

    @Override
    protected void inits() {
        super.inits();
    }
}
