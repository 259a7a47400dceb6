/*
 * Shows the candidates who answered a date the user published, six per page in a paged grid, and
 * lets the user confirm one of them. inits reads the appointment id from the launching intent and
 * calls getWaitChoice, whose response builds one GridView per page and hands them all to the
 * pager. The side arrows and page swipes share currentIndex through onClick and onPageSelected.
 * Choosing a candidate in a grid calls back onBtn, which opens a confirmation popup whose confirm
 * button calls confirmDate and closes the screen on success.
 */
package com.ixrotra.date.activity.date;

import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.adapter.DateCheckPagerAdapter;
import com.ixrotra.date.adapter.DatePublishCheckAdapter;
import com.ixrotra.date.bean.DateCheckBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.view.CustomProgressDialog;
import com.ixrotra.date.view.DateConfirmPopupWindow;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class DateCheckPublishForMan extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener , DatePublishCheckAdapter.OnSelectListener{
    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    private LinearLayout linear1, linear_left;
    LinearLayout linear_right;
    ViewPager pager;
    /**
     * One GridView per pager page, in page order; the pager adapter and the arrow visibility logic
     * both read its size.
     */
    ArrayList<View> viewList = new ArrayList<>();
    LayoutInflater mLayoutInflater;
    DateCheckPagerAdapter pagerAdapter;
    DatePublishCheckAdapter checkAdapter;
    ArrayList<DateCheckBean> checkList = new ArrayList<>();
    /**
     * Overwritten with the number of loaded candidates before it is used to split the pages.
     */
    int size  = 30;
    /**
     * Candidates per grid page; allNum counts full pages and leftNum the candidates left over for
     * a final partial page.
     */
    int pageNum = 6;
    int allNum;
    int leftNum;
    /**
     * Index of the page on screen; swipes update it through onPageSelected and the arrow clicks
     * move it by one.
     */
    int currentIndex = 0;
    /**
     * Created in inits before the first request, since the callbacks of both requests show and
     * dismiss it.
     */
    CustomProgressDialog progressDialog = null;
    DateConfirmPopupWindow confirmPopupWindow;
    private View view;

    @Override
    protected void initViews() {
        view = LayoutInflater.from(this).inflate(
                R.layout.activity_date_publish_check_man, null);
        setContentView(view);
        pager = (ViewPager)this.findViewById(R.id.pager);
        linear_left = (LinearLayout)this.findViewById(R.id.linear_left);
        linear_right = (LinearLayout)this.findViewById(R.id.linear_right);
        mLayoutInflater = LayoutInflater.from(this);
        // The first page is shown first, so there is no earlier page to step back to.
        linear_left.setVisibility(View.INVISIBLE);
        linear1 = (LinearLayout)this.findViewById(R.id.linear1);
        // Sizes are fractions of the window width: the row is full width and 90% of the width
        // tall, each arrow gets 5% of the width and the pager the remaining 90%, which makes the
        // pager square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this), UiUtils.getWindowWidth(this) * 90 / 100);
        linear1.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this) * 5 / 100, UiUtils.getWindowWidth(this) * 90 / 100);
        params2.gravity = Gravity.CENTER;
        linear_left.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this) * 5 / 100, UiUtils.getWindowWidth(this) * 90 / 100);
        params3.gravity = Gravity.CENTER;
        linear_right.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this) * 90 / 100, UiUtils.getWindowWidth(this) * 90 / 100);
        pager.setLayoutParams(params4);
        super.initViews();
    }

    private int appointmentid;
    private String content, meettime, address, consume;
    private AlertDialog.Builder builder;
    /**
     * The list request always asks for the first page of ten, since nothing here changes
     * pageIndex.
     */
    private int pageIndex = 1, pageSize = 10;
    @Override
    protected void inits() {
        progressDialog = CustomProgressDialog.createDialog(this);
        // Defaults to 0 when the launching intent carries no appointment id; both requests send
        // this value.
        appointmentid = getIntent().getIntExtra("appointmentid", 0);
        content = getIntent().getStringExtra("content");
        meettime = getIntent().getStringExtra("meettime");
        address = getIntent().getStringExtra("address");
        consume = getIntent().getStringExtra("consume");
        super.inits();
        // Loading starts only after the dialog and the appointment id are set, because the request
        // and its callbacks use both.
        getWaitChoice();
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);//设置toolbar字体颜色
        mToolbar.setTitle("");
        nTextViewTitle = (TextView) this.findViewById(R.id.tv_title);
        nTextViewTitle.setText("等待选择");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);//左侧添加一个默认的返回图标
        setSupportActionBar(mToolbar);//设置支持ToolBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //左侧图标的点击事件
                finish();
            }
        });
        linear_left.setOnClickListener(this);
        linear_right.setOnClickListener(this);
        pager.setOnPageChangeListener(this);
    }


    /**
     * Posts the chosen candidate's id together with this appointment's id; a status of "true"
     * closes the screen, and any other status string is shown as a toast.
     */
    public void confirmDate(int appointmentEvaluateid){
        HashMap<String, Object> map = new HashMap<>();
        map.put("appointmentid" , appointmentid);
        map.put("appointEvaluateid" , appointmentEvaluateid);
        Log.i("wb" , "参数" + new Gson().toJson(map));
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
        // Endpoint paths sit between the shared base URL and the suffix returned by
        // Urlclass.getLASTURL.
        String url = Urlclass.URL + "appointmentController/confirmCandidateDate.do" + Urlclass.getLASTURL();
        builder.url(url).content(new Gson().toJson(map)).post(new ResultCallback<String>() {
            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onBefore(Request request) {
                progressDialog.setMessage("刷新数据请稍候...");
                progressDialog.show();
            }

            @Override
            public void onError(Request request, Exception e) {
                // A network failure is only logged, so the screen stays open and the user can
                // confirm again.
                Log.i("wb" , e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.i("wb" , "返回的数据" + response);
                // A response that is not JSON or has no status field is ignored without feedback.
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equals("true")){
                        finish();
                    }else{
                        Toast.makeText(DateCheckPublishForMan.this , object.getString("status") , Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Fetches the candidates for this appointment and builds the pager from them: each item is
     * appended to checkList, and once the last array element is added the whole list is cut into
     * pages.
     */
    public void getWaitChoice(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("appointmentid" , appointmentid);
        map.put("pageIndex" , pageIndex);
        map.put("pageSize" , pageSize);
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
        String url = Urlclass.URL + "appointmentController/getMyReleasedDateInfo.do" + Urlclass.getLASTURL();
        builder.url(url).content(new Gson().toJson(map)).post(new ResultCallback<String>() {
            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onBefore(Request request) {
                progressDialog.setMessage("刷新数据请稍候...");
                progressDialog.show();
            }

            // Failures are dropped, which leaves the pager without an adapter.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.i("wb" , "返回的数据" + response);
                try {
                    JSONObject object  = new JSONObject(response);
                    JSONArray array = new JSONArray(object.getString("list"));
                    // An empty list never enters the loop, so no pages and no adapter are created.
                    for (int i = 0 ; i < array.length() ; i ++) {
                        DateCheckBean bean = new Gson().fromJson(array.getJSONObject(i).toString(), DateCheckBean.class);
                        checkList.add(bean);
                        // Paging runs once, after the final element has been added, so it sees the
                        // complete list.
                        if (i == array.length() - 1) {
                            // 每页 pageNum 个，不足一页的余数放在最后一页
                            size = checkList.size();
                            // For 14 candidates allNum is 2 and leftNum is 2, giving pages 0–5,
                            // 6–11 and 12–13; for exactly 6 there is one full page and no partial
                            // one.
                            allNum = size / pageNum;
                            leftNum = size % pageNum;
                            if (allNum >= 1) {
                                for (int j = 0; j < allNum; j++) {
                                    GridView gridview = (GridView) mLayoutInflater.inflate(R.layout.date_check_gv, null).findViewById(R.id.check_gv);
                                    ArrayList<DateCheckBean> items = new ArrayList<>();
                                    // Page j takes the half-open slice from j*pageNum up to
                                    // (j+1)*pageNum.
                                    for (int m = j * pageNum; m < pageNum * (j + 1); m++) {
                                        items.add(checkList.get(m));
                                    }
                                    checkAdapter = new DatePublishCheckAdapter(DateCheckPublishForMan.this, items, true);
                                    // Each page gets its own adapter, but all of them report
                                    // selections to this activity's onBtn; checkAdapter ends up
                                    // holding only the last one built.
                                    checkAdapter.setOnSelectListener(DateCheckPublishForMan.this);
                                    gridview.setAdapter(checkAdapter);
                                    viewList.add(gridview);
                                }
                            }
                            if (leftNum >= 1) {
                                GridView gridview = (GridView) mLayoutInflater.inflate(R.layout.date_check_gv, null).findViewById(R.id.check_gv);
                                ArrayList<DateCheckBean> items = new ArrayList<>();
                                // The remainder starts right after the last full page.
                                for (int m = pageNum * allNum; m < size; m++) {
                                    items.add(checkList.get(m));
                                }
                                checkAdapter = new DatePublishCheckAdapter(DateCheckPublishForMan.this, items, true);
                                checkAdapter.setOnSelectListener(DateCheckPublishForMan.this);
                                gridview.setAdapter(checkAdapter);
                                viewList.add(gridview);
                            }
                            // Only the left arrow is hidden at start, so with a single page the
                            // right arrow has to be hidden here as well.
                            if (viewList.size() == 1) {
                                linear_right.setVisibility(View.INVISIBLE);
                            }
                            pagerAdapter = new DateCheckPagerAdapter(viewList);
                            pager.setAdapter(pagerAdapter);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Records the new page and shows each arrow only when a page exists in that direction: with
     * three pages, page 1 shows both arrows and page 2 hides the right one.
     */
    @Override
    public void onPageSelected(int arg0) {
        currentIndex = arg0;
        if (arg0 == 0){
            linear_left.setVisibility(View.INVISIBLE);
        }else {
            linear_left.setVisibility(View.VISIBLE);
        }
        if (arg0 == viewList.size() - 1){
            linear_right.setVisibility(View.INVISIBLE);
        }else {
            linear_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Arrows move one page at a time and are hidden on the first and last pages, which keeps
        // currentIndex within range; setCurrentItem then triggers onPageSelected, which refreshes
        // the arrows.
        switch (v.getId()) {
            case R.id.linear_left:
                currentIndex --;
                pager.setCurrentItem(currentIndex);
                break;

            case R.id.linear_right:
                currentIndex ++;
                pager.setCurrentItem(currentIndex);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBtn(final DateCheckBean bean) { // 选择完女生之后进行确认订单
        confirmPopupWindow = new DateConfirmPopupWindow(this);
        confirmPopupWindow.setOnoptionsSelectListener(new DateConfirmPopupWindow.onSelectListener() {
            @Override
            public void onCancle() {
                confirmPopupWindow.dismiss();
            }

            @Override
            public void onConrifm() {
                confirmDate(bean.getId());
            }
        });
        confirmPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onIcon() { // 查看头像

    }
}
