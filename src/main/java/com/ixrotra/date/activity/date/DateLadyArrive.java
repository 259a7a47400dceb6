/*
 * Lets the user rate a finished date with stars and a written review, then sends both to the
 * server. initViews shows the other person's avatar from the headpath extra and sizes the blocks
 * from the window width. initListeners wires the submit button, which checks both inputs before
 * calling rateDate. onRatingChanged keeps the current star value in praiseNum, and rateDate sends
 * it with the review text, the current user's id and the appointment id.
 */
package com.ixrotra.date.activity.date;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CircleImageView;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONObject;

import java.util.HashMap;

public class DateLadyArrive extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    private LinearLayout linear1, linear2;
    private RelativeLayout relative_iv;
    private CircleImageView iv;
    private LinearLayout linear3;
    private Button btn_lady_arrive;
    EditText et_praise;
    RatingBar rb_praise;
    CustomProgressDialog progressDialog = null;
    private String headPath;
    /**
     * Rating in RatingBar progress units; it stays 0 until the user moves the bar.
     */
    private int praiseNum  = 0;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_date_lady_arrive);
        linear1 = (LinearLayout)this.findViewById(R.id.linear1);
        linear2 = (LinearLayout)this.findViewById(R.id.linear2);
        relative_iv = (RelativeLayout)this.findViewById(R.id.relative_iv);
        iv = (CircleImageView)this.findViewById(R.id.iv);
        linear3 = (LinearLayout)this.findViewById(R.id.linear3);
        btn_lady_arrive = (Button)this.findViewById(R.id.btn_lady_arrive);
        et_praise = (EditText)this.findViewById(R.id.et_praise);
        rb_praise = (RatingBar)this.findViewById(R.id.rb_praise);

        headPath = getIntent().getStringExtra("headpath");
        // The image URL is the picture base URL, then the relative path from the intent, then the
        // shared suffix.
        UniversalDisplayImageLoader.getInstance(this).displayImage(Urlclass.PICURL + headPath + Urlclass.getLASTURL() , iv);
        // Blocks are sized as fractions of the window width; the avatar holder is a 24% square and
        // the circular image a 22% square centred in it, which leaves a 1% margin on each side.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this), UiUtils.getWindowWidth(this) * 90 / 100);
        linear1.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this), UiUtils.getWindowWidth(this) * 40 / 100);
        linear2.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this) * 24 / 100, UiUtils.getWindowWidth(this) * 24 / 100);
        relative_iv.setLayoutParams(params3);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(this) * 22 / 100, UiUtils.getWindowWidth(this) * 22 / 100);
        params4.addRule(RelativeLayout.CENTER_IN_PARENT , RelativeLayout.TRUE);
        iv.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this), UiUtils.getWindowWidth(this) * 50 / 100);
        linear3.setLayoutParams(params5);
        super.initViews();
    }

    @Override
    protected void inits() {
        super.inits();
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);//设置toolbar字体颜色
        mToolbar.setTitle("");
        nTextViewTitle = (TextView) this.findViewById(R.id.tv_title);
        nTextViewTitle.setText("评价");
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
        // Created here, before the button can be pressed, because the callbacks in rateDate show
        // and dismiss it.
        progressDialog = CustomProgressDialog.createDialog(this);
        btn_lady_arrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty review or a zero rating blocks submission; the appointment id defaults
                // to 0 if the intent does not carry one.
                if (! et_praise.getText().toString().equals("") && rb_praise.getRating() != 0) {
                    rateDate(getIntent().getIntExtra("appointmentid" , 0));
                }else{
                    Toast.makeText(DateLadyArrive.this, "请完整填写评分或评价", Toast.LENGTH_SHORT).show();
                }

            }
        });

        rb_praise.setOnRatingBarChangeListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // getProgress counts rating steps rather than stars, so with a step size of 0.5 a rating
        // of 3.5 is stored as 7; with whole-star steps the two values are equal.
        praiseNum = ratingBar.getProgress();
    }

    /**
     * Posts the rating, the review text, the logged-in user's id and the appointment id; "true"
     * closes the screen, "false" shows the status as a toast, and any other status or an
     * unparsable response leaves the screen unchanged.
     */
    public void rateDate(int appointmentid){
        HashMap<String, Object> map = new HashMap<>();
        map.put("memberid" , UserManager.getUser().getId());
        map.put("appointmentid" , appointmentid);
        map.put("Appraiseint" , praiseNum);
        map.put("Appraisetext" , et_praise.getText().toString());
        Log.i("wb" , new Gson().toJson(map));
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
        String url = Urlclass.URL + "appointmentController/rateDate.do" + Urlclass.getLASTURL();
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
                // A network failure is only logged, so the user can press the button again.
                Log.i("wb" , "失败" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.i("wb" , "成功" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equals("true")){
                        finish();
                    }
                    if (object.getString("status").equals("false")){
                        Toast.makeText(DateLadyArrive.this , object.getString("status") , Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

}
