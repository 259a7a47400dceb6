/*
 * Collects a recipient name, phone number, region and street detail for a new delivery address and
 * posts them as JSON to the server. The region comes from a ChooseAreaPopupWindow whose callback
 * fills the province, city and district fields. The confirm button validates the four inputs with
 * codeTest and only then calls getDatas. A non-empty response opens ChangeManageAddress with the
 * "money" extra passed on, and an empty one opens LoginActivity; initListeners uses mToolbar,
 * which initToolbars assigns, so initToolbars has to run first.
 */
package com.ixrotra.date.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.ixrotra.date.activity.LoginActivity;
import com.ixrotra.date.bean.AddressBean;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.view.ChooseAreaPopupWindow;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.HashMap;
import java.util.Map;

public class ChangeAddAddress extends BaseActivity implements OnClickListener{

	private ChooseAreaPopupWindow areaPopupWindow;
	/**
	 * These start as empty strings, so province+city+district stays "" until an area is picked,
	 * which lets codeTest report the missing region.
	 */
	String province = "",city = "",district = "";
	Toolbar mToolbar;
	TextView tv_title;
	private Button address_confirm;
	EditText et_name;
	EditText et_phone;
	EditText et_place;
	TextView tv_place;
	/**
	 * Read from the launching intent and handed on unchanged to ChangeManageAddress after a
	 * successful save.
	 */
	String money;
	CustomProgressDialog progressDialog = null;
	/**
	 * Nothing here changes this, so every new address is submitted with isdefault set to true.
	 */
	Boolean isdefault = true;
	private AddressBean addressBean;
	
	
	@Override
	protected void initViews() {
		super.initViews();
		setContentView(R.layout.activity_shop_addaddress);
		address_confirm = (Button) findViewById(R.id.address_confirm);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_place = (EditText) findViewById(R.id.et_place);
		tv_place = (TextView) findViewById(R.id.tv_place);
		money = getIntent().getStringExtra("money");
		// Created once and reused: getDatas shows it before the request and dismisses it in
		// onAfter.
		progressDialog = CustomProgressDialog.createDialog(this);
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
		//地址选择
		tv_place.setOnClickListener(this);
		address_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The region is joined without separators, so "A", "B" and "C" become "ABC", and
				// that joined string is what gets sent as addr1, not the spaced text shown in
				// tv_place.
				if(codeTest(et_name.getText().toString().trim(),et_phone.getText().toString().trim(),province+city+district,et_place.getText().toString().trim())){
					// The member id comes from the logged-in user held in UserManager, so
					// UserManager.user must be set before this button is pressed.
					getDatas(UserManager.user.getId(),et_name.getText().toString().trim(),et_phone.getText().toString().trim(),
							province+city+district,et_place.getText().toString().trim(),isdefault);
				}
			}
		});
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
		tv_title.setText("新增收货地址");
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setTitle("");
		mToolbar.setNavigationIcon(R.mipmap.fanhui);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 左上角的返回按钮
	}
	// 号码格式不符时返回true
	public static boolean isNotMobileNO(String mobiles) {
		// An empty number returns false here, but codeTest never passes one in, because its length
		// check rejects it first.
		if (TextUtils.isEmpty(mobiles))
			return false;
		// Needs a 1, then a digit from 3 to 9, then nine more digits: "13812345678" matches and
		// returns false, while "12812345678" fails on its second digit and returns true.
		return !mobiles.matches("[1][3-9]\\d{9}");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_place:// 地址
				// A new popup is built on every tap, so an earlier choice survives only in the
				// fields and the label.
				areaPopupWindow = new ChooseAreaPopupWindow(ChangeAddAddress.this, "*选择区域");
				areaPopupWindow
						.setOnoptionsSelectListener(new ChooseAreaPopupWindow.onAreaSelectListener() {
							@Override
							public void setArea(String one, String two,
												String three) {
								province = one;
								city = two;
								district = three;
								// The label puts spaces between the parts, unlike the joined
								// string used for validation and submission.
								tv_place.setText(one + " " + two + " " + three);
							}

							@Override
							public void setCancle() {
							}
						});
				areaPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				break;

			default:
				break;
		}
	}
	/**
	 * The checks run in order and stop at the first failure, so only one toast is shown; a
	 * ten-digit number, for example, gets the length message and is never matched against the
	 * pattern.
	 */
	public boolean codeTest(String name,String phone,String address,String addressmore){
		boolean boo = true;
		if (name.equals("")) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
			boo = false;
		} else if (phone.length() != 11) {
			Toast.makeText(this, "手机号码必须为11位", Toast.LENGTH_SHORT).show();
			boo = false;
		} else if (isNotMobileNO(phone)) {
			Toast.makeText(this, "您输入的手机号码有误", Toast.LENGTH_SHORT).show();
			boo = false;
		}else if(address.equals("")){
			Toast.makeText(this, "所在区域不能为空", Toast.LENGTH_SHORT).show();
			boo = false;
		}else if(addressmore.equals("")){
			Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
			boo = false;
		}
		return boo;
	}

	// 提交新的收货地址
	final void getDatas(int memberid,String recname,String telephone,String addr1,String addrdetail,Boolean isdefault){
		// Gson turns this map into the JSON request body, with memberid as a number and isdefault
		// as a boolean.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("memberid", memberid);
		map.put("recname", recname);
		map.put("telephone", telephone);
		map.put("addr1", addr1);
		map.put("addrdetail", addrdetail);
		map.put("isdefault", isdefault);
		new OkHttpRequest.Builder()
				.url(Urlclass.getURL()+"itemController/addMyNewDeliveryAddress.do"+Urlclass.getLASTURL())
				.content(new Gson().toJson(map))
				.post(new ResultCallback<String>() {
					@Override
					public void onBefore(Request request) {
						progressDialog.setMessage("正在添加收货地址，亲等等....");
						progressDialog.show();
					}
					@Override
					public void onAfter() {
						progressDialog.dismiss();
					}
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
					}
					@Override
					public void onResponse(String response) {
						Log.i("fate", "fate"+response);
						// Any non-empty body counts as success; its content is not parsed.
						if (response != null && !response.equals("")) {
							Intent intent = new Intent(ChangeAddAddress.this,
									ChangeManageAddress.class);
							intent.putExtra("money",money);
							startActivity(intent);
							finish();
						}else {
							// A null or empty body is treated as a session that ended elsewhere,
							// so the toast is shown and this screen is replaced by the login
							// screen.
							ChangeAddAddress.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ChangeAddAddress.this, "账号在其它地方登录，请重新登录", Toast.LENGTH_SHORT).show();
								}
							});
							Intent intent = new Intent(ChangeAddAddress.this,LoginActivity.class);
							startActivity(intent);
							finish();
						}
					}
				});
	}
}
