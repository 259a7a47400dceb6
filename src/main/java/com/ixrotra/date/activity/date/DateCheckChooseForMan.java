/*
 * Shows one candidate's profile for an appointment and lets the viewer report whether the meeting
 * happened. The launching Intent supplies the candidate's memberid, the meeting time, the
 * appointment id, a status code and a type that picks the toolbar title. After the views are
 * bound, inits creates the progress dialog and posts the memberid to getCandidateInfo.do. The
 * response fills the shared bean field and the contact views. Taps then open the arrival screen,
 * post a not-here report, open the profile page, the dialer or a QQ chat.
 */
package com.ixrotra.date.activity.date;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.persondataActivity;
import com.ixrotra.date.bean.UserBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CircleImageView;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 候选男生确认信息，type区分查看约会/预约成功
 */
public class DateCheckChooseForMan extends BaseActivity implements View.OnClickListener {
    //============不是动态生成的
    private View view;
    /**
     * Outer card; resetLayout sizes it from the window width, so it must be bound before
     * resetLayout runs.
     */
    private LinearLayout linear_all;
    private RelativeLayout re_iv;
    private LinearLayout linear_content,linear_nvshi;
    private RelativeLayout relative2;
    Button btn_lady_arrive;
    Button btn_lady_notarrive;
    private Button btn_submit;

    /**
     * Read from the Intent in initViews; nothing else in this class reads it.
     */
    private String useluckval;
    /**
     * Created in inits; both network callbacks show and dismiss it, so it must exist before any
     * request starts.
     */
    CustomProgressDialog progressDialog=null;
    //女士可以查看这些男士信息的控件，根据需求与性别动态代码控制
    TextView sex_tv_name = null;
    TextView tv_idnum = null;
    TextView tv_telephone_number = null;
    TextView tv_qqnum = null;
    TextView tv_wx_num;
    CircleImageView iv;

    //============由Intent传入
    private String content;
    String meettime;
    private int memberid;//男生memberid
    private String address;
    private String consume;
    private String type;
    /**
     * Set from the "status" extra, or -1 when it is absent. Only 2 and 5 change which buttons are
     * visible.
     */
    private int status=0;

    //==========Toolbar
    private Toolbar mToolbar;
    private TextView nTextViewTitle;


    //将字符串转为时间类型，当前时间晚于给定时间时返回true，true则可以点
    public static  boolean getTime(String time) {
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date date1=null;
        Date date2=null;

        try {
            date1 = new Date(); // 获取当前时间
            date1=df.parse(df.format(date1));// new Date()为获取当前系统时间
            date2=df.parse(time) ;
        } catch (Exception e) {
        }
        return date2 != null && date1.after(date2);
    }

    /**
     * Every size is a share of the window width. With a width of 1080, linear_all becomes 1080x734
     * and re_iv 259x259 with margins 64 and 237. iv becomes 237x237, and linear_content 648x540
     * with margins 64 and 97. Integer division truncates each value.
     */
    private void resetLayout() {
        LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
                UiUtils.getWindowWidth(this), UiUtils.getWindowWidth(this)*68/100);
        linear_all.setLayoutParams(relParams);
        LinearLayout.LayoutParams relParams2 = new LinearLayout.LayoutParams(
                UiUtils.getWindowWidth(this)*24/100, UiUtils.getWindowWidth(this)*24/100);
        relParams2.setMargins(UiUtils.getWindowWidth(this) * 6 / 100, UiUtils.getWindowWidth(this) * 22 / 100, 0, 0);
        re_iv.setLayoutParams(relParams2);
        RelativeLayout.LayoutParams relParams3 = new RelativeLayout.LayoutParams(
                UiUtils.getWindowWidth(this)*22/100, UiUtils.getWindowWidth(this)*22/100);
        relParams3.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        iv.setLayoutParams(relParams3);
        RelativeLayout.LayoutParams relParams1 = new RelativeLayout.LayoutParams(
                //宽
                UiUtils.getWindowWidth(this) * 60 / 100,
                //高
                UiUtils.getWindowWidth(this)*50/100
        );
        relParams1.setMargins(UiUtils.getWindowWidth(this) * 6 / 100, UiUtils.getWindowWidth(this) * 9 / 100, 0, 0);
        linear_content.setLayoutParams(relParams1);
    }

    /**
     * Candidate parsed by getCandidateInfo; stays null until that response arrives, which is why
     * onClick checks it before reading headpath.
     */
    UserBean bean;
    //候选男生信息显示
    public  void getCandidateInfo(int memberid){
        Map<String, Object> params=new HashMap<>();
        params.put("memberid", memberid);
        Gson gsons=new Gson();
        String jsona=gsons.toJson(params);
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
        builder.url(Urlclass.URL + "appointmentController/getCandidateInfo.do"
                + Urlclass.getLASTURL())
                .content(jsona)
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                        progressDialog.setMessage("刷新数据请稍候...");
                        progressDialog.show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson=new Gson();
                        bean =gson.fromJson(response,UserBean.class);
                        // A sex code of 0 or 1 sets a default avatar first; a non-empty headpath
                        // then loads the remote picture over it.
                        if(bean.getSex()==0){
                            iv.setImageResource(R.mipmap.nvshi);
                        }
                        if(bean.getSex()==1){
                            iv.setImageResource(R.mipmap.nanshi);
                        }

                        Log.i("wb",Urlclass.PICURL+bean.getHeadpath()+Urlclass.getLASTURL());
                        if(bean.getHeadpath()!=null&&!bean.getHeadpath().equals("")){
                            UniversalDisplayImageLoader.getInstance(DateCheckChooseForMan.this).displayImage(Urlclass.PICURL+bean.getHeadpath()+Urlclass.getLASTURL(),iv);

                        }
                        // The real name wins when it is non-empty, otherwise the account name is
                        // shown.
                        if (bean.getRealname()!=null&&!bean.getRealname().equals("")){
                            sex_tv_name.setText(bean.getRealname());
                        }else {
                            sex_tv_name.setText(bean.getName());
                        }


                        // Only the first ten characters are shown, followed by four stars:
                        // "123456789012345678" becomes "1234567890****". An empty value leaves the
                        // view untouched.
                        if (bean.getIdentitynum()!=null){
                           if (bean.getIdentitynum().length()>0){
                               String temp = bean.getIdentitynum().substring(0, 10);
                               temp=temp+"****";
                               tv_idnum.setText(temp);
                           }

                        }else {
                            tv_idnum.setText("");
                        }

                        if ((bean.getTelephone()!=null)){
                            tv_telephone_number.setText(bean.getTelephone());
                        }else {
                            tv_telephone_number.setText("");
                        }
                        if (bean.getWeixin()!=null){
                            tv_wx_num.setText(bean.getWeixin());
                        }else {

                            tv_wx_num.setText("");
                        }
                        if (bean.getQq()!=null){
                            tv_qqnum.setText(bean.getQq());
                        }else {
                            tv_qqnum.setText("");
                        }

                        // Only viewers with sex code 1 get the clickable state. Once the meeting
                        // time has passed, both buttons become clickable and colored; before that,
                        // they are greyed out and non-clickable.
                        if (UserManager.user.getSex()==1){
                            //true则可以点
                            if(getTime(meettime.toString().trim())) {
                                btn_lady_notarrive.setClickable(true);
                                btn_lady_arrive.setClickable(true);
                                btn_lady_notarrive.setTextColor(getResources().getColor
                                        (R.color.yanghong));
                                btn_lady_arrive.setTextColor(getResources().getColor
                                        (R.color.blue));
                            }else {
                                btn_lady_notarrive.setClickable(false);
                                btn_lady_arrive.setClickable(false);
                                btn_lady_notarrive.setTextColor(getResources().getColor
                                        (R.color.font_gray));
                                btn_lady_arrive.setTextColor(getResources().getColor
                                        (R.color.font_gray));
                                btn_lady_notarrive.setBackgroundResource(R.drawable.person_edit_selector4);
                                btn_lady_arrive.setBackgroundResource(R.drawable.person_edit_selector4);
                            }
                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i("wb",e.toString());
                    }

                    @Override
                    public void onAfter() {
                        progressDialog.dismiss();
                    }
                });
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
        btn_lady_arrive.setOnClickListener(this);
        btn_lady_notarrive.setOnClickListener(this);
        tv_qqnum.setOnClickListener(this);
        tv_wx_num.setOnClickListener(this);
        tv_telephone_number.setOnClickListener(this);
        iv.setOnClickListener(this);
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar= (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        nTextViewTitle= (TextView) findViewById(R.id.tv_title);
        // The "type" extra is expected to be "publish" or "accept"; any other value leaves the
        // title empty.
        if(getIntent().getStringExtra("type").equals("publish")){  //查看约会
            nTextViewTitle.setText("查看约会");
        }
        if(getIntent().getStringExtra("type").equals("accept")){  //预约成功
            nTextViewTitle.setText("预约成功");
        }
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        // Inflated with no parent and set as the content view before any findViewById. status is
        // read before the button visibility below depends on it.
        view = LayoutInflater.from(this).inflate(R.layout.activity_date_check_choose_man, null);
        setContentView(view);
        status=getIntent().getIntExtra("status",-1);
        btn_lady_arrive= (Button) findViewById(R.id.btn_lady_arrive);
        btn_lady_notarrive= (Button) findViewById(R.id.btn_lady_notarrive);
        btn_submit= (Button) findViewById(R.id.btn_submit);
        linear_all= (LinearLayout) findViewById(R.id.linear_all);
        linear_content =(LinearLayout)findViewById(R.id.linear_content);
        re_iv=(RelativeLayout)findViewById(R.id.re_iv);

        relative2 =(RelativeLayout)findViewById(R.id.relative2);
        //===========================
        linear_nvshi = (LinearLayout) findViewById(R.id.linear_nvshi);
        sex_tv_name= (TextView) findViewById(R.id.sex_tv_name);
        tv_idnum= (TextView) findViewById(R.id.tv_idnum);
        tv_telephone_number= (TextView) findViewById(R.id.tv_telephone_number);
        tv_qqnum= (TextView) findViewById(R.id.tv_qqnum);
        tv_wx_num= (TextView) findViewById(R.id.tv_wx_num);
        iv= (CircleImageView) findViewById(R.id.iv);

        memberid=getIntent().getIntExtra("memberid", 0);
        content=getIntent().getStringExtra("content");
        meettime=getIntent().getStringExtra("meettime");
        address=getIntent().getStringExtra("address");
        consume=getIntent().getStringExtra("consume");
        useluckval=getIntent().getStringExtra("useluckval");


        // Status 2 hides both arrival buttons. Status 5 also hides them but reveals the submit
        // button.
        if(status==2){ //约会成功
            btn_lady_notarrive.setVisibility(View.GONE);
            btn_lady_arrive.setVisibility(View.GONE);
        }
        if(status==5){ //完成约会
            btn_lady_notarrive.setVisibility(View.GONE);
            btn_lady_arrive.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
        }

        // Runs after iv and the containers are bound, because it sets their layout params.
        resetLayout();
        super.initViews();
    }

    @Override
    protected void inits() {
        super.inits();
        // A viewer with sex code 0 never sees the arrival buttons but gets the linear_nvshi panel
        // instead, unless status is 2.
        if(UserManager.user.getSex()==0){
            btn_lady_notarrive.setVisibility(View.GONE);
            btn_lady_arrive.setVisibility(View.GONE);
            linear_nvshi.setVisibility(View.VISIBLE);

            if(status==2){ //约会成功
                linear_nvshi.setVisibility(View.GONE);
            }
        }
        // The dialog is created before the request so that the onBefore callback can show it.
        progressDialog=CustomProgressDialog.createDialog(this);
        getCandidateInfo(memberid);
    }


    /**
     * Posts the member id and appointment id to noHere.do. The activity closes only when the
     * reply's "status" field is the string "true"; any other reply or parse error leaves the
     * screen open.
     */
    public void notHere(int id,int appointmentid){
        Map<String, Object> params=new HashMap<>();
        params.put("memberid", id);
        params.put("appointmentid",appointmentid);
        Log.i("wb", "id" + id + "  appointmentid" + appointmentid);
        Gson gsons=new Gson();
        String jsona=gsons.toJson(params);
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
        builder.url(Urlclass.URL + "appointmentController/noHere.do"
                + Urlclass.getLASTURL())
                .content(jsona)
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                        progressDialog.setMessage("刷新数据请稍候...");
                        progressDialog.show();

                    }
                    @Override
                    public void onResponse(String response) {
                        Log.i("wb","返回的数据11111111111"+response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // This local status shadows the field and does not change it.
                            String status= jsonObject.getString("status");
                            if (status.equals("true")){
                                finish();
                            }
                        }catch (Exception e){}
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i("wb",e.toString());
                    }

                    @Override
                    public void onAfter() {
                        progressDialog.dismiss();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the arrival screen with the appointment id (0 if absent) and the avatar path,
            // if the candidate has loaded, then closes this screen so back skips it.
            case R.id.btn_lady_arrive:
                Intent i =new Intent(this,DateLadyArrive.class);
                if(bean != null) {
                    i.putExtra("headpath", bean.getHeadpath());
                }
                i.putExtra("appointmentid", getIntent().getIntExtra("appointmentid",0));
                startActivity(i);
                finish();
                break;
            case R.id.btn_lady_notarrive:
                // Reports the candidate as absent; this activity closes itself only if the server
                // confirms.
                notHere(memberid, getIntent().getIntExtra("appointmentid",0));
                break;
            //查看个人资料
            case R.id.iv:
                // Opens the profile page with a two-item list under "title": the current user's id
                // first, the candidate's memberid second. The shown name goes under "username".
                // This activity is registered with BaseApplication before the jump.
                ArrayList<Integer> userIds = new ArrayList<Integer>();
                BaseApplication.addActivity(this);
                Intent profileIntent = new Intent(this, persondataActivity.class);
                BaseApplication.isLetterstate = true;
                int fristId = UserManager.user.getId();
                int secondId = memberid;
                userIds.add(fristId);
                userIds.add(secondId);
                //传递参数1登陆用户的ID，2男 userid 的id
                profileIntent.putExtra("title", userIds);
                profileIntent.putExtra("username", sex_tv_name.getText().toString());
                startActivity(profileIntent);
                break;
            //电话号码
            case R.id.tv_telephone_number:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" +tv_telephone_number.getText().toString().trim()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            //qq
            case R.id.tv_qqnum:
                // Builds a QQ chat URI from the shown number. If no app can handle it,
                // startActivity throws and a toast asks the user to install QQ.
                qqNumber = tv_qqnum.getText().toString().trim();
                try {
                    urlqq = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlqq)));
                } catch (Exception e) {
                    Toast.makeText(this, "请下载QQ后再执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Overwritten on every QQ tap; only that branch reads them.
     */
    private String qqNumber;
    private String urlqq;
}
