/*
 * A form for a prize collection that gathers a project name, a suggestion, a name, a phone number,
 * an ID number and an area chosen from a popup. On submit, every field must be non-blank. The
 * values are then posted as JSON, and a non-empty reply opens ZhenjidescribeActivity with that
 * reply. initViews must run before initToolbars and initListeners, because both look up or use
 * views that exist only after setContentView.
 */
package com.ixrotra.date.activity.date;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.ChooseAreaPopupWindow;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener and handles the submit button by id in onClick.
 */
public class ZhenjiActivity extends BaseActivity implements View.OnClickListener{


    Toolbar mToolbar;
    TextView tv_title;
    private EditText et_xiangmu,et_jianyi,et_phone,et_name,et_num;
    private Button btn_tijiao;
    /**
     * Filled only from the area popup, never by typing.
     */
    TextView et_place;

    CustomProgressDialog progressDialog = null;
    ChooseAreaPopupWindow areaPopupWindow;

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("有奖征集");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_zhenji);
        progressDialog = CustomProgressDialog.createDialog(this);
        tv_title= (TextView) findViewById(R.id.tv_title);
        btn_tijiao= (Button) findViewById(R.id.btn_tijiao);
        et_xiangmu= (EditText) findViewById(R.id.et_xiangmu);
        et_jianyi= (EditText) findViewById(R.id.et_jianyi);
        et_name= (EditText) findViewById(R.id.et_name);
        et_phone= (EditText) findViewById(R.id.et_phone);
        et_num= (EditText) findViewById(R.id.et_num);
        et_place= (TextView) findViewById(R.id.et_place);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btn_tijiao.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, and its selection listener writes into
                // et_place.
                areaPopupWindow = new ChooseAreaPopupWindow(ZhenjiActivity.this, "*选择所在地");
                areaPopupWindow.setOnoptionsSelectListener(new ChooseAreaPopupWindow.onAreaSelectListener() {
                    @Override
                    public void setCancle() {

                    }

                    @Override
                    public void setArea(String province, String city, String district) {
                        // Joins the three area levels with two spaces, e.g. "A  B  C".
                        et_place.setText(province + "  " + city + "  " + district);
                    }
                });
                areaPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
    }
    /**
     * Each field is trimmed before the check, so a value of only spaces counts as empty. Any one
     * empty field makes the result false.
     */
    public boolean isContent() {

        if (et_xiangmu.getText().toString().trim().equals("") ||
                et_jianyi.getText().toString().trim().equals("") ||
                et_name.getText().toString().trim().equals("") ||
                et_phone.getText().toString().trim().equals("") ||
                et_num.getText().toString().trim().equals("") ||
                et_place.getText().toString().trim().equals("")) {
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tijiao:
                if (isContent()){
                    addAwardAddType();
                }else {
                    Toast.makeText(ZhenjiActivity.this, "请准确填写信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private void addAwardAddType(){
        Map<String, Object> map = new HashMap<String, Object>();
        // Values are sent untrimmed under the key names the endpoint reads, with the user id taken
        // from UserManager.
        map.put("appointtypename", et_xiangmu.getText().toString());
        map.put("detaile", et_jianyi.getText().toString());
        map.put("memberid", UserManager.getUser().getId());
        map.put("membername", et_name.getText().toString());
        map.put("telephone", et_phone.getText().toString());
        map.put("identitynum", et_num.getText().toString());
        map.put("adress", et_place.getText().toString());
        // Only the key set is logged, not the values the user entered.
        Log.i("wb", "项目参数" + map.keySet());
        String url = Urlclass.URL + "appointmentController/addAwardAddType.do"+Urlclass.getLASTURL();
        new OkHttpRequest.Builder().url(url).content(new Gson().toJson(map)).post(new ResultCallback<String>() {
            @Override
            public void onBefore(Request request) {
                // The progress dialog opens before the request and is closed in onAfter, on
                // success and on error alike.
                progressDialog.setMessage("登录中请稍候...");
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed request is only logged; the form stays open with its entries intact.
                Log.i("wb", "user数据" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                // An empty reply leaves the user on the form. Any other reply is passed whole as
                // the "zhenji" extra, and this screen closes.
                if (!response.equals("")){
                    Intent zhenji=new Intent(ZhenjiActivity.this,ZhenjidescribeActivity.class);
                    zhenji.putExtra("zhenji",response);
                    startActivity(zhenji);
                    finish();
                }

            }
        });
    }


}
