/*
 * Shows and edits the signed-in member's basic profile: onActivityCreated fills the fields from
 * UserManager's user, the birthday and area rows open pickers that write into the text and the
 * addr fields, and save gathers everything into a string map. saveMember posts that map as JSON to
 * updateMember.do and, on status 1, replaces UserManager.user with the member the server returns,
 * so later reads of the user see the saved values. PersonSexFragment reuses saveMember.
 */
package com.ixrotra.date.fragment.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePopupWindow;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.bean.UserBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.ChooseAreaPopupWindow;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 基本资料: name, birthday, height, weight, area, qq and weixin.
 */
public class PersonBaseFragment extends Fragment implements OnClickListener {
	private View view;
	EditText et_base_name, et_base_height, et_base_weight, et_base_qq, et_base_weixin;
	TextView tv_base_birthday, tv_base_addr;
	/**
	 * The area is kept apart from tv_base_addr because saving sends three keys, while the view
	 * shows them joined by spaces.
	 */
	String addr1, addr2, addr3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_person_base, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UserBean user = UserManager.getUser();
		et_base_name = (EditText) view.findViewById(R.id.et_base_name);
		et_base_height = (EditText) view.findViewById(R.id.et_base_height);
		et_base_weight = (EditText) view.findViewById(R.id.et_base_weight);
		et_base_qq = (EditText) view.findViewById(R.id.et_base_qq);
		et_base_weixin = (EditText) view.findViewById(R.id.et_base_weixin);
		tv_base_birthday = (TextView) view.findViewById(R.id.tv_base_birthday);
		tv_base_addr = (TextView) view.findViewById(R.id.tv_base_addr);
		et_base_name.setText(user.getName());
		et_base_height.setText(user.getHeight());
		et_base_weight.setText(user.getWeight());
		et_base_qq.setText(user.getQq());
		et_base_weixin.setText(user.getWeixin());
		tv_base_birthday.setText(user.getBirthday());
		addr1 = user.getAddr1();
		addr2 = user.getAddr2();
		addr3 = user.getAddr3();
		// The area text is set only when addr1 is present; otherwise the row keeps its layout
		// text.
		if (addr1 != null) {
			tv_base_addr.setText(addr1 + " " + addr2 + " " + addr3);
		}
		tv_base_birthday.setOnClickListener(this);
		tv_base_addr.setOnClickListener(this);
		view.findViewById(R.id.btn_save_base).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_base_birthday:
			TimePopupWindow timePopupWindow = new TimePopupWindow(getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY, true, 67, false, "*选择生日");
			// Years run from 1949 to the current year, so no future year can be picked; the chosen
			// date is written as yyyy-MM-dd, for example 1990-05-03.
			timePopupWindow.setRange(1949, Calendar.getInstance().get(Calendar.YEAR));
			timePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date) {
					tv_base_birthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
				}
			});
			timePopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		case R.id.tv_base_addr:
			ChooseAreaPopupWindow areaPopupWindow = new ChooseAreaPopupWindow(getActivity(), "*选择区域");
			areaPopupWindow.setOnoptionsSelectListener(new ChooseAreaPopupWindow.onAreaSelectListener() {
				@Override
				public void setArea(String province, String city, String district) {
					addr1 = province;
					addr2 = city;
					// A district of 不限 is stored as an empty string, so the display ends in a
					// trailing space and the saved addr3 is empty.
					addr3 = district.equals("不限") ? "" : district;
					tv_base_addr.setText(addr1 + " " + addr2 + " " + addr3);
				}

				@Override
				public void setCancle() {
				}
			});
			areaPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		case R.id.btn_save_base:
			HashMap<String, String> map = new HashMap<String, String>();
			// Every value is a string, the id included; edit-text values are trimmed, while the
			// birthday text is sent as shown.
			map.put("id", "" + UserManager.getUser().getId());
			map.put("name", et_base_name.getText().toString().trim());
			map.put("birthday", tv_base_birthday.getText().toString());
			map.put("height", et_base_height.getText().toString().trim());
			map.put("weight", et_base_weight.getText().toString().trim());
			map.put("addr1", addr1);
			map.put("addr2", addr2);
			map.put("addr3", addr3);
			map.put("qq", et_base_qq.getText().toString().trim());
			map.put("weixin", et_base_weixin.getText().toString().trim());
			saveMember(this, map);
			break;
		}
	}

	/**
	 * Saves the given member fields (all strings, with "id") and keeps the member the server
	 * answers as the signed-in user.
	 */
	static void saveMember(final Fragment fragment, HashMap<String, String> map) {
		// The body is the map as Gson writes it, for example {"id":"7","name":"..."}, with
		// Urlclass.getLASTURL() appended to the URL.
		new OkHttpRequest.Builder().url(Urlclass.URL + "memberController/updateMember.do" + Urlclass.getLASTURL()).content(new Gson().toJson(map)).post(
				new ResultCallback<String>() {
					@Override
					public void onBefore(Request request) {
					}

					@Override
					public void onAfter() {
					}

					@Override
					public void onError(Request request, Exception e) {
						// On network failure the error is logged and toasted, and the stored user
						// is left unchanged.
						Log.i("wb", "请求错误error: " + e);
						Toast.makeText(fragment.getActivity(), "网络连接出错", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response);
							// org.json's getString turns a numeric status into text, so both 1 and
							// "1" count as success.
							if (json.getString("status").equals("1")) {
								// The user is replaced by the server's member rather than merged;
								// setUserName then refreshes the name MainActivity shows.
								UserManager.user = new Gson().fromJson(json.getString("member"), UserBean.class);
								Toast.makeText(fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
								MainActivity.setUserName();
							} else {
								Toast.makeText(fragment.getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// A reply that is not JSON, or lacks status or member, ends here with
							// only a stack trace and no toast.
							e.printStackTrace();
						}
					}
				});
	}
}
