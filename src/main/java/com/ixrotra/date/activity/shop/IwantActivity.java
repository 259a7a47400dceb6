/*
 * Collects a wish for goods and posts it to the server together with the member id. The form holds
 * a brand, a name, the member's name, a phone number, an identity number and a chosen area. The
 * submit button first checks through isContent that every field holds non-blank text; only then
 * does addItemAdd send the request. A non-empty reply body is passed unchanged as the item extra
 * to IwantdescribeActivity, and this screen closes. The area field is not typed into: tapping it
 * opens a picker that writes the chosen place back into it.
 */
package com.ixrotra.date.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.ChooseAreaPopupWindow;
import com.ixrotra.date.view.ChooseAreaPopupWindow.onAreaSelectListener;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 我想要
 * 
 *
 */
public class IwantActivity extends BaseActivity implements OnClickListener {
	private Button btn_tijiao;
	/**
	 * Declared as a TextView; its text is set only by the area picker in initListeners.
	 */
	TextView et_want_place;
	private EditText et_want_pp;
	private EditText et_want_mc;
	private EditText et_want_xm;
	private EditText et_want_phone;
	private EditText et_want_core;
	ChooseAreaPopupWindow areaPopupWindow;

	/**
	 * Sends the field texts exactly as typed. isContent trims only for its own check, so a value
	 * like "  abc " is sent with its spaces.
	 */
	private void addItemAdd() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("memberid", UserManager.getUser().getId());
		params.put("itembrand", et_want_pp.getText().toString());
		params.put("itemname", et_want_mc.getText().toString());
		params.put("membername", et_want_xm.getText().toString());
		params.put("telephone", et_want_phone.getText().toString());
		params.put("identitynum", et_want_core.getText().toString());
		params.put("addr1", et_want_place.getText().toString());
		String jsonstr = new Gson().toJson(params);
		new OkHttpRequest.Builder()
				.url(Urlclass.URL
						+ "appointmentController/addItemAdd.do"
						+ Urlclass.getLASTURL()).content(jsonstr)
				.post(new ResultCallback<String>() {

					@Override
					public void onAfter() {
					}

					@Override
					public void onBefore(Request request) {
					}

					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onResponse(String response) {
						try {
							// The reply body is forwarded whole, and IwantdescribeActivity reads
							// itembrand, itemname and millSeconds from it. An empty body keeps the
							// user on this form.
							if (!response.equals("")) {
								Intent intent = new Intent(IwantActivity.this,
										IwantdescribeActivity.class);
								intent.putExtra("item", response);
								startActivity(intent);
								finish();
							}
                            Log.i("wb", response);
						} catch (Exception e) {

						}

					}
				});

	}
    Toolbar mToolbar;
    TextView tv_title;
	@Override
	protected void initListeners() {
		super.initListeners();
		btn_tijiao.setOnClickListener(this);
		mToolbar.setNavigationOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_want_place.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Builds a new picker on every tap, each with its own listener.
				areaPopupWindow = new ChooseAreaPopupWindow(IwantActivity.this,
						"*选择所在地");
				areaPopupWindow
						.setOnoptionsSelectListener(new onAreaSelectListener() {

							@Override
							public void setCancle() {

							}

							@Override
							public void setArea(String province, String city,
									String district) {
								// Joins the three parts with two spaces between each. For example,
								// province P, city C and district D give "P  C  D".
								et_want_place
										.setText(province + "  " + city + "  "
												+ district);
							}
						});
				areaPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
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
		setContentView(R.layout.activity_want);
		// initToolbars also looks up tv_title, and both lookups find the same view in this layout.
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		et_want_place = (TextView) findViewById(R.id.et_want_place);
		et_want_pp = (EditText) findViewById(R.id.et_want_pp);
		et_want_mc = (EditText) findViewById(R.id.et_want_mc);
		et_want_xm = (EditText) findViewById(R.id.et_want_xm);
		et_want_phone = (EditText) findViewById(R.id.et_want_phone);
		et_want_core = (EditText) findViewById(R.id.et_want_core);
	}

	/**
	 * Trims each field before checking it, so text made only of spaces counts as empty. All six
	 * fields must hold text for the submission to go ahead.
	 */
	public boolean isContent() {
		return !et_want_pp.getText().toString().trim().equals("")
				&& !et_want_mc.getText().toString().trim().equals("")
				&& !et_want_xm.getText().toString().trim().equals("")
				&& !et_want_phone.getText().toString().trim().equals("")
				&& !et_want_core.getText().toString().trim().equals("")
				&& !et_want_place.getText().toString().trim().equals("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tijiao:
			if (isContent()) {
				addItemAdd();
			} else {
				Toast.makeText(IwantActivity.this, "请正确填写内容", Toast.LENGTH_SHORT).show();

			}
			break;

		default:
			break;
		}

	}
}
