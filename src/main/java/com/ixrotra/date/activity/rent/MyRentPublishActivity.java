/*
 * Shows the signed-in member's own published rent listings in a pull-to-refresh list, loading them
 * page by page from the server, and lets the user open or delete a listing. init binds the adapter
 * to the shared rentLis and loads page 1. Pull-down resets to page 1 and pull-up asks for the next
 * page, both through getMyPublishRent, whose callback fills rentLis and sets the pull modes. A tap
 * opens a detail screen for the listing, and a long press asks for confirmation before deleteRent.
 * The view's item positions are one ahead of rentLis indexes, so handlers subtract one.
 */
package com.ixrotra.date.activity.rent;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.DensityUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.activity.persondataRent;
import com.ixrotra.date.adapter.MyRentPublishAdapter;
import com.ixrotra.date.bean.RentPublishBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyRentPublishActivity extends BaseActivity {
	PullToRefreshListView lv_rent_publish;
	MyRentPublishAdapter myRentAdapter;
	/**
	 * The page number is 1-based. Pull-up raises it before the request is sent, and onError lowers
	 * it again.
	 */
	int pageIndex = 1;
	private int pageSize = 11;
	/**
	 * The adapter holds this same list, so callbacks change it in place and then call
	 * notifyDataSetChanged instead of giving the adapter a new list.
	 */
	ArrayList<RentPublishBean> rentLis = new ArrayList<>();
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_rent_my);
		lv_rent_publish = (PullToRefreshListView) findViewById(R.id.lv_rent_publish);
	
		init();
		super.initViews();
	}
	private void init() {
		myRentAdapter =new MyRentPublishAdapter(this, rentLis);
		lv_rent_publish.setAdapter(myRentAdapter);
		lv_rent_publish.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				pageIndex = 1;
				getMyPublishRent();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// For example, after page 2 has loaded, pulling up requests page 3. If that
				// request fails, onError sets the page back to 2, so the next pull-up asks for
				// page 3 again.
				pageIndex = pageIndex + 1;
				getMyPublishRent();
			}
		});
		getMyPublishRent();

		// The (false, true) proxies are the footer labels for loading more; the (true, false)
		// proxies are the header labels for refreshing.
		lv_rent_publish.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载");
		lv_rent_publish.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载");
		lv_rent_publish.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("松开加载");
		lv_rent_publish.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉刷新");
		lv_rent_publish.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新");
		lv_rent_publish.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"松开刷新");
	}
	final void getMyPublishRent() {
		Map<String,Object> mMap = new HashMap<>();
		mMap.put("memberid", UserManager.getUser().getId());
		// The page number is read when the request is built, so the callbacks see the value that
		// was sent unless another pull changes it first.
		mMap.put("pageIndex", pageIndex);
		mMap.put("pageSize", pageSize);

		final String url = Urlclass.URL + "rentController/getMyPublishRent.do"+Urlclass.getLASTURL();
		OkHttpRequest.Builder requestBuilder = new OkHttpRequest.Builder();
		requestBuilder.url(url).content(new Gson().toJson(mMap)).post(new ResultCallback<String>() {
			@Override	
			public void onBefore(Request request) {
			}

			@Override
			public void onAfter() {
			}

			@Override
			public void onError(Request request, Exception e) {
				// The spinner is stopped on failure as well as on success. The page number is
				// never rolled back below 1.
				lv_rent_publish.onRefreshComplete();
				if (pageIndex > 1) {
					pageIndex = pageIndex - 1;
				}
			}

			@Override
			public void onResponse(String response) {
				lv_rent_publish.onRefreshComplete();
				try {
					JSONObject obj = new JSONObject(response);
					// getString returns the "list" value as JSON text, which is then parsed again
					// as an array.
					JSONArray array = new JSONArray(obj.getString("list"));
					//如果页数等于1，先清空数据
					if(pageIndex==1) {
						if (rentLis.size() >=1) {
							rentLis.clear();
							}
						myRentAdapter.notifyDataSetChanged();
					}

					// The list mode is only set inside this loop, so an empty page keeps the
					// current mode, even when page 1 has just cleared the rows.
					for(int i=0 ; i<array.length() ; i++){
						RentPublishBean rb = new Gson().	fromJson(array.getJSONObject(i).toString(), RentPublishBean.class);
						rentLis.add(rb);
						//所以要循环添加完之后，在通知listview刷新
						if(i==array.length()-1) {
							myRentAdapter.notifyDataSetChanged();
						}
						//根据more字段设置是否可以上拉加载
						if(obj.getBoolean("more") == false){
							lv_rent_publish.setMode(Mode.PULL_FROM_START);
						}else if(obj.getBoolean("more") == true){
							lv_rent_publish.setMode(Mode.BOTH);
						}

					}

				} catch (Exception e) {
				}
			}});
	}
	/**
	 * 删除出租信息
	 */
	public void deleteRent(int id,final int position){
		Map<String, Object> mparam = new HashMap<String, Object>();

		// Only the listing id is sent; the member is not part of the request body.
		mparam.put("id", id);
		final String url = Urlclass.URL + "rentController/deleteRent.do"
				+ Urlclass.getLASTURL();

		OkHttpRequest.Builder requestBuilder = new OkHttpRequest.Builder();
		requestBuilder.url(url).content(new Gson().toJson(mparam)).post(new ResultCallback<String>() {

			@Override
			public void onError(Request arg0, Exception arg1) {

			}

			@Override
			public void onResponse(String arg0) {
				try {
					JSONObject obj = new JSONObject(arg0);
                          int status= obj.getInt("status");
			// Any other status, a failed request or an unparsable reply leaves the row in place.
			// The position is already a rentLis index.
			if(status == 1){
				
				rentLis.remove(position);
				myRentAdapter.notifyDataSetChanged();
					
			}
				} catch (Exception e) {
				
				}


			}

			@Override
			public void onBefore(Request arg0) {

			}

			@Override
			public void onAfter() {

			}

		});


	}
	@Override
	protected void initListeners() {
		super.initListeners();
		mToolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_rent_publish.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					ArrayList<Integer> mTitles = new ArrayList<Integer>();
					Intent intent = new Intent(MyRentPublishActivity.this, persondataRent.class);
					// Both entries in the title list are the current user's id.
					int userId=UserManager.user.getId();
					int otherId=UserManager.user.getId();
					mTitles.add(userId);
					mTitles.add(otherId);
					intent.putExtra("title",mTitles);

					intent.putExtra("username","");
					intent.putExtra("type", "persons");
					// The tapped position is one ahead of the list index because the refreshable
					// list has a header row before the data rows.
					intent.putExtra("rentid",rentLis.get(position-1).getId());
					intent.putExtra("renttype", 1);
					startActivity(intent);
				} catch (Exception e) {
				}

			}
		});

		//长按删除出租信息
		lv_rent_publish.getRefreshableView().setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 自定义dialog
				final AlertDialog dialog = new AlertDialog.Builder(MyRentPublishActivity.this).create();
				dialog.setCanceledOnTouchOutside(false);
				WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
				// The dialog is 86% of the window width, so a window 1080 pixels wide gives 1080 *
				// 86 / 100 = 928 pixels.
				attributes.width = DensityUtil.getWindowWidth(MyRentPublishActivity.this) * 86 / 100;
				attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
				dialog.getWindow().setAttributes(attributes);
				dialog.getWindow().setGravity(Gravity.CENTER);

				View dialogView = View.inflate(MyRentPublishActivity.this, R.layout.dialog_rent, null);
				TextView dialogtext = (TextView) dialogView.findViewById(R.id.tv_title);
				TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
				TextView confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);

				dialogtext.setText("删除本条出租信息？");
				confirm.setText("确定");
				// Zero spacing lets the custom layout fill the whole dialog.
				dialog.setView(dialogView, 0, 0, 0, 0);
				dialog.show();

				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

				confirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The row is removed from the screen only after the server confirms the
						// delete, not at this point.
						deleteRent(rentLis.get(position-1).getId(),position-1);
					}
				});
				// Returning true consumes the long press, so the tap handler does not also open
				// the detail screen.
				return true;
			}
		});
	}
	@Override
	protected void initToolbars() {
		super.initToolbars();
		// mToolbar stays null until this line runs, so this must happen before initListeners adds
		// the navigation click handler.
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setTitle("");
		nTextViewTitle = (TextView) findViewById(R.id.tv_title);
		nTextViewTitle.setText("出租信息");
		mToolbar.setNavigationIcon(R.mipmap.fanhui);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	private TextView nTextViewTitle;
	private Toolbar mToolbar;
}
