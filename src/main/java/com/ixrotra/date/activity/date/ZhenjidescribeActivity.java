/*
 * Shows the record passed as JSON text in the "zhenji" intent extra: two of its fields fill the
 * xiangmu and jianyi views, and its "millSeconds" value, less one day, starts the countdown view.
 * The toolbar lookups only find views after initViews has called setContentView, and initListeners
 * uses the mToolbar that initToolbars assigns, so the hooks need the order initViews,
 * initToolbars, initListeners.
 */
package com.ixrotra.date.activity.date;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ZhenjidescribeActivity extends BaseActivity implements CountdownView.OnCountdownEndListener {
    Toolbar mToolbar;
    TextView tv_title;
    TextView xiangmu, jianyi;
    CountdownView countdownView;
    String zhenjiStr;
    String createtime = "";
    /**
     * Holds the parsed "millSeconds" number, then the same value reduced by one day; that reduced
     * value is what the countdown starts from.
     */
    long createlong;

    /**
     * Builds a new formatter on each call. Text that doesn't match the pattern makes it return
     * null, because the ParseException is caught and only printed.
     */
    public static Date StrToDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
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
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("有奖征集");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_zhenji_describe);
        zhenjiStr = getIntent().getStringExtra("zhenji");
        tv_title = (TextView) findViewById(R.id.tv_title);
        xiangmu = (TextView) findViewById(R.id.xiangmu);
        jianyi = (TextView) findViewById(R.id.jianyi);
        countdownView = (CountdownView) findViewById(R.id.cv_countdown);
        // Any failure here (a null extra, a missing key, non-numeric millSeconds) goes to the
        // empty catch. Steps that already ran stay done: with a bad millSeconds, both texts are
        // set but the countdown never starts.
        try {
            JSONObject zhenji = new JSONObject(zhenjiStr);
            xiangmu.setText(zhenji.getString("appointtypename"));
            jianyi.setText(zhenji.getString("detaile"));
            createtime = zhenji.getString("millSeconds");
            createlong = Long.parseLong(createtime);
            // countdown runs one day shorter than the given time
            long oneDayMillis = 1000 * 60 * 60 * 24;
            createlong = createlong - oneDayMillis;
            countdownView.start(createlong);
        } catch (Exception e) {
        }
    }

    @Override
    public void onEnd(CountdownView cv) {
        // Logs the tag only when one has been set on the view.
        if (cv.getTag() != null) {
            Log.i("wg", "tag = " + cv.getTag().toString());
        }
    }

}
