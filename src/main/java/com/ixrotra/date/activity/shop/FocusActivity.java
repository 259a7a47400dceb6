/*
 * Shows the signed-in member's favourite goods in a pull-to-refresh list, loaded ten per page from
 * the server. Pulling down resets pageIndex to 1, and pulling up increments it; both paths call
 * initDAtas, which calls getDatas, and getDatas hands the reply body to parseData. parseData
 * either replaces or extends listbean, tells the shared adapter to redraw, and switches the list's
 * pull modes depending on whether more pages exist. The callbacks use lv_focus and
 * productfocusAdapter, which are set up in initViews.
 */
package com.ixrotra.date.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.activity.LoginActivity;
import com.ixrotra.date.adapter.MainShopProductAdapter;
import com.ixrotra.date.bean.ShopProductItem;
import com.ixrotra.date.bean.ShopProductItem.shopBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 收藏
 *
 */
public class FocusActivity extends BaseActivity {
	PullToRefreshListView lv_focus;
	Toolbar mToolbar;
	TextView tv_title;
	private MainShopProductAdapter productfocusAdapter;
	private ArrayList<shopBean> listbean = new ArrayList<shopBean>();
	/**
	 * Page currently loaded, starting at 1. The pull listeners change it, and onError rolls it
	 * back when a later page fails.
	 */
	int pageIndex = 1;
	int pageSize = 10;

	/**
	 * Posts the member id and the paging values as a JSON body. The result arrives in the callback
	 * rather than being returned.
	 */
	private void getDatas(int memberid, int pageIndex, int pageSize) {
		Map<String, Object> paramst = new HashMap<String, Object>();

		paramst.put("memberid", memberid);
		paramst.put("pageIndex", pageIndex);
		paramst.put("pageSize", pageSize);
		String jsonstr = new Gson().toJson(paramst);

		new OkHttpRequest.Builder()
				.url(Urlclass.getURL() + "itemController/getMyFavGoodsList.do"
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
						e.printStackTrace();
						lv_focus.onRefreshComplete();
						// 上拉加载失败，退回页码
						if (pageIndex > 1) {
							FocusActivity.this.pageIndex--;
						}
						Toast.makeText(FocusActivity.this, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(String response) {
						lv_focus.onRefreshComplete();
						// A null or empty body is handled as a lost session: a toast asks the user
						// to log in again, LoginActivity opens and this screen closes.
						if (response != null && !response.equals("")) {
							parseData(response);
						} else {
							FocusActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(FocusActivity.this,
											"账号在其它地方登录，请重新登录", Toast.LENGTH_SHORT).show();
								}
							});
							Intent intent = new Intent(FocusActivity.this,
									LoginActivity.class);
							FocusActivity.this.startActivity(intent);
							FocusActivity.this.finish();
						}
					}
				});
	}

	final void parseData(String result) {
		Gson gson = new Gson();
		ShopProductItem item = gson.fromJson(result, ShopProductItem.class);
		// When there are no more pages, only pull-down stays enabled, so the user cannot ask for a
		// page past the last one. When there are more, both directions work.
		if (!item.getMore()) {
			// 没有更多数据
			lv_focus.setMode(Mode.PULL_FROM_START);
		} else {
			lv_focus.setMode(Mode.BOTH);
		}
		// Page 1 replaces the old rows, so a refresh does not duplicate them. Later pages are
		// appended to the rows already shown.
		if (pageIndex == 1) {
			listbean.clear();
			listbean.addAll(item.getList());
		} else {
			listbean.addAll(item.getList());
		}
		productfocusAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initDAtas() {
		super.initDAtas();
		// Reads the user from UserManager on each call, so every refresh or next-page load sends
		// the current member id with the current pageIndex and a page size of 10.
		getDatas(UserManager.user.getId(), pageIndex, pageSize);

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
	}

	@Override
	protected void initToolbars() {
		super.initToolbars();
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的关注");
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setTitle("");
		mToolbar.setNavigationIcon(R.mipmap.fanhui);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setContentView(R.layout.activity_shop_focus);
		lv_focus = (PullToRefreshListView) findViewById(R.id.lv_focus);
		lv_focus.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageIndex = 1;
				initDAtas();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Moves to the next page; if that request fails onError moves the index back, so
				// the same page is asked for again.
				pageIndex++;
				initDAtas();
			}
		});
		// Starts with only pull-up enabled. parseData resets the mode after the first reply.
		lv_focus.setMode(Mode.PULL_FROM_END);
		productfocusAdapter = new MainShopProductAdapter(this, listbean,
				"focus");
		lv_focus.setAdapter(productfocusAdapter);
		// The arguments false, true select the bottom (pull-up) loading labels; the calls below
		// with true, false set the top (pull-down) ones.
		lv_focus.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		lv_focus.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载");
		lv_focus.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");

		lv_focus.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 下拉刷新
		lv_focus.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新");// 正在刷新
		lv_focus.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");// 松开刷新
	}

	@Override
	protected void inits() {
		super.inits();
	}
}
