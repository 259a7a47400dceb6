/*
 * Drives a password-reset screen laid out like sign-up: a banner carousel on top, then phone, SMS
 * code and new-password fields. The code button checks the phone and asks the server for an SMS.
 * The reset button checks the password and posts the reset with the code. On success the reply is
 * handled as a login: it stores the session, member id and Urlclass.LASTURL suffix and opens
 * MainActivity, while initViews finds every field the listeners use and registers an SMS observer
 * that onDestroy removes.
 */
package com.ixrotra.date.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.bean.LunboImg;
import com.ixrotra.date.bean.UserBean;
import com.ixrotra.date.util.ReadSmsContent;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.TimerCount;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.util.ViewFactory;
import com.ixrotra.date.view.CycleViewPager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, which only btn_register_women uses, to send the reset request.
 */
public class ResetUserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views for the carousel: with n > 1 URLs it holds n + 2 entries, and with one URL it holds
     * two.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<String> infos = new ArrayList<String>();
    private CycleViewPager cycleViewPager;
    private LinearLayout linear_vp;
    private Button btn_register_women;
    private EditText et_code;
    private ReadSmsContent readSmsContent;
    private EditText et_password;

    Toolbar mToolbar;
    TextView tv_title;
    TextView btn_code;
    EditText et_phone;

    /**
     * Builds the same carousel as sign-up, except that the trailing copy of the first image is
     * added whenever there is at least one URL. Two URLs A, B give B, A, B, A; one URL A gives A,
     * A; an empty list gives none. No click listener is passed to setData.
     */
    private void initialize(ArrayList<LunboImg> lunTuUrls) {
        for (int i = 0; i < lunTuUrls.size(); i++) {
            infos.add(Urlclass.PICURL + lunTuUrls.get(i).getFilename());
        }

        cycleViewPager = (CycleViewPager) getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);

        // 将最后一个ImageView添加进来
        //    实现图片循环播放

        if (infos.size() > 1) {
            views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1)));
        }
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i)));
        }
        // 将第一个ImageView添加进来
        if(infos.size()>=1) {
            views.add(ViewFactory.getImageView(this, infos.get(0)));
        }

        // 在加载数据前设置是否循环
        cycleViewPager.setCycle(true);

        cycleViewPager.setData(views, infos, null);
        //设置轮播
        cycleViewPager.setWheel(true);

        // 设置轮播速度
        cycleViewPager.setTime(3000);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * Accepts a 6 to 12 character password; otherwise it shows a toast and returns false. For
     * example, 12345 fails and 123456 passes.
     */
    private boolean isContent(String phone, String password) {
        boolean flag = false;
        if (password.equals("")) {
            Toast.makeText(this, "输入密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (password.length() <= 5) {
            Toast.makeText(this, "密码长度不得小于6位", Toast.LENGTH_SHORT).show();
        } else if (password.length() > 12) {
            Toast.makeText(this, "密码长度不得大于12位", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;

        }
        return flag;

    }

    /**
     * Returns true only for a non-empty value outside the 11-digit 1[3-9] pattern; empty or null
     * returns false.
     */
    public static boolean isNotMobileNO(String mobileNums) {
        // 非空且不符合手机号码格式时返回 true
        if (TextUtils.isEmpty(mobileNums)) {
            return false;
        }
        return !mobileNums.matches("[1][3-9]\\d{9}");

    }

    /**
     * Requires at least three characters, no 154 prefix and a match on the mobile pattern. Empty
     * input fails at the length test, which also runs before substring, so shorter strings cannot
     * throw. For example, 13912345678 passes and 15412345678 fails.
     */
    public boolean phoneTest(String phone) {

        if (phone.length() < 3 || phone.substring(0, 3).equals("154")) {
            return false;
        } else {
            if (isNotMobileNO(phone)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Posts the phone and new password as JSON, with the SMS code appended raw to the URL as
     * validateNum. Status 1 logs the user in the same way sign-up does and opens MainActivity, 0
     * means the number is not registered, and 2 means the code is wrong. Malformed replies are
     * swallowed by the catch and network errors are only logged; unlike sign-up, no progress
     * dialog is shown.
     */
    private void resetUser(String phone, String password) {

        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("telephone", phone);
        info.put("password", password);
        new OkHttpRequest.Builder().url(Urlclass.URL + "memberController/resetPwd.do?validateNum=" + et_code.getText().toString()).content(new Gson().toJson(info)).post(new ResultCallback<String>() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(Request request, Exception e) {
                Log.i("wb", "user数据" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject jb = new JSONObject(response);
                    if (jb.getString("status").equals("1")) {
                        String users = jb.getString("member");
                        String sessionid = jb.getString("sessionid");
                        final Intent intent = new Intent(ResetUserActivity.this, MainActivity.class);
                        // Replaces the process-wide UserManager.user, which the lines below read.
                        UserManager.user = new Gson().fromJson(users, UserBean.class);
                        SPUtil.getInstance(ResetUserActivity.this).put("sessionid", sessionid);
                        SPUtil.getInstance(ResetUserActivity.this).put("memberid", UserManager.user.getId());
                        // Builds the query suffix ?uuid=<sessionid>&memberid=<id>, with 0 if the
                        // stored session id is absent.
                        Urlclass.LASTURL="?uuid="+SPUtil.getInstance(ResetUserActivity.this).get("sessionid", "0")+"&memberid="+ UserManager.getUser().getId();
                        //统计登录账号
                        MobclickAgent.onProfileSignIn(UserManager.getUser().getId()+" "+UserManager.getUser().getTelephone());
                        MobclickAgent.openActivityDurationTrack(false);
                        startActivity(intent);
                        finish();
                    }
                    if (jb.getString("status").equals("0")) {
                        Toast.makeText(ResetUserActivity.this,"手机号未注册",Toast.LENGTH_SHORT).show();
                    }
                    if (jb.getString("status").equals("2")) {
                        Toast.makeText(ResetUserActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    return;
                }
            }
        });

    }

    /**
     * Requests a verification SMS by GET, with the phone as the telephone parameter; the reply is
     * only logged and errors are ignored.
     */
    final void smsUser( String telephone) {
        HashMap<String, Object> info = new HashMap<String, Object>();
        new OkHttpRequest.Builder().url(Urlclass.URL + "userController/sendTemplateSMS.do")
                .addParams("telephone", telephone).get(new ResultCallback<String>() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i("wb", "注册返回数据" + response);
                try {
                    JSONObject jb = new JSONObject(response);
                    String success = jb.getString("success");
                    if (success.equals("true")) {

                    }
                } catch (Exception e) {
                    return;
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The reset button routes to this class's onClick.
        btn_register_women.setOnClickListener(this);
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is trimmed before validation here, and the countdown and SMS request
                // start only after it passes.
                if (phoneTest(et_phone.getText().toString().trim())) {
                    //设置倒计时
                    new TimerCount(60000,1000,btn_code).start();
                    //发送验证码
                    smsUser(et_phone.getText().toString().trim());
                }else{
                    Toast.makeText(ResetUserActivity.this,"请输入正确的手机号码！",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("重置密码");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The layout must be set first. Every view this screen uses, including both buttons, is
        // found here, so initListeners depends on this having run.
        setContentView(R.layout.layout_reset);
        linear_vp = (LinearLayout) findViewById(R.id.linear_vp);
        // The banner row height is 45% of the window width, e.g. 1080 * 45 / 100 = 486 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(ResetUserActivity.this), UiUtils.getWindowWidth(ResetUserActivity.this) * 45 / 100);
        linear_vp.setLayoutParams(params);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_code = (TextView) findViewById(R.id.btn_code);
        btn_register_women = (Button) findViewById(R.id.btn_register_women);
        readSmsContent = new ReadSmsContent(new Handler(), ResetUserActivity.this, et_code);
        // The observer, handed et_code, watches the whole SMS content tree and is removed in
        // onDestroy.
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, readSmsContent);
        initialize(Urlclass.lunboImg);
    }

    @Override
    protected void inits() {
        super.inits();

    }

    /**
     * Removes the SMS observer registered in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //此处注销短信内容监听
        this.getContentResolver().unregisterContentObserver(readSmsContent);
    }

    @Override
    public void onClick(View view) {
        if (isContent(et_phone.getText().toString(), et_password.getText().toString())) {
            resetUser(et_phone.getText().toString(), et_password.getText().toString());
        }
    }
}
