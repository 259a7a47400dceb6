/*
 * Splash screen that fetches the carousel image list, waits two seconds, then routes the user. A
 * background thread starts the image request, sleeps, and checks SPUtil for a stored session id.
 * With one, it posts an auto-login. Without one, it opens LoginActivity. A successful auto-login
 * fills UserManager.user, saves the session and member ids, rebuilds Urlclass.LASTURL, signs the
 * user in to the Umeng analytics and opens MainActivity. A status of "0" sends the user to
 * LoginActivity instead.
 */
package com.ixrotra.date.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.bean.LunboImg;
import com.ixrotra.date.bean.UserBean;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class LeadingActivity extends AppCompatActivity {
    /**
     * Collects every parsed image, and onResponse hands it to Urlclass.setImgs.
     */
    ArrayList<LunboImg> imgList = new ArrayList<LunboImg>();

    // 获取图片网址
    final void getImgFromNet() {
        // The request body serializes to {"type":1}.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("type", 1);
        new OkHttpRequest.Builder().url(Urlclass.URL + "itemController/getShopRecGoodsList.do")
                .content(new Gson().toJson(param)).post(new ResultCallback<String>() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(Request request, Exception e) {
                Log.i("wb", e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.i("wb", "图片网址" + response);
                try {
                    JSONObject re = new JSONObject(response);
                    // The "list" field is read as a string and parsed again as a JSON array.
                    JSONArray json = new JSONArray(re.getString("list"));
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject oj = json.getJSONObject(i);
                        LunboImg img = new Gson().fromJson(oj.toString(), LunboImg.class);
                        imgList.add(img);
                        // setImgs runs once, after the last element is added. An empty array never
                        // calls it. Any parsing exception is caught and the loop stops.
                        if (i == json.length() - 1) {
                            Urlclass.setImgs(imgList);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    final void autoLoginUser(final int memberid, final String uuid) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        // The session id and member id travel in the query string; the posted body is only the
        // empty map, serialized as {}.
        new OkHttpRequest.Builder().url(Urlclass.URL + "memberController/autoLogin.do?uuid="
                + uuid + "&memberid=" + memberid)
                .content(new Gson().toJson(param)).post(new ResultCallback<String>() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(Request request, Exception e) {
                // The toast is posted through runOnUiThread so it is shown from the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LeadingActivity.this, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                // the response carries the session id, so its content is not logged
                Log.i("wb", "user数据");
                if (response != null && !response.equals("")) {
                    try {
                        JSONObject re = new JSONObject(response);
                        // The login succeeds only when status is "1", "member" is non-empty and
                        // "sessionid" is non-empty. A missing key makes getString throw a
                        // JSONException, which ends up in the catch below.
                        if (re.getString("status").equals("1") && re.getString("member") != null && !re.getString("member").equals("")) {
                            String sessionid = re.getString("sessionid");
                            if (!re.getString("sessionid").equals("")) {
                                Intent intent = new Intent(LeadingActivity.this, MainActivity.class);
                                // UserManager.user must be set first, because the memberid saved
                                // next and the rebuilt LASTURL both read its id.
                                UserManager.user = new Gson().fromJson(re.getString("member"), UserBean.class);
                                SPUtil.getInstance(LeadingActivity.this).put("sessionid", sessionid);
                                SPUtil.getInstance(LeadingActivity.this).put("memberid", UserManager.user.getId());
                                // 这里是更新url里面的登录信息
                                Urlclass.LASTURL = "?uuid=" + SPUtil.getInstance(LeadingActivity.this).get("sessionid", "0") + "&memberid=" + UserManager.getUser().getId();
                                // The analytics profile id is the member id and the telephone
                                // number joined by a space.
                                MobclickAgent.onProfileSignIn(UserManager.getUser().getId() + " " + UserManager.getUser().getTelephone());
                                MobclickAgent.openActivityDurationTrack(false);
                                startActivity(intent);
                                // finish removes the splash from the back stack so Back does not
                                // return to it.
                                finish();
                            }

                        }
                        // This is checked independently of the branch above. Any status other than
                        // "1" or "0", or a "1" without member or session data, leaves the user on
                        // the splash screen.
                        if (re.getString("status").equals("0")) {
                            Intent intent = new Intent(LeadingActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i("wb", e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leading);

        // The two-second sleep runs on this worker thread, not on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getImgFromNet();
                    Thread.sleep(2000);
                    // "no" is the default that marks a missing session id, so only a stored id
                    // triggers auto-login.
                    if (!SPUtil.getInstance(LeadingActivity.this).get("sessionid", "no").equals("no")) {
                        // The member id defaults to 0 when absent and is cast to Integer.
                        autoLoginUser((Integer) SPUtil.getInstance(LeadingActivity.this).get("memberid", 0), (String) SPUtil.getInstance(LeadingActivity.this).get("sessionid", "no"));//自动登录

                    } else {
                        Intent intent = new Intent(LeadingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the routing below it is skipped.
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
