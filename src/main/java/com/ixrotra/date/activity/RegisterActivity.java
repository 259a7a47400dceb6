/*
 * Drives a phone-number sign-up screen. A banner carousel fills the top, and the user enters a
 * phone number, an SMS code and a password, requests the code, then taps one of two sex buttons to
 * register. View lookup is split between initViews and initToolbars, and initListeners reads those
 * fields, so both must run before it. Input is checked locally by phoneTest and codeTest before
 * any request goes out. A successful server reply stores the session and member id, sets the
 * shared Urlclass.LASTURL query suffix, records the sign-in with analytics and replaces this
 * screen with MainActivity.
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
import com.ixrotra.date.view.CustomProgressDialog;
import com.ixrotra.date.view.CycleViewPager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegisterActivity extends BaseActivity {
    /**
     * Image views handed to the carousel. With n banner URLs and n > 1 this holds n + 2 entries: a
     * copy of the last image first and a copy of the first image last, as built in initialize.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * Full banner URLs, one per LunboImg, in list order; initialize appends to this list and
     * nothing clears it.
     */
    private List<String> infos = new ArrayList<String>();
    CycleViewPager cycleViewPager;
    private LinearLayout linear_vp;
    private Button btn_register_man;
    private Button btn_register_women;
    private EditText et_code;
    private LinearLayout linear_direct;
    private ReadSmsContent readSmsContent;

    Toolbar mToolbar;
    TextView tv_title;
    TextView btn_code;
    EditText et_phone;
    EditText et_password;

    /**
     * Builds the banner carousel from the image list. For n > 1 URLs the view list is wrapped with
     * a copy of the last image in front and the first at the end, so three URLs A, B, C give views
     * C, A, B, C, A. A single URL gives one view and an empty list gives none. The CycleViewPager
     * fragment is looked up by id, so the layout set in initViews must already be in place.
     */
    private void initialize(ArrayList<LunboImg> lunTuUrls) {
        for (int i = 0; i < lunTuUrls.size(); i++) {
            // Each file name is prefixed with Urlclass.PICURL to form the address handed to
            // ViewFactory.
            infos.add(Urlclass.PICURL + lunTuUrls.get(i).getFilename());
        }
        cycleViewPager = (CycleViewPager) getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);

        // 将最后一个ImageView添加进来
        if (infos.size()>1) {
            views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1)));
        }
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i)));
        }
        if (infos.size() >1){
            views.add(ViewFactory.getImageView(this, infos.get(0)));
        }

        // 在加载数据前设置是否循环
        cycleViewPager.setCycle(true);

        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        //设置轮播
        cycleViewPager.setWheel(true);
        // 设置轮播速度
        cycleViewPager.setTime(3000);
        cycleViewPager.setIndicatorCenter();
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(String info2, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
            }
        }
    };

    /**
     * Returns true only for a non-empty string that is not 11 digits of the form 1, then 3 to 9,
     * then nine more digits. For example, 13812345678 gives false and 12812345678 gives true. An
     * empty or null string gives false, so callers must reject empty input separately.
     */
    public static boolean isNotMobileNO(String mobileNums) {
        // 非空且不符合手机号码格式时返回 true
        if (TextUtils.isEmpty(mobileNums)) {
            return false;
        }
        return !mobileNums.matches("[1][3-9]\\d{9}");

    }

    /**
     * Wires the four clicks. Both register buttons run the same password check and differ only in
     * the sex code sent: 0 from btn_register_women and 1 from btn_register_man. The buttons and
     * linear_direct are found in initToolbars and the edit texts in initViews, so those must have
     * run first or these calls throw a NullPointerException.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        btn_register_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (codeTest(et_phone.getText().toString(), et_password.getText().toString())) {
                    registerUser(0, et_phone.getText().toString(), et_password.getText().toString());
                }
            }
        });
        btn_register_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (codeTest(et_phone.getText().toString(), et_password.getText().toString())) {
                    registerUser(1, et_phone.getText().toString(), et_password.getText().toString());
                }
            }
        });
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown and the SMS request start only after the number passes phoneTest;
                // a rejected number just shows a toast.
                if (phoneTest(et_phone.getText().toString())) {
                    //设置倒计时
                    new TimerCount(60000,1000,btn_code).start();
                    //发送验证码
                    smsUser(et_phone.getText().toString().trim());
                }else{
                    Toast.makeText(RegisterActivity.this,"请输入正确的手机号码！",Toast.LENGTH_SHORT).show();
                }

            }
        });
        linear_direct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the login screen and finishes this one, so pressing back does not return
                // here.
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        btn_register_women= (Button) findViewById(R.id.btn_register_women);
        btn_register_man= (Button) findViewById(R.id.btn_register_man);
        btn_code= (TextView) findViewById(R.id.btn_code);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title= (TextView) findViewById(R.id.tv_title);
        linear_direct= (LinearLayout) findViewById(R.id.linear_direct);
        tv_title.setText("注册");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The layout must be set before any findViewById call here, in initToolbars or in
        // initialize.
        setContentView(R.layout.layout_register);
        linear_vp= (LinearLayout) findViewById(R.id.linear_vp);
        et_phone= (EditText) findViewById(R.id.et_phone);
        et_code= (EditText) findViewById(R.id.et_code);
        et_password= (EditText) findViewById(R.id.et_password);
        // An observer given et_code is registered on the whole SMS content tree, descendants
        // included, and is unregistered in onDestroy.
        readSmsContent = new ReadSmsContent(new Handler(), RegisterActivity.this, et_code);
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, readSmsContent);
        // The banner row is the full window width and 45% of it tall, using integer division: a
        // 1080 px wide window gives 1080 * 45 / 100 = 486 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(RegisterActivity.this), UiUtils.getWindowWidth(RegisterActivity.this) * 45 / 100);
        linear_vp.setLayoutParams(params);
        // Reads the banner list held in Urlclass.lunboImg, which must be non-null when this screen
        // opens.
        initialize(Urlclass.lunboImg);
    }


    @Override
    protected void inits() {
        super.inits();
        // The dialog shown by registerUser is created here, so it must exist before either
        // register button is tapped.
        progressDialog= CustomProgressDialog.createDialog(RegisterActivity.this);
    }


    CustomProgressDialog progressDialog=null;
    /**
     * Posts the registration. The phone, password and sex (as a string, e.g. "1") go in a JSON
     * body, while the SMS code from et_code is appended raw to the URL as validateNum. The
     * progress dialog covers the request from onBefore to onAfter. The reply's status field picks
     * the outcome: 1 logs the user in and opens MainActivity, 0 means the number is already
     * registered, 2 means the code is wrong, and any other value does nothing.
     */
    final void registerUser(int sex, String telephone, String password) {
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("telephone", telephone);
        info.put("password", password);
        info.put("sex", "" + sex);
        new OkHttpRequest.Builder().url(Urlclass.URL + "memberController/register.do?validateNum=" + et_code.getText().toString()).content(new Gson().toJson(info)).post(new ResultCallback<String>() {


            @Override
            public void onBefore(Request request) {
                progressDialog.setMessage("注册中请稍候...");
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Request request, Exception e) {
                // Network failures are only logged; the user sees nothing beyond the dialog
                // closing.
                Log.i("wb", e.toString());
            }

            @Override
            public void onResponse(String response) {
                // A reply that is not JSON, or that lacks a field read below, throws and is
                // dropped silently by the catch.
                try {
                    JSONObject jb = new JSONObject(response);
                    if (jb.getString("status").equals("1")) {
                        String users = jb.getString("member");
                        String sessionid = jb.getString("sessionid");

                        final Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        Log.i("wb", "users数据");
                        // The parsed member becomes the process-wide UserManager.user, which the
                        // following lines read.
                        UserManager.user = new Gson().fromJson(users, UserBean.class);
                        SPUtil.getInstance(RegisterActivity.this).put("sessionid", sessionid);
                        SPUtil.getInstance(RegisterActivity.this).put("memberid", UserManager.user.getId());
                        // Builds the query suffix ?uuid=<sessionid>&memberid=<id>, reading the
                        // session id back from SPUtil with 0 as the fallback.
                        Urlclass.LASTURL="?uuid="+SPUtil.getInstance(RegisterActivity.this).get("sessionid", "0")+"&memberid="+ UserManager.getUser().getId();
                        //统计登录账号
                        MobclickAgent.onProfileSignIn(UserManager.getUser().getId()+" "+UserManager.getUser().getTelephone());
                        MobclickAgent.openActivityDurationTrack(false);
                        startActivity(intent);
                        finish();
                    }
                    // These status checks are separate ifs, but any one value matches at most one
                    // of them.
                    if (jb.getString("status").equals("0")) {
                      Toast.makeText(RegisterActivity.this,"手机号已被注册",Toast.LENGTH_SHORT).show();
                    }
                    if (jb.getString("status").equals("2")) {
                        Toast.makeText(RegisterActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    return;
                }
            }
        });

    }
    @Override
    protected void onDestroy() {
        // Removes the SMS observer added in initViews, so it does not outlive this screen.
        super.onDestroy();
        //此处注销短信内容监听
        this.getContentResolver().unregisterContentObserver(readSmsContent);
    }

    /**
     * Asks the server to send a verification SMS by GET, with the phone as the telephone
     * parameter. The reply is logged and otherwise has no effect on the screen, and failures are
     * only logged.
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

                Log.i("wb","错误信息"+e.toString());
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

    /**
     * Accepts a password of 6 to 12 characters; otherwise it shows a toast and returns false. For
     * example, 12345 (length 5) is too short, 1234567890123 (length 13) is too long, and 123456
     * passes.
     */
    public boolean codeTest(String phone, String password) {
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
     * Accepts a number only when it is non-empty, does not start with 154 and passes the mobile
     * pattern. For example, 15412345678 fits the pattern but is still rejected by the prefix
     * check, while 13812345678 returns true. The length check runs before substring, so a one- or
     * two-character input cannot throw.
     */
    public boolean phoneTest(String phone) {
        boolean flag = false;
        if (phone.equals("")) {
            flag = false;
        } else {
            if (phone.length() < 3 || phone.substring(0, 3).equals("154")) {
                flag = false;
            } else if (isNotMobileNO(phone)) {

            } else {
                flag = true;
            }
        }
        return flag;
    }
}
