/*
 * Shows one merchant's contact details and lets the user act on them. initDAtas reads the merchant
 * id from the launching Intent and posts it as JSON to the provider-info endpoint. parseData then
 * fills the name, WeChat, QQ, phone and address views from the reply's "merch" object. The QQ,
 * phone and address views are also click targets, and onClick reads whatever text they currently
 * show, so taps before the reply arrives use the layout's initial text.
 */
package com.ixrotra.date.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.util.Urlclass;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与商家的互动界面
 */

public class MerchantInterac extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by parseData and read back by onClick to build the QQ chat URI.
     */
    private TextView tv_merchant_name;
    private TextView tv_wx_number;
    private TextView tv_qq_number;
    private TextView tv_phone_number;
    private TextView tv_navigate;
    Toolbar mToolbar;
    /**
     * Overwritten on each QQ tap with the trimmed text of tv_qq_number.
     */
    private String qqNumber = "";//商家QQ号码
    String urlqq = "";
    TextView tv_title;

    /**
     * Cached from the last successful parseData; onClick uses the TextViews, not these fields.
     */
    private String name;
    private String telephone;
    private String qq;
    private String weixin;
    private String address;


    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_shop_merchant);
        tv_merchant_name = (TextView) findViewById(R.id.tv_merchant_name);
        tv_wx_number = (TextView) findViewById(R.id.tv_wx_number);
        tv_qq_number = (TextView) findViewById(R.id.tv_qq_number);
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        tv_navigate = (TextView) findViewById(R.id.tv_navigate);

    }

    @Override
    protected void inits() {
        super.inits();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // mToolbar is assigned only in initToolbars, so that must have run before this or the call
        // fails on a null toolbar.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_qq_number.setOnClickListener(this);
        tv_phone_number.setOnClickListener(this);
        tv_navigate.setOnClickListener(this);

    }

    @Override
    protected void initDAtas() {
        super.initDAtas();
        // With no "merchantid" extra the request still goes out, for id 1.
        int merchantId =  getIntent().getIntExtra("merchantid", 1);
        Log.i("ll","ll   "+merchantId);

        getDatas(merchantId);

    }

    /**
     * okhttp
     * 联网获取数据
     */

    private void getDatas(int merchantid){
        //提供商id
        Map<String, Object> map = new HashMap<>();
        // The server receives the body {"id": <merchantid>}.
        map.put("id",merchantid);
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
        builder.url(Urlclass.URL + "itemController/getGoodsProviderInfo.do" + Urlclass.getLASTURL());
        // The request is asynchronous, so the views stay at their layout text until onResponse
        // runs.
        builder.content(new Gson().toJson(map)).post(new ResultCallback<String>() {
            @Override
            public void onBefore(Request request) {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed request only prints the trace, and the screen keeps its placeholder
                // text.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                parseData(response);
                Log.i("aa", "aa: merchant info received");
            }
        });
    }

    //解析数据   name，weixin，qq，telephone，address，remark，createtime
    final void parseData(String result){
        try {
            // Any missing key or non-object "merch" throws JSONException. Fields read before the
            // failing key stay assigned, but none of the setText calls below run.
            JSONObject obj = new JSONObject(result);
            JSONObject merch =obj.getJSONObject("merch");
            int id = merch.getInt("id");
            name = merch.getString("merchantname");
            Log.i("na","na:"+name);
            String username = merch.getString("username");
            String password = merch.getString("password");
            telephone = merch.getString("telephone");
            qq = merch.getString("qq");
            weixin = merch.getString("weixin");
            address = merch.getString("address");
            String remark = merch.getString("remark");
            String createtime = merch.getString("createtime");

            //展示数据

            tv_merchant_name.setText(name);
            tv_qq_number.setText(qq);
            tv_wx_number.setText(weixin);
            tv_phone_number.setText(telephone);
            tv_navigate.setText(address);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("与商家的互动");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");//设置主标题
        mToolbar.setNavigationIcon(R.mipmap.fanhui);//设置在标题栏中的图片
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示返回按钮
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qq_number://跳转到QQ 聊天界面
                // The number comes from the view, so an empty reply or a failed parse leaves
                // whatever text the layout holds.
                qqNumber = tv_qq_number.getText().toString().trim();
                urlqq = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber + "&version=1";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlqq));
                startActivity(i);
                break;
            case R.id.tv_phone_number:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_phone_number.getText().toString().trim()));
                phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phone);

                break;
            case R.id.tv_navigate:
                // The address tap only shows a toast and starts nothing.
                Toast.makeText(this,"进入定位界面",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
