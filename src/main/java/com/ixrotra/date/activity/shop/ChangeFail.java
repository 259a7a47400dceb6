/*
 * Shows a failed-exchange screen with three rows. Each row stores a different "fragmentIndex"
 * value through SPUtil and then closes the screen, while the back button closes it without storing
 * anything. mToolbar is assigned in initToolbars and used in initListeners, so that order is
 * required.
 */
package com.ixrotra.date.activity.shop;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.util.SPUtil;

public class ChangeFail extends BaseActivity implements OnClickListener{

	TextView tv_title;
	Toolbar mToolbar;
	private RelativeLayout relative_yqze;
	private RelativeLayout relative_qulification;
	private RelativeLayout relative_charge;

	@Override
	protected void initViews() {
		super.initViews();
		setContentView(R.layout.activity_shop_changefail);
		relative_yqze = (RelativeLayout) findViewById(R.id.relative_yqze);
		relative_qulification = (RelativeLayout) findViewById(R.id.relative_qulification);
		relative_charge = (RelativeLayout) findViewById(R.id.relative_charge);
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		//返回按钮
		mToolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// All three rows share this activity's onClick, which tells them apart by view id.
		relative_yqze.setOnClickListener(this);
		relative_qulification.setOnClickListener(this);
		relative_charge.setOnClickListener(this);
	}
	@Override
	protected void inits() {
		super.inits();
	}
	@Override
	protected void initToolbars() {
		super.initToolbars();
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("兑换失败");
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setTitle("");
		mToolbar.setNavigationIcon(R.mipmap.fanhui);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 左上角的返回按钮
	}
	// 记下要切换到的页面序号后关闭
	@Override
	public void onClick(View v) {
		// Any other id matches no case and does nothing.
		switch (v.getId()) {
		case R.id.relative_yqze:
			// The value is stored as a string, "7" here, and written before finish is called.
			SPUtil.getInstance(ChangeFail.this).put("fragmentIndex", "7");
			finish();
			break;
		case R.id.relative_qulification:
			SPUtil.getInstance(ChangeFail.this).put("fragmentIndex", "2");
			finish();
			break;
		case R.id.relative_charge:
			SPUtil.getInstance(ChangeFail.this).put("fragmentIndex", "8");
			finish();
			break;
		}
	}
}
