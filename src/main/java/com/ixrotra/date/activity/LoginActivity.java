/*
 * Runs the login screen: initViews builds the layout, sizes a banner strip and fetches banner
 * images, which feed a looping CycleViewPager through initialize. Each sex button first checks
 * phone and password with codeTest, then loginUser posts them as JSON and branches on the status
 * string the server returns. On success it stores the member in UserManager, saves sessionid and
 * memberid through SPUtil, builds Urlclass.LASTURL and opens MainActivity. The one progressDialog
 * is shown by the login request and dismissed after both the login and banner requests finish.
 */
package com.ixrotra.date.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.bean.LunboImg;
import com.ixrotra.date.bean.UserBean;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.util.ViewFactory;
import com.ixrotra.date.view.CustomProgressDialog;
import com.ixrotra.date.view.CycleViewPager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginActivity extends BaseActivity {
    Toolbar mToolbar;
    TextView tv_title;
    Button btn_login_man;
    Button btn_login_women;
    Button btn_register;
    EditText et_phone;
    EditText et_password;
    private RelativeLayout relative_reset;
    private LinearLayout linear_vp;
    private CycleViewPager cycleViewPager;
    /**
     * Page views for the banner: one ImageView per image URL plus one copy at each end, filled by
     * initialize.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * Full image URLs in server order, built by initialize from each entry's filename.
     */
    private List<String> infos = new ArrayList<String>();
    private int type;
    /**
     * Created in initViews before getImgFromNet runs, because both request callbacks call dismiss
     * on it.
     */
    CustomProgressDialog progressDialog = null;
    /**
     * Collects every parsed banner entry before the list is handed to Urlclass.setImgs.
     */
    ArrayList<LunboImg> imgList = new ArrayList<LunboImg>();

    /**
     * Posts {"type":2} to the recommended goods list endpoint and turns the reply into banner
     * entries; network errors are ignored, so a failed request just leaves the banner empty.
     */
    private void getImgFromNet() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", 2);
        new OkHttpRequest.Builder().
                url(Urlclass.URL + "itemController/getShopRecGoodsList.do")
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onAfter() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(final String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            // The "list" value is read as a string and parsed again as a JSON
                            // array.
                            JSONArray jsonArray = new JSONArray(object.getString("list"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                LunboImg lunboImg = new Gson().fromJson(json.toString(), LunboImg.class);
                                imgList.add(lunboImg);
                                // initialize is called only on the last pass, after every entry is
                                // added, so an empty array never calls it. A parse failure partway
                                // jumps to the empty catch, which also skips the call.
                                if (i == jsonArray.length() - 1) {
                                    Urlclass.setImgs(imgList);
                                    // Reads the list back from Urlclass.lunboImg after setImgs
                                    // instead of passing imgList directly.
                                    initialize(Urlclass.lunboImg);
                                }
                            }


                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 轮播图片数据初始化
     */
    final void initialize(ArrayList<LunboImg> info) {

        // Each URL is PICURL followed by the entry's filename, in server order.
        for (int i = 0; i < info.size(); i++) {
            infos.add(Urlclass.PICURL + info.get(i).getFilename());

        }
        cycleViewPager = (CycleViewPager) getSupportFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        // The last image is placed first and the first image last. For infos A,B,C, views becomes
        // C,A,B,C,A (n+2 pages), and that padded list goes to setData with cycling and auto-wheel
        // on. infos must be non-empty here, or get(size - 1) throws.
        views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1)));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i)));
        }
        views.add(ViewFactory.getImageView(this, infos.get(0)));
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, infos, null);
        cycleViewPager.setWheel(true);
        cycleViewPager.setTime(3000);
        cycleViewPager.setIndicatorCenter();

    }

    /**
     * Sends sex as a string, "0" from the women button and "1" from the man button, with the raw
     * phone and password text.
     */
    final void loginUser(int sex, String telephone, String password) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("telephone", telephone);
        map.put("password", password);
        map.put("sex", sex + "");
        new OkHttpRequest.Builder().
                url(Urlclass.URL + "memberController/login.do")
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                        // Shown before the request goes out. onAfter dismisses it whether the
                        // login worked or failed.
                        progressDialog.setMessage("登录中请稍候...");
                        progressDialog.show();
                    }

                    @Override
                    public void onAfter() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Only transport failures reach here. Rejected logins arrive in onResponse
                        // with a status code.
                        Toast.makeText(LoginActivity.this, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final String response) {

                        Log.i("wb", "user数据");
                        Intent intent;

                        try {
                            JSONObject object = new JSONObject(response);

                            // Status "1" means success. "2" (wrong account or password), "0" (no
                            // such user) and "3" (account blocked) each show a toast, and any
                            // other value does nothing. A reply without "status" throws
                            // JSONException, which is only printed.
                            if (object.getString("status").equals("2")) {
                                Toast.makeText(LoginActivity.this, "账号或密码错误！", Toast.LENGTH_SHORT).show();
                            }
                            if (object.getString("status").equals("1")) {

                                String sessionid = object.getString("sessionid");
                                intent = new Intent(LoginActivity.this, MainActivity.class);
                                // UserManager.user must be set before the next lines, which read
                                // its id.
                                UserManager.user = new Gson().fromJson(object.getString("member"), UserBean.class);
                                SPUtil.getInstance(LoginActivity.this).put("sessionid", sessionid);
                                SPUtil.getInstance(LoginActivity.this).put("memberid", UserManager.user.getId());
                                // Reads back the sessionid just saved, with "0" as a fallback. For
                                // sessionid abc and member id 7 this gives "?uuid=abc&memberid=7".
                                Urlclass.LASTURL = "?uuid=" + SPUtil.getInstance(LoginActivity.this).get("sessionid", "0") + "&memberid=" + UserManager.getUser().getId();
                                MobclickAgent.onProfileSignIn(UserManager.getUser().getId() +" " +UserManager.getUser().getTelephone());
                                MobclickAgent.openActivityDurationTrack(false);

                                startActivity(intent);
                                // Finishes so that Back from MainActivity does not return to the
                                // login screen.
                                finish();

                            }
                            if (object.getString("status").equals("0")) {
                                Toast.makeText(LoginActivity.this, "用户不存在!", Toast.LENGTH_SHORT).show();
                            }
                            if (object.getString("status").equals("3")) {
                                Toast.makeText(LoginActivity.this, "账号已被拉黑，请联系客服！", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so at most one toast
     * appears. It returns true only if the phone is exactly 11 characters and the password is 6 to
     * 12 characters.
     */
    public boolean codeTest(String phone, String password) {
        boolean valid = true;
        if (phone.equals("")) {
            valid = false;
            Toast.makeText(LoginActivity.this, "输入手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Only the length is checked. Eleven characters of any kind pass.
            if (phone.length() != 11) {
                valid = false;
                Toast.makeText(LoginActivity.this, "手机号码必须为11位", Toast.LENGTH_SHORT).show();
            } else {
                if (password.equals("")) {
                    valid = false;
                    Toast.makeText(LoginActivity.this, "输入密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Lengths 0 to 5 are rejected here and over 12 below, so "12345" fails here
                    // and a 13-character password fails at the next check.
                    if (password.length() <= 5) {
                        valid = false;
                        Toast.makeText(LoginActivity.this, "密码长度不得小于6位", Toast.LENGTH_SHORT).show();

                    } else {
                        if (password.length() > 12) {
                            valid = false;
                            Toast.makeText(LoginActivity.this, "密码长度不得大于12位", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
        return valid;
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        btn_login_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs on the trimmed text, but loginUser is given the untrimmed text.
                boolean valid = codeTest(et_phone.getText().toString().trim(), et_password.getText().toString().trim());
                if (valid) {
                    loginUser(0, et_phone.getText().toString(), et_password.getText().toString());
                }

            }
        });
        btn_login_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean valid = codeTest(et_phone.getText().toString().trim(), et_password.getText().toString().trim());
                if (valid) {
                    loginUser(1, et_phone.getText().toString(), et_password.getText().toString());
                }

            }
        });

        relative_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not finish, so the login screen stays on the back stack under the reset
                // screen.
                Intent intent = new Intent(LoginActivity.this, ResetUserActivity.class);
                startActivity(intent);

            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(LoginActivity.this, RegisterActivity.class);
                // Finishes after opening registration, so Back there does not return to this
                // screen.
                finish();
            }
        });
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("登录");
        mToolbar.setTitleTextColor(Color.WHITE);
        // Leaves the toolbar's own title empty so that only tv_title's text is shown.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.layout_login);
        // A stored "relogin" value of "1" triggers the signed-in-elsewhere message.
        if (SPUtil.getInstance(this).get("relogin", "0").equals("1")) {

            Toast.makeText(LoginActivity.this, "账号在其他地方登陆,请重新登录", Toast.LENGTH_SHORT).show();
            // Reset to "0" right away so the message appears only once.
            SPUtil.getInstance(this).put("relogin", "0");
        }
        progressDialog = CustomProgressDialog.createDialog(this);
        btn_login_man = (Button) findViewById(R.id.btn_login_man);
        btn_login_women = (Button) findViewById(R.id.btn_login_women);
        btn_register = (Button) findViewById(R.id.btn_register);
        relative_reset = (RelativeLayout) findViewById(R.id.relative_reset);
        et_password = (EditText) findViewById(R.id.et_password);
        et_phone = (EditText) findViewById(R.id.et_phone);
        linear_vp = (LinearLayout) findViewById(R.id.linear_vp);
        // The banner is full window width and 45% as tall, so a 1080-pixel-wide window gives 1080
        // × 45 / 100 = 486.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this), UiUtils.getWindowWidth(this) * 45 / 100);
        linear_vp.setLayoutParams(params);
        // Started last, after progressDialog exists, because the callback's onAfter dismisses it.
        getImgFromNet();


    }

}
