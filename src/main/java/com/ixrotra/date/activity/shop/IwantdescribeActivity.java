/*
 * Shows the brand and name from the wish reply passed in the item extra, and starts a countdown
 * derived from its millSeconds value. The toolbar back arrow closes the screen.
 */
package com.ixrotra.date.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 说明
 * 
 *
 */
public class IwantdescribeActivity extends BaseActivity implements CountdownView.OnCountdownEndListener {
	CountdownView countdownView;
	long countdownMillis;
	String item;
	TextView tv_pp;
	TextView tv_mc;
	String millSeconds = "";

	/**
	 * Parses text in the form year-month-day hour:minute:second. On a ParseException it prints the
	 * stack trace and returns null, so callers must handle null.
	 */
	public static Date StrToDate(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

    Toolbar mToolbar;
    TextView tv_title;
	@Override
	protected void initListeners() {
		super.initListeners();
		mToolbar.setNavigationOnClickListener(new OnClickListener() {
			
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
		tv_title.setText("我想要");
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setTitle("");
		mToolbar.setNavigationIcon(R.mipmap.fanhui);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setContentView(R.layout.activity_want_describe);
		tv_title = (TextView) findViewById(R.id.tv_title);
		Intent intent = getIntent();
		item = intent.getStringExtra("item");
		tv_pp = (TextView) findViewById(R.id.tv_pp);
		tv_mc = (TextView) findViewById(R.id.tv_mc);
		countdownView = (CountdownView) findViewById(R.id.cv_countdownw);
		// If the extra is missing, a key is absent or millSeconds is not a number, the catch skips
		// the remaining steps. The later fields then stay unset and the countdown does not start.
		try {
			JSONObject jsonObject = new JSONObject(item);
			tv_pp.setText(jsonObject.getString("itembrand"));
			tv_mc.setText(jsonObject.getString("itemname"));
			millSeconds = jsonObject.getString("millSeconds");
			// Subtracts one day (86,400,000 ms) from the received value. For example, 90,000,000
			// gives 3,600,000 ms, which is a one-hour countdown.
			countdownMillis = Long.parseLong(millSeconds) - 24 * 60 * 60 * 1000;
			countdownView.start(countdownMillis);
		} catch (Exception e) {

		}
	}

	@Override
	public void onEnd(CountdownView cv) {
		if (cv.getTag() != null) {

		}
	}
}
