/*
 * Runs the screen where a user joins an existing appointment. It reads the appointment, type,
 * member, name, gift amount and avatar path from the launching Intent, sizes its views as
 * fractions of the window width, and shows the first avatar. When an appointment id came in,
 * getDateInfo posts it to the server and fills in the second avatar and a "+" amount, or hides
 * that area when the reply is empty. The arrive button checks the optional extra amount and calls
 * confirmDate, which posts the join and then opens DateMyActivity, shows a top-up dialog or shows
 * the server's status, depending on the reply.
 */
package com.ixrotra.date.activity.date;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CircleImageView;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONObject;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateAboutToGoMan extends BaseActivity {
    /**
     * Shows the avatar whose path comes from the jionDateBoy reply, not from the Intent.
     */
    CircleImageView iv2;
    private Toolbar mToolbar;
    private TextView nTextViewTitle;

    /**
     * Optional extra amount typed by the user; left empty, only the appointment type's base value
     * is sent.
     */
    EditText jialijin;
    LinearLayout linear1;
    /**
     * Receives the "+N" amount computed in getDateInfo.
     */
    TextView linear1_tv2;
    private Button btn_lady_arrive;
    private CircleImageView iv1;
    private RelativeLayout relative1,relative2;
    RelativeLayout relative3;
    private String headPath;
    /**
     * lijin defaults to 0 when the extra is missing and is subtracted from the server's
     * useLuckval; memberid is the second id passed to persondataActivity.
     */
    int lijin,memberid;
    /**
     * Set from the id field of the jionDateBoy reply.
     */
    int callid;
    /**
     * Zero, the default when the extra is absent, skips getDateInfo in initViews.
     */
    private int appointmentid=0;
    /**
     * Used as a key into BaseApplication.leibieHashMap in confirmDate, so that map must hold it.
     */
    private int appointtypeid=0;
    String username;
    /**
     * Created in initViews before any request; shown and dismissed only by confirmDate's
     * callbacks.
     */
    CustomProgressDialog progressDialog =null;
    /**
     * Drops the ".0" of a whole number: 5.0 gives "5" because Math.round(5.0)-5.0 is zero, while
     * 5.5 gives "5.5" because the difference is 0.5.
     */
    public static String doubleTrans(double d){
        if(Math.round(d)-d==0){
            return String.valueOf((long)d);
        }
        return String.valueOf(d);
    }


    /**
     * Every size comes from the window width W in integer arithmetic, so results truncate. For W =
     * 1080, relative1 is 1080 by 607, relative2 and relative3 are 270-pixel squares, iv1 and iv2
     * are 236 pixels centred in them, and linear1 is 810 by 135. relative2 sits 67 from the left
     * and 202 from the top, relative3 at 742 and 67, linear1 at 337 and 540.
     */
    private void resetLayout(){
        // relative1 takes LinearLayout params and the other views RelativeLayout params; each
        // class must match that view's parent in activity_date_about_togo.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this),UiUtils.getWindowWidth(this)*9/16);
        relative1.setLayoutParams(params);
        RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(this)*4/16,UiUtils.getWindowWidth(this)*4/16);
        params1.setMargins(UiUtils.getWindowWidth(this)*2/32,UiUtils.getWindowWidth(this)*6/32,0,0);
        relative2.setLayoutParams(params1);
         RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(this)*7/32,UiUtils.getWindowWidth(this)*7/32);
         params2.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
         iv1.setLayoutParams(params2);
                RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(this)*4/16,UiUtils.getWindowWidth(this)*4/16);
        params3.setMargins(UiUtils.getWindowWidth(this)*22/32,UiUtils.getWindowWidth(this)*2/32,0,0);
        relative3.setLayoutParams(params3);
        RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(this)*7/32,UiUtils.getWindowWidth(this)*7/32);
        params4.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        iv2.setLayoutParams(params4);
        RelativeLayout.LayoutParams params5=new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(this)*24/32,UiUtils.getWindowWidth(this)*4/32);
        params5.setMargins(UiUtils.getWindowWidth(this)*10/32, UiUtils.getWindowWidth(this)*32/64,0,0);
        linear1.setLayoutParams(params5);
    }

    @Override
    protected void inits() {
        super.inits();
    }

    @Override
    protected void initViews() {
        // The layout has to be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_date_about_togo);
        BaseApplication.addActivity(this);
        super.initViews();
        relative1=(RelativeLayout) findViewById(R.id.relative1);
        relative2=(RelativeLayout) findViewById(R.id.relative2);
        relative3 = (RelativeLayout) findViewById(R.id.relative3);
        btn_lady_arrive=(Button) findViewById(R.id.btn_lady_arrive);
        iv1 = (CircleImageView) findViewById(R.id.iv1);
        iv2 = (CircleImageView) findViewById(R.id.iv2);
        headPath = getIntent().getStringExtra("headpath");
        lijin = getIntent().getIntExtra("lijin", 0);
        // A null or empty path leaves iv1 as the layout draws it; otherwise the URL is PICURL,
        // then the path, then getLASTURL().
        if (headPath != null && !(headPath.equals(""))) {
            UniversalDisplayImageLoader.getInstance(DateAboutToGoMan.this).displayImage(Urlclass.PICURL + headPath + Urlclass.getLASTURL(), iv1);
        }
        linear1=(LinearLayout) findViewById(R.id.linear1);
        jialijin=(EditText) findViewById(R.id.jialijin);
        linear1_tv2=(TextView) findViewById(R.id.linear1_tv2);
        appointmentid=getIntent().getIntExtra("appointmentid",0);
        appointtypeid=getIntent().getIntExtra("appointtypeid",0);
        memberid=getIntent().getIntExtra("memberid",0);
        username=getIntent().getStringExtra("username");
        // The dialog must exist before any request, since confirmDate's onBefore calls show on it.
        progressDialog  = CustomProgressDialog.createDialog(this);
        // Runs only after relative1 to linear1 and both avatars are found, because it sets params
        // on each of them.
        resetLayout();
        // Comes last because the reply writes to linear1_tv2, iv2, relative3 and linear1, all
        // looked up above.
        if(appointmentid!=0){
            getDateInfo();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // mToolbar is assigned in initToolbars, so that must run before this method or this call
        // throws NullPointerException.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {  @Override
            public void onClick(View v) { finish(); }
        });
        btn_lady_arrive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击到达
                if(!(jialijin.getText().toString().equals(""))){
                    if(isNumeric(jialijin.getText().toString())){
                        confirmDate();
                    }else{
                        Toast.makeText(DateAboutToGoMan.this,"金额必须为整数!",Toast.LENGTH_SHORT).show();
                    }
                } else{
                    confirmDate();
                }
            }
        });
        iv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list holds the current user's id and then memberid, in that order, and
                // travels as a Serializable under the "title" key.
                List<Integer> integers = new ArrayList<>();
                BaseApplication.addActivity(DateAboutToGoMan.this);
                Intent intent = new Intent(DateAboutToGoMan.this,
                        persondataActivity.class);
                BaseApplication.isLetterstate=true;
                integers.add(UserManager.user.getId());
                integers.add(memberid);
                intent.putExtra("title", (Serializable) integers);
                intent.putExtra("username", username);
                startActivity(intent);
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });


    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        nTextViewTitle = (TextView) findViewById(R.id.tv_title);
        nTextViewTitle.setText("我要预约");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // lines keep this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    //确认预约
    public void confirmDate() {
        // memberid here is the current user's id from UserManager, not the memberid extra used for
        // the profile screen.
        HashMap<String,Object> map=new HashMap<String,Object>();
        map.put("appointmentid",appointmentid);
        map.put("memberid", UserManager.getUser().getId());
        if(jialijin.getText().toString().trim().equals("")){
            // appointtypeid must be a key of BaseApplication.leibieHashMap; otherwise get returns
            // null and getReceiveboy throws NullPointerException.
            map.put("useluckval",BaseApplication.leibieHashMap.get(appointtypeid).getReceiveboy());
        } else{
            // isNumeric has already let only up to nine digits through, so the amount fits an int.
            int lucknum=Integer.parseInt(jialijin.getText().toString());
            map.put("useluckval",BaseApplication.leibieHashMap.get(appointtypeid).getReceiveboy()+lucknum);
        }
        Log.i("wb", "数据" + new Gson().toJson(map));
        new OkHttpRequest.Builder()
                .url(Urlclass.URL + "appointmentController/confirmDate.do"+Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(
                        new ResultCallback<String>() {

                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                Log.i("wb", "预约返回" + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // If the reply is not JSON or has no status, the exception
                                    // ends in the empty catch below and nothing is shown; statuses
                                    // other than the three matched also show nothing.
                                    if (jsonObject.getString("status").equals("true")) {
                                        Toast.makeText(DateAboutToGoMan.this,"预约成功!",Toast.LENGTH_SHORT).show();
                                        // finish only schedules the close, so starting
                                        // DateMyActivity afterwards still works from this context.
                                        finish();
                                        Intent intent=new Intent(DateAboutToGoMan.this,DateMyActivity.class);
                                        intent.putExtra("type","2");
                                        startActivity(intent);
                                        finish();
                                    }else if(jsonObject.getString("status").equals("幸运值不够")){

                                        // The dialog is sized to 96% of the window width with
                                        // wrapped height, and these attributes are applied before
                                        // show.
                                        final AlertDialog dialog = new AlertDialog.Builder(DateAboutToGoMan.this).create();
                                        android.view.WindowManager.LayoutParams params =
                                                dialog.getWindow().getAttributes();
                                        params.width = UiUtils.getWindowWidth(DateAboutToGoMan.this)*96/100;
                                        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                                        dialog.getWindow().setAttributes(params);
                                        dialog.getWindow().setGravity(Gravity.CENTER);
                                        View dialogView= LayoutInflater.from(DateAboutToGoMan.this).inflate(R.layout.dialog_replayletter, null);
                                        TextView replaylettercontent=(TextView) dialogView.findViewById(R.id.title);
                                        TextView cancle=(TextView) dialogView.findViewById(R.id.cancel);
                                        TextView yesaction=(TextView) dialogView.findViewById(R.id.confirm);
                                        replaylettercontent.setText("您的余额不够，请充值后再预约！");
                                        // Zero spacing lets dialog_replayletter fill the dialog
                                        // without extra padding.
                                        dialog.setView(dialogView,0,0,0,0);
                                        dialog.show();
                                        yesaction.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The preference is written before
                                                // BaseApplication.finishActivity runs, so it is
                                                // already stored by then.
                                                SPUtil.getInstance(DateAboutToGoMan.this).put("fragmentIndex","24");
                                                BaseApplication.finishActivity();
                                                dialog.dismiss();

                                            }
                                        });
                                        cancle.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }else if(jsonObject.getString("status").equals("你已参加")){
                                        // This branch shows the status text itself as the toast.
                                        Toast.makeText(DateAboutToGoMan.this,jsonObject.getString("status"),Toast.LENGTH_SHORT).show();
                                    }


                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onBefore(Request request) {
                                // onBefore and onAfter pair up so the progress dialog covers the
                                // request.
                                progressDialog.setMessage("刷新数据请稍候...");
                                progressDialog.show();
                            }

                            @Override
                            public void onAfter() {
                                progressDialog.dismiss();
                            }
                        });
    }
    //获取约会相关信息
    public void getDateInfo() {
        // Only appointmentid is sent; lijin is used once the reply arrives.
        HashMap<String,Object> map=new HashMap<String,Object>();
        map.put("appointmentid",appointmentid);
        Log.i("wb", "礼金"+lijin );
        new OkHttpRequest.Builder()
                .url(Urlclass.URL + "appointmentController/jionDateBoy.do"+Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(
                        new ResultCallback<String>() {

                            @Override
                            public void onError(Request request, Exception e) {
                                Log.i("wb", "数据" + e.toString());
                            }

                            @Override
                            public void onResponse(String response) {
                                // An empty reply is not parsed; it hides relative3, holding iv2,
                                // and linear1, holding the amount.
                                if(!response.equals("")){
                                    Log.i("wb", "数据" + response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // callid is set before the amount is parsed, so it keeps
                                        // the new id even if a later step throws.
                                        callid=jsonObject.getInt("id");
                                        DecimalFormat   df   =new   DecimalFormat("0");
                                        // Shows the absolute gap between useLuckval and lijin with
                                        // no decimals: useLuckval "30" with lijin 20 gives "+10",
                                        // and "15" with lijin 20 gives "+5" because abs drops the
                                        // sign. DecimalFormat "0" rounds half-even, so a gap of
                                        // 2.5 shows "+2".
                                        linear1_tv2.setText("+"+df.format(java.lang.Math.abs(Double.parseDouble(doubleTrans(Double.parseDouble(jsonObject.getString("useLuckval"))-Double.parseDouble(lijin+""))))));
                                        // getString throws when the key is missing, so the raw
                                        // text is checked for headpath first; without it, iv2
                                        // keeps its layout image.
                                        if(response.contains("headpath")) {
                                            if (jsonObject.getString("headpath") != null && !jsonObject.getString("headpath").equals("")) {
                                                UniversalDisplayImageLoader.getInstance(DateAboutToGoMan.this).displayImage(Urlclass.PICURL + jsonObject.getString("headpath") + Urlclass.getLASTURL(), iv2);
                                            }
                                        }

                                    } catch (Exception e) {
                                        // A missing id or a non-numeric useLuckval is only logged,
                                        // and the views stay as they were.
                                        Log.i("wb", "错误原因" + e.toString());
                                    }
                                }else{
                                    relative3.setVisibility(View.GONE);
                                    linear1.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onBefore(Request request) {
                            }

                            @Override
                            public void onAfter() {

                            }
                        });
    }


    /**
     * The arrive button calls this only on non-empty text, so the empty match the pattern allows
     * does not arise there.
     */
    public boolean isNumeric(String str) {
        // The pattern is "[0-9]{0,9}", so an empty string also matches, and a longer digit string,
        // which would overflow int in confirmDate, is rejected. Signs, decimals and spaces are
        // rejected. A leading or trailing space fails here, even though confirmDate trims before
        // its empty check.
        Pattern pattern = Pattern.compile("[0-9]{0,9}");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }



}
