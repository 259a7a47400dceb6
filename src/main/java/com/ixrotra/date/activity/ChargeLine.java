/*
 * Shows the signed-in user's transaction history for one of two balances, chosen by the "type"
 * intent extra (1 or 2), under a header with avatar, name and balance. initViews reads the extras
 * and fills the header, and inits binds the adapter over the shared lineBeans list and requests
 * page 1. Pull-down resets pageIndex to 1 and pull-up increments it, and both call
 * getCharmAndLuckval. That method posts a JSON request, keeps only records whose descript code
 * belongs to the current type, appends them to lineBeans and turns pull-up off once a short page
 * arrives.
 */
package com.ixrotra.date.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.lib.DensityUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.adapter.ChargeLineAdapter;
import com.ixrotra.date.bean.ChargeLineBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CircleImageView;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChargeLine extends BaseActivity {
    Toolbar mToolbar;
    TextView tv_title;
    PullToRefreshListView lv_chargeline;
    ChargeLineAdapter lineAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and the adapter is notified
     * after each change.
     */
    ArrayList<ChargeLineBean> lineBeans = new ArrayList<>();
    /**
     * Only 1 and 2 pass the record filter; any other value keeps no rows. Read from the extra in
     * initViews, default 1.
     */
    int type;//前一个界面根据按钮区分出要看的是福气还是魅力
    /**
     * One-based page number: pull-up increments it before the request, pull-down resets it to 1,
     * and onError takes it back one step.
     */
    int pageIndex = 1;//初始页
    /**
     * The page-size check in onResponse compares against a literal 10 that matches this value.
     */
    private int pageSize = 10;
    private LinearLayout linear1;
    private RelativeLayout linear2;
    private RelativeLayout linear_icon;
    private CircleImageView imageView;
    private TextView tv_username;
    private TextView tv_charm;
    private TextView tv_charm_dj;
    TextView tv_name;
    TextView tv_dj;
    private CustomProgressDialog progressDialog = null;//loading
    /**
     * Only 0 makes re_sh visible; see initViews.
     */
    private int verifyStatus = 0;//认证状态
    private CircleImageView re_sh;//实名认证



    /**
     * 流水查询
     */
    final void getCharmAndLuckval() {

        // Gson serializes this map into the JSON request body, so the keys are the server's field
        // names.
        final Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("memberid", UserManager.getUser().getId());

        paramMap.put("pageIndex", pageIndex);

        paramMap.put("pageSize", pageSize);

        paramMap.put("type", type);

        new OkHttpRequest.Builder().url(Urlclass.URL + "memberController/getBlilllist.do" + Urlclass.getLASTURL()).content(new Gson().toJson(paramMap)).post(new ResultCallback<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("wb", "流水数据" + response);
                // Ends the refresh spinner before parsing, so it stops even when parsing throws.
                lv_chargeline.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString returns the array's JSON text, which is then parsed again as a
                    // JSONArray.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));

                    // Makes page 1 replace the list rather than append to it. Pull-down has
                    // already cleared it, but the initial load has not.
                    if (pageIndex == 1 && lineBeans.size() >= 1) {
                        lineBeans.clear();
                        lineAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {

                        ChargeLineBean chargeLineBean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ChargeLineBean.class);

                        // Each type keeps its own set of descript codes, so a page of 10 records
                        // can add fewer rows. For example, with type 2 a record with descript 7 is
                        // dropped.
                        if (type == 1) {//礼金
                            if (chargeLineBean.getDescript() == 1 || chargeLineBean.getDescript() == 7 || chargeLineBean.getDescript() == 8
                                    || chargeLineBean.getDescript() == 9 || chargeLineBean.getDescript() == 10 || chargeLineBean.getDescript() == 11
                                    || chargeLineBean.getDescript() == 12 || chargeLineBean.getDescript() == 16) {

                                lineBeans.add(chargeLineBean);
                            }
                        } else if (type == 2) {//积分
                            if (chargeLineBean.getDescript() == 2 || chargeLineBean.getDescript() == 3 || chargeLineBean.getDescript() == 4
                                    || chargeLineBean.getDescript() == 5 || chargeLineBean.getDescript() == 6 || chargeLineBean.getDescript() == 13
                                    || chargeLineBean.getDescript() == 17) {
                                lineBeans.add(chargeLineBean);
                            }
                        }

                        // Notifies once, after the last record. An empty array skips the loop, so
                        // neither this call nor the mode change below runs.
                        if (i == jsonArray.length() - 1) {
                            lineAdapter.notifyDataSetChanged();
                        }

                        // Tests the raw array length, not the count kept after filtering. A page
                        // of 7 records leaves only pull-down enabled, so no later page is
                        // requested. The check repeats for each record, but the result is the same
                        // each time.
                        if (jsonArray.length() < 10) {
                            lv_chargeline.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            lv_chargeline.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onError(Request request, Exception e) {
                lv_chargeline.onRefreshComplete();
                // Takes back the increment from onPullUpToRefresh, so the next pull-up asks for
                // the same page again. Page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;//上拉失败，退回页码
                }
                Toast.makeText(ChargeLine.this, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void resetLayout() {
        // All sizes are fractions of the window width, using integer division. On a 1080 px wide
        // window the band is 1080*42/100 = 453 px high, and the circles are 259, 194 and 172 px
        // wide.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(ChargeLine.this), UiUtils.getWindowWidth(this) * 42 / 100);
        linear1.setLayoutParams(layoutParam);//渐变层大小

        // Width and height are equal, so each circle stays round.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(ChargeLine.this) * 24 / 100, UiUtils.getWindowWidth(this) * 24 / 100);
        params.gravity = Gravity.CENTER;
        linear2.setLayoutParams(params);//白色圆圈

        // linear_icon and re_sh get the same 18% size, so the verification badge exactly covers
        // the gray circle.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(ChargeLine.this) * 18 / 100, UiUtils.getWindowWidth(this) * 18 / 100);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        linear_icon.setLayoutParams(params2);//灰色圆圈

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(ChargeLine.this) * 16 / 100, UiUtils.getWindowWidth(this) * 16 / 100);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageView.setLayoutParams(params3);//头像

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(ChargeLine.this) * 18 / 100, UiUtils.getWindowWidth(this) * 18 / 100);
        params4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        re_sh.setLayoutParams(params4);//实名认证图标大小

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping tv_dj shows the dialog_dengji layout in a centered dialog 86% of the window
        // wide.
        tv_dj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(ChargeLine.this).create();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width=DensityUtil.getWindowWidth(ChargeLine.this)*86/100;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setGravity(Gravity.CENTER);
                // The zero spacing lets the inflated layout fill the dialog window edge to edge.
                dialog.setView(getLayoutInflater().inflate(R.layout.dialog_dengji, null), 0, 0, 0, 0);
                dialog.show();
            }
        });
    }


    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Reads type, which initViews assigns. If type were still the field default of 0, the else
        // branch would show the 积分 title.
        if (type == 1) { //////1为礼金
            tv_title.setText("我的礼金");
        } else { /////2为积分
            tv_title.setText("我的积分");
        }
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);

        setSupportActionBar(mToolbar);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_charge_line);
        lv_chargeline = (PullToRefreshListView) findViewById(R.id.lv_chargeline);
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear_icon = (RelativeLayout) findViewById(R.id.linear_icon);
        imageView = (CircleImageView) findViewById(R.id.imageView);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_charm = (TextView) findViewById(R.id.tv_charm);
        tv_charm_dj = (TextView) findViewById(R.id.tv_charm_dj);

        tv_name = (TextView) findViewById(R.id.tv_name);

        // Both calls hide the same view. Its text is still set for type 2 below, but nothing here
        // shows it again.
        findViewById(R.id.tv_charm_dj).setVisibility(View.GONE);
        tv_charm_dj.setVisibility(View.GONE);

        tv_dj = (TextView) findViewById(R.id.tv_dj);

        re_sh = (CircleImageView) findViewById(R.id.re_sh);
        tv_username.setText(UserManager.getUser().getName());


        // The extras are read here, before any branch below uses them. A missing "type" extra
        // falls back to 1.
        verifyStatus = getIntent().getIntExtra("verifystatus", 0);
        type = getIntent().getIntExtra("type", 1);

        if (type == 1) {
            tv_name.setText("  礼金");
        } else {
            tv_name.setText("  积分");
        }

        // Values other than 0, 1 and 2 leave re_sh as the layout set it.
        if (verifyStatus == 0) {
            re_sh.setVisibility(View.VISIBLE);
        } else if (verifyStatus == 1) {
            re_sh.setVisibility(View.GONE);
        } else if (verifyStatus == 2) {
            re_sh.setVisibility(View.GONE);
        }
        // Replaces a null or empty user name with a fixed display name.
        if (UserManager.getUser().getName() == null || UserManager.getUser().getName().equals("")) {
            tv_username.setText("王小约");
        }

        if (type == 1) //1为礼金
            tv_charm.setText(getIntent().getStringExtra("tv_luck"));
        else { //2为积分
            tv_charm.setText(getIntent().getStringExtra("tv_charm"));
            tv_charm_dj.setText(UiUtils.returnDJ(getIntent().getStringExtra("tv_charm")));
        }
        // Sex 0 and 1 each pick a name color. Any other value keeps the layout's color.
        if (UserManager.getUser().getSex() == 0) {
            tv_username.setTextColor(getResources().getColor(R.color.yanghong));
        }
        if (UserManager.getUser().getSex() == 1) {
            tv_username.setTextColor(getResources().getColor(R.color.blue));
        }
        // With no head path, a built-in picture is chosen by sex, and other sex values leave the
        // image unchanged. Otherwise the remote URL is loaded, and any sex other than 0 uses the
        // boy loader.
        if (UserManager.getUser().getHeadpath()==null||
                UserManager.getUser().getHeadpath().equals("")) {
            if (UserManager.getUser().getSex() == 0)
                imageView.setImageResource(R.mipmap.nvshi);
            if (UserManager.getUser().getSex() == 1)
                imageView.setImageResource(R.mipmap.nanshi);
        } else {
            Log.i("wb", "那边" + Urlclass.PICURL + UserManager.getUser().getHeadpath() + Urlclass.getLASTURL());
            if (UserManager.getUser().getSex() == 0)
                UniversalDisplayImageLoader.getInstance(ChargeLine.this).displayImageGirl(Urlclass.PICURL + UserManager.getUser().getHeadpath() + Urlclass.getLASTURL(), imageView);
            else
                UniversalDisplayImageLoader.getInstance(ChargeLine.this).displayImageBoy(Urlclass.PICURL + UserManager.getUser().getHeadpath() + Urlclass.getLASTURL(), imageView);
        }

        // Must run after every findViewById above, because resetLayout changes those views.
        resetLayout();
        super.initViews();
    }

    @Override
    protected void inits() {
        super.inits();
        // The adapter is handed the shared lineBeans list, so getCharmAndLuckval's changes show
        // after each notify.
        lineAdapter = new ChargeLineAdapter(ChargeLine.this, lineBeans);
        lv_chargeline.setAdapter(lineAdapter);
        // Both directions start enabled, and the first response may narrow this to pull-down only.
        lv_chargeline.setMode(PullToRefreshBase.Mode.BOTH);

        // Initial load of page 1, run once when the screen is set up.
        getCharmAndLuckval();

        lv_chargeline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the page and empties the list before the request, so stale rows disappear
                // at once.
                pageIndex = 1;////刷新注意
                if (lineBeans.size() >= 1) {
                    lineBeans.clear();
                    lineAdapter.notifyDataSetChanged();
                }
                getCharmAndLuckval();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; onError undoes this if the request fails.
                pageIndex = pageIndex + 1;//向上加载
                getCharmAndLuckval();
            }
        });
        //上下拉刷新监听

        lv_chargeline.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        // getLoadingLayoutProxy(false, true) addresses the bottom (pull-up) loading layout, and
        // (true, false) below addresses the top (pull-down) one.
        lv_chargeline.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        lv_chargeline.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");

        lv_chargeline.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        lv_chargeline.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        lv_chargeline.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");

    }
}
