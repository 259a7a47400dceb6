/*
 * Shows the shipment tracking for one order. It reads the goods name, picture path, order number,
 * carrier and tracking number from the launching Intent and shows them, then posts the last three
 * as JSON to the server and fills a list with the trace entries it returns. Control runs from
 * initViews to setDynamicLayout to initDatas to getDatas, and the response goes to parseData,
 * which sets the status label and the adapter. An empty response is taken as the login having
 * ended elsewhere, and the page is replaced by the login screen.
 */
package com.ixrotra.date.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.activity.LoginActivity;
import com.ixrotra.date.adapter.ChachelogAdapter;
import com.ixrotra.date.bean.ChachelogBean;
import com.ixrotra.date.bean.ChachelogBean.logBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 物流详情查看页面
 */
public class ChachelogActivity extends BaseActivity {

    private LinearLayout linear1;
    private RelativeLayout linear2;
    private RelativeLayout linear_icon;
    private ImageView imageView;
    private ListView listview;
    private TextView product_name, product_luck, product_change_number,tv_status;
    //物流轨迹列表
    private ArrayList<logBean> listBean;
    /**
     * Holds the raw string extras from the Intent. initDatas reads positions 0 to 4, so the sender
     * must put at least five entries in that order.
     */
    private ArrayList<String> list;
    private ChachelogAdapter chachelogAdapter;
    Toolbar mToolbar;
    TextView tv_title;
    CustomProgressDialog progressDialog;

    /**
     * Sends orderno, courier and couriernumber as one JSON object body. A new progress dialog is
     * created on each call, shown in onBefore and dismissed in onAfter.
     */
    private void getDatas(String orderno, String courier, String couriernumber) {
        progressDialog = CustomProgressDialog.createDialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("orderno", orderno);
        params.put("courier", courier);
        params.put("couriernumber", couriernumber);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        new OkHttpRequest.Builder()
                .url(Urlclass.getURL() + "orderController/getReceivingMessage.do" + Urlclass.getLASTURL())
                .content(json)
                .post(new ResultCallback<String>() {
                    @Override
                    public void onAfter() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onBefore(Request request) {
                        progressDialog.setMessage("正在加载数据，请稍后。。。");
                        progressDialog.show();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request is only logged, so the header fields stay filled but
                        // the trace list and the status label stay empty.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Null and "" are both handled as a lost login: a toast is posted to the
                        // UI thread, LoginActivity is started, and this page is finished so that
                        // Back does not return to it.
                        if (response != null && !response.equals("")) {
                            parseData(response);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ChachelogActivity.this, "账号在其它地方登录，请重新登录", Toast.LENGTH_SHORT).show();
                                }
                            });
                            Intent intent = new Intent(ChachelogActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    private void initDatas() {
        // Must run after initViews has bound product_name, product_luck, product_change_number and
        // imageView, which is why it is reached only through setDynamicLayout.
        list = this.getIntent().getStringArrayListExtra("chachelist");
        String goodsname = list.get(0);
        String picurl = list.get(1);
        //订单号
        String orderNo = list.get(2);
        //承运商
        String courier = list.get(3);
        //物流运单号
        String courierNumber = list.get(4);
        product_name.setText(goodsname);
        product_luck.setText(courier);
        product_change_number.setText(courierNumber);
        UniversalDisplayImageLoader.getInstance(this).displayImage(Urlclass.PICURL + picurl + Urlclass.getLASTURL(), imageView);
        getDatas(orderNo, courier, courierNumber);
    }

    /**
     * Any state other than "2", "3" or "4", including null, leaves tv_status untouched. The trace
     * list is still handed to a new adapter, which replaces any earlier one.
     */
    final void parseData(String json) {
        Gson gson = new Gson();
        ChachelogBean chachelogBean = gson.fromJson(json, ChachelogBean.class);
        listBean = chachelogBean.getTraces();
        //2:在途中 , 3:已签收,4:问题件
        if (chachelogBean.getState()!=null &&chachelogBean.getState().equals("2")){
            tv_status.setText("在途中");
            tv_status.setTextColor(getResources().getColor(R.color.font_gray));
        }else if (chachelogBean.getState()!=null &&chachelogBean.getState().equals("3")){
            tv_status.setText("已签收");
            tv_status.setTextColor(getResources().getColor(R.color.blue));
        }else if(chachelogBean.getState()!=null &&chachelogBean.getState().equals("4")){
            tv_status.setText("问题件");
            tv_status.setTextColor(getResources().getColor(R.color.yanghong));
        }
        chachelogAdapter = new ChachelogAdapter(this, listBean);
        listview.setAdapter(chachelogAdapter);
    }

    private void setDynamicLayout() {
        // Every size is a fraction of the window width with integer division. For a window 1080
        // pixels wide, linear1 becomes 1080×259, linear2 a 259×259 square, and linear_icon and
        // imageView 194×194 squares centred in their parents.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this), UiUtils.getWindowWidth(this) * 24 / 100);
        linear1.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this) * 24 / 100, UiUtils.getWindowWidth(this) * 24 / 100);
        params2.gravity = Gravity.CENTER;
        linear2.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(this) * 18 / 100, UiUtils.getWindowWidth(this) * 18 / 100);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        linear_icon.setLayoutParams(params3);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(this) * 18 / 100, UiUtils.getWindowWidth(this) * 18 / 100);
        params4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageView.setLayoutParams(params4);
        // Data loading starts only after the sizes are set, so it depends on initViews having
        // called this method.
        initDatas();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow just closes the page; nothing is saved or returned.
                finish();
            }
        });
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("物流详情");
        mToolbar.setTitleTextColor(Color.WHITE);
        // The toolbar's own title is blanked so that only tv_title shows the page name.
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_chalog);
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear_icon = (RelativeLayout) findViewById(R.id.linear_icon);
        imageView = (ImageView) findViewById(R.id.imageView);
        listview = (ListView) findViewById(R.id.listview);
        product_name = (TextView) findViewById(R.id.product_name);
        product_luck = (TextView) findViewById(R.id.product_luck);
        product_change_number = (TextView) findViewById(R.id.product_change_number);
        tv_status=(TextView)findViewById(R.id.tv_status);
        setDynamicLayout();
    }
}
