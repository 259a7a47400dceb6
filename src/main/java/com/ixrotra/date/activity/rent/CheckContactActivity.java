/*
 * initViews sets the layout and finds the four contact fields before anything else. initToolbars
 * builds the toolbar, and inits posts the four intent ids as JSON to rentController/getContact.do.
 * An answer with status 1 fills name, phone, WeChat and QQ, while any other status shows a toast.
 * The fields must be found before getContact runs, because its callback writes into them. Tapping
 * the phone opens the dialer with the shown number.
 */
package com.ixrotra.date.activity.rent;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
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

import org.json.JSONObject;

/**
 * Contact details of the other side of a rental. type 2: the publisher of offer "rentid" (I rented
 * it); type 1: member "memberid", who rented an offer of mine. "acceptid" is always me.
 */
public class CheckContactActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    private TextView tv_contact_name, tv_contact_phone, tv_contact_weixin, tv_contact_qq;

    private void getContact() {
        Map<String, Object> map = new HashMap<>();
        // Missing extras default to 0, so the request always carries all four keys.
        map.put("type", getIntent().getIntExtra("type", 0));
        map.put("rentid", getIntent().getIntExtra("rentid", 0));
        map.put("memberid", getIntent().getIntExtra("memberid", 0));
        map.put("acceptid", getIntent().getIntExtra("acceptid", 0));
        // The body is a JSON object of four ints: type, rentid, memberid and acceptid.
        new OkHttpRequest.Builder().url(Urlclass.getURL() + "rentController/getContact.do" + Urlclass.getLASTURL()).content(new Gson().toJson(map)).post(new ResultCallback<String>() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 1 fills the fields. Any other status leaves the layout's texts
                    // as they are and shows a toast.
                    if (jsonObject.getInt("status") == 1) {
                        // getString throws when a key is absent, and the fields after it then stay
                        // unchanged.
                        tv_contact_name.setText(jsonObject.getString("name"));
                        tv_contact_phone.setText(jsonObject.getString("telephone"));
                        tv_contact_weixin.setText(jsonObject.getString("weixin"));
                        tv_contact_qq.setText(jsonObject.getString("qq"));
                    } else {
                        Toast.makeText(CheckContactActivity.this, "无法查看对方的联系方式", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The layout and fields come before super.initViews, so getContact, which runs later from
        // inits, has its targets.
        setContentView(R.layout.activity_rent_contact);
        tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
        tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
        tv_contact_weixin = (TextView) findViewById(R.id.tv_contact_weixin);
        tv_contact_qq = (TextView) findViewById(R.id.tv_contact_qq);
        super.initViews();
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        // The toolbar title is blanked, and the heading goes into tv_title.
        mToolbar.setTitle("");
        nTextViewTitle = (TextView) findViewById(R.id.tv_title);
        nTextViewTitle.setText("联系方式");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void inits() {
        super.inits();
        // Runs after initToolbars and before initListeners, once every view has been found.
        getContact();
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
        tv_contact_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer and places no call. An empty field opens it
                // with no number.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_contact_phone.getText().toString().trim())));
            }
        });
    }
}
