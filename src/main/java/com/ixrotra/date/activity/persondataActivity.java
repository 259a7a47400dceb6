/*
 * Shows one member's profile page. initDAtas reads two ids and a name from the launching intent
 * and posts the ids to getMemberInfo.do. parseData turns the reply into memberbean, a praise flag
 * and a list of PersonDateBean items, which initViewDatas spreads over the screen. Before that,
 * initViews builds the fixed layout: window-width-based sizes, eight default certification tiles,
 * one-entry honour and star grids, and a cover flow fed by personImages. The praise area and the
 * letter button each post the same two ids; a letter reply opens replayletterActivity using
 * memberbean, so the profile reply must arrive first.
 */
package com.ixrotra.date.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.adapter.FatePersonAdapter;
import com.ixrotra.date.adapter.FatePersonMingxinAdapter;
import com.ixrotra.date.adapter.FatePersonRongyuAdapter;
import com.ixrotra.date.bean.PersonDateBean;
import com.ixrotra.date.bean.PersonDateBeanHelper;
import com.ixrotra.date.bean.member;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the BaseActivity init hooks; most call super first, but initViews calls it last, after
 * its views and adapters exist.
 */
public class persondataActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView tv_title;
    private TextView tv_person_data;
    private GridView gv_person_quali;
    private GridView gv_person_rongyu;
    private GridView gv_person_minxin;
    private TextView tv_person_love;
    private TextView tv_person_mate;
    private TextView tv_person_state;
    private Button btn_to_letter;
    private LinearLayout linear_hunyin;
    private FatePersonAdapter adapter;
    private FatePersonRongyuAdapter adapters;
    private FatePersonMingxinAdapter adapterm;
    private String[] titleRY;
    private String[] titleMX;
    private RelativeLayout relative_gallery;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private RelativeLayout relative1;
    private LinearLayout linear_video;
    private ViewGroupExampleAdapter exampleAdapter;
    private ArrayList<Bitmap> imgList;
    private TextView tv_charm_value;
    ImageView iv_praise;
    TextView tv_praise_num;
    LinearLayout linear_praise;
    /**
     * Both are set in initDAtas from index 0 and 1 of the intent's "title" list and stay 0 until
     * then. Every request here sends both, under memberid/memberedid or sendid/receiveid.
     */
    int memberid, memberedid;
    /**
     * Null until the getMemberInfo reply is parsed; initViewDatas and the letter reply both read
     * it.
     */
    member memberbean;
    TextView tv_gz_name;
    String userName;
    /**
     * True only when the reply's status reads as the text true; initViewDatas uses it to decide
     * whether the praise area stays usable.
     */
    private boolean praiseStatus = false;
    /**
     * Every mfList item from the reply, in reply order; parseData appends to it and nothing here
     * clears it.
     */
    ArrayList<PersonDateBean> qualiBean = new ArrayList<PersonDateBean>();//需要的资料
    /**
     * Verified type 1 photos, index-aligned with personImages. Both are appended together, so
     * cover flow position i reads its URL from one list and its size from the other.
     */
    ArrayList<PersonDateBean> imgBean = new ArrayList<PersonDateBean>();//图片资料集合
    /**
     * Eight certification tiles built in initViews; the tile for certification type t sits at
     * index t - 2, and initViewDatas relies on that mapping.
     */
    ArrayList<PersonDateBeanHelper> quliBeanHelper = new ArrayList<PersonDateBeanHelper>();//认证信息集合

    /**
     * tv_title gets userName, which initDAtas sets, so the name only appears if initDAtas has run
     * before this. The toolbar's own title is blanked so only tv_title shows text.
     */
    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mToolbar.setTitle("");
        mToolbar.setFocusable(true);
        mToolbar.setFocusableInTouchMode(true);
        mToolbar.requestFocus();
        tv_title.setText(userName);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        // The toolbar becomes the action bar with an up arrow; its click is wired in initListeners
        // and finishes the activity.
        this.setSupportActionBar(this.mToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private int count = 0;
    ArrayList<String> personImages = new ArrayList<>();

    /**
     * Must run before initListeners and initViewDatas, which use the views, adapters and tile list
     * created here.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_persondata);
        tv_charm_value = (TextView) findViewById(R.id.tv_charm_value);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        tv_praise_num = (TextView) findViewById(R.id.tv_praise_num);
        linear_hunyin = (LinearLayout) findViewById(R.id.linear_hunyin);
        linear_praise = (LinearLayout) findViewById(R.id.linear_praise);
        tv_gz_name = (TextView) findViewById(R.id.tv_gz_name);
        // The marriage block starts hidden; initViewDatas shows it only when a type 3 item
        // arrives.
        linear_hunyin.setVisibility(View.GONE);
        //个人资料
        tv_person_data = (TextView) findViewById(R.id.tv_person_data);
        //需要资料
        gv_person_quali = (GridView) findViewById(R.id.gv_person_quali);
        //征婚宣言
        tv_person_love = (TextView) findViewById(R.id.tv_person_love);
        //婚姻状态
        tv_person_state = (TextView) findViewById(R.id.tv_person_state);
        //希望对方
        tv_person_mate = (TextView) findViewById(R.id.tv_person_mate);
        //发送情书
        btn_to_letter = (Button) findViewById(R.id.btn_to_letter);
        // The label depends on the logged-in user's sex from UserManager, with sex 1 getting the
        // longer text, so UserManager.user must be set before this screen opens.
        if (UserManager.user.getSex() == 1) {
            btn_to_letter.setText("发送情书    获取她的联系方式");
        } else {
            btn_to_letter.setText("发送情书");
        }
        //荣誉
        gv_person_rongyu = (GridView) findViewById(R.id.gv_person_rongyu);
        //明星
        gv_person_minxin = (GridView) findViewById(R.id.gv_person_minxin);
        //相册
        relative_gallery = (RelativeLayout) findViewById(R.id.relative_gallery);
        relative1 = (RelativeLayout) findViewById(R.id.relative1);
        //视频
        linear_video = (LinearLayout) findViewById(R.id.linear_video);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        // Sizes scale with the window width; for example, at 1080 px wide relative1 is 1080 x 378.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                UiUtils.getWindowWidth(persondataActivity.this), UiUtils.getWindowWidth(persondataActivity.this) * 35 / 100);
        relative1.setLayoutParams(params);

        // Three square thumbnails, each 30 percent of the window width, with left margins of 2.5,
        // 35 and 67.5 percent and a top margin of 2.5 percent. At 1080 px they are 324 px squares
        // at x = 27, 378 and 729, leaving 27 px between them and at both sides. Multiplying before
        // dividing keeps the integer results exact at this width.
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(persondataActivity.this) * 30 / 100, UiUtils.getWindowWidth(persondataActivity.this) * 30 / 100);
        param1.setMargins(UiUtils.getWindowWidth(persondataActivity.this) * 1 / 40, UiUtils.getWindowWidth(persondataActivity.this) * 1 / 40, 0, 0);
        iv1.setLayoutParams(param1);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(persondataActivity.this) * 30 / 100, UiUtils.getWindowWidth(persondataActivity.this) * 30 / 100);
        param2.setMargins(UiUtils.getWindowWidth(persondataActivity.this) * 7 / 20, UiUtils.getWindowWidth(persondataActivity.this) * 1 / 40, 0, 0);
        iv2.setLayoutParams(param2);
        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(persondataActivity.this) * 30 / 100, UiUtils.getWindowWidth(persondataActivity.this) * 30 / 100);
        param3.setMargins((int) (UiUtils.getWindowWidth(persondataActivity.this) * 0.675), UiUtils.getWindowWidth(persondataActivity.this) * 1 / 40, 0, 0);
        iv3.setLayoutParams(param3);

        // The gallery height is 80 percent of the width, the same cell height getCoverFlowItem
        // uses.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                UiUtils.getWindowWidth(persondataActivity.this), UiUtils.getWindowWidth(persondataActivity.this) * 80 / 100);
        relative_gallery.setLayoutParams(params2);
        // Only one branch matches per j, so this adds eight tiles in type order 2 to 9, each
        // marked unverified ("0") with its default icon. initViewDatas swaps the icon and title by
        // index when the reply marks that type verified.
        for (int j = 0; j < 8; j++) {
            if (j == 0) {
                PersonDateBeanHelper identity = new PersonDateBeanHelper();
                identity.setTitle("身份认证");
                identity.setIsverify("0");
                identity.setResId(R.mipmap.shenfenrenzhen_default);
                identity.setType(2);
                quliBeanHelper.add(identity);
            }
            if (j == 1) {
                PersonDateBeanHelper helper = new PersonDateBeanHelper();
                helper.setTitle("单身认证");
                helper.setIsverify("0");
                helper.setResId(R.mipmap.hunshirenzhen_default);
                helper.setType(3);
                quliBeanHelper.add(helper);
            }
            if (j == 2) {
                PersonDateBeanHelper helper1 = new PersonDateBeanHelper();
                helper1.setTitle("学历认证");
                helper1.setIsverify("0");
                helper1.setResId(R.mipmap.xuelirenzhen_default);
                helper1.setType(4);
                quliBeanHelper.add(helper1);
            }
            if (j == 3) {
                PersonDateBeanHelper helper2 = new PersonDateBeanHelper();
                helper2.setTitle("驾照认证");
                helper2.setIsverify("0");
                helper2.setResId(R.mipmap.jaizaorenzhen_default);
                helper2.setType(5);
                quliBeanHelper.add(helper2);
            }
            if (j == 4) {
                PersonDateBeanHelper helper3 = new PersonDateBeanHelper();
                helper3.setType(6);
                helper3.setTitle("房产认证");
                helper3.setIsverify("0");
                helper3.setResId(R.mipmap.fangchanrenzhen_default);
                quliBeanHelper.add(helper3);
            }
            if (j == 5) {
                PersonDateBeanHelper helper4 = new PersonDateBeanHelper();
                helper4.setTitle("车产认证");
                helper4.setIsverify("0");
                helper4.setResId(R.mipmap.chechanrenzhen_default);
                helper4.setType(7);
                quliBeanHelper.add(helper4);
            }
            if (j == 6) {
                PersonDateBeanHelper helper5 = new PersonDateBeanHelper();
                helper5.setTitle("职业认证");
                helper5.setIsverify("0");
                helper5.setResId(R.mipmap.zhiyerenzhen_default);
                helper5.setType(8);
                quliBeanHelper.add(helper5);
            }
            if (j == 7) {
                PersonDateBeanHelper helper5 = new PersonDateBeanHelper();
                helper5.setTitle("技能认证");
                helper5.setIsverify("0");
                helper5.setResId(R.mipmap.jinengrenzhen_default);
                helper5.setType(9);
                quliBeanHelper.add(helper5);
            }
        }
        // The adapter is handed quliBeanHelper itself, so later changes to its items show after
        // adapter.notifyDataSetChanged in initViewDatas.
        adapter = new FatePersonAdapter(persondataActivity.this, quliBeanHelper);
        gv_person_quali.setAdapter(adapter);
        // One entry each. A verified type 10 item later overwrites titleRY[0] in place, and a type
        // 11 item does the same for titleMX[0].
        titleRY = new String[]{
                "第十七届夏季奥林匹克运动会乒乓球女子单打冠军"};
        int imageId[] = new int[]{
                R.mipmap.rongyu};
        adapters = new FatePersonRongyuAdapter(persondataActivity.this, titleRY, imageId);
        gv_person_rongyu.setAdapter(adapters);
        titleMX = new String[]{
                "第十六届中国电影节暨金鸡百花奖最佳女主角"
        };
        int imageIds[] = new int[]{
                R.mipmap.minxing
        };
        adapterm = new FatePersonMingxinAdapter(persondataActivity.this, titleMX, imageIds);
        gv_person_minxin.setAdapter(adapterm);
        // The cover flow starts empty because personImages has no entries until initViewDatas
        // fills it.
        final FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
        exampleAdapter = new ViewGroupExampleAdapter();
        fancyCoverFlow.setAdapter(exampleAdapter);
        // Items away from the centre are faded, desaturated and shrunk by these factors. The
        // negative spacing makes neighbours overlap, and a max rotation of 0 keeps them untilted.
        fancyCoverFlow.setUnselectedAlpha(0.4f);
        fancyCoverFlow.setUnselectedSaturation(0.4f);
        fancyCoverFlow.setUnselectedScale(0.6f);
        fancyCoverFlow.setSpacing(-60);
        fancyCoverFlow.setMaxRotation(0);
        fancyCoverFlow.setScaleDownGravity(0.4f);
        fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes personImages directly, since the adapter count is its size, so
                // the pager opens on the tapped photo.
                Intent intent = new Intent(persondataActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", personImages);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
        // super.initViews runs last, after setContentView and every adapter here exists.
        super.initViews();
    }

    @Override
    protected void initListeners() {
        // mToolbar comes from initToolbars, so that must have run first.
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gv_person_quali.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        btn_to_letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both taps send the ids read in initDAtas; if they fire before then, they send 0.
                writeLetter(memberid, memberedid);
            }
        });
        //点赞
        linear_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPraise(memberid, memberedid);
            }
        });
    }

    /**
     * 点赞
     */
    final void addPraise(int memberid, int memberedid) {
        // The body is a JSON object with both ids as numbers, for example
        // {"memberid":3,"memberedid":7}.
        HashMap<String, Integer> paramsMap = new HashMap<>();
        paramsMap.put("memberid", memberid);
        paramsMap.put("memberedid", memberedid);
        // The full URL is Urlclass's base URL, the addPraise path, then Urlclass's shared suffix.
        new OkHttpRequest.Builder().url(Urlclass.getURL() + "memberController/addPraise.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(paramsMap))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {

                    }

                    // A failed request changes nothing on screen, so the area stays enabled and
                    // can be tapped again.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // Any reply body counts as success; the body is never read.
                        Toast.makeText(persondataActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                        // The shown count is parsed and incremented: "12" becomes 13 and then
                        // "13", because the addition sits left of the string join. It relies on
                        // initViewDatas having written a number into this view.
                        tv_praise_num.setText(Integer.parseInt(tv_praise_num.getText().toString()) + 1 + "");
                        // Disabling the area and hiding the icon allows one praise per visit and
                        // gives the same look initViewDatas sets when status is not true.
                        linear_praise.setEnabled(false);
                        iv_praise.setEnabled(false);
                        tv_gz_name.setText("  人气数");
                        iv_praise.setImageResource(R.mipmap.praise_gray);
                        iv_praise.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void initDAtas() {
        super.initDAtas();
        Intent intent = getIntent();
        // The launching intent must carry an Integer list under "title" with at least two entries,
        // or these reads throw; index 0 is memberid and index 1 is memberedid.
        ArrayList<Integer> idList = intent.getIntegerArrayListExtra("title");
        memberid = idList.get(0);
        memberedid = idList.get(1);
        userName = intent.getStringExtra("username");
        Log.i("wb", "memberid" + memberid + "  memberdid" + memberedid);
        // Starts the profile load; everything on screen that comes from the member waits for this
        // reply.
        getDatas(memberid, memberedid);
    }

    /**
     * 获取数据
     *
     * @param memberid   memberid
     * @param memberedid memberedid
     */
    private void getDatas(int memberid, int memberedid) {
        // Same JSON body as addPraise.
        HashMap<String, Integer> paramsMap = new HashMap<>();
        paramsMap.put("memberid", memberid);
        paramsMap.put("memberedid", memberedid);
        new OkHttpRequest.Builder().url(Urlclass.getURL() + "memberController/getMemberInfo.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(paramsMap))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {

                    }

                    // On failure nothing is shown, memberbean stays null and the letter button
                    // does nothing.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("wb", "pe" + response);
                        // The raw body goes to parseData, which fills the fields and then the
                        // views.
                        parseData(response);
                    }
                });
    }

    /**
     * 写情书
     */
    final void writeLetter(int memberid, int memberedid) {
        // Asks the letter controller for the write status between the two ids; the reply's status
        // integer is passed on to replayletterActivity.
        String url = Urlclass.URL + "letterController/getWriterLetterStatus.do" + Urlclass.getLASTURL();//写情书
        HashMap<String, Integer> paramsMap = new HashMap<>();
        // The keys here are sendid and receiveid, holding the same two ids.
        paramsMap.put("sendid", memberid);
        paramsMap.put("receiveid", memberedid);
        new OkHttpRequest.Builder().url(url).content(new Gson().toJson(paramsMap)).post(new ResultCallback<String>() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(Request request, Exception e) {
                // Errors are only printed, and no screen opens.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                // This needs memberbean from getMemberInfo. If the tap comes before that response,
                // memberbean is null here and the tap does nothing.
                if (memberbean == null) {
                    return;
                }
                try {
                    // A reply without an integer status throws JSONException, which the catch
                    // below prints, so no screen opens.
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // Eleven entries in a fixed order: the two ids as strings, then name, height,
                    // the three address parts, manifesto, charm value, head path and age. The
                    // receiver gets them by position only, so the order must not change.
                    ArrayList<String> stringArrayList = new ArrayList<String>();
                    stringArrayList.add(String.valueOf(persondataActivity.this.memberid));
                    stringArrayList.add(String.valueOf(persondataActivity.this.memberedid));
                    stringArrayList.add(memberbean.getName());
                    stringArrayList.add(memberbean.getHeight());
                    stringArrayList.add(memberbean.getAddr1());
                    stringArrayList.add(memberbean.getAddr2());
                    stringArrayList.add(memberbean.getAddr3());
                    stringArrayList.add(memberbean.getManifesto());
                    stringArrayList.add(memberbean.getCharmval());
                    stringArrayList.add(memberbean.getHeadpath());
                    stringArrayList.add(String.valueOf(memberbean.getAge()));
                    Intent intent = new Intent(persondataActivity.this, replayletterActivity.class);
                    intent.putStringArrayListExtra("letterpersonlist", stringArrayList);
                    intent.putExtra("status", status);
                    intent.putExtra("type", "person");
                    // This activity is registered with BaseApplication before the letter screen
                    // starts.
                    BaseApplication.addActivity(persondataActivity.this);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void inits() {
        super.inits();
    }

    /**
     * Runs once per getMemberInfo reply, with everything in one try. A missing key or bad JSON
     * stops at that point, skips initViewDatas and the video hiding, and only prints the trace.
     */
    public void parseData(String responseStr) {
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // org.json's getString turns a JSON boolean true into the text true, so either form
            // enables praise; any other value disables it.
            if (jsonObject.getString("status").equals("true")) {
                praiseStatus = true;
            } else {
                praiseStatus = false;
            }
            String memberJson = jsonObject.getString("member");
            // memberbean is set before mfList is read, so a reply with a broken mfList still
            // leaves memberbean available to the letter button.
            memberbean = gson.fromJson(memberJson, member.class);
            JSONArray personDate = jsonObject.getJSONArray("mfList");//获取个人详细资料
            for (int i = 0; i < personDate.length(); i++) {
                // Each array item is read back as a string and mapped by Gson to a PersonDateBean.
                PersonDateBean personDateBean = gson.fromJson(personDate.getString(i), PersonDateBean.class);
                qualiBean.add(personDateBean);
            }
            initViewDatas();
            // The video section is hidden only after a fully successful parse.
            linear_video.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs memberbean to be non-null and the views, adapters and eight tiles from initViews to
     * exist.
     */
    private void initViewDatas() {
        tv_charm_value.setText(memberbean.getCharmval());
        // When praise is not allowed, the icon is hidden, the area is disabled and the label
        // changes, the same end state addPraise leaves.
        if (!praiseStatus) {
            iv_praise.setVisibility(View.GONE);
            linear_praise.setEnabled(false);
            tv_praise_num.setText(memberbean.getPraise() + "");
            tv_gz_name.setText("人气数");
        } else {
            tv_praise_num.setText(memberbean.getPraise() + "");
        }
        // Each part carries its own unit and separator from returnRightStr, and empty or 不限 parts
        // vanish together with their separators. For example, age 28, height "165", weight "50",
        // address "A"+"B"+"C", education "本科" and income "5000" give
        // 28岁/165cm/50kg，ABC，本科，月收入5000。
        tv_person_data.setText(memberbean.getAge() + "岁" + "/" + returnRightStr(memberbean.getHeight(), 1) +
                returnRightStr(memberbean.getWeight(), 2) + returnRightStr(memberbean.getAddr1() + memberbean.getAddr2() + memberbean.getAddr3(), 3) +
                returnRightStr(memberbean.getEducation(), 5) + returnRightStr(memberbean.getIncome(), 6));
        tv_person_love.setText(returnRightStr(memberbean.getManifesto(), 7));
        // The five partner wishes each end in "，" and the marital wish ends in "。", closing the
        // sentence.
        tv_person_mate.setText(returnRightStr(memberbean.getSpouseage(), 9) + returnRightStr(memberbean.getSpouseheight(), 9) + returnRightStr(memberbean.getSpouseaddr(), 9) + returnRightStr(memberbean.getSpouseation(), 9) + returnRightStr(memberbean.getSpouseincome(), 9) + returnRightStr(memberbean.getSpousemarital(), 10));
        for (int i = 0; i < qualiBean.size(); i++) {
            PersonDateBean bean = qualiBean.get(i);
            // Only types 1 to 12 are handled and all others are skipped; each type matches at most
            // one branch below.
            if (bean.getType() >= 1 && bean.getType() <= 12) {
                if (bean.getType() == 1) {
                    // Only verified photos go into personImages, which drives the cover flow count
                    // and the URLs passed to the image pager, and into imgBean, which gives sizes.
                    if (bean.getIsverify() == 1) {
                        imgBean.add(bean);
                        personImages.add(bean.getFilename());
                    }
                }
                // A verified identity only swaps the icon and keeps the default title.
                if (bean.getType() == 2) {
                    if (bean.getIsverify() == 1) {
                        quliBeanHelper.get(0).setResId(R.mipmap.shenfen);
                    }
                }
                // Marriage status is shown whatever its verification and reveals the hidden block;
                // only a verified one also updates tile 1.
                if (bean.getType() == 3) {
                    linear_hunyin.setVisibility(View.VISIBLE);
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
                        // A verified licence keeps a fixed title rather than the description.
                        quliBeanHelper.get(3).setTitle("驾照认证");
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
                        // There is a single honour title, so if several verified type 10 items
                        // arrive, the last one shows.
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
                // Type 12 items are only counted.
                if (bean.getType() == 12) {
                    count++;
                    continue;
                }
            }
        }
        if (count == 0) {

        }
        // Both notifies are needed: the cover flow reads personImages and imgBean, and the
        // certification grid reads the tiles changed above.
        exampleAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Formats one profile value with the suffix or prefix for its slot. The codes are 1 height, 2
     * weight, 3 address, 4 a plain comma suffix, 5 education, 6 income, 9 a partner wish and 10
     * the last partner wish. Null or empty input gives an empty string for every code.
     */
    public String returnRightStr(String contentStr, int type) {
        String rightStr = "";
        if (contentStr == null || contentStr.equals("")) {
            return rightStr;
        }
        if (type == 1) {
            if (contentStr.equals("不限")) {
                rightStr = "";
            } else {
                rightStr = contentStr + "cm/";
            }
        } else if (type == 2) {
            if (contentStr.equals("不限")) {
                rightStr = "";
            } else {
                rightStr = contentStr + "kg，";
            }
        } else if (type == 3) {
            if (contentStr.equals("不限")) {
                rightStr = "";
            } else {
                rightStr = contentStr + "，";
            }
        } else if (type == 4) {
            if (contentStr.equals("不限")) {
                rightStr = "";
            } else {
                rightStr = contentStr + "，";
            }
        } else if (type == 5) {
            if (contentStr.equals("不限")) {
                rightStr = "";
            } else {
                rightStr = contentStr;
            }
        } else if (type == 6) {
            if (contentStr.equals("不限")) {
                rightStr = "";
            } else {
                // Income carries its own leading comma, which is why education (type 5) gets no
                // trailing one.
                rightStr = "，月收入" + contentStr + "。";
            }
        } else if (type == 9) {
            if (contentStr.equals("不限")) {
                rightStr = "";
            } else if (contentStr.contains("  ")) {
                rightStr = contentStr.replace("  ", "") + "，";
            } else if (contentStr.contains("不限")) {
                //去掉所有空格
                String temp = contentStr.replace(" ", "");
                // A value containing 不限 has all spaces dropped and its last two characters cut,
                // which removes a trailing 不限: "160 不限" becomes "160", then "160，". Because 不限
                // survives the space removal, temp is always at least two characters long.
                rightStr = temp.substring(0, temp.length() - 2) + "，";
            } else {
                rightStr = contentStr + "，";
            }
        } else if (type == 10) {
            if (contentStr.equals("不限")) {
                rightStr = "";
            } else {
                rightStr = contentStr + "。";
            }
        } else {
            // Type 7 and any other code return the text unchanged, even when it is 不限.
            rightStr = contentStr;
        }
        return rightStr;
    }

    /**
     * Clears the shared image loader's memory and disk caches, so images are fetched again the
     * next time they are shown; System.gc only requests a collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        System.gc();
    }

    /**
     * Cover flow adapter over personImages. Position i uses personImages for the URL and imgBean
     * for the size, so the two lists must stay the same length.
     */
    class ViewGroupExampleAdapter extends FancyCoverFlowAdapter {

        // =============================================================================
        // Implemented methods
        // =============================================================================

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

        /**
         * Each cell is 60 by 80 percent of the window width and holds one image 60 percent wide.
         * The image height follows the photo's shape, capped at 76 percent, with a top margin of
         * half the spare height so it is centred. The context is cast to persondataActivity, so
         * the cover flow must live in this activity.
         */
        @Override
        public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
            CustomViewGroup coverFlowItemView = null;

            // Photos taller than wide take this branch; square and wide ones take the else branch.
            if (imgBean.get(i).getHeight() > imgBean.get(i).getWidth()) {
                coverFlowItemView = new CustomViewGroup(viewGroup.getContext());
                float heightPercent = 0;
                // Portrait photo: the height is the height/width ratio times 60 percent of the
                // window width, capped at 76 percent so it fits the 80 percent tall cell. Example:
                // a ratio of 1.5 gives 90, which is capped to 76, so topPercent = 2. With a 1080 px window
                // that is an 820 px image with a 21 px top margin.
                float rawPercent = imgBean.get(i).getHeight() / imgBean.get(i).getWidth() * 60.0f;
                if (rawPercent > 76) {
                    heightPercent = 76;
                } else {
                    heightPercent = rawPercent;
                }
                float topPercent = (80 - heightPercent) / 2;
                coverFlowItemView
                        .setLayoutParams(new FancyCoverFlow.LayoutParams(UiUtils.getWindowWidth((persondataActivity) viewGroup.getContext()) * 60 / 100, UiUtils.getWindowWidth((persondataActivity) viewGroup.getContext()) * 80 / 100));
                ImageView img = coverFlowItemView.getImageView();
                // heightPercent is cut to a whole percent before multiplying, so 76.8 would count
                // as 76.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((persondataActivity) viewGroup.getContext()) * 60 / 100, UiUtils.getWindowWidth((persondataActivity) viewGroup.getContext()) * (int) heightPercent / 100);
                params.setMargins(0, UiUtils.getWindowWidth((persondataActivity) viewGroup.getContext()) * (int) topPercent / 100, 0, 0);
                img.setLayoutParams(params);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                // The image URL is PICURL, then the file name, then the shared suffix.
                UniversalDisplayImageLoader.getInstance(persondataActivity.this).displayImage(Urlclass.PICURL + getItem(i) + Urlclass.getLASTURL(), img);
            } else {
                // Width is at least height here, so with a positive height the quotient is at
                // least 1 and rawPercent is at most 60. A square photo gives 60 and a 10 percent
                // top margin: at 1080 px, a 648 x 648 image placed 108 px down in a 648 x 864
                // cell.
                float rawPercent = 60.0f / (imgBean.get(i).getWidth() / imgBean.get(i).getHeight());
                float heightPercent = 0;
                if (rawPercent > 76) {
                    heightPercent = 76;
                } else {
                    heightPercent = rawPercent;
                }
                float topPercent = (80 - heightPercent) / 2;
                coverFlowItemView = new CustomViewGroup(viewGroup.getContext());
                coverFlowItemView
                        .setLayoutParams(new FancyCoverFlow.LayoutParams(UiUtils.getWindowWidth((persondataActivity) viewGroup.getContext()) * 60 / 100, UiUtils.getWindowWidth((persondataActivity) viewGroup.getContext()) * 80 / 100));
                ImageView img = coverFlowItemView.getImageView();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((persondataActivity) viewGroup.getContext()) * 60 / 100, UiUtils.getWindowWidth((persondataActivity) viewGroup.getContext()) * (int) heightPercent / 100);
                params.setMargins(0, UiUtils.getWindowWidth((persondataActivity) viewGroup.getContext()) * (int) topPercent / 100, 0, 0);
                img.setLayoutParams(params);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                UniversalDisplayImageLoader.getInstance(persondataActivity.this).displayImage(Urlclass.PICURL + getItem(i) + Urlclass.getLASTURL(), img);
            }
            return coverFlowItemView;
        }
    }

    /**
     * A vertical LinearLayout holding one ImageView, which is why getCoverFlowItem gives the image
     * LinearLayout.LayoutParams.
     */
    static class CustomViewGroup extends LinearLayout {
        private ImageView imageView;

        CustomViewGroup(Context context) {
            super(context);
            setOrientation(VERTICAL);

            imageView = new ImageView(context);
            addView(imageView);
        }

        final ImageView getImageView() {
            return imageView;
        }
    }
}
