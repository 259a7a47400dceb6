/*
 * initDAtas reads the box type and the member's row before initViews and initToolbars use them.
 * initViews labels the button and posts the letter query. Its answer stores status, adds one text
 * view per letter and enables the button. The button opens replayletterActivity with type, row and
 * status. It also registers this screen in BaseApplication so both screens can be closed together.
 */
package com.ixrotra.date.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.bean.lettershowBean;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查看情书: the letters between the user and one member (inbox "get" or outbox "out"), then reply.
 */
public class lettergetshowActivity extends BaseActivity {
    private Toolbar mToolbar;
    private LinearLayout ll_letters;
    private Button btn_replay;
    /**
     * Either "get" or "out". Any value other than "get" labels the button 发送情书.
     */
    String type;
    // id，recid，name，height,addr1,addr2,addr3,manifesto,charmval,headpath,age
    private ArrayList<String> listbean;
    private int status;// 1: the member wrote and waits for a reply

    @Override
    protected void initDAtas() {
        super.initDAtas();
        // Read first, because initViews and initToolbars both use type and listbean.
        type = getIntent().getStringExtra("type");
        // the lists send "getlist"/"outlist"
        listbean = getIntent().getStringArrayListExtra(type + "list");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_letter_show);
        ll_letters = (LinearLayout) findViewById(R.id.ll_letters);
        btn_replay = (Button) findViewById(R.id.btn_replay);
        // Only a received letter ("get") is answered with a reply, while the outbox offers to
        // send.
        btn_replay.setText(type.equals("get") ? "回复情书" : "发送情书");
        // Index 1 of the row is recid, the member's id. parseInt throws if it is not a number.
        getDatas(UserManager.getUser().getId(), Integer.parseInt(listbean.get(1)));
    }

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.tv_title)).setText(listbean.get(2));
        // The toolbar title is blanked, and the member's name from index 2 of the row goes into
        // tv_title.
        mToolbar.setTitle("");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        btn_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(lettergetshowActivity.this, replayletterActivity.class);
                intent.putExtra("type", type);
                // replayletterActivity reads "lettergetlist"/"letteroutlist"
                intent.putStringArrayListExtra("letter" + type + "list", listbean);
                // status as set by the letter query. It keeps the int default 0 until the query
                // answers.
                intent.putExtra("status", status);
                // closed by BaseApplication.finishActivity() once the letter is sent
                BaseApplication.addActivity(lettergetshowActivity.this);
                startActivity(intent);
            }
        });
    }

    /**
     * The letters between sendid (the user) and receiveid (the member), oldest first; the server
     * marks the member's letters to the user as read.
     */
    private void getDatas(int sendid, int receiveid) {
        // Posted as a JSON object with the keys sendid and receiveid.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("sendid", sendid);
        map.put("receiveid", receiveid);
        new OkHttpRequest.Builder()
                .url(Urlclass.URL + "letterController/queryLetterInfo.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network failure no letter is shown and the button keeps its state.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject ob = new JSONObject(response);
                            // Stored before the list is read, so a reply opened later passes the
                            // server's status.
                            status = ob.getInt("status");
                            JSONArray list = ob.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                // Each element is turned back into a JSON string and parsed by
                                // Gson into a bean. Letters are appended in the server's order.
                                showLetter(new Gson().fromJson(list.getString(i), lettershowBean.class));
                            }
                            // Enabled only after the whole list has been parsed. A JSON error
                            // jumps past this line.
                            btn_replay.setEnabled(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showLetter(lettershowBean bean) {
        // The user's own letters are labelled 我, the others with the member's name. An example is
        // "我  <createtime>" followed by the content on the next line.
        String text = (bean.getSendid() == UserManager.getUser().getId() ? "我" : listbean.get(2))
                + "  " + bean.getCreatetime() + "\n" + bean.getContent();
        // contacts the sender chose to share with the reply
        if (bean.getQq() != null && !bean.getQq().equals("")) {
            text += "\nQQ：" + bean.getQq();
        }
        // Each contact is added only when it is non-null and non-empty, one line each, in the
        // order QQ, 微信, 手机.
        if (bean.getWeixin() != null && !bean.getWeixin().equals("")) {
            text += "\n微信：" + bean.getWeixin();
        }
        if (bean.getTelephone() != null && !bean.getTelephone().equals("")) {
            text += "\n手机：" + bean.getTelephone();
        }
        TextView tv = new TextView(this);
        tv.setText(text);
        // The padding is in pixels and puts 30 below each letter to separate them.
        tv.setPadding(0, 0, 0, 30);
        // Appended at the end, so the letters keep the response order.
        ll_letters.addView(tv);
    }
}
