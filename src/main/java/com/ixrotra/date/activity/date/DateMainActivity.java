/*
 * Lists nearby date posts in an expandable list that pages through a server endpoint, filtered by
 * area, start date, appointment type, the user's sex and member id. The filter fields and
 * pageIndex are shared state: the area and date pickers overwrite them, clear listBean and call
 * getMyDate from page 1, while pull-down reloads page 1 and pull-up asks for the next page.
 * getMyDate posts the filters as JSON, and its callback either replaces or extends listBean, the
 * same list handed to the adapter in inits, then notifies the adapter. Pulling from the bottom is
 * switched off when a returned page has fewer than 11 rows.
 */
package com.ixrotra.date.activity.date;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePopupWindow;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.adapter.DateMainExpandableAdapter;
import com.ixrotra.date.bean.DateMainBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.ChooseAreaPopupWindow;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 约约约界面
 */
public class DateMainActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    private RelativeLayout relative_didian, relative_time;
    private LinearLayout publish_date, check_date;
    private TimePopupWindow timePopupWindow;
    private ChooseAreaPopupWindow placepopwindow;
    String title;
    ExpandableListView lv_date_main;
    DateMainExpandableAdapter mainExpandableAdapter;
    /**
     * Backing rows for the list; this same object is given to the adapter in inits, so it is
     * changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    ArrayList<DateMainBean> listBean = new ArrayList<>();
    PullToRefreshScrollView id_sv;
    /**
     * 1-based page sent by getMyDate; pull-up increments it, pull-down and filter changes reset it
     * to 1, and onError steps it back after a failed later page.
     */
    int pageIndex = 1;
    private int pageSize = 11;
    TextView tv_place, tv_place2, tv_place3, tv_time;
    /**
     * Area filter sent with every request; an addr3 that is empty or 不限 means no third-level
     * filter and is left out of the request body.
     */
    String addr1 = "重庆", addr2 = "重庆市", addr3 = "";
    /**
     * Start-of-day timestamp in the form yyyy-MM-dd 00:00:00, set to today when the activity is
     * created and replaced by the time picker.
     */
    String beginTime = getTime(new Date()) + " 00:00:00";
    private int appointtypeid;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_date_main);
        // title is read here and displayed by initToolbars, so this method has to run before that
        // one.
        title = getIntent().getStringExtra("title");
        appointtypeid = getIntent().getIntExtra("appointtypeid", 0);
        Log.i("wb", "appointtypeid" + appointtypeid);
        publish_date = (LinearLayout) findViewById(R.id.publish_date);
        check_date = (LinearLayout) findViewById(R.id.check_date);
        lv_date_main = (ExpandableListView) findViewById(R.id.lv_date_main);
        id_sv = (PullToRefreshScrollView) findViewById(R.id.id_sv);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_place2 = (TextView) findViewById(R.id.tv_place2);
        tv_place3 = (TextView) findViewById(R.id.tv_place3);
        tv_time = (TextView) findViewById(R.id.tv_time);
        Date date = new Date();
        tv_time.setText(getTime(date));//获取当前时间；
        relative_didian = (RelativeLayout) findViewById(R.id.relative_didian);//地点选择
        relative_time = (RelativeLayout) findViewById(R.id.relative_time);//时间选择
        lv_date_main.setGroupIndicator(null); //设置属性 GroupIndicator 去掉向下箭头
        super.initViews();
    }


    /**
     * Posts the current filters and page as a JSON body and merges the reply into listBean;
     * mainExpandableAdapter must already exist, because onResponse notifies it.
     */
    final void getMyDate() {
        Map map = new HashMap();
        map.put("beginTime", beginTime);
        map.put("addr1", addr1);
        map.put("addr2", addr2);
        // Only a concrete district narrows the search; both 不限 and an empty value leave addr3 out,
        // so the server gets only the two upper levels.
        if (!addr3.equals("") && !addr3.equals("不限")) {
            map.put("addr3", addr3);
        }
        map.put("appointtypeid", appointtypeid);
        // Sex and member id come from UserManager.getUser(), so a user object must be available
        // when this runs.
        map.put("sex", UserManager.getUser().getSex());
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("memberid", UserManager.getUser().getId());
        Gson gson = new Gson();
        Log.i("wb", gson.toJson(map));
        new OkHttpRequest.Builder().url(Urlclass.URL + "appointmentController/getNearbyDateList.do" + Urlclass.getLASTURL())
                .content(gson.toJson(map))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i("wb", "数据" + e.toString());
                        // The pull spinner is stopped on failure too, so the view can be pulled
                        // again.
                        id_sv.onRefreshComplete();
                        // Undoes the increment made in onPullUpToRefresh so the next pull-up asks
                        // for the same page again, e.g. a failed page 3 sets pageIndex back to 2;
                        // page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex = pageIndex - 1;
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        id_sv.onRefreshComplete();
                        Log.i("wb", "约会数据" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The list field is read as a string and parsed again as an array, so
                            // the reply must carry a list key; a missing key or malformed JSON
                            // lands in the empty catch before listBean is touched.
                            final JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
                            // Page 1 replaces the rows; any later page is appended to them.
                            if (pageIndex == 1) {
                                if (listBean.size() >= 1) {
                                    listBean.clear();
                                }
                                mainExpandableAdapter.notifyDataSetChanged();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Gson gson = new Gson();
                                DateMainBean msg = gson.fromJson(jsonArray.getJSONObject(i).toString(), DateMainBean.class);
                                listBean.add(msg);
                                // Notifies once, after the last row is added, instead of once per
                                // row.
                                if (i == jsonArray.length() - 1) {
                                    mainExpandableAdapter.notifyDataSetChanged();
                                    //最后一条加入后刷新列表
                                }
                                // A page with fewer than 11 rows is treated as the last one, so
                                // pull-up is switched off: 7 rows gives top-only, 11 rows keeps
                                // both ends. The check sits inside the loop, so it only runs when
                                // the page has at least one row.
                                if (jsonArray.length() < 11) {
                                    id_sv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置仅从顶部刷新
                                } else {
                                    id_sv.setMode(PullToRefreshBase.Mode.BOTH);//设置可以顶部刷新和底部加载
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Formats a date as yyyy-MM-dd in the default time zone, building a new SimpleDateFormat on
     * each call so no formatter is shared between callers.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        nTextViewTitle = (TextView) findViewById(R.id.tv_title);
        nTextViewTitle.setText(title);
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        publish_date.setOnClickListener(this);
        check_date.setOnClickListener(this);
        tv_place.setOnClickListener(this);
        relative_didian.setOnClickListener(this);
        // tv_place and relative_didian are handled by the same branch in onClick and open the same
        // area picker.
        relative_time.setOnClickListener(this);


    }

    @Override
    protected void inits() {
        super.inits();
        // Created here, before the first getMyDate, because the response callback notifies this
        // adapter.
        mainExpandableAdapter = new DateMainExpandableAdapter(this, listBean, appointtypeid);
        lv_date_main.setAdapter(mainExpandableAdapter);

        lv_date_main.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // 展开一组时收起其他组
                int count = lv_date_main.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i == groupPosition) {
                        continue;
                    }
                    lv_date_main.collapseGroup(i);

                }

            }
        });
        // Starts with both directions allowed; the first response may narrow this to top-only.
        id_sv.setMode(PullToRefreshBase.Mode.BOTH);//设置可以顶部刷新和底部加载
        getMyDate();

        id_sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down always reloads from page 1, and the response then clears the old
                // rows.
                pageIndex = 1;
                getMyDate();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // The page is advanced before the request is sent; onError undoes this if the
                // request fails.
                pageIndex = pageIndex + 1;

                getMyDate();
            }
        });
        // (false, true) addresses the bottom loading layout and (true, false) the top one, so each
        // end gets its own pull, refreshing and release labels.
        id_sv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        id_sv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        id_sv.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        id_sv.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        id_sv.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        id_sv.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_date:
                startActivity(new Intent(DateMainActivity.this, DatePublishActivity.class));//发布约会
                break;
            case R.id.check_date:
                startActivity(new Intent(DateMainActivity.this, DateMyActivity.class));//查看我的约
                break;
            case R.id.tv_place:
            case R.id.relative_didian:
                // A new popup is built on every click, and its listener writes into the shared
                // filter fields.
                placepopwindow = new ChooseAreaPopupWindow(this, "*选择区域");
                placepopwindow.setOnoptionsSelectListener(new ChooseAreaPopupWindow.onAreaSelectListener() {
                    @Override
                    public void setArea(String str, String str2, String str3) {
                        addr1 = str;
                        addr2 = str2;
                        addr3 = str3;
                        tv_place.setText(str);
                        tv_place2.setText(str2);
                        // 不限 is still stored in addr3 but shown as blank text; getMyDate leaves it
                        // out of the request.
                        if (!str3.equals("不限")) {
                            tv_place3.setText(str3);
                        } else {
                            tv_place3.setText("");
                        }
                        // Old rows are cleared at once, so results for the previous area disappear
                        // before the reload comes back.
                        if (listBean.size() >= 1) {
                            listBean.clear();
                            mainExpandableAdapter.notifyDataSetChanged();
                        }
                        pageIndex = 1;
                        getMyDate();
                    }

                    @Override
                    public void setCancle() {

                    }


                });
                placepopwindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;

            case R.id.relative_time://*选择时间
                timePopupWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY, true, 67, false, "*选择时间");
                timePopupWindow.setRange(1949, 2050);
                long curTime = System.currentTimeMillis();
                Date date = new Date(curTime);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                // The picker opens on the current date.
                timePopupWindow.setTime(date, 67, false);

                timePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Only the picked day is kept and the time is fixed at midnight, so any
                        // choice becomes yyyy-MM-dd 00:00:00.
                        beginTime = getTime(date) + " 00:00:00";
                        tv_time.setText(getTime(date));
                        if (listBean.size() >= 1) {
                            listBean.clear();
                            mainExpandableAdapter.notifyDataSetChanged();
                        }
                        pageIndex = 1;
                        getMyDate();
                    }
                });
                timePopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.linear_fold://收起按钮
                Toast.makeText(this, "点击了", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player held by the adapter when the screen is destroyed; the adapter is
        // created in inits, so this expects inits to have run.
        mainExpandableAdapter.player.release();
    }

}
