/*
 * Shows another member's rent listing and profile, loaded from the server, and lets the signed-in
 * user book that listing. initDAtas reads the intent extras and posts getDataRent, and the
 * response goes to parseData. parseData fills memberRent, memberbean, status and qualiBean, then
 * calls initViewDatas to fill the views and to change the adapters that initViews built. initViews
 * reads type and initToolbars reads userName, and initDAtas sets both, so the base class must call
 * initDAtas before either of them. The rent button runs getStatus, whose dialog either calls
 * rentPeople or opens the charge screen.
 */
package com.ixrotra.date.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.lib.DensityUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.rent.MyRentActivity;
import com.ixrotra.date.adapter.FatePersonAdapter;
import com.ixrotra.date.adapter.FatePersonMingxinAdapter;
import com.ixrotra.date.adapter.FatePersonRongyuAdapter;
import com.ixrotra.date.bean.PersonDateBean;
import com.ixrotra.date.bean.PersonDateBeanHelper;
import com.ixrotra.date.bean.member;
import com.ixrotra.date.bean.memberBean;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.coverflow.FancyCoverFlow;
import com.ixrotra.date.view.coverflow.FancyCoverFlowAdapter;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the screen state; network callbacks write to it through parseData, and click listeners
 * read it later.
 */
public class persondataRent extends BaseActivity {
    View view;
    private Toolbar mToolbar;
    private TextView tv_person_data, tv_person_love, tv_person_state, tv_person_mate, tv_czxx, tv_czje, tv_zwjj, tv_jzsj, tv_czqy;
    private ImageView iv_yuyin;
    private Button btn_fill, btn_check_out, btn_to_rent;
    private GridView gv_person_quali, gv_person_rongyu, gv_person_minxin;
    private FatePersonAdapter adapter;
    private FatePersonRongyuAdapter adapters;
    private FatePersonRongyuAdapter videoAdapter;
    private FatePersonMingxinAdapter adapterm;
    private TextView tv_title;
    private RelativeLayout relative_gallery;
    private String[] titleRY, titleMX;
    private LinearLayout linear_gray, linear_video, linear_person, linear_rent;
    /**
     * memberid and memberedid come from the first two entries of the "title" integer list extra;
     * rentId comes from "rentid" and is 0 when that extra is missing.
     */
    int memberid, memberedid, rentId;
    private TextView tv_charm_value;
    private LinearLayout linear_hunyin, jiaoyoutiaojian, gerendubai, chuzhuxinxi, jiezhishijian, chuzhufs, chuzuquyu, gerentc;
    private View view_1, view_2, view_1_1;
    private member memberbean;
    private ViewGroupExampleAdapter exampleAdapter;
    private ArrayList<Bitmap> imgList;
    String userName, type;
    memberBean memberRent;
    /**
     * Set by getStatus just before its dialog is shown: 1 when the balance read there is at least
     * 5, otherwise 2; the confirm click reads it to decide between booking and charging.
     */
    int typeNum = 1;
    /**
     * The "status" value from the server response; a value of 2 disables the booking button
     * outside "persons" mode.
     */
    private int status;

    /**
     * qualiBean holds every mfList entry parsed; imgBean keeps only verified type-1 entries, in
     * the same order as personImages, so the cover flow can read the size of image i;
     * quliBeanHelper holds eight badge slots, where slot k stands for entry type k+2.
     */
    ArrayList<PersonDateBean> qualiBean = new ArrayList<>();
    ArrayList<PersonDateBean> imgBean = new ArrayList<>();
    ArrayList<PersonDateBeanHelper> quliBeanHelper = new ArrayList<>();

    @Override
    protected void initDAtas() {
        super.initDAtas();
        Intent intent = getIntent();
        ArrayList<Integer> titles = intent.getIntegerArrayListExtra("title");
        // Needs the "title" extra to hold at least two integers; with a missing list or fewer
        // entries this line throws and the screen does not start.
        memberid = titles.get(0);
        memberedid = titles.get(1);
        userName = intent.getStringExtra("username");
        type = intent.getStringExtra("type");
        rentId = intent.getIntExtra("rentid", 0);
        // One player is created here for the whole activity and reused for every voice playback.
        mediaPlayer = new MediaPlayer();
        //设置声音流的类型
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Starts the async load; renttype defaults to 0 when absent, and the response reaches
        // parseData on a later callback, not before this method returns.
        getDataRent(rentId, intent.getIntExtra("renttype", 0));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persondataRent.this.finish();
            }
        });
        gv_person_quali.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        btn_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores a fragment index in preferences before closing, so the value is saved
                // before this screen goes away.
                SPUtil.getInstance(persondataRent.this).put("fragmentIndex", "1");
                persondataRent.this.finish();
            }
        });
        btn_check_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing out overwrites the stored session id with "no" and the member id with 0,
                // tells the analytics SDK the profile signed off, opens LoginActivity, then closes
                // this screen and calls BaseApplication.finishActivity.
                SPUtil.getInstance(persondataRent.this).put("sessionid", "no");
                SPUtil.getInstance(persondataRent.this).put("memberid", 0);
                Intent intent = new Intent(persondataRent.this, LoginActivity.class);
                MobclickAgent.onProfileSignOff();
                startActivity(intent);
                persondataRent.this.finish();
                BaseApplication.finishActivity();
            }
        });
        btn_to_rent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Booking does not start directly; it first asks the server for the current user's
                // rent status, and the dialog shown depends on that answer.
                getStatus();

            }
        });
    }

    /**
     * 支付成功租Ta了
     *
     * @param rentid
     * @param acceptid
     */
    final void rentPeople(int rentid, int acceptid) {
        // Posts rentid and acceptid as a JSON body; a response status of 1 opens MyRentActivity
        // and closes this screen, while any other status, a parse failure or a network error
        // leaves the screen as it is.
        HashMap map = new HashMap();
        map.put("rentid", rentid);
        map.put("acceptid", acceptid);
        new OkHttpRequest.Builder().url(Urlclass.getURL() + "rentController/rentIt.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("wb", "租别人的信息" + response);
                        try {
                            JSONObject jobj = new JSONObject(response);
                            int status = jobj.getInt("status");
                            if (status == 1) {
                                Intent intent = new Intent(persondataRent.this, MyRentActivity.class);
                                startActivity(intent);
                                persondataRent.this.finish();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });

    }

    /**
     * 判断是否租Ta
     */
    final void getStatus() {
        // Sends only the signed-in user's id, taken from UserManager, and shows one of two dialogs
        // based on the "status" in the reply.
        HashMap map = new HashMap();
        map.put("memberid", UserManager.getUser().getId());
        new OkHttpRequest.Builder().url(Urlclass.URL + "rentController/getRentStatus.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobf = new JSONObject(response);
                            int rentStatus = jobf.getInt("status");
                            // Any status other than 1 gets a dialog where both buttons close this
                            // screen; its title keeps whatever text the layout gives it, since
                            // this branch never sets it.
                            if (rentStatus != 1) {
                                final AlertDialog dialog = new android.app.AlertDialog.Builder(persondataRent.this).create();
                                dialog.setCanceledOnTouchOutside(false);
                                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                // The dialog is 86 percent of the window width with integer
                                // division, for example 86 × 1080 / 100 = 928 px on a 1080 px wide
                                // window.
                                layoutParams.width = (86 * (DensityUtil.getWindowWidth(persondataRent.this))) / 100;
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                dialog.getWindow().setAttributes(layoutParams);
                                dialog.getWindow().setGravity(Gravity.CENTER);
                                View dialogView = View.inflate(persondataRent.this, R.layout.dialog_rent, null);
                                TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
                                TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
                                TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
                                dialog.setView(dialogView, 0, 0, 0, 0);
                                dialog.show();
                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        persondataRent.this.finish();
                                    }
                                });
                                tv_confirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        persondataRent.this.finish();
                                        // Confirm also stores fragment index "10"; the write
                                        // happens after finish() is called but still in the same
                                        // click.
                                        SPUtil.getInstance(persondataRent.this).put("fragmentIndex", "10");
                                    }
                                });

                            } else {
                                final AlertDialog dialog = new android.app.AlertDialog.Builder(persondataRent.this).create();
                                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                layoutParams.width = (86 * (DensityUtil.getWindowWidth(persondataRent.this))) / 100;
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                dialog.getWindow().setAttributes(layoutParams);
                                dialog.getWindow().setGravity(Gravity.CENTER);
                                View dialogView = View.inflate(persondataRent.this, R.layout.dialog_rent, null);
                                TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
                                TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
                                TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
                                dialog.setView(dialogView, 0, 0, 0, 0);
                                Log.i("wb", "礼金约" + BaseApplication.lijin);
                                // The balance string is parsed as a double and compared against 5,
                                // for example "12.5" gives typeNum 1 and "4" gives 2; a
                                // non-numeric value throws, and the catch below then skips the
                                // dialog entirely.
                                if (Double.parseDouble(BaseApplication.lijin) >= 5) {
                                    typeNum = 1;
                                } else {
                                    typeNum = 2;
                                }
                                if (typeNum == 1) {
                                    tv_title.setText("本次预约将扣除5元礼金。");
                                    tv_confirm.setText("确定");
                                } else {
                                    tv_title.setText("亲，您的余额不够，请充值。");
                                    tv_confirm.setText("马上充值");
                                }
                                dialog.show();
                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                tv_confirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (typeNum == 1) {
                                            // Books the listing loaded on this screen, with the
                                            // member id from the intent as the accepting party.
                                            rentPeople(rentId,memberid);
                                        } else {
                                            Intent intent = new Intent(persondataRent.this, ChargeMoneyActivity.class);
                                            startActivity(intent);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * Shared with the playback threads started from the voice icon, which also lock on it so that
     * two taps do not reset and prepare it at the same time.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Must run only after parseData has set memberRent and memberbean and after initViews has
     * built the adapters, since it reads all of them without null checks.
     */
    private void initViewDatas() {
        tv_czxx = (TextView) findViewById(R.id.tv_czxx);
        tv_czje = (TextView) findViewById(R.id.tv_czje);
        tv_zwjj = (TextView) findViewById(R.id.tv_zwjj);
        tv_czxx.setText(memberRent.getName());
        tv_zwjj.setText(memberRent.getSkills());
        // Appends the price unit to the rent amount, for example 50 becomes "50元/小时".
        tv_czje.setText(memberRent.getRentmoney() + "元/小时");
        tv_jzsj.setText(memberRent.getEndtime());
        tv_czqy.setText(memberRent.getAddr1() + " " + memberRent.getAddr2() + " " + memberRent.getAddr3());
        // The voice icon appears only when the listing has a non-empty file name; otherwise it is
        // hidden, even though initViews made it visible in "rent" mode.
        if (memberRent.getFilename() != null && !"".equals(memberRent.getFilename())) {
            iv_yuyin.setVisibility(View.VISIBLE);
            iv_yuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback runs on a new thread because prepare() is the blocking form and the
                    // source is a network URL; the toast below is shown at once, before playback
                    // starts.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            synchronized (mediaPlayer) {
                                try {
                                    //重置多媒体
                                    mediaPlayer.reset();
                                    //设置声音文件的路径
                                    mediaPlayer.setDataSource(Urlclass.PICURL + memberRent.getFilename() + Urlclass.getLASTURL());
                                    //准备播放
                                    mediaPlayer.prepare();
                                    //开始播放
                                    mediaPlayer.start();
                                } catch (Exception e) {
                                    Log.i("wb", e.toString());
                                }
                            }

                        }
                    }.start();
                    Toast.makeText(persondataRent.this, "播放语音", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            iv_yuyin.setVisibility(View.GONE);
        }

        if (!type.equals("persons")) {
            // Status 2 turns the booking button into an inert label; in "persons" mode the button
            // is left untouched.
            if (status == 2) {
                btn_to_rent.setClickable(false);
                btn_to_rent.setText("您已经租过");
            }

        }
        tv_charm_value.setText(memberbean.getCharmval());
        // Builds one summary line from the parts returned by returnRightStr; for example age 25,
        // height "170", weight "55", address parts "A","B","C", education "本科" and income "5000"
        // give "25岁/170cm/55kg，ABC，本科，月收入5000。", and any part equal to "不限" drops out.
        tv_person_data.setText(memberbean.getAge() + "岁/" + returnRightStr(memberbean.getHeight(), 1) + returnRightStr(memberbean.getWeight(), 2) + returnRightStr(memberbean.getAddr1() + memberbean.getAddr2() + memberbean.getAddr3(), 3) + returnRightStr(memberbean.getEducation(), 5) + returnRightStr(memberbean.getIncome(), 6));
        tv_person_love.setText(returnRightStr(memberbean.getManifesto(), 7));
        // Each spouse field uses type 9, which ends in a comma, and the marital field uses type
        // 10, which ends the sentence with "。".
        tv_person_mate.setText(returnRightStr(memberbean.getSpouseage(), 9) + returnRightStr(memberbean.getSpouseheight(), 9) + returnRightStr(memberbean.getSpouseaddr(), 9) + returnRightStr(memberbean.getSpouseation(), 9) + returnRightStr(memberbean.getSpouseincome(), 9) + returnRightStr(memberbean.getSpousemarital(), 10));
        for (int i = 0; i < qualiBean.size(); i++) {
            PersonDateBean bean = qualiBean.get(i);
            // Only entry types 1 to 12 are read; other types are skipped, and unverified entries
            // leave the default badge in place.
            if (bean.getType() >= 1 && bean.getType() <= 12) {
                if (bean.getType() == 1) {
                    if (bean.getIsverify() == 1) {
                        // Verified photos go into both lists at the same time, which keeps imgBean
                        // index i and personImages index i on the same picture.
                        imgBean.add(bean);
                        personImages.add(bean.getFilename());
                    }

                }
                if (bean.getType() == 2) {
                    if (bean.getIsverify() == 1) {
                        // Type t from 2 to 9 maps to badge slot t−2 in the order initViews built;
                        // for example type 5 updates slot 3, and types 3 to 9 also replace the
                        // slot title with the entry description.
                        quliBeanHelper.get(0).setResId(R.mipmap.shenfen);
                    }
                }

                if (bean.getType() == 3) {
                    // The marriage row and its divider are shown for any type-3 entry, verified or
                    // not; verification only affects the badge.
                    linear_hunyin.setVisibility(View.VISIBLE);
                    view_1.setVisibility(View.VISIBLE);
                    tv_person_state.setText(bean.getDescription());
                    if (bean.getIsverify() == 1) {
                        quliBeanHelper.get(1).setResId(R.mipmap.hunshi);
                        quliBeanHelper.get(1).setTitle(bean.getDescription());
                    }
                }
                if (bean.getType() == 4) {
                    if (bean.getIsverify() == 1) {
                        quliBeanHelper.get(2).setResId(R.mipmap.xueli);
                        quliBeanHelper.get(2).setTitle(bean.getDescription());
                    }
                }
                if (bean.getType() == 5) {
                    if (bean.getIsverify() == 1) {
                        quliBeanHelper.get(3).setResId(R.mipmap.jiazhao);
                        quliBeanHelper.get(3).setTitle(bean.getDescription());
                    }
                }
                if (bean.getType() == 6) {
                    if (bean.getIsverify() == 1) {
                        quliBeanHelper.get(4).setResId(R.mipmap.fangchan);
                        quliBeanHelper.get(4).setTitle(bean.getDescription());
                    }
                }
                if (bean.getType() == 7) {
                    if (bean.getIsverify() == 1) {
                        quliBeanHelper.get(5).setResId(R.mipmap.chechan);
                        quliBeanHelper.get(5).setTitle(bean.getDescription());
                    }
                }
                if (bean.getType() == 8) {
                    if (bean.getIsverify() == 1) {
                        quliBeanHelper.get(6).setResId(R.mipmap.zhiye);
                        quliBeanHelper.get(6).setTitle(bean.getDescription());
                    }
                }
                if (bean.getType() == 9) {
                    if (bean.getIsverify() == 1) {
                        quliBeanHelper.get(7).setResId(R.mipmap.jineng);
                        quliBeanHelper.get(7).setTitle(bean.getDescription());
                    }
                }

                if (bean.getType() == 10) {
                    if (bean.getIsverify() == 1) {
                        gv_person_rongyu.setVisibility(View.VISIBLE);

                        // Replaces the only element of the array handed to this adapter in
                        // initViews, then notifies it, so the grid shows the server description in
                        // place of the initial text.
                        titleRY[0] = bean.getDescription();
                        adapters.notifyDataSetChanged();
                    }
                }

                if (bean.getType() == 11) {
                    if (bean.getIsverify() == 1) {
                        gv_person_minxin.setVisibility(View.VISIBLE);
                        titleMX[0] = bean.getDescription();
                        adapterm.notifyDataSetChanged();
                    }
                }

                if (bean.getType() == 12) {
                    // Counts type-12 entries in a field that is never reset in this class, so
                    // repeated parses add to the same total.
                    count++;
                }
            }
        }
        if (count == 0) {
        }

        // Both adapters read lists filled in the loop above, so they are refreshed only after the
        // loop has finished.
        exampleAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    private int count = 0;


    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The toolbar title is left empty so that only tv_title shows a name: userName for now,
        // then the member name once parseData runs.
        mToolbar.setTitle("");
        mToolbar.setFocusable(true);
        mToolbar.setFocusableInTouchMode(true);
        mToolbar.requestFocus();
        tv_title.setText(userName);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void initViews() {
        // The layout is inflated and kept in the view field before every findViewById call below,
        // which depends on setContentView.
        view = LayoutInflater.from(this).inflate(R.layout.activity_persondata_rent, null);

        setContentView(view);
        linear_gray = (LinearLayout) findViewById(R.id.linear_gray);
        tv_charm_value = (TextView) findViewById(R.id.tv_charm_value);
        linear_hunyin = (LinearLayout) findViewById(R.id.linear_hunyin);
        jiaoyoutiaojian = (LinearLayout) findViewById(R.id.jiaoyoutiaojian);
        gerendubai = (LinearLayout) findViewById(R.id.gerendubai);
        chuzhuxinxi = (LinearLayout) findViewById(R.id.chuzhuxinxi);
        jiezhishijian = (LinearLayout) findViewById(R.id.jiezhishijian);
        chuzhufs = (LinearLayout) findViewById(R.id.chuzhufs);
        chuzuquyu = (LinearLayout) findViewById(R.id.chuzuquyu);
        gerentc = (LinearLayout) findViewById(R.id.gerentc);
        iv_yuyin = (ImageView) findViewById(R.id.iv_yuyin);
        view_2 = findViewById(R.id.view_2);
        view_1 = findViewById(R.id.view_1);
        view_1_1 = findViewById(R.id.view_1_1);

        linear_hunyin.setVisibility(View.GONE);
        tv_person_data = (TextView) findViewById(R.id.tv_person_data);
        gv_person_quali = (GridView) findViewById(R.id.gv_person_quali);

        tv_person_love = (TextView) findViewById(R.id.tv_person_love);
        tv_person_state = (TextView) findViewById(R.id.tv_person_state);
        tv_czxx = (TextView) findViewById(R.id.tv_czxx);
        tv_czje = (TextView) findViewById(R.id.tv_czje);
        tv_zwjj = (TextView) findViewById(R.id.tv_zwjj);
        tv_jzsj = (TextView) findViewById(R.id.tv_jzsj);
        tv_czqy = (TextView) findViewById(R.id.tv_czqy);


        btn_fill = (Button) findViewById(R.id.btn_fill);
        btn_check_out = (Button) findViewById(R.id.btn_check_out);
        btn_to_rent = (Button) findViewById(R.id.btn_to_rent);

        tv_person_mate = (TextView) findViewById(R.id.tv_person_mate);
        gv_person_rongyu = (GridView) findViewById(R.id.gv_person_rongyu);
        gv_person_minxin = (GridView) findViewById(R.id.gv_person_minxin);

        relative_gallery = (RelativeLayout) findViewById(R.id.relative_gallery);
        linear_video = (LinearLayout) findViewById(R.id.linear_video);
        linear_person = (LinearLayout) findViewById(R.id.linear_person);
        linear_rent = (LinearLayout) findViewById(R.id.linear_rent);
        // type comes from the intent in initDAtas; a missing "type" extra makes equals throw here.
        // "persons" hides the person block, and "rent" shows the rent block and hides the
        // person-only sections.
        if (type.equals("persons")) {

            linear_person.setVisibility(View.GONE);
        }
        if (type.equals("rent")) {
            linear_rent.setVisibility(View.VISIBLE);
            linear_person.setVisibility(View.GONE);
            jiaoyoutiaojian.setVisibility(View.GONE);
            gerendubai.setVisibility(View.GONE);
            linear_hunyin.setVisibility(View.GONE);
            view_1.setVisibility(View.GONE);
            view_1_1.setVisibility(View.GONE);
            iv_yuyin.setVisibility(View.VISIBLE);
        }
        // The gallery is as wide as the window and 80 percent as tall as that width, for example
        // 1080 × 864 px.
        LinearLayout.LayoutParams relatelayoutLp = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(persondataRent.this), UiUtils.getWindowWidth(persondataRent.this) * 80 / 100);
        relative_gallery.setLayoutParams(relatelayoutLp);
        // Creates the eight badge slots in a fixed order, slot i with type i+2, a default icon and
        // isverify "0"; initViewDatas relies on this order when it indexes slot type−2.
        for (int i = 0; i < 8; i++) {
            if (i == 0) {
                PersonDateBeanHelper bean = new PersonDateBeanHelper();
                bean.setTitle("身份认证");
                bean.setIsverify("0");
                bean.setResId(R.mipmap.shenfenrenzhen_default);
                bean.setType(2);
                quliBeanHelper.add(bean);
            }
            if (i == 1) {
                PersonDateBeanHelper bean = new PersonDateBeanHelper();
                bean.setTitle("单身认证");
                bean.setIsverify("0");
                bean.setResId(R.mipmap.hunshirenzhen_default);
                bean.setType(3);
                quliBeanHelper.add(bean);
            }
            if (i == 2) {
                PersonDateBeanHelper bean = new PersonDateBeanHelper();
                bean.setTitle("学历认证");
                bean.setIsverify("0");
                bean.setResId(R.mipmap.xuelirenzhen_default);
                bean.setType(4);
                quliBeanHelper.add(bean);
            }
            if (i == 3) {
                PersonDateBeanHelper bean = new PersonDateBeanHelper();
                bean.setTitle("驾照认证");
                bean.setIsverify("0");
                bean.setResId(R.mipmap.jaizaorenzhen_default);
                bean.setType(5);
                quliBeanHelper.add(bean);
            }
            if (i == 4) {
                PersonDateBeanHelper bean = new PersonDateBeanHelper();
                bean.setTitle("房产认证");
                bean.setIsverify("0");
                bean.setResId(R.mipmap.fangchanrenzhen_default);
                bean.setType(6);
                quliBeanHelper.add(bean);
            }
            if (i == 5) {
                PersonDateBeanHelper bean = new PersonDateBeanHelper();
                bean.setTitle("车产认证");
                bean.setIsverify("0");
                bean.setResId(R.mipmap.chechanrenzhen_default);
                bean.setType(7);
                quliBeanHelper.add(bean);
            }
            if (i == 6) {
                PersonDateBeanHelper bean = new PersonDateBeanHelper();
                bean.setTitle("职业认证");
                bean.setIsverify("0");
                bean.setResId(R.mipmap.zhiyerenzhen_default);
                bean.setType(8);
                quliBeanHelper.add(bean);
            }
            if (i == 7) {
                PersonDateBeanHelper bean = new PersonDateBeanHelper();
                bean.setTitle("技能认证");
                bean.setIsverify("0");
                bean.setResId(R.mipmap.jinengrenzhen_default);
                bean.setType(9);
                quliBeanHelper.add(bean);
            }
        }
        adapter = new FatePersonAdapter(persondataRent.this, quliBeanHelper);
        gv_person_quali.setAdapter(adapter);
        // Each array holds one placeholder entry, which initViewDatas overwrites when a verified
        // type-10 or type-11 entry arrives.
        titleRY = new String[]{"第十七届夏季奥林匹克运动会乒乓球女子单打冠军"};
        int[] iconsRY = new int[]{R.mipmap.rongyu};
        adapters = new FatePersonRongyuAdapter(persondataRent.this, titleRY, iconsRY);
        gv_person_rongyu.setAdapter(adapters);

        titleMX = new String[]{"第十六届中国电影节暨金鸡百花奖最佳女主角"};
        int[] iconsMX = new int[]{R.mipmap.minxing};
        adapterm = new FatePersonMingxinAdapter(persondataRent.this, titleMX, iconsMX);
        gv_person_minxin.setAdapter(adapterm);
        FancyCoverFlow coverflowa = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
        exampleAdapter = new ViewGroupExampleAdapter();
        coverflowa.setAdapter(exampleAdapter);
        // Unselected covers are faded, desaturated and shrunk to 0.6, and the negative spacing
        // makes neighbouring covers overlap.
        coverflowa.setUnselectedAlpha(0.4f);
        coverflowa.setUnselectedSaturation(0.4f);
        coverflowa.setUnselectedScale(0.6f);
        coverflowa.setSpacing(-60);
        coverflowa.setMaxRotation(0);
        coverflowa.setScaleDownGravity(0.4f);
        coverflowa.setActionDistance(Integer.MAX_VALUE);
        // Passes the whole photo list with the tapped position; the position matches personImages
        // because the adapter's count is that list's size.
        coverflowa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(persondataRent.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", personImages);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
        // The base initViews is called only after every view and adapter here is set up.
        super.initViews();
    }

    ArrayList<String> personImages = new ArrayList<>();

    @Override
    protected void inits() {
        super.inits();
    }

    /**
     * 获取用户情况
     *
     * @param memberid
     * @param memberedid
     */
    private void getDatas(int memberid, int memberedid) {
        // Posts both member ids to the member info endpoint and sends the reply through the same
        // parseData used by getDataRent.
        HashMap map = new HashMap();
        map.put("memberid", memberid);
        map.put("memberedid", memberedid);
        Log.i("wb", "参数" + "11111111" + map.toString());
        new OkHttpRequest.Builder().url(Urlclass.getURL() + "memberController/getMemberInfo.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {

                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("wb", "pe" + response);
                        parseData(response);

                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    /**
     * Expects an object with "member", "rent", "status" and "mfList"; the fields are all set
     * before initViewDatas runs, and any missing key or bad JSON is caught and logged, leaving the
     * screen partly filled.
     */
    public void parseData(String response) {
        Gson gson = new Gson();
        try {
            JSONObject jobf = new JSONObject(response);
            String member = jobf.getString("member");
            memberRent = gson.fromJson(jobf.getString("rent"), memberBean.class);
            status = jobf.getInt("status");
            memberbean = gson.fromJson(member, member.class);
            tv_title.setText(memberbean.getName());
            JSONArray archivesJS = jobf.getJSONArray("mfList");
            PersonDateBean archives;
            // Entries are appended to qualiBean, which is never cleared here, so a second response
            // would add its entries to the ones already there.
            for (int i = 0; i < archivesJS.length(); i++) {
                archives = gson.fromJson(archivesJS.getString(i), PersonDateBean.class);
                qualiBean.add(archives);
            }
            initViewDatas();
            // The video section is hidden only when initViewDatas returns without throwing.
            linear_video.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("wb", e.toString());
        }
    }

    /**
     * Formats one profile value by type code; null, empty and "不限" give "" for every listed code,
     * and codes without a branch, such as 7, return the value unchanged.
     */
    public String returnRightStr(String str, int type) {
        String returnstr = "";
        if (str == null || str.toString().equals("")) {

        } else {
            if (type == 1) {
                if (str.equals("不限")) {

                } else {
                    returnstr = str + "cm/";
                }
            } else if (type == 2) {
                if (str.equals("不限")) {

                } else {
                    returnstr = str + "kg，";
                }

            } else if (type == 3) {
                if (str.equals("不限")) {

                } else {
                    returnstr = str + "，";
                }
            } else if (type == 4) {
                if (str.equals("不限")) {

                } else {
                    returnstr = str + "，";
                }
            } else if (type == 5) {
                if (str.equals("不限")) {

                } else {
                    returnstr = str;
                }
            } else if (type == 6) {
                if (str.equals("不限")) {

                } else {
                    // Income gets a prefix and a full stop, for example "5000" becomes
                    // "，月收入5000。".
                    returnstr = "，月收入" + str + "。";
                }
            } else if (type == 9) {
                if (str.equals("不限")) {
                    returnstr = "";

                } else {
                    // A value with double spaces has every double space removed before the comma
                    // is added; otherwise, if it contains "不限", all single spaces are removed and
                    // the last two characters are cut, for example "20 不限" becomes "20不限" and then
                    // "20，".
                    if (str.contains("  ")) {
                        returnstr = str.replace("  ", "") + "，";
                    } else if (str.contains("不限")) {
                        String s = str.replace(" ", "");
                        // s still contains "不限" after spaces are removed, so it has at least two
                        // characters and substring cannot go below zero.
                        returnstr = s.substring(0, s.length() - 2) + "，";
                    } else {
                        returnstr = str + "，";
                    }

                }
            } else if (type == 10) {
                if (str.equals("不限")) {

                } else {
                    returnstr = str + "。";
                }
            } else {
                // other types are returned unchanged
                returnstr = str;
            }
        }
        return returnstr;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both the memory and disk caches of the shared ImageLoader when this screen is
        // destroyed.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        System.gc();
    }

    /**
     * Feeds the cover flow from personImages and reads each picture's size from imgBean at the
     * same index; it builds a new view on every call and never uses reuseableView.
     */
    class ViewGroupExampleAdapter extends FancyCoverFlowAdapter {

        @Override
        public int getCount() {
            return personImages.size();

        }

        @Override
        public String getItem(int i) {
            return personImages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
            CustomViewGroup customViewGroup = null;
            // Sizes are percentages of the window width inside a frame 60 percent wide and 80
            // percent tall; a portrait picture twice as tall as wide gives 120, which is capped to
            // 76, so the top margin is (80−76)/2 = 2.
            if (imgBean.get(i).getHeight() > imgBean.get(i).getWidth()) {
                float heightPercent = imgBean.get(i).getHeight() / imgBean.get(i).getWidth() * 60.0F;
                if (heightPercent > 76) {
                    heightPercent = 76;
                }
                float topPercent = (80 - heightPercent) / 2;
                customViewGroup = new CustomViewGroup(viewGroup.getContext());
                // The cover flow's context must be an Activity, because the window width is read
                // through this cast.
                customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(UiUtils.getWindowWidth((Activity) viewGroup.getContext()) * 60 / 100, UiUtils.getWindowWidth((Activity) viewGroup.getContext()) * 80 / 100));
                ImageView imgView = customViewGroup.getImageView();
                // heightPercent is truncated to an int before scaling, for example 72.9 becomes
                // 72, which is 777 px on a 1080 px window.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((Activity) viewGroup.getContext()) * 60 / 100, UiUtils.getWindowWidth((Activity) viewGroup.getContext()) * (int) heightPercent / 100);
                layoutParams.setMargins(0, UiUtils.getWindowWidth((Activity) viewGroup.getContext()) * (int) topPercent / 100, 0, 0);
                imgView.setLayoutParams(layoutParams);
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                UniversalDisplayImageLoader.getInstance(persondataRent.this).displayImage(
                        Urlclass.PICURL + getItem(i) + Urlclass.getLASTURL(), imgView);

            } else {
                // Square and landscape pictures come here; one twice as wide as tall gives 60/2 =
                // 30 percent height with a top margin of (80−30)/2 = 25, and a square one fills 60
                // percent with a margin of 10.
                float heightPercent = 60.0F / (imgBean.get(i).getWidth() / imgBean.get(i).getHeight());
                if (heightPercent > 76) {
                    heightPercent = 76;
                }
                float topPercent = (80 - heightPercent) / 2;
                customViewGroup = new CustomViewGroup(viewGroup.getContext());
                customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(UiUtils.getWindowWidth((Activity) viewGroup.getContext()) * 60 / 100, UiUtils.getWindowWidth((Activity) viewGroup.getContext()) * 80 / 100));
                ImageView imgView = customViewGroup.getImageView();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((Activity) viewGroup.getContext()) * 60 / 100, UiUtils.getWindowWidth((Activity) viewGroup.getContext()) * (int) heightPercent / 100);
                layoutParams.setMargins(0, UiUtils.getWindowWidth((Activity) viewGroup.getContext()) * (int) topPercent / 100, 0, 0);
                imgView.setLayoutParams(layoutParams);
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                UniversalDisplayImageLoader.getInstance(persondataRent.this).displayImage(
                        Urlclass.PICURL + getItem(i) + Urlclass.getLASTURL(), imgView);
            }
            return customViewGroup;
        }
    }

    /**
     * A vertical LinearLayout with one ImageView child, so the LinearLayout.LayoutParams margins
     * set by the adapter take effect on the image.
     */
    static class CustomViewGroup extends LinearLayout {

        private ImageView imageView;

        CustomViewGroup(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            this.imageView = new ImageView(context);
            addView(imageView);
        }


        final ImageView getImageView() {
            return imageView;
        }
    }

    /**
     * 获取数据租人
     *
     * @param rentid  租人的id
     * @param renttye 租人的类型
     */
    private void getDataRent(int rentid, int renttye) {
        // Posts the listing id, its type and the member id read in initDAtas, which is set before
        // this call, and sends the reply to parseData; a network error shows nothing and leaves
        // the views unfilled.
        HashMap map = new HashMap();
        map.put("rentid", rentid);
        map.put("type", renttye);
        map.put("acceptid", memberid);
        new OkHttpRequest.Builder().url(Urlclass.getURL() + "rentController/getMemberInfo.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {

                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("wb", "pe数据" + response);
                        parseData(response);

                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }
}
