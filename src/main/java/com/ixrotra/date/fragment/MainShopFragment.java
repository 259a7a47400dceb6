/*
 * Shows a sortable, paged list of shop products in a pull-to-refresh list, with a header that
 * keeps scrolling a list of exchange records and three buttons that open other screens.
 * onCreateView inflates the layout, then onActivityCreated runs initViews, initToolbars and
 * initListeners in that order, because the listeners need the toolbar and the button views found
 * by the first two. The fields pageIndex, sort and order are shared: getDatas sends them, pull
 * gestures and the sort dialog change them, and parseData reads pageIndex to decide whether to
 * replace or append. onResume reads a stored fragmentIndex and may switch MainActivity to another
 * page.
 */
package com.ixrotra.date.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.DensityUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.LoginActivity;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.activity.date.ZhenjiActivity;
import com.ixrotra.date.activity.shop.ChangeActivity;
import com.ixrotra.date.activity.shop.FocusActivity;
import com.ixrotra.date.activity.shop.IwantActivity;
import com.ixrotra.date.activity.shop.IwantdescribeActivity;
import com.ixrotra.date.adapter.MainShopProductAdapter;
import com.ixrotra.date.bean.ChangeBean;
import com.ixrotra.date.bean.ShopProductItem;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.TimeTaskScroll;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主界面 商城fragment
 *
 */
public class MainShopFragment extends Fragment implements
		OnClickListener {
	private LinearLayout to_hidden;
	private LinearLayout linear_vp;
	ListView lv_scroll;
	PullToRefreshListView lv_shop;
	private Toolbar mToolbar;
	private TextView nTextViewTitle;
	private MainShopProductAdapter productAdapter;
	/**
	 * The adapter gets this same list object, so parseData changes it in place and then calls
	 * notifyDataSetChanged for the rows to update.
	 */
	private ArrayList<ShopProductItem.shopBean> listbean = new ArrayList<ShopProductItem.shopBean>();
	private LinearLayout charge_product;
	private LinearLayout focus_product;
	private LinearLayout check_want;

	View view;
	private View headerView;
	/**
	 * pageIndex is 1-based and counts the pages loaded so far; each request asks for pageSize (11)
	 * items.
	 */
	int pageIndex = 1, pageSize = 11;
	// 客户端上传数据 会员id 页码 页大小 排序字段 排序
	final void getDatas(final int memberId, final int pageIndex,
			final int pageSize, final String sort, final String order) {
		// The parameter pageIndex hides the field of the same name here. The request body is the
		// JSON of this map, e.g. memberid, pageIndex 1, pageSize 11, sort "price", order "desc".
		HashMap<String, Object> params = new HashMap<>();
		params.put("memberid", memberId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("sort", sort);
		params.put("order", order);
		Log.i("wb", "参数打印" + params.toString());
		OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
		builder.url(Urlclass.getURL() + "itemController/getShopGoodsList.do"
				+ Urlclass.getLASTURL());
		builder.content(new Gson().toJson(params));
		builder.post(new ResultCallback<String>() {
			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onAfter() {

			}

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				// The refresh spinner is stopped on both success and failure, so the list never
				// stays in its loading state.
				lv_shop.onRefreshComplete();
				// 上拉加载失败，页码退回
				if (pageIndex > 1) {
					// The check uses the parameter, which is the page that was requested, but
					// decrements the field. A failed pull-up from page 2 therefore sets the field
					// back to 1, so the next pull-up asks for page 2 again.
					MainShopFragment.this.pageIndex--;
				}
			}

			@Override
			public void onResponse(String response) {
				Log.i("wb", "商品返回" + response);
				lv_shop.onRefreshComplete();
				// An empty or null body is taken as a lost session: the user is sent to
				// LoginActivity and MainActivity is finished, unless the fragment has left its
				// activity by then.
				if (response != null && !response.equals("")) {
					// 解析json
					parseData(response);
				}else if (isAdded()){
					Intent intent = new Intent(
							getActivity(),
							LoginActivity.class);
					startActivity(intent);
					getActivity().finish();
				}

			}

		});
	}

	/**
	 * Always reads the current field values, so callers set pageIndex, sort and order first and
	 * then call this.
	 */
	final void initDatas() {
		getDatas(UserManager.getUser().getId(), pageIndex, pageSize,
				sort, order);// 获取商品数据
	}

	private void initViews() {
		lv_shop = (PullToRefreshListView) view.findViewById(R.id.lv_shop);
		lv_shop.setMode(Mode.BOTH);
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.shop_header_view, null);
		linear_vp = (LinearLayout) headerView.findViewById(R.id.linear_vp);
		// The header's banner area is as wide as the window and 45% as tall as it is wide, using
		// integer math: a 1080 px window gives 45 * 1080 / 100 = 486 px.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				UiUtils.getWindowWidth(getActivity()),
				45 * UiUtils.getWindowWidth(getActivity()) / 100);
		linear_vp.setLayoutParams(param);

		lv_scroll = (ListView) headerView.findViewById(R.id.lv_scroll);
		// The header is added before setAdapter runs on the next lines, which ListView requires on
		// older platform versions.
		lv_shop.getRefreshableView().addHeaderView(headerView);
		lv_shop.getRefreshableView().setDividerHeight(0);
		charge_product = (LinearLayout) view.findViewById(R.id.charge_product);
		focus_product = (LinearLayout) view.findViewById(R.id.focus_product);
		check_want = (LinearLayout) view.findViewById(R.id.check_want);
		productAdapter = new MainShopProductAdapter(getActivity(), listbean,"shop");
		lv_shop.setAdapter(productAdapter);
		lv_shop.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
			}

		});
		// Both first requests go out as soon as the views exist: page 1 of the products with the
		// default sort, and the exchange list for the header.
		initDatas();
		getExchangeUserList();
		lv_shop.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			//下拉
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down goes back to page 1, so parseData clears the list before it adds the
				// new rows.
				pageIndex = 1;
				initDatas();
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request is made. If the request fails, onError
				// in getDatas moves it back.
				pageIndex++;
				initDatas();
				
			}
		});
		
			
		//上拉，下拉的字显示
		lv_shop.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		lv_shop.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		lv_shop.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		lv_shop.getLoadingLayoutProxy(true,false).setPullLabel("下拉刷新");
		lv_shop.getLoadingLayoutProxy(true,false).setRefreshingLabel("正在刷新");
		lv_shop.getLoadingLayoutProxy(true,false).setReleaseLabel("松开刷新");

	}

	/**
	 * 解析json
	 * 
	 * @param json
	 */
	final void parseData(String json) {
		// The whole body is mapped onto ShopProductItem. Its more flag controls paging and its
		// list holds the rows for this page.
		ShopProductItem productItem = new Gson().fromJson(json,
				ShopProductItem.class);
		
			if (productItem.getMore() == false) {
				// When the server says no more pages exist, only pull-down stays enabled, so the
				// user can't pull up for a page past the end. Any later response with more set to
				// true turns both directions back on.
				lv_shop.setMode(Mode.PULL_FROM_START);
			}else{
				lv_shop.setMode(Mode.BOTH);
			}
				
	
		// Reads the field, not the page that was requested, so the field must not change while a
		// request is pending.
		if (pageIndex == 1)// 第一页
		{
			listbean.clear();
			listbean.addAll(productItem.getList());
		} else {
			listbean.addAll(productItem.getList());
		}
		productAdapter.notifyDataSetChanged();
	}

	// 兑换公示数据
	ArrayList<ChangeBean> changeList = new ArrayList<ChangeBean>();

	/**
	 * Masks a value for the exchange list. For text that is not empty, num 1 keeps the first
	 * character and adds "**" ("Alice" gives "A**"), and num 2 keeps characters 0 to 2 and 7 to 10
	 * of an 11-character string ("12345678901" gives "123****8901"). Any other num returns the
	 * text unchanged. For null or empty text, num 1 gives "***" and any other num gives "".
	 */
	public String changeName(String str, int num) {

		if (str != null && !str.equals("")) {
			if (num == 1) {
				str = str.substring(0, 1) + "**";
			} else if (num == 2) {
				str = str.substring(0, 3) + "****" + str.substring(7, 11);
			}
		} else {
			if (num == 1) {
				str = "***";
			} else {
				str = "";
			}
		}

		return str;

	}

	/**
	 * Display lines built from changeList. The same list object is given to the scroll task that
	 * feeds lv_scroll.
	 */
	ArrayList<String> list = new ArrayList<String>();
	Timer timer;// 兑换公示滚动
	/**
	 * sort and order are sent with every product request. The sort dialog sets them to price,
	 * usenum or sumnum, and to desc or asc.
	 */
	String sort="price";//排序字段默认为积分
	String order="desc";//排序默认从大到小

	// 获取兑换公示列表
	public void getExchangeUserList() {
		HashMap<String, Object> params = new HashMap<>();

		OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
		builder.url(Urlclass.URL + "itemController/getExchangeUserList.do"
				+ Urlclass.getLASTURL());
		builder.content(new Gson().toJson(params));
		builder.post(new ResultCallback<String>() {
			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onAfter() {

			}

			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(String response) {
				// The body is read as an object whose changeList field holds a JSON array. Each
				// element is mapped to a ChangeBean. Any parsing error is caught and ignored, so
				// the header simply shows nothing new.
				if (!response.equals("")) {
					try {
						JSONObject obj = new JSONObject(response);
						JSONArray array = new JSONArray(
								obj.getString("changeList"));
						for (int i = 0; i < array.length(); i++) {
							JSONObject changeObject = array
									.getJSONObject(i);
							ChangeBean changeBean = new Gson().fromJson(
									changeObject.toString(),
									ChangeBean.class);
							changeList.add(changeBean);
							// The display lines are rebuilt only after the last element is parsed,
							// so they cover the whole changeList at once.
							if(i==array.length()-1){
								list.clear();
								for(int j=0;j<changeList.size();j++){
									String item="";
									// Each line joins five fields with two spaces between them.
									// Brand, name and address pass through unchanged unless they
									// are empty, the real name keeps only its first character, and
									// the telephone has its middle four digits masked.
									item = changeName(changeList.get(j).getBrand(), 4) + "  "
											+ changeName(changeList.get(j).getName(), 4)
											+ "  "
											+ changeName(changeList.get(j).getRealName(), 1)
											+ "  "
											+ changeName(changeList.get(j).getTelephone(), 2)
											+ "  "
											+ changeName(changeList.get(j).getAddr1(), 3);	
									list.add(item);
									// One scroll task is started per completed build, firing every
									// 40 ms after a 40 ms delay, and it keeps running until the
									// Timer is cancelled in onDestroyView.
									if(j==changeList.size()-1){
										// 启动滚动
										timer = new Timer();
										TimeTaskScroll myTimerTaskScroll = new TimeTaskScroll(
												getActivity(), lv_scroll,
												list);
										timer.schedule(myTimerTaskScroll,
												40, 40);
									}
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}

	// 心愿清单，访问网络
	public void getMyItemAdd() {
		HashMap<String, Object> params = new HashMap<>();
		// Only the member id is sent. The reply decides which of three screens opens next.
		params.put("memberid", UserManager.getUser().getId());

		OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
		builder.url(Urlclass.URL + "appointmentController/myItemAdd.do"
				+ Urlclass.getLASTURL());
		builder.content(new Gson().toJson(params));
		builder.post(new ResultCallback<String>() {
			@Override
			public void onBefore(Request request) {

			}

			@Override
			public void onAfter() {

			}

			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(String response) {
				Log.i("wb", "我的awrad" + response);
				try {

					JSONObject obj = new JSONObject(response);
					// 等于0的时候没有
					if (obj.getString("succeed").equals("0")) {
						Intent intent = new Intent(
								getActivity(),
								IwantActivity.class);
						startActivity(intent);
					}
					if (obj.getString("succeed").equals("1")) {
						// With succeed "1", a positive millSeconds opens the detail screen with
						// the whole result object passed as JSON in the "item" extra. Zero or a
						// negative value opens ZhenjiActivity instead. Any other succeed value or
						// a parsing error opens nothing.
						long millSeconds = obj.getJSONObject("result").getLong(
								"millSeconds");
						if (millSeconds > 0) {
							Intent intent = new Intent(
									getActivity(),
									IwantdescribeActivity.class);
							intent.putExtra("item", obj.getJSONObject("result")
									.toString());
							startActivity(intent);
						} else {
							Intent intent = new Intent(
									getActivity(),
									ZhenjiActivity.class);
							startActivity(intent);
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Needs mToolbar from initToolbars and the three button layouts from initViews, so it must run
	 * after both.
	 */
	protected void initListeners() {
		mToolbar.setNavigationOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).showLeft();
			}
		});
		// Returning true consumes every touch that reaches the root view, so those touches do not
		// fall through to whatever lies behind this fragment.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		charge_product.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),
						ChangeActivity.class);
				startActivity(intent);

			}
		});
		focus_product.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),
						FocusActivity.class);
				startActivity(intent);
			}
		});
		// Wish-list clicks go to the fragment's own onClick, which matches on the check_want view
		// id.
		check_want.setOnClickListener(this);

		
		
		
		
	
		//筛选功能
				mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case R.id.action_share:
							// The sort dialog is built each time the menu item is tapped. Its
							// width is 86% of the window, e.g. 1080 * 86 / 100 = 928 px, and its
							// height fits its content.
							final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
							WindowManager.LayoutParams params = dialog.getWindow()
									.getAttributes();
							params.width = DensityUtil.getWindowWidth(getActivity())* 86 / 100;
							params.height = WindowManager.LayoutParams.WRAP_CONTENT;
							dialog.getWindow().setAttributes(params);
							dialog.getWindow().setGravity(Gravity.CENTER);
							View view = View.inflate(getActivity(), R.layout.dialog_shaixuan,
									null);
							TextView tv_luck1 = (TextView) view.findViewById(R.id.tv_luck1);
							TextView tv_luck2 = (TextView) view.findViewById(R.id.tv_luck2);
							TextView tv_dh1 = (TextView) view.findViewById(R.id.tv_dh1);
							TextView tv_dh2 = (TextView) view.findViewById(R.id.tv_dh2);
							TextView tv_num1 = (TextView) view.findViewById(R.id.tv_num1);
							TextView tv_num2 = (TextView) view.findViewById(R.id.tv_num2);
							dialog.setView(view,0,0,0,0);
							dialog.show();
							
							// Each of the six options follows the same steps: close the dialog,
							// set sort and order, reset to page 1 so parseData replaces the list,
							// then request the products again.
							tv_luck1.setOnClickListener(new OnClickListener() {//积分从大到小
								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
									sort="price";
									order="desc";
									pageIndex=1;
									getDatas(UserManager.getUser().getId(),pageIndex, pageSize, sort, order);
								}
							});
							
							tv_luck2.setOnClickListener(new OnClickListener() {//积分从小到大
								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
									sort="price";
									order="asc";
									pageIndex=1;
									getDatas(UserManager.getUser().getId(),pageIndex, pageSize, sort, order);
								}
							});
							tv_dh1.setOnClickListener(new OnClickListener() {//兑换名额 从大到小
								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
									sort="usenum";
									order="desc";
									pageIndex=1;
									getDatas(UserManager.getUser().getId(),pageIndex, pageSize, sort, order);
								}
							});
							tv_dh2.setOnClickListener(new OnClickListener() {//兑换名额 从小到大
								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
									sort="usenum";
									order="asc";
									pageIndex=1;
									getDatas(UserManager.getUser().getId(),pageIndex, pageSize, sort, order);
								}
							});
							tv_num1.setOnClickListener(new OnClickListener() {//总体数量从大到小
								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
									sort="sumnum";
									order="desc";
									pageIndex=1;
									getDatas(UserManager.getUser().getId(),pageIndex, pageSize, sort, order);
								}
							});
							tv_num2.setOnClickListener(new OnClickListener() {//总体数量从小到大
								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
									sort="sumnum";
									order="asc";
									pageIndex=1;
									getDatas(UserManager.getUser().getId(),pageIndex, pageSize, sort, order);
								}
							});
							break;
						
						}

						// Returning false for every item, the handled one included, leaves the
						// event unconsumed.
						return false;
					}
				});
	}

	protected void initToolbars() {
		mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
		mToolbar.setTitleTextColor(android.graphics.Color.WHITE);
		// The toolbar's own title stays empty, and the visible title is written to the separate
		// tv_title view below.
		mToolbar.setTitle("");// 加了这句就一直显示为空，必须另外加载字
		mToolbar.setFocusable(true);
		mToolbar.setFocusableInTouchMode(true);
		mToolbar.requestFocus();// 导航点击事件生效
		nTextViewTitle = (TextView) view.findViewById(R.id.tv_title);
		nTextViewTitle.setText("积分兑换");
		mToolbar.setNavigationIcon(R.mipmap.sliding_icon);
		((MainActivity) getActivity()).setSupportActionBar(mToolbar);
		((MainActivity) getActivity()).getSupportActionBar()
		.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this call onCreateOptionsMenu is never called, and the sort item never appears
		// in the toolbar.
		setHasOptionsMenu(true);
		initViews();
		initToolbars();
		initListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_want:
			getMyItemAdd();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_main, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept in a field because initViews, initToolbars and initListeners look
		// up their views from it later in onActivityCreated.
		view = inflater.inflate(R.layout.fragment_shop, null);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 视图重建时 getExchangeUserList 会重新启动滚动
		if (timer != null) {
			// Cancelling stops the scroll task that was started when the exchange list loaded.
			timer.cancel();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same page name, so the analytics time
		// covers the period while the page is visible.
		MobclickAgent.onPageEnd("积分兑换");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("积分兑换");
		// 根据保存的fragmentIndex切换页面
		String fragmentstyle = SPUtil
				.getInstance(getActivity()).get("fragmentIndex", "0")
				.toString();

		if (fragmentstyle.equals("8")) {
			((MainActivity) getActivity()).switchFragment2(2);
			SPUtil.getInstance(getActivity())
					.put("fragmentIndex", "0");
		} else if (fragmentstyle.equals("7")) {
			((MainActivity) getActivity()).switchFragment2(3);
			SPUtil.getInstance(getActivity())
					.put("fragmentIndex", "0");
		} else if (fragmentstyle.equals("2")) {
			((MainActivity) getActivity()).switchFragment2(4);
			SPUtil.getInstance(getActivity())
					.put("fragmentIndex", "0");
		}
	}

}
