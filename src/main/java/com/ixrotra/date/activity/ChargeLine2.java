/*
 * Shows the logged-in user's header card (name, avatar and a balance value passed in the launching
 * Intent) above a pull-to-refresh list of ledger entries fetched page by page from the server. The
 * Intent extra "type" drives the titles, the balance text, the type parameter sent to the server
 * and the client-side filter applied to returned rows. lineBeans is the list the adapter renders.
 * The network callback and the refresh listeners both change it and pageIndex, so the paging state
 * lives in those two fields.
 */
package com.ixrotra.date.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChargeLine2 extends  BaseActivity {


    /******
     *
     * 第一行
     *
     * ********/
    Toolbar mToolbar;
    TextView tv_title,tv_name;


    /******
     *
     * 第二行 布局
     *
     * ********/
    private LinearLayout linear1;
    private RelativeLayout linear2;
    private RelativeLayout linear_icon;
    private CircleImageView imageView ,re_sh;
    private TextView tv_username,tv_charm,tv_charm_dj;//昵称  魅力值

    private ImageView iv_charge;//充值按钮



    /******
     *
     * 第三行 布局  适配器加载数据
     *
     * ********/
     PullToRefreshListView lv_chargeline;




    /******************************************** 变量定义************************************************/
    ArrayList<ChargeLineBean> lineBeans = new ArrayList<>();
    /**
     * One-based page number sent to the server: pull-down resets it to 1, pull-up advances it, and
     * a failed request past page 1 steps it back.
     */
    int pageIndex = 1;
    /**
     * Rows requested per page. A response with fewer raw rows than this turns off pull-up loading.
     */
    private  int pageSize = 10;
    /**
     * Read from the "verifystatus" extra, defaulting to 0. It only controls whether re_sh is
     * shown.
     */
    private int verifyStatus = 0;//验证标识
    /**
     * Wraps lineBeans itself, so every change to that list must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    ChargeLineAdapter lineAdapter;
    int type;//1 显示幸运值相关的流水  2 显示魅力值相关的流水




    /**
     * 获取流水记录
     */
    final void getCharmAndLuckval() {
        // The request body is this map serialized to JSON by Gson and posted. memberid comes from
        // the current user held by UserManager.
        Map<String, Object> param = new HashMap<>();
        param.put("memberid", UserManager.getUser().getId());
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        param.put("type",type);

        new OkHttpRequest.Builder()
                .url(Urlclass.URL + "memberController/getBlilllist.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(param))
                .post(new ResultCallback<String>() {

                @Override
                public void onAfter() {

                }

                @Override
                public void onBefore(Request request) {

                }

                @Override
                public void onError(Request request, Exception e) {
                    // The refresh indicator is stopped first so a failed request does not leave
                    // the list spinning.
                    lv_chargeline.onRefreshComplete();
                    // A failed pull-up gives its page back, so the next pull-up asks for it again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }

                @Override
                public void onResponse(String response) {
                    Log.i("wb", "流水数据" + response);
                    // The refresh is completed before parsing, so the indicator stops even when
                    // the body fails to parse.
                    lv_chargeline.onRefreshComplete();

                    try {
                        JSONObject object = new JSONObject(response);
                        // The "list" field is read as a string and parsed again as an array. A
                        // missing or malformed field throws into the catch below before any
                        // clearing, leaving lineBeans unchanged.
                        JSONArray array = new JSONArray(object.getString("list"));
                        // Page 1 replaces the list instead of appending. On the first load from
                        // inits the list is already empty, so nothing is cleared.
                        if(pageIndex == 1){
                            if (lineBeans.size() >= 1) {
                                lineBeans.clear();
                                lineAdapter.notifyDataSetChanged();
                            }
                        }
                        for (int i = 0; i <array.length(); i++) {
                            ChargeLineBean chargeLineBean = new Gson().fromJson(array.getJSONObject(i).toString(), ChargeLineBean.class);
                            // Rows are filtered on the client by descript code: type 1 keeps 1, 7
                            // to 12 and 16, type 2 keeps 2 to 6, 13 and 17, and other rows or
                            // types are dropped. Because filtering follows paging, a full page of
                            // 10 raw rows can add fewer than 10 visible rows, or none.
                            if(type==1){
                                if(chargeLineBean.getDescript()==1||
                                        chargeLineBean.getDescript()==7||
                                        chargeLineBean.getDescript()==8||
                                        chargeLineBean.getDescript()==9||
                                        chargeLineBean.getDescript()==10||
                                        chargeLineBean.getDescript()==11||
                                        chargeLineBean.getDescript()==12||
                                        chargeLineBean.getDescript()==16
                                        ){
                                    lineBeans.add(chargeLineBean);
                                }
                            }else if(type==2){
                                if(chargeLineBean.getDescript()==2||
                                        chargeLineBean.getDescript()==3||
                                        chargeLineBean.getDescript()==4||
                                        chargeLineBean.getDescript()==5||
                                        chargeLineBean.getDescript()==6||
                                        chargeLineBean.getDescript()==13||
                                        chargeLineBean.getDescript()==17
                                        ){
                                    lineBeans.add(chargeLineBean);
                                }
                            }
                            // The adapter is refreshed once, after the last array element. With an
                            // empty array the loop body never runs, so neither this refresh nor
                            // the mode change below happens.
                            if(i==array.length()-1){
                                lineAdapter.notifyDataSetChanged();
                            }

                            // The mode depends on the raw array length, not on how many rows
                            // passed the filter. For example, 7 raw rows with pageSize 10 switch
                            // to pull-down only; a later pull-down refetches page 1 and runs this
                            // check again.
                            if(array.length()<pageSize){
                                lv_chargeline.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }else {
                                lv_chargeline.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }//for
                    } catch (Exception e) {
                        Log.i("wb",e.toString());
                    }
                }
            });
    }



    /*****
     *
     *
     * 方法区
     *
     * ******/

    /**
     * 重新设置控件尺寸
     */
    private  void resetLayout(){
        // Every size is an integer percentage of the window width, truncated. With a width of
        // 1080, linear1 is 1080 by 453, linear2 is 259 square, linear_icon and re_sh are 194
        // square and the avatar is 172 square. Each child is centred in its parent.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this),(UiUtils.getWindowWidth(this)*42/100));
        linear1.setLayoutParams(lp);

        LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams((UiUtils.getWindowWidth(this)*24/100),(UiUtils.getWindowWidth(this)*24/100));
        lp2.gravity=Gravity.CENTER;
        linear2.setLayoutParams(lp2);

        RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams((UiUtils.getWindowWidth(this)*18/100),(UiUtils.getWindowWidth(this)*18/100));
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        linear_icon.setLayoutParams(rlp);

        RelativeLayout.LayoutParams ilp=new RelativeLayout.LayoutParams((UiUtils.getWindowWidth(this)*16/100),(UiUtils.getWindowWidth(this)*16/100));
        ilp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        imageView.setLayoutParams(ilp);

        RelativeLayout.LayoutParams relp=new RelativeLayout.LayoutParams((UiUtils.getWindowWidth(this)*18/100),(UiUtils.getWindowWidth(this)*18/100));
        relp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        re_sh.setLayoutParams(relp);

    }


    /**************************************************生命周期*********************************************/


    @Override
    protected void initListeners() {
        super.initListeners();

        //返回按钮
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Opens ChargeMoneyActivity and finishes this screen, so leaving the charge screen does
        // not come back to this list.
        iv_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChargeLine2.this,ChargeMoneyActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title= (TextView) findViewById(R.id.tv_title);
        // The title follows the type field, which initViews reads from the Intent. A value of 1
        // shows 我的礼金, and every other value shows 我的积分.
        if(type==1){
            tv_title.setText("我的礼金");
        }else{
            tv_title.setText("我的积分");
        }

        mToolbar.setTitleTextColor(Color.WHITE);
        // The Toolbar's own title is blanked so only tv_title shows text.
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_charge_line_2);

        lv_chargeline = (PullToRefreshListView) findViewById(R.id.lv_chargeline);


        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear_icon = (RelativeLayout) findViewById(R.id.linear_icon);
        imageView = (CircleImageView) findViewById(R.id.imageView);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_charm = (TextView) findViewById(R.id.tv_charm);
        tv_charm_dj = (TextView) findViewById(R.id.tv_charm_dj);
        tv_name = (TextView) findViewById(R.id.tv_name);
        re_sh = (CircleImageView) findViewById(R.id.re_sh);
        iv_charge = (ImageView) findViewById(R.id.iv_charge);

        tv_username.setText(UserManager.getUser().getName());

        verifyStatus = getIntent().getIntExtra("verifystatus",0);

        type =  getIntent().getIntExtra("type",1);

        if(type==1){
            tv_name.setText("  余额");
        }else{
            tv_name.setText("  积分");
        }


        // Only 0 shows re_sh. Values 1 and 2 hide it, and any other value leaves the visibility
        // the layout defines.
        if(verifyStatus==0){
            re_sh.setVisibility(View.VISIBLE);
        }else   if(verifyStatus==1){
            re_sh.setVisibility(View.GONE);
        }else   if(verifyStatus==2){
            re_sh.setVisibility(View.GONE);
        }

        // A null or empty nickname replaces the name set above with a fixed placeholder.
        if(UserManager.getUser().getName()==null||UserManager.getUser().getName().equals("")){
            tv_username.setText("王小约");
        }

        // The balance is passed in by the caller, not fetched here. Type 1 shows the tv_luck
        // extra; otherwise tv_charm is shown, and the same value is fed to UiUtils.returnDJ for
        // tv_charm_dj.
        if(type==1){
            tv_charm.setText(getIntent().getStringExtra("tv_luck"));
        }else{
            tv_charm.setText(getIntent().getStringExtra("tv_charm"));
            tv_charm_dj.setText(UiUtils.returnDJ(getIntent().getStringExtra("tv_charm")));
        }

        // Sex 0 and 1 each get their own name colour, and other values keep the layout's colour.
        if(UserManager.getUser().getSex()==0){
            tv_username.setTextColor(getResources().getColor(R.color.yanghong));
        }
        if(UserManager.getUser().getSex()==1){
            tv_username.setTextColor(getResources().getColor(R.color.blue));
        }

        // Without a head path, a bundled avatar is picked by sex, and none is picked for values
        // other than 0 and 1. Otherwise the URL is PICURL plus the path plus getLASTURL, loaded
        // with the girl variant for sex 0 and the boy variant for any other value.
        if(UserManager.getUser().getHeadpath()==null||UserManager.getUser().getHeadpath().equals("")){
            if(UserManager.getUser().getSex()==0){
                imageView.setImageResource(R.mipmap.nvshi);
            }
            if(UserManager.getUser().getSex()==1){
                imageView.setImageResource(R.mipmap.nanshi);
            }
        }else{
            Log.i("wb","那边"+Urlclass.PICURL+UserManager.getUser().getHeadpath()+Urlclass.getLASTURL());
            if(UserManager.getUser().getSex()==0){
                UniversalDisplayImageLoader.getInstance(ChargeLine2.this).
                        displayImageGirl(Urlclass.PICURL+UserManager.getUser().getHeadpath()+Urlclass.getLASTURL(),imageView);
            }else{
                UniversalDisplayImageLoader.getInstance(ChargeLine2.this).
                        displayImageBoy(Urlclass.PICURL+UserManager.getUser().getHeadpath()+Urlclass.getLASTURL(),imageView);
            }
        }

        // Runs after every view lookup above, since resetLayout dereferences those fields.
        resetLayout();
        super.initViews();
    }

    @Override
    protected void inits() {
        super.inits();

        //适配器加载数据
        lineAdapter = new ChargeLineAdapter(this, lineBeans);
        // lineAdapter has to exist before the first fetch because the response callback calls
        // notifyDataSetChanged on it.
        lv_chargeline.setAdapter(lineAdapter);

        lv_chargeline.setMode(PullToRefreshBase.Mode.BOTH);


        // First load, using the initial pageIndex of 1.
        getCharmAndLuckval();


        //下拉刷新
        lv_chargeline.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows are cleared right away so old entries disappear while the page-1 request is
                // in flight.
                pageIndex = 1;
                if (lineBeans.size() >= 1) {
                    lineBeans.clear();
                    lineAdapter.notifyDataSetChanged();
                }
                getCharmAndLuckval();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number advances before the request and is rolled back if the request
                // fails.
                pageIndex++;
                getCharmAndLuckval();
            }
        });


        // getLoadingLayoutProxy(false, true) addresses the pull-up loader at the end of the list.
        // The (true, false) calls below address the pull-down loader at the start.
        lv_chargeline.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");// 刚上拉时，显示的提示
        lv_chargeline.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");// 加载时
        lv_chargeline.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示

        lv_chargeline.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        lv_chargeline.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 刷新时
        lv_chargeline.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示


    }
}
