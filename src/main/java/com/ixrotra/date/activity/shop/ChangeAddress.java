/*
 * Edits an existing delivery address. The launching intent supplies its fields as a string list,
 * these fill the form, and the confirm button posts the edited values together with the address id
 * as JSON. initDAtas must run before initViews, because initViews copies the parsed fields into
 * the inputs, and initToolbars must run before initListeners, because the back handler is attached
 * to mToolbar. Both the back button and a non-empty response return to ChangeManageAddress with
 * the original "money" extra, and an empty response opens LoginActivity.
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
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.view.ChooseAreaPopupWindow;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChangeAddress extends BaseActivity implements OnClickListener{

	private ChooseAreaPopupWindow areaPopupWindow;
	/**
	 * Unlike on the add screen, these start as null and are set only when an area is picked in the
	 * popup.
	 */
	String province,city,district;
	Toolbar mToolbar;
	TextView tv_title;
	private Button address_confirm;
	EditText et_name;
	EditText et_phone;
	EditText et_place;
	TextView tv_place;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Kept after initDAtas because the confirm handler reads the address id and the default flag
	 * from it again.
	 */
	ArrayList<String> bean;
	int id;
	String name;
	String telephone;
	String addr1;
	String addrdetail;
	int memberid;
	Boolean isdefault;
	
	@Override
	protected void initDAtas() {
		super.initDAtas();
		
		// The list is read by position: 0 id, 1 name, 2 phone, 3 region, 4 detail, 5 member id, 6
		// default flag; a list shorter than seven entries throws IndexOutOfBoundsException.
		bean=getIntent().getStringArrayListExtra("changeaddr");
		// Integer.parseInt throws NumberFormatException unless the entry is a whole number, so
		// entries 0 and 5 must hold digits.
		id = Integer.parseInt(bean.get(0));
		name = bean.get(1);
		telephone = bean.get(2);
		addr1 = bean.get(3);
		addrdetail = bean.get(4);
		memberid = Integer.parseInt(bean.get(5));
		// Boolean.valueOf gives true only for "true" in any letter case; any other text, null
		// included, gives false.
		isdefault = Boolean.valueOf(bean.get(6));
	}
	@Override
	protected void initViews() {
		super.initViews();
		setContentView(R.layout.activity_shop_addaddress);
		address_confirm = (Button) findViewById(R.id.address_confirm);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_place = (EditText) findViewById(R.id.et_place);
		tv_place = (TextView) findViewById(R.id.tv_place);
		et_name.setText(name);
		et_phone.setText(telephone);
		// The stored region string is shown as it is, and a new choice from the popup replaces it
		// with the spaced province, city and district.
		tv_place.setText(addr1);
		et_place.setText(addrdetail);
		progressDialog = CustomProgressDialog.createDialog(this);
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		//返回按钮
		mToolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes back by starting ChangeManageAddress explicitly rather than only finishing,
				// so the "money" extra is carried along.
				Intent intent = new Intent(ChangeAddress.this,
						ChangeManageAddress.class);
				intent.putExtra("money", getIntent().getStringExtra("money"));
				startActivity(intent);
				finish();
			}
		});
		//地址选择
		tv_place.setOnClickListener(this);
		address_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation gets province+city+district, while the request gets the trimmed
				// tv_place text, so the region sent is whatever the label shows: the original
				// value or the spaced new choice.
				if(codeTest(et_name.getText().toString().trim(),et_phone.getText().toString().trim(),province+city+district,et_place.getText().toString().trim()))
				getDatas(UserManager.user.getId(),et_name.getText().toString().trim(),et_phone.getText().toString().trim(),
				tv_place.getText().toString().trim() ,et_place.getText().toString().trim(),Boolean.valueOf(bean.get(6)),Integer.parseInt(bean.get(0)));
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
		tv_title.setText("修改地址");
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setTitle("");
		mToolbar.setNavigationIcon(R.mipmap.fanhui);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 左上角的返回按钮
	}
	// 号码格式不符时返回true
	public static boolean isNotMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles))
			return false;
		// Same rule as on the add screen: a 1, a digit from 3 to 9, then nine digits, so
		// "15900000000" returns false.
		return !mobiles.matches("[1][3-9]\\d{9}");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_place:// 地址
				// Each tap builds a fresh popup whose callback overwrites province, city, district
				// and the label.
				areaPopupWindow = new ChooseAreaPopupWindow(ChangeAddress.this, "*选择区域");
				areaPopupWindow
						.setOnoptionsSelectListener(new ChooseAreaPopupWindow.onAreaSelectListener() {
							@Override
							public void setArea(String one, String two,
												String three) {
								province = one;
								city = two;
								district = three;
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
	 * Stops at the first failing check and shows only that message, so an empty name hides any
	 * problem with the phone number.
	 */
	public boolean codeTest(String name,String phone,String address,String addressmore){
		boolean boo = true;
		if (name.equals("")) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
			boo = false;
		} else if (phone.length() != 11) {
			Toast.makeText(this, "手机号码必须为11位", Toast.LENGTH_SHORT).show();
			boo = false;
		}else if (isNotMobileNO(phone)) {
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

	// 提交修改后的收货地址
	final void getDatas(int memberid,String recname,String telephone,String addr1,String addrdetail,Boolean isdefault,int id){
		// The same body as the add request plus "id", which names the address to change.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("memberid", memberid);
		map.put("recname", recname);
		map.put("telephone", telephone);
		map.put("addr1", addr1);
		map.put("addrdetail", addrdetail);
		map.put("isdefault", isdefault);
		map.put("id",id);
		new OkHttpRequest.Builder()
				.url(Urlclass.getURL()+"itemController/changeMyDeliveryAddress.do"+Urlclass.getLASTURL())
				.content(new Gson().toJson(map))
				.post(new ResultCallback<String>() {
					// No progress dialog is shown around this request.
					@Override
					public void onBefore(Request request) {
					}
					@Override
					public void onAfter() {
					}
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
					}
					@Override
					public void onResponse(String response) {
						Log.i("fate", "fate"+response);
						// Any non-empty body is treated as success, without parsing it.
						if (response != null && !response.equals("")) {
							Toast.makeText(ChangeAddress.this, "修改成功",
									Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(ChangeAddress.this,
									ChangeManageAddress.class);
							intent.putExtra("money", getIntent().getStringExtra("money"));
							startActivity(intent);
							finish();
						}else {
							// A null or empty body ends on the login screen after the
							// session-ended toast.
							ChangeAddress.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ChangeAddress.this, "账号在其它地方登录，请重新登录", Toast.LENGTH_SHORT).show();
								}
							});
							Intent intent = new Intent(ChangeAddress.this,LoginActivity.class);
							startActivity(intent);
							finish();
						}
					}
				});
	}
}
