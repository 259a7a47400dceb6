/*
 * Shows a paged list of member profiles filtered by place, age range and height range, and opens a
 * profile when a row is tapped. onActivityCreated fills the filter labels from the current user's
 * saved preferences or from defaults chosen by sex, then asks for page 1. Each filter popup and
 * each pull gesture updates the filters and pageIndex, then calls getDatas. getDatas posts the
 * filters as JSON, and its callback hands the reply to parseData, which fills listbean, the list
 * the adapter also reads. Age and height filters live only as label text and are parsed back on
 * each request; place filters live in the full* fields.
 */
package com.ixrotra.date.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bigkoo.pickerview.OptionsPopupWindow.OnOptionsSelectListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.LoginActivity;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.activity.NewPersonActivity;
import com.ixrotra.date.activity.persondataActivity;
import com.ixrotra.date.adapter.FateFragmentAdapter;
import com.ixrotra.date.bean.fateBean;
import com.ixrotra.date.bean.fateBean.fateitemBean;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.ChooseAreaPopupWindow;
import com.ixrotra.date.view.ChooseAreaPopupWindow.onAreaSelectListener;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class FateTongChengFragment extends Fragment implements OnClickListener {

	/**
	 * Root view inflated in onCreateView; every findViewById and every popup anchor goes through
	 * it, so it must be set before onActivityCreated runs.
	 */
	private View view;
	private LinearLayout ll_height_hidden, ll_age_hidden;
	private RelativeLayout ll_place_hidden;
	// 地点选择
	TextView tv_place_city_hidden, tv_place_area_hidden,
			tv_place_district_hidden;
	// 年龄
	TextView tv_age_min_hidden, tv_age_max_hidden;
	// 身高
	TextView tv_height_min_hidden, tv_height_max_hidden;

	ChooseAreaPopupWindow areaPopupWindow;
	OptionsPopupWindow ageoptions;
	OptionsPopupWindow heightoptions;
	/**
	 * Rows shown by the adapter; parseData replaces or extends it, and the row click handler reads
	 * from it by position.
	 */
	ArrayList<fateitemBean> listbean = new ArrayList<fateitemBean>();
	ArrayList<String> arrage;
	private ArrayList<ArrayList<String>> arrages;
	ArrayList<String> arrheight;
	private ArrayList<ArrayList<String>> arrheights;
	/**
	 * Counter reused by both picker builders to generate their option labels.
	 */
	private int loopValue;
	PullToRefreshListView ll_fate;

	private FateFragmentAdapter adapter;
	/**
	 * Page of the last request, starting at 1; a pull-up increments it, and a pull-down or any
	 * filter change resets it to 1.
	 */
	int pageIndex = 1;
	/**
	 * Page size sent to the server; parseData separately treats a page of fewer than 10 rows as
	 * the last one.
	 */
	int pageSize = 11;
	private Toolbar mToolbar;
	private TextView nTextViewTitle;
	/**
	 * Untruncated place names sent to the server, kept apart from the labels, which setArea may
	 * shorten.
	 */
	String fullCity = "";
	String fullArea = "";
	String fullDistrict = "";

	// 请求的是数据
	final void getDatas(int id, int startAge, int endAge, int startHeight,
			int endHeight, String selAddr1, String selAddr2, String selAddr3,
			int pageIndex, int pageSize) {
		// Request body fields; Gson turns this map into the JSON string posted below.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("startAge", startAge);
		map.put("endAge", endAge);
		map.put("startHeight", startHeight);
		map.put("endHeight", endHeight);
		map.put("selAddr1", selAddr1);
		map.put("selAddr2", selAddr2);
		// The district value "不限" is sent as an empty string. selAddr3 must not be null, because
		// equals is called on it.
		if (selAddr3.equals("不限")) {
			map.put("selAddr3", "");
		} else {
			map.put("selAddr3", selAddr3);
		}
		map.put("pageIndex", pageIndex);
		map.put("pageSize", pageSize);
		// Endpoint is the shared base URL plus the member list path plus the shared suffix; the
		// call runs asynchronously, so results arrive only in the callback.
		new OkHttpRequest.Builder()
				.url(Urlclass.getURL()
						+ "memberController/queryMemberList.do"
						+ Urlclass.getLASTURL())
				.content(new Gson().toJson(map))
				.post(new ResultCallback<String>() {

					@Override
					public void onBefore(Request request) {

					}

					@Override
					public void onAfter() {

					}

					@Override
					public void onError(Request request, Exception e) {

						e.printStackTrace();
						ll_fate.onRefreshComplete();
						// The test reads the pageIndex argument captured for this request, while
						// the decrement applies to the fragment field. A failed page 3 load sets
						// the field back to 2 so the next pull-up asks for page 3 again.
						if (pageIndex > 1) {
							FateTongChengFragment.this.pageIndex--;
						}
					}

					@Override
					public void onResponse(String response) {
						Log.i("wb", response);
						// A non-empty reply is parsed as a member list. An empty or null reply is
						// handled as a lost login: a toast, then LoginActivity, then this activity
						// is closed.
						if (response != null && !response.equals("")) {
							ll_fate.onRefreshComplete();
							parseData(response);
						} else if (getActivity() != null) {
							Toast.makeText(getActivity(), "账号在其它地方登录，请重新登录", Toast.LENGTH_SHORT)
									.show();
							Intent intent = new Intent(getActivity(),
									LoginActivity.class);
							startActivity(intent);
							getActivity().finish();
						}
					}

				});
	}

	// 初始化数据
	final void initDatas() {
		// Filters are read back from the label text, so every label must start with exactly two
		// age digits or three height digits; "18岁" gives 18 and "155cm" gives 155. The place
		// fields are the full names, not the labels that a pick may cut short with "...".
		getDatas(UserManager.getUser().getId(), Integer.parseInt(tv_age_min_hidden.getText().toString().trim().substring(0, 2)), Integer.parseInt(tv_age_max_hidden.getText().toString().trim().substring(0, 2)), Integer.parseInt(tv_height_min_hidden.getText().toString().trim().substring(0, 3)), Integer.parseInt(tv_height_max_hidden.getText().toString().trim().substring(0, 3)), fullCity, fullArea, fullDistrict, pageIndex, pageSize);
	}

	private void initViews() {
		ll_fate = (PullToRefreshListView) view.findViewById(R.id.ll_fate);
		ll_fate.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						ArrayList<Object> list = new ArrayList<Object>();
						Intent intent = new Intent(getActivity(),
								persondataActivity.class);
						int myid = UserManager.user.getId();
						// Adapter positions here are offset by one, so position 1 maps to listbean
						// index 0. Both user ids travel in one list extra named "title", mine
						// first.
						int yourid = listbean.get(position - 1).getId();
						list.add(myid);
						list.add(yourid);
						intent.putExtra("title", list);
						intent.putExtra("username",
								listbean.get(position - 1).getName());
						startActivity(intent);
					}
				});
		adapter = new FateFragmentAdapter(getActivity(), listbean);
		ll_fate.setAdapter(adapter);
		// Both pull directions start enabled; parseData later drops pull-up once a short page
		// shows there is nothing more to load.
		ll_fate.setMode(Mode.BOTH);
		ll_fate.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Refresh restarts from page 1 so parseData clears the list instead of appending.
				pageIndex = 1;
				initDatas();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// pageIndex is advanced before the request and is rolled back in onError if the
				// request fails.
				pageIndex = pageIndex + 1;
				initDatas();
			}

		});
		// Labels for the bottom loading layout (pull-up) first, then the top one (pull-down).
		ll_fate.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		ll_fate.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		ll_fate.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");

		ll_fate.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		ll_fate.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		ll_fate.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
		ll_place_hidden = (RelativeLayout) view
				.findViewById(R.id.ll_place_hidden);
		ll_place_hidden.setOnClickListener(this);
		// 地区
		tv_place_city_hidden = (TextView) view
				.findViewById(R.id.tv_place_city_hidden);
		tv_place_area_hidden = (TextView) view
				.findViewById(R.id.tv_place_area_hidden);
		tv_place_district_hidden = (TextView) view
				.findViewById(R.id.tv_place_district_hidden);
		// The saved place is split on spaces: first part city, second part area, optional third
		// part district. A saved value needs at least two parts, or ss[1] throws.
		if (UserManager.getUser().getSpouseaddr() != null && !UserManager.getUser().getSpouseaddr().equals("")) {
			String[] ss = UserManager.getUser().getSpouseaddr().split(" ");
			tv_place_city_hidden.setText(ss[0]);
			tv_place_area_hidden.setText(ss[1]);
			if (ss.length > 2) {
				tv_place_district_hidden.setText(ss[2]);
			} else {
				tv_place_district_hidden.setText("");
			}
		} else {
			tv_place_city_hidden.setText("重庆");
			tv_place_area_hidden.setText("重庆市");
			tv_place_district_hidden.setText("");
		}
		// The full-name fields start out equal to the labels, since nothing has been truncated
		// yet.
		fullCity = tv_place_city_hidden.getText().toString();
		fullArea = tv_place_area_hidden.getText().toString();
		fullDistrict = tv_place_district_hidden.getText().toString();
		// 年龄
		ll_age_hidden = (LinearLayout) view.findViewById(R.id.ll_age_hidden);
		ll_age_hidden.setOnClickListener(this);
		tv_age_min_hidden = (TextView) view.findViewById(R.id.tv_age_min_hidden);
		tv_age_max_hidden = (TextView) view.findViewById(R.id.tv_age_max_hidden);
		if (UserManager.getUser().getSpouseage() != null && !UserManager.getUser().getSpouseage().equals("")) {
			String age = UserManager.getUser().getSpouseage();
			int minAge=Integer.parseInt(age.substring(0, 2));
			// Digits are read from positions 0-1 and 4-5, so a stored value such as "20岁-30岁"
			// gives 20 and 30.
			int maxAge=Integer.parseInt(age.substring(4, 6));
			tv_age_min_hidden.setText(minAge + "岁");
			tv_age_max_hidden.setText(maxAge + "岁");
		} else {
			// Defaults depend on sex: 18-28 when sex is 1, otherwise 22-40. These match the picker
			// preselection indices used in onClick.
			if(UserManager.user.getSex()==1){
				tv_age_min_hidden.setText("18岁");
				tv_age_max_hidden.setText("28岁");
			}else{
				tv_age_min_hidden.setText("22岁");
				tv_age_max_hidden.setText("40岁");
			}
		}
		// 身高
		ll_height_hidden = (LinearLayout) view.findViewById(R.id.ll_height_hidden);
		ll_height_hidden.setOnClickListener(this);
		tv_height_min_hidden = (TextView) view.findViewById(R.id.tv_height_min_hidden);
		tv_height_max_hidden = (TextView) view.findViewById(R.id.tv_height_max_hidden);
		if (UserManager.getUser().getSpouseheight() != null && !UserManager.getUser().getSpouseheight().equals("")) {
			String height = UserManager.getUser().getSpouseheight();
			int minHeight=Integer.parseInt(height.substring(0, 3));
			// Digits are read from positions 0-2 and 6-8, so a value such as "160cm-175cm" gives
			// 160 and 175.
			int maxHeight=Integer.parseInt(height.substring(6, 9));
			tv_height_min_hidden.setText(minHeight + "cm");
			// The trailing space after "cm" is harmless because every reader trims before taking
			// the first three characters.
			tv_height_max_hidden.setText(maxHeight + "cm ");
		} else {
			if (UserManager.user.getSex() == 1) {
				tv_height_min_hidden.setText("155cm");
				tv_height_max_hidden.setText("175cm");
			} else {
				tv_height_min_hidden.setText("165cm");
				tv_height_max_hidden.setText("185cm");
			}
		}
	}

	protected void initListeners() {
		// Returning true marks every touch on the root view as handled, so it goes no further.
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// The navigation icon opens MainActivity's left drawer; this needs mToolbar, so
		// initToolbars must run first.
		mToolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showLeft();
			}
		});
	}

	protected void initToolbars() {
		mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
		mToolbar.setTitleTextColor(Color.WHITE); // 字体颜色
		mToolbar.setTitle(""); // 工具条标题
		mToolbar.setNavigationIcon(R.mipmap.sliding_icon);

		nTextViewTitle = (TextView) view.findViewById(R.id.tv_title);
		nTextViewTitle.setText("寻找缘分");
		((MainActivity) getActivity()).setSupportActionBar(mToolbar);
		((MainActivity) getActivity()).getSupportActionBar()
				.setDisplayHomeAsUpEnabled(true);
		((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Order matters: initViews fills the labels initDatas parses, and initToolbars creates the
		// mToolbar that initListeners uses. The host must be MainActivity, or the casts fail.
		initViews();
		initToolbars();
		initListeners();
		initDatas();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 地区
		case R.id.ll_place_hidden:
			// A new area popup is built on every tap, so no earlier selection listener stays
			// attached.
			areaPopupWindow = new ChooseAreaPopupWindow(getActivity(), "*选择区域");
			areaPopupWindow.setOnoptionsSelectListener(new onAreaSelectListener() {

				@Override
				public void setArea(String city, String area, String district) {
					// Full names are stored before the labels are shortened; a five-character name
					// is shown as its first three characters plus "...".
					fullCity = city;
					fullArea = area;
					fullDistrict = district;
					if (city.length() > 3) {
						city = city.substring(0, 3) + "...";
					}
					if (area.length() > 3) {
						area = area.substring(0, 3) + "...";
					}
					if (district.length() > 3) {
						district = district.substring(0, 3) + "...";
					}
					tv_place_city_hidden.setText(city);
					tv_place_area_hidden.setText(area);
					// "不限" is only two characters, so it is never truncated; it shows as an empty
					// label, while fullDistrict keeps it and getDatas sends it as "".
					if (!district.equals("不限")) {
						tv_place_district_hidden.setText(district);
					} else {
						tv_place_district_hidden.setText("");
					}
					// A changed filter restarts paging, so the reply replaces the list.
					pageIndex = 1;
					getDatas(UserManager.getUser().getId(),
							Integer.parseInt(tv_age_min_hidden.getText()
									.toString().trim().substring(0, 2)),
							Integer.parseInt(tv_age_max_hidden.getText()
									.toString().trim().substring(0, 2)),
							Integer.parseInt(tv_height_min_hidden.getText()
									.toString().trim().substring(0, 3)),
							Integer.parseInt(tv_height_max_hidden.getText()
									.toString().trim().substring(0, 3)), fullCity,
							fullArea, fullDistrict, pageIndex, pageSize);
				}

				@Override
				public void setCancle() {

				}

			});
			areaPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		// 年龄
		case R.id.ll_age_hidden:
			// Options run from 16岁 to 60岁, 45 entries, all with two-digit ages, so substring(0, 2)
			// in the readers always works. List index equals age minus 16.
			arrage = new ArrayList<String>();
			loopValue = 16;
			while (loopValue <= 60) {
				arrage.add(loopValue++ + "岁");
			}
			arrages = new ArrayList<ArrayList<String>>();
			arrages.add(arrage);
			ageoptions = new OptionsPopupWindow(getActivity(), true, "*选择年龄范围");
			ageoptions.setPicker(arrage, arrages, false);
			if (UserManager.getUser().getSpouseage() != null && !UserManager.getUser().getSpouseage().equals("")) {
				String age = UserManager.getUser().getSpouseage();
				int minAge = Integer.parseInt(age.substring(0, 2));
				int maxAge = Integer.parseInt(age.substring(4, 6));
				// Preselection converts ages to indices, e.g. 20 and 30 become 4 and 14. The
				// defaults 2/12 and 6/24 map to 18/28 and 22/40, the same ages as the default
				// labels.
				ageoptions.setSelectOptions(minAge- 16,maxAge-16);
			} else {
				if (UserManager.user.getSex() == 1) {
					ageoptions.setSelectOptions(2, 12);
				} else {
					ageoptions.setSelectOptions(6, 24);
				}
			}
			// The same list backs both wheels, so options1 is the minimum choice and option2 the
			// maximum.
			ageoptions.setOnoptionsSelectListener(new OnOptionsSelectListener() {

				@Override
				public void onOptionsSelect(int options1, int option2,
						int options3) {
					// 返回的分别是三个级别的选中位置
					String min = arrage.get(options1);
					String max = arrage.get(option2);
					// Equal ages are rejected as well: picking 25 and 25 shows the toast and
					// leaves the labels and list unchanged.
					if (Integer.parseInt(min.substring(0, 2)) >= Integer
							.parseInt(max.substring(0, 2))) {
						Toast.makeText(getActivity(), "输入的年龄有误，请重新选择",
								Toast.LENGTH_SHORT).show();
					} else {
						tv_age_min_hidden.setText(min);
						tv_age_max_hidden.setText(max);
						// The new labels are written before getDatas, because the request parses
						// them back from the label text.
						pageIndex = 1;
						getDatas(UserManager.getUser().getId(),
								Integer.parseInt(tv_age_min_hidden.getText()
										.toString().trim().substring(0, 2)),
								Integer.parseInt(tv_age_max_hidden.getText()
										.toString().trim().substring(0, 2)),
								Integer.parseInt(tv_height_min_hidden.getText()
										.toString().trim().substring(0, 3)),
								Integer.parseInt(tv_height_max_hidden.getText()
										.toString().trim().substring(0, 3)),
								fullCity, fullArea, fullDistrict, pageIndex, pageSize);
					}
				}
			});
			ageoptions.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;
		// 身高
		case R.id.ll_height_hidden:
			// Options run from 150cm to 210cm, 61 entries, all three-digit, and list index equals
			// height minus 150.
			arrheight = new ArrayList<String>();
			loopValue = 150;
			while (loopValue <= 210) {
				arrheight.add(loopValue++  + "cm");
			}
			arrheights = new ArrayList<ArrayList<String>>();
			arrheights.add(arrheight);
			heightoptions = new OptionsPopupWindow(getActivity(), true, "*选择身高范围");
			heightoptions.setPicker(arrheight, arrheights, false);
			if (UserManager.getUser().getSpouseheight() != null && !UserManager.getUser().getSpouseheight().equals("")) {
				String height = UserManager.getUser().getSpouseheight();
				int minHeight = Integer.parseInt(height.substring(0, 3));
				int maxHeight = Integer.parseInt(height.substring(6, 9));
				// For example, 160 and 175 become indices 10 and 25; the defaults 5/25 and 15/35
				// map to 155/175 and 165/185.
				heightoptions.setSelectOptions(minHeight- 150,maxHeight-150);
			} else {
				if (UserManager.user.getSex() == 1) {
					heightoptions.setSelectOptions(5,25);
				} else {
					heightoptions.setSelectOptions(15,35);
				}
			}
			heightoptions.setOnoptionsSelectListener(new OnOptionsSelectListener() {

				@Override
				public void onOptionsSelect(int options1, int option2,
						int options3) {
					// 返回的分别是三个级别的选中位置
					String min = arrheight.get(options1);
					String max = arrheight.get(option2);
					// As with age, a minimum equal to or above the maximum is refused with a toast
					// and no request is sent.
					if (Integer.parseInt(min.substring(0, 3)) >= Integer
							.parseInt(max.substring(0, 3))) {
						Toast.makeText(getActivity(), "输入的身高有误，请重新选择",
								Toast.LENGTH_SHORT).show();
					} else {
						tv_height_min_hidden.setText(min);
						tv_height_max_hidden.setText(max);
						pageIndex = 1;
						getDatas(UserManager.getUser().getId(),
								Integer.parseInt(tv_age_min_hidden.getText()
										.toString().trim().substring(0, 2)),
								Integer.parseInt(tv_age_max_hidden.getText()
										.toString().trim().substring(0, 2)),
								Integer.parseInt(tv_height_min_hidden.getText()
										.toString().trim().substring(0, 3)),
								Integer.parseInt(tv_height_max_hidden.getText()
										.toString().trim().substring(0, 3)),
								fullCity, fullArea, fullDistrict, pageIndex, pageSize);
					}
				}
			});
			heightoptions.showAtLocation(view, Gravity.CENTER, 0, 0);
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the returned view is attached by the fragment system, not
		// here.
		view = inflater.inflate(R.layout.fate_tongcheng, null);
		// The shared flag is cleared after launching NewPersonActivity, so the intro screen opens
		// only once while the flag stays false.
		if(BaseApplication.newStatus){
			Intent intent=new Intent(getActivity(),NewPersonActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
			BaseApplication.newStatus=false;
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping cached images when the fragment goes away frees memory the list thumbnails
		// held.
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same page name, so analytics records this
		// screen's visible time.
		MobclickAgent.onPageEnd("寻找缘分");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("寻找缘分");
		// A stored "5" switches MainActivity to fragment 1 and leaves "6" behind. A stored "24"
		// switches to fragment 2 and is cleared to "0".
		if(SPUtil.getInstance(getActivity()).get("fragmentIndex", "0").equals("5")){
			((MainActivity) getActivity()).switchFragment2(1);
			SPUtil.getInstance(getActivity()).put("fragmentIndex", "0");
			SPUtil.getInstance(getActivity()).put("fragmentIndex", "6");
		}
		if(SPUtil.getInstance(getActivity()).get("fragmentIndex", "0").equals("24")){
			((MainActivity) getActivity()).switchFragment2(2);
			SPUtil.getInstance(getActivity()).put("fragmentIndex", "0");
		}
	}

	// 封装列表
	public void parseData(String response) {
		ll_fate.onRefreshComplete();
		// The reply is decoded into a fateBean; getList must return a non-null list, because its
		// size and contents are used directly.
		fateBean bean = new Gson().fromJson(response, fateBean.class);
		// A page with fewer than 10 rows is treated as the last page, so only pull-down stays
		// enabled; 10 or more rows re-enable pull-up.
		if(bean.getList().size()<10){
			ll_fate.setMode(Mode.PULL_FROM_START);
		}else{
			ll_fate.setMode(Mode.BOTH);
		}
		// Page 1 replaces the rows after a refresh or a filter change; later pages append, so the
		// list grows one page per pull-up.
		if(pageIndex==1){
			listbean.clear();
			listbean.addAll(bean.getList());
		}else{
			listbean.addAll(bean.getList());
		}
		adapter.notifyDataSetChanged();
	}
}
