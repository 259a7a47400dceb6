/*
 * Shows and edits the member's partner conditions: each row opens a picker that writes its result
 * straight into that row's text, and the save button sends the six texts, plus the id, through
 * PersonBaseFragment.saveMember. The text views are the only state, so what is saved is exactly
 * what the rows show.
 */
package com.ixrotra.date.fragment.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener;
import com.ixrotra.date.R;
import com.ixrotra.date.bean.UserBean;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.ChooseAreaPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 交友条件. The formats are the ones FateTongChengFragment parses: spouseage "22岁-30岁",
 * spouseheight "160cm-175cm", spouseaddr "省 市 区" (区 may be "不限").
 */
public class PersonSexFragment extends Fragment implements OnClickListener {
	private View view;
	TextView tv_sex_age, tv_sex_height, tv_sex_addr, tv_sex_edu, tv_sex_income, tv_sex_marital;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_person_sex, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UserBean user = UserManager.getUser();
		tv_sex_age = (TextView) view.findViewById(R.id.tv_sex_age);
		tv_sex_height = (TextView) view.findViewById(R.id.tv_sex_height);
		tv_sex_addr = (TextView) view.findViewById(R.id.tv_sex_addr);
		tv_sex_edu = (TextView) view.findViewById(R.id.tv_sex_edu);
		tv_sex_income = (TextView) view.findViewById(R.id.tv_sex_income);
		tv_sex_marital = (TextView) view.findViewById(R.id.tv_sex_marital);
		// Rows start from the stored user's values, so a row that is never touched is saved with
		// that same text.
		tv_sex_age.setText(user.getSpouseage());
		tv_sex_height.setText(user.getSpouseheight());
		tv_sex_addr.setText(user.getSpouseaddr());
		tv_sex_edu.setText(user.getSpouseation());
		tv_sex_income.setText(user.getSpouseincome());
		tv_sex_marital.setText(user.getSpousemarital());
		tv_sex_age.setOnClickListener(this);
		tv_sex_height.setOnClickListener(this);
		tv_sex_addr.setOnClickListener(this);
		tv_sex_edu.setOnClickListener(this);
		tv_sex_income.setOnClickListener(this);
		tv_sex_marital.setOnClickListener(this);
		view.findViewById(R.id.btn_save_sex).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sex_age:
			// Ages 16 to 60 give 45 options, from 16岁 to 60岁.
			pickRange("*选择年龄范围", 16, 60, "岁", tv_sex_age, "输入的年龄有误，请重新选择");
			break;
		case R.id.tv_sex_height:
			// Heights 150 to 210 give 61 options.
			pickRange("*选择身高范围", 150, 210, "cm", tv_sex_height, "输入的身高有误，请重新选择");
			break;
		case R.id.tv_sex_addr:
			ChooseAreaPopupWindow areaPopupWindow = new ChooseAreaPopupWindow(getActivity(), "*选择区域");
			areaPopupWindow.setOnoptionsSelectListener(new ChooseAreaPopupWindow.onAreaSelectListener() {
				@Override
				public void setArea(String province, String city, String district) {
					// Unlike PersonBaseFragment, the district is kept as given, so 不限 stays in the
					// text, matching the 省 市 区 format.
					tv_sex_addr.setText(province + " " + city + " " + district);
				}

				@Override
				public void setCancle() {
				}
			});
			areaPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		case R.id.tv_sex_edu:
			pick("*选择学历", tv_sex_edu, "不限", "高中及以下", "大专", "本科", "硕士", "博士及以上");
			break;
		case R.id.tv_sex_income:
			pick("*选择收入", tv_sex_income, "不限", "2000元及以下", "2000-5000元", "5000-10000元", "10000-20000元", "20000元以上");
			break;
		case R.id.tv_sex_marital:
			pick("*选择婚史", tv_sex_marital, "不限", "离异", "未婚", "已婚");
			break;
		case R.id.btn_save_sex:
			// The six condition keys are sent exactly as the rows read, with no trimming.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", "" + UserManager.getUser().getId());
			map.put("spouseage", tv_sex_age.getText().toString());
			map.put("spouseheight", tv_sex_height.getText().toString());
			map.put("spouseaddr", tv_sex_addr.getText().toString());
			map.put("spouseation", tv_sex_edu.getText().toString());
			map.put("spouseincome", tv_sex_income.getText().toString());
			map.put("spousemarital", tv_sex_marital.getText().toString());
			PersonBaseFragment.saveMember(this, map);
			break;
		}
	}

	/**
	 * Single-wheel picker; the index options1 selects the text written to tv, and in all three
	 * calls the first item is 不限.
	 */
	private void pick(String title, final TextView tv, String... items) {
		final ArrayList<String> arr = new ArrayList<String>(Arrays.asList(items));
		OptionsPopupWindow options = new OptionsPopupWindow(getActivity(), true, title);
		options.setPicker(arr);
		options.setOnoptionsSelectListener(new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3) {
				tv.setText(arr.get(options1));
			}
		});
		options.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * Two wheels over the same values; the minimum must be below the maximum.
	 */
	private void pickRange(String title, int from, int to, String unit, final TextView tv, final String error) {
		final ArrayList<String> arr = new ArrayList<String>();
		// One label per whole value from from to to inclusive, with the unit appended, for example
		// 150cm, 151cm, up to 210cm.
		for (int i = from; i <= to; i++) {
			arr.add(i + unit);
		}
		ArrayList<ArrayList<String>> arrs = new ArrayList<ArrayList<String>>();
		// arrs holds arr as its only entry, so the second wheel is given the same values as the
		// first.
		arrs.add(arr);
		OptionsPopupWindow options = new OptionsPopupWindow(getActivity(), true, title);
		options.setPicker(arr, arrs, false);
		options.setOnoptionsSelectListener(new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3) {
				// Equal indexes are rejected along with reversed ones, so a range spans at least
				// two values: 20岁 and 30岁 (indexes 4 and 14) give 20岁-30岁, while 30岁 then 20岁 only
				// toasts the error and leaves the row unchanged.
				if (options1 >= options2) {
					Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
				} else {
					tv.setText(arr.get(options1) + "-" + arr.get(options2));
				}
			}
		});
		options.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
}
