/*
 * Shows one other user's profile card and a 60-character text box, and sends either a reply or a
 * new letter to that user. The intent's "type" picks which string-list extra to read and which
 * toolbar title to show. Its "status" picks the mode: 1 sends a reply with per-channel
 * contact-sharing flags, and anything else sends a plain letter. The button click checks the text,
 * then posts JSON to the server. The server's status code either closes this screen and stores a
 * fragmentIndex, or opens a cost dialog. The button stays disabled from submit until the response
 * or error comes back.
 */
package com.ixrotra.date.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CircleImageView;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//回复情书的界面


public class replayletterActivity extends BaseActivity implements View.OnClickListener {
    private View view;

    private Toolbar mToolbar;
    private TextView tv_title;
    private CheckBox cb_qq;
    private CheckBox cb_weixin;
    private CheckBox cb_phone;
    private LinearLayout ll_qq;
    /**
     * Labels beside the three contact checkboxes; their text colour follows the checked state of
     * the matching box.
     */
    TextView qq;
    TextView weixin;
    TextView phone;
    private RelativeLayout linear_icon;
    private LinearLayout linear1;
    private RelativeLayout linear2;
    Button btn_to_love_letter;
    private LinearLayout ll_all;
    private CircleImageView imageView;
    private TextView tv_fate_name;
    private TextView tv_age_height_place;
    private TextView tv_friend;
    private TextView tv_fate_charml;
    TextView number;
    EditText et_title;
    String type;//   判断是从哪儿来的get  out  person

    private ArrayList<String> listbean;//传入的值

    /**
     * Parsed from entry 0 of the intent list but never used for sending; the send methods take the
     * current user's id instead.
     */
    int sendid;
    /**
     * The other party, used both as the target of every send and as the second id passed to the
     * profile screen.
     */
    int receiveid;
    String name;
    String headpath;
    String height;
    String addr1;
    String addr2;
    String addr3;
    String age;
    String manifesto;
    /**
     * Shown on the card and also used as the amount in the cost dialog when the current user's sex
     * is not 0.
     */
    String charmval;


    private int status;// 判断是回复情书还是写情书的状态

    bean mbean;//传入后台的值


    /**
     * Inflates the layout, binds views and reads "type" before initss runs, because initss and
     * initToolbars both call type.equals.
     */
    @Override
    protected void initViews() {
        view = LayoutInflater.from(this).inflate(R.layout.activity_replay_letter, null);
        setContentView(view);
        cb_qq = (CheckBox) this.findViewById(R.id.cb_qq);
        cb_weixin = (CheckBox) this.findViewById(R.id.cb_weixin);
        cb_phone = (CheckBox) this.findViewById(R.id.cb_phone);
        qq = (TextView) this.findViewById(R.id.qq);
        weixin = (TextView) this.findViewById(R.id.wexin);
        phone = (TextView) this.findViewById(R.id.phone);
        et_title = (EditText) this.findViewById(R.id.et_title);
        ll_qq = (LinearLayout) this.findViewById(R.id.ll_qq);
        linear_icon = (RelativeLayout) this.findViewById(R.id.linear_icon);
        ll_all = (LinearLayout) this.findViewById(R.id.ll_all);
        linear1          = (LinearLayout)     this.findViewById(R.id.linear1);
        linear2          = (RelativeLayout)     this.findViewById(R.id.linear2);
        imageView        = (CircleImageView)  this.findViewById(R.id.imageView);
        btn_to_love_letter = (Button) this.findViewById(R.id.btn_to_love_letter);
        tv_fate_name     = (TextView)         this.findViewById(R.id.tv_fate_name);
        tv_age_height_place     = (TextView)         this.findViewById(R.id.tv_age_height_place);
        tv_friend     = (TextView)         this.findViewById(R.id.tv_friend);
        tv_fate_charml     = (TextView)         this.findViewById(R.id.tv_fate_charml);
        number = (TextView) this.findViewById(R.id.number);
        btn_to_love_letter.setOnClickListener(this);

         //判断是从哪个界面传过来的是从获取的界面还是从发送的界面

        type = getIntent().getStringExtra("type");


        // Keeps the counter in step with the text; only onTextChanged does work.
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // The count uses trimmed text, the same string codeTest checks, so "  hi " shows
                 // "2/60".
                 String trim = et_title.getText().toString().trim();
                number.setText(trim.length()+"/"+"60");


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // initss must run after the views are bound, since it fills them in; setDynamicLayout then
        // sizes them and wires the profile clicks.
        initss();
        setDynamicLayout();

    }

    //选择用什么样的方式联系的bean
    public class  bean  {
        /**
         * Each flag is 1 to share that contact and 0 to hide it; an int field defaults to 0, so a
         * channel the user never filled in stays hidden.
         */
        private int lqq;
        private int lweixin;
        private int ltelephone;

        public bean() {
        }

        public bean(int lqq, int lweixin, int ltelephone) {
            this.lqq = lqq;
            this.lweixin = lweixin;
            this.ltelephone = ltelephone;
        }

        public int getLqq() {
            return lqq;
        }

        public void setLqq(int lqq) {
            this.lqq = lqq;
        }

        public int getLweixin() {
            return lweixin;
        }

        public void setLweixin(int lweixin) {
            this.lweixin = lweixin;
        }

        public int getLtelephone() {
            return ltelephone;
        }

        public void setLtelephone(int ltelephone) {
            this.ltelephone = ltelephone;
        }

        /**
         * Used only for readable debug output of the three flags.
         */
        @Override
        public String toString() {
            return "bean{" +
                    "lqq=" + lqq +
                    ", lweixin=" + lweixin +
                    ", ltelephone=" + ltelephone +
                    '}';
        }
    }

    // 设置动态大小

    private void setDynamicLayout() {
        // Sizes are fractions of the window width, and integer division truncates them. For W =
        // 1080: linear1 is 1080x259, linear2 259x259, linear_icon 194x194 and imageView 172x172,
        // so the avatar sits centred inside two larger squares.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this), UiUtils.getWindowWidth(this) * 24 / 100);

        linear1.setLayoutParams(parms);
        LinearLayout.LayoutParams parms2 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this) * 24 / 100, UiUtils.getWindowWidth(this) * 24 / 100);
        parms2.gravity = Gravity.CENTER;
        linear2.setLayoutParams(parms2);

        RelativeLayout.LayoutParams parms3= new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(this)*18/100, UiUtils.getWindowWidth(this)*18/100);
        parms3.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        linear_icon.setLayoutParams(parms3);

        RelativeLayout.LayoutParams parms4= new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(this)*16/100, UiUtils.getWindowWidth(this)*16/100);
        parms4.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        imageView.setLayoutParams(parms4);

        //  头像的人资料界面

        imageView.setOnClickListener(new View.OnClickListener() {
            // Passes the pair [current user id, receiveid] as "title" and the display name as
            // "username". It registers this activity with BaseApplication before starting the
            // profile screen.
            @Override
            public void onClick(View v) {
                ArrayList<Integer> arr = new ArrayList<>();
                Intent intent = new Intent(replayletterActivity.this, persondataActivity.class);
                int id = UserManager.user.getId();
                int id2 = receiveid;
                arr.add(id);
                arr.add(id2);
                intent.putExtra("title",arr);
                intent.putExtra("username",name);
                BaseApplication.addActivity(replayletterActivity.this);
                startActivity(intent);

            }
        });
        // Does the same as the avatar click, so tapping anywhere on the card row opens the
        // profile.
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> arr = new ArrayList<>();
                Intent intent = new Intent(replayletterActivity.this, persondataActivity.class);
                int id = UserManager.user.getId();
                int id2 = receiveid;
                arr.add(id);
                arr.add(id2);
                intent.putExtra("title",arr);
                intent.putExtra("username",name);
                BaseApplication.addActivity(replayletterActivity.this);
                startActivity(intent);
            }
        });


    }

    /**
     * Reads the intent, sets up contact sharing in reply mode, then unpacks the fixed-position
     * string list into the card fields and fills the views.
     */
    protected void initss() {
        super.inits();
        Intent intent = getIntent();

        // A missing extra gives 0, which falls into the plain-letter branch.
        status = intent.getIntExtra("status", 0);

        // The flags are 1 to share that contact and 0 not to. They are sent only by sendReply.
        mbean = new bean();

        // Reply mode shows the contact block. In letter mode it is INVISIBLE, so it still takes up
        // space, and mbean stays all zeros.
        if (status == 1) {
           ll_all.setVisibility(View.VISIBLE);
            et_title.setHintTextColor(getResources().getColor(R.color.hint_gray));
            et_title.setHint("*"+"回复情书将至少获得10%的积分!");
            // A channel counts as available only when the user's value is non-null and non-empty.
            // It then starts checked with flag 1 and gets a listener to toggle it.
            if (UserManager.user.getQq() != null && !UserManager.getUser().getQq().equals("")) {
                cb_qq.setChecked(true);
                mbean.setLqq(1);
                qq.setTextColor(getResources().getColor(R.color.yanghong));
                // Keeps the flag and the label colour in step: checked gives 1 and yanghong,
                // unchecked gives 0 and font_gray.
                cb_qq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            qq.setTextColor(getResources().getColor(R.color.yanghong));
                            mbean.setLqq(1);
                        } else {
                            qq.setTextColor(getResources().getColor(R.color.font_gray));
                            mbean.setLqq(0);
                        }
                    }
                });
            } else {
                // With no contact value, the box is locked unchecked and no listener is attached,
                // so the flag can only be 0.
                cb_qq.setChecked(false);
                cb_qq.setClickable(false);
            }
            if (UserManager.getUser().getWeixin() != null && !UserManager.getUser().getWeixin().equals("")) {
                mbean.setLweixin(1);
                cb_weixin.setChecked(true);
                weixin.setTextColor(getResources().getColor(R.color.yanghong));
                cb_weixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {

                            weixin.setTextColor(getResources().getColor(R.color.yanghong));
                            mbean.setLweixin(1);

                        } else {

                            weixin.setTextColor(getResources().getColor(R.color.font_gray));
                            mbean.setLweixin(0);
                        }

                    }
                });
            } else {
                cb_weixin.setChecked(false);
                cb_weixin.setClickable(false);
            }
            if (UserManager.getUser().getTelephone() != null && !UserManager.getUser().getTelephone().equals("")) {
                cb_phone.setChecked(true);
                mbean.setLtelephone(1);
                phone.setTextColor(getResources().getColor(R.color.yanghong));
                cb_phone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            phone.setTextColor(getResources().getColor(R.color.yanghong));
                            mbean.setLtelephone(1);

                        } else {
                            phone.setTextColor(getResources().getColor(R.color.font_gray));
                            mbean.setLtelephone(0);
                        }

                    }
                });
            } else {
                cb_phone.setChecked(false);
                cb_phone.setClickable(false);
            }

        } else {
            ll_all.setVisibility(View.INVISIBLE);

        }

        // Each type value reads its own extra key. type must be one of get, out or person for
        // listbean to be set before the parsing below.
        if (type.equals("get")){

            listbean = intent.getStringArrayListExtra("lettergetlist");
        }
        if (type.equals("out")){

            listbean = intent.getStringArrayListExtra("letteroutlist");

        }

         if (type.equals("person")){

            listbean = intent.getStringArrayListExtra("letterpersonlist");

        }

        // The list is positional and needs at least 11 entries: ids at 0 and 1 (must parse as
        // int), then name, height, three address parts, manifesto, charm value, head path and age.
        sendid = Integer.parseInt(listbean.get(0));
        receiveid = Integer.parseInt(listbean.get(1));
        name = listbean.get(2);
        height = listbean.get(3);
        addr1 = listbean.get(4);
        addr2 = listbean.get(5);
        addr3 = listbean.get(6);
        manifesto = listbean.get(7);
        charmval = listbean.get(8);
        headpath = listbean.get(9);
        age = listbean.get(10);

        // When the current user's sex is 1 the girl loader is used, otherwise the boy loader; both
        // get PICURL + headpath + the URL suffix.
        if (UserManager.getUser().getSex()==1){
            UniversalDisplayImageLoader.getInstance(this).displayImageGirl(Urlclass.PICURL+headpath+ Urlclass.getLASTURL(),imageView);

        }else {
            UniversalDisplayImageLoader.getInstance(this).displayImageBoy(Urlclass.PICURL+headpath+ Urlclass.getLASTURL(),imageView);

        }
        tv_fate_name.setText(name);
        String place2;
        // The second and third address parts are shortened to 3 characters plus a dot. "ABCDE"
        // becomes "ABC.", "AB" stays "AB", and null or empty becomes "".
        if (addr2 !=null&&!addr2.equals("")){
             if (addr2.length() > 3) {
                 place2 = addr2.substring(0, 3)+".";

             } else {
                 place2 = addr2;
             }

        }else {
            place2 ="";

        }
        String place3;
        if (addr3 !=null&&!addr3.equals("")){
            if (addr3.length() > 3) {
                place3 = addr3.substring(0, 3)+".";

            } else {
                place3 = addr3;
            }

        }else {
            place3 ="";

        }

        // Age 25, height 170, addr1 "X", addr2 "ABCDE", addr3 "" gives "25岁/170cm/XABC.".
        tv_age_height_place.setText(age+"岁/"+height+"cm/"+addr1+place2+place3);
        tv_friend.setText(manifesto);
        tv_fate_charml.setText(charmval);

    }


    /**
     * Relies on type and btn_to_love_letter having been set in initViews.
     */
    @Override
    protected void initToolbars() {
        super.initToolbars();
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mToolbar.setTitle("");
        // Only "get" keeps the reply title and the button's layout text. "out" and "person" switch
        // both title and button to send wording.
        if (type.equals("get")){
            tv_title.setText("回复情书");

        }else if (type.equals("out")){
            tv_title.setText("发送情书");
            btn_to_love_letter.setText("确认发送");
        }else if (type.equals("person")) {
            tv_title.setText("发送情书");
            btn_to_love_letter.setText("确认发送");
        }
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void initDAtas() {
        super.initDAtas();
    }

    /**
     * Uses mToolbar, so initToolbars must have run first; the navigation arrow just closes this
     * screen.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replayletterActivity.this.finish();
            }
        });


    }

    /**
     * The only view routed here is the send button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_love_letter:
                 // The emoji check runs first. When it fails, the button is never disabled and the
                 // user just sees a toast.
                 if (!containsEmoji(et_title.getText().toString().trim())){
                     // The button is disabled to block a second submission while a request is in
                     // flight. Each validation failure below re-enables it, and so do
                     // onResponse and onError.
                     btn_to_love_letter.setEnabled(false);
                     // status (mode) decides the endpoint, not type. All three type branches make
                     // the same call, with the current user as sender and receiveid as target.
                     if (status == 1) {

                         String content = et_title.getText().toString().trim();
                         if (codeTest(content)) {
                             if (type.equals("get")){
                                 sendReply(UserManager.user.getId(),receiveid, content,mbean.getLqq(),mbean.getLweixin(),mbean.getLtelephone());

                             }
                             if (type.equals("out")){

                                 sendReply(UserManager.getUser().getId(),receiveid, content,mbean.getLqq(),mbean.getLweixin(),mbean.getLtelephone());
                             }
                             if (type.equals("person")){
                                 sendReply(UserManager.getUser().getId(),receiveid, content,mbean.getLqq(),mbean.getLweixin(),mbean.getLtelephone());

                             }
                         } else {
                             btn_to_love_letter.setEnabled(true);
                         }
                     } else {
                         // Letter mode sends only the text, with no contact flags.
                         String content = et_title.getText().toString().trim();
                         if (codeTest(content)) {

                             if (type.equals("get")){
                                 sendLetter(UserManager.user.getId(),receiveid, content);

                             }
                             if (type.equals("out")){
                                 sendLetter(UserManager.user.getId(),receiveid, content);

                             }
                             if (type.equals("person")){

                                 sendLetter(UserManager.user.getId(),receiveid, content);
                             }
                         } else {
                             btn_to_love_letter.setEnabled(true);
                         }
                     }

                 }else{
                     // Because the button is left enabled here, the user can remove the emoji and
                     // tap again.
                     Toast.makeText(this, "请删除表情符号再发送", Toast.LENGTH_SHORT).show();
                 }


                break;
        }
    }

    /**
     * Returns true only for a non-empty string of at most 60 UTF-16 chars, and shows a toast for
     * each failure. An emoji-free string of 61 chars fails with the length message.
     */
    public boolean codeTest(String str) {
        boolean bool = false;
        if (str.equals("")) {
            Toast.makeText(this, "您还没有写内容哦!", Toast.LENGTH_SHORT).show();
        } else  if (str.length()>60){
            Toast.makeText(this, "您的情书不能超过60字哦", Toast.LENGTH_SHORT).show();

        } else {
            bool = true;
        }
        return bool;
    }
    /**
     * Posts a JSON body with ids, text and the three 0/1 flags to addReplay.do. Server status 1
     * means success and 0 means payment is needed; any other status does nothing beyond
     * re-enabling the button.
     */
    private void sendReply(final int sendid, final int receiveid, String content,int lqq,int lweixin,int ltelephone) {

        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("sendid", sendid);
        requestParams.put("receiveid", receiveid);
        requestParams.put("content", content);
        requestParams.put("lqq", lqq);
        requestParams.put("lweixin", lweixin);
        requestParams.put("ltelephone", ltelephone);
        // Logs the full request body, including the letter text, under the tag "wb".
        Log.i("wb","li+"+new Gson().toJson(requestParams));
        new OkHttpRequest.Builder()
                .url(Urlclass.URL + "letterController/addReplay.do"+ Urlclass.getLASTURL())
                .content(new Gson().toJson(requestParams))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                    }
                    @Override
                    public void onAfter() {
                    }
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network or HTTP failure re-enables the button so the user can retry.
                        e.printStackTrace();
                        btn_to_love_letter.setEnabled(true);
                        Toast.makeText(replayletterActivity.this,"回复失败",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response) {
                        Log.i("wb","成功返回的数据"+response);
                        // The button is re-enabled before parsing, so a malformed response still
                        // leaves the screen usable and only prints the JSONException.
                        btn_to_love_letter.setEnabled(true);
                        try {
                            JSONObject ob = new JSONObject(response);
                            int status = ob.getInt("status");
                            if (status == 1) {
                                Toast.makeText(replayletterActivity.this,"回复成功",Toast.LENGTH_SHORT).show();
                                //回到第一个页面
                                SPUtil.getInstance(replayletterActivity.this).put("fragmentIndex", "5");
                                // The analytics label comes from type, and the ids are sent as
                                // strings.
                                Map<String, String> map = new HashMap<String, String>();
                                if (type.equals("get")){
                                    map.put("type", "回复情书");

                                }
                                if (type.equals("out")){
                                    map.put("type", "发送情书");

                                }if (type.equals("person")){
                                    map.put("type", "发送情书");

                                }
                                map.put("sendid", sendid+"");
                                map.put("receiveid", receiveid+"");
                                MobclickAgent.onEvent(replayletterActivity.this, "letter", map);


                                 // letterstate is raised only when isLetterstate is already set.
                                 if (BaseApplication.isLetterstate){
                                     BaseApplication.letterstate = true;
                                 }
                                // Closes the activity tracked by BaseApplication and then this
                                // one. Just before, fragmentIndex "5" is stored in SPUtil for the
                                // next screen to read.
                                BaseApplication.finishActivity();
                                replayletterActivity.this.finish();

                            }else if (status == 0){
                                // In the reply endpoint, status 0 means the send was refused for
                                // cost, so the payment dialog is shown.
                                showCostDialog();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * Posts only ids and text to addLetter.do. Here the codes differ from addReplay: 0 is failure,
     * 1 is success and 2 opens the cost dialog.
     */
    private void sendLetter(final int sendid, final int receiveid, String content) {

        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("sendid", sendid);
        requestParams.put("receiveid", receiveid);
        requestParams.put("content", content);
        new OkHttpRequest.Builder()
                .url(Urlclass.URL + "letterController/addLetter.do"+ Urlclass.getLASTURL())
                .content(new Gson().toJson(requestParams))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                    }
                    @Override
                    public void onAfter() {
                    }
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        btn_to_love_letter.setEnabled(true);
                        Toast.makeText(replayletterActivity.this,"发送失败",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response) {
                        // Re-enabled first, so each outcome below, including a parse error, leaves
                        // the button usable.
                        btn_to_love_letter.setEnabled(true);
                        Log.i("wb","写信返回的数据"+response);
                        try {
                            JSONObject ob = new JSONObject(response);
                            int status = ob.getInt("status");
                             // Only get and out get a failure toast; person falls through without
                             // a message.
                             if (status == 0) {
                                 if (type.equals("get")){
                                     Toast.makeText(replayletterActivity.this,"回复失败",Toast.LENGTH_SHORT).show();

                                 }else if (type.equals("out")){
                                     Toast.makeText(replayletterActivity.this,"发送失败",Toast.LENGTH_SHORT).show();

                                 }

                            }
                            // Success mirrors sendReply: toast, store fragmentIndex "5", close the
                            // tracked activity, raise letterstate when allowed, log the "letter"
                            // event, then finish.
                            if (status == 1) {
                                if (type.equals("get")){
                                    Toast.makeText(replayletterActivity.this,"回复成功",Toast.LENGTH_SHORT).show();

                                }else if (type.equals("out")){
                                    Toast.makeText(replayletterActivity.this,"发送成功",Toast.LENGTH_SHORT).show();

                                }
                                //回到第一个页面

                                SPUtil.getInstance(replayletterActivity.this).put("fragmentIndex", "5");
                                BaseApplication.finishActivity();
                                if (BaseApplication.isLetterstate){
                                    BaseApplication.letterstate = true;
                                }

                                Map<String, String> map = new HashMap<String, String>();
                                if (type.equals("get")){
                                    map.put("type", "回复情书");

                                }
                                if (type.equals("out")){
                                    map.put("type", "发送情书");

                                }if (type.equals("person")){
                                    map.put("type", "发送情书");

                                }
                                map.put("sendid", sendid+"");
                                map.put("receiveid", receiveid+"");
                                MobclickAgent.onEvent(replayletterActivity.this, "letter", map);
                                replayletterActivity.this.finish();

                            }

                            // Status 2 on this endpoint plays the role status 0 plays in
                            // sendReply.
                            if (status == 2) {
                               showCostDialog();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Reassigned each time showCostDialog inflates a new dialog view.
     */
    private TextView title, cancel, confirm;

    /**
     * Builds a centred dialog 96% of the window wide with a price prompt. Confirm stores
     * fragmentIndex "24" and closes this flow; cancel only dismisses, leaving the already
     * re-enabled button for another try.
     */
    final void showCostDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        // For a 1080-pixel window the dialog is 1036 pixels wide, since 1080*96/100 truncates
        // 1036.8.
        lp.width = UiUtils.getWindowWidth(replayletterActivity.this) * 96 / 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        View view = this.view;
        view = View.inflate(replayletterActivity.this,
                R.layout.dialog_replayletter, null);
        title = (TextView) view.findViewById(R.id.title);
        cancel = (TextView) view.findViewById(R.id.cancel);
        confirm = (TextView) view.findViewById(R.id.confirm);
        // Sex 0 shows a fixed price of 1; any other value shows charmval from the card.
        if (UserManager.getUser().getSex() == 0) {
            title.setText("亲，给他发问侯需要1个礼金哦!");
        } else {
            title.setText("亲，给她发问侯需要" + charmval + "个礼金哦!");
        }
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();

        // Confirm stores "24" as the target fragmentIndex, then closes the tracked activity and
        // this screen before dismissing the dialog.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtil.getInstance(replayletterActivity.this).put("fragmentIndex", "24");
                BaseApplication.finishActivity();
                replayletterActivity.this.finish();
                dialog.dismiss();

            }
        });
        // Cancel keeps the user on this screen with the text intact.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * True as soon as one char fails isPlainCharacter. An empty string returns false, so codeTest
     * must catch empty input.
     */
    public static boolean containsEmoji(String source) {

        // Works on UTF-16 chars, not code points, so an emoji above 0xFFFF is seen as two
        // surrogate chars in 0xD800–0xDFFF.
        int len = source.length();

        for (int i = 0; i < len; i++) {

            // The first non-plain char ends the scan, so "ab" plus any surrogate char returns true
            // at that char.
            if (isPlainCharacter(source.charAt(i))) {

                continue;

            }else{

                return true;

            }
        }

        return false;
    }
    //返回true表示是普通字符，不是表情
    private static boolean isPlainCharacter(char codePoint) {
        // Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Other control chars below 0x20,
        // surrogate halves and 0xFFFE/0xFFFF all count as non-plain; a char never exceeds 0xFFFF,
        // so the last range matches nothing.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
