/*
 * Lists the signed-in member's exchanged goods page by page in a pull-to-refresh list. initViews
 * wires the list so that pulling down resets pageIndex to 1 and pulling up advances it, and both
 * then call initDAtas, which posts memberid, pageIndex and pageSize as JSON. parseData merges the
 * returned page into listbean, the same list the adapter holds, and turns off pull-up once the
 * server reports no more items. The request state lives in pageIndex, so each callback relies on
 * it still holding the page that was asked for.
 */
package com.ixrotra.date.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的兑换列表
 */
public class ChangeActivity extends BaseActivity {

    private PullToRefreshListView lv_change;
    private MainShopProductAdapter productchangeAdapter;
    Toolbar mToolbar;
    TextView tv_title;

    /**
     * Shared with productchangeAdapter. It is only cleared and refilled, never reassigned, so
     * notifyDataSetChanged sees the new rows.
     */
    private ArrayList<shopBean> listbean = new ArrayList<>();
    CustomProgressDialog progressDialog = null;
    /**
     * One-based page counter, changed by the pull listeners and read when the request body is
     * built.
     */
    int pageIndex = 1;
    private int pageSize = 10;

    /**
     * A new progress dialog is created on each call, and the page number is read from the field at
     * the moment the body is built.
     */
    private void getDatas(int id) {
        progressDialog = CustomProgressDialog.createDialog(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberid", id);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        new OkHttpRequest.Builder().url(Urlclass.getURL() + "itemController/getMyExchangeGoodsList.do" + Urlclass.getLASTURL())
                .content(json)
                .post(new ResultCallback<String>() {
                    @Override
                    public void onAfter() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onBefore(Request request) {
                        progressDialog.setMessage("正在加载数据，亲等等....");
                        progressDialog.show();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        lv_change.onRefreshComplete();
                        // 上拉加载失败，退回页码
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty body is treated as a lost login: the toast is posted to the UI
                        // thread and LoginActivity is started. Unlike the tracking page, this page
                        // stays open.
                        if (response != null && !response.equals("")) {
                            parseData(response);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ChangeActivity.this, "账号在其它地方登录，请重新登录", Toast.LENGTH_SHORT).show();
                                }
                            });
                            Intent intent = new Intent(ChangeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    final void parseData(String json) {
        // Ends the pull animation before parsing, so the header and footer return to idle whatever
        // mode is set below.
        lv_change.onRefreshComplete();
        Gson gson = new Gson();
        ShopProductItem shopProductItem = gson.fromJson(json, ShopProductItem.class);
        // When getMore is false, only pull-down stays available, so no further page can be
        // requested until a refresh returns more. Otherwise both directions are allowed.
        if (!shopProductItem.getMore()) {
            lv_change.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            lv_change.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Page 1 replaces the list, and any later page appends to it. A failed pull-up rolls
        // pageIndex back in onError, so the next pull-up asks for the same page again.
        if (pageIndex == 1) {
            listbean.clear();
            listbean.addAll(shopProductItem.getList());
        } else {
            listbean.addAll(shopProductItem.getList());
        }
        productchangeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initDAtas() {
        super.initDAtas();
        // Also called by both pull listeners. The member id is read from UserManager on every
        // call.
        getDatas(UserManager.getUser().getId());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的兑换");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_shop_change);
        lv_change = (PullToRefreshListView) findViewById(R.id.lv_change);
        lv_change.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes parseData clear the list instead of appending to it.
                pageIndex = 1;
                initDAtas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request is sent; onError rolls it back if
                // the request fails.
                pageIndex++;
                initDAtas();
            }
        });
        // Both directions start enabled, and parseData narrows this to pull-down only once the
        // last page has been reached.
        lv_change.setMode(PullToRefreshBase.Mode.BOTH);
        // The "change" argument is passed to the shared shop adapter, and the list passed in is
        // the live listbean.
        productchangeAdapter = new MainShopProductAdapter(this, listbean, "change");
        lv_change.setAdapter(productchangeAdapter);
        // The (false, true) proxy sets labels only on the bottom pull-up footer, and (true, false)
        // only on the top pull-down header.
        lv_change.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        lv_change.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        lv_change.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        lv_change.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        lv_change.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        lv_change.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
    }

    @Override
    protected void inits() {
        super.inits();
    }
}
