/*
 * Shows one member's profile page, filled from a server reply. initDAtas reads two ids, a display
 * name and a type string from the launching Intent, then posts the ids as JSON to a member-info
 * endpoint. parseData turns the reply into a member bean plus a list of PersonDateBean entries,
 * and initViewDatas writes them into the text views, the eight-slot qualification grid, the
 * one-item honour and star grids and the photo cover flow. initViews reads type and initToolbars
 * reads userName, so both need initDAtas to have run first. personImages and imgBean are shared by
 * the cover-flow adapter and its click handler and must stay the same length and order.
 */
package com.ixrotra.date.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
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

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.adapter.FatePersonAdapter;
import com.ixrotra.date.adapter.FatePersonMingxinAdapter;
import com.ixrotra.date.adapter.FatePersonRongyuAdapter;
import com.ixrotra.date.bean.PersonDateBean;
import com.ixrotra.date.bean.PersonDateBeanHelper;
import com.ixrotra.date.bean.member;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.view.coverflow.FancyCoverFlow;
import com.ixrotra.date.view.coverflow.FancyCoverFlowAdapter;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class persondataNoContent extends BaseActivity {
    private View view;
    private TextView tv_title;
    private Toolbar mToolbar;
    private TextView tv_charm_value;
    private TextView tv_person_data;
    private GridView gv_person_quali;
    private TextView tv_person_love, tv_person_mate;
    private TextView tv_person_state;
    private Button btn_fill, btn_check_out;
    private TextView tv_gz_name;
    private GridView gv_person_rongyu, gv_person_minxin;
    private LinearLayout linear_person, linear_hunyin;
    private RelativeLayout relative_gallery;
    /**
     * Every entry decoded from the reply's mfList array is appended here by parseData;
     * initViewDatas then walks it in order.
     */
    ArrayList<PersonDateBean> qualiBean = new ArrayList<PersonDateBean>();
    private LinearLayout linear_video;
    /**
     * Verified type-1 entries, added in step with personImages so that index i in both lists
     * refers to the same photo; getCoverFlowItem reads its width and height from here.
     */
    ArrayList<PersonDateBean> imgBean = new ArrayList<PersonDateBean>();
    private FatePersonRongyuAdapter videoAdapter;
    private ImageView iv_praise;
    private FatePersonAdapter adapter;
    private FatePersonRongyuAdapter adapters;
    /**
     * Eight fixed qualification slots built in initViews; slot k stands for entry type k + 2, and
     * initViewDatas relies on that mapping when it swaps icons and titles.
     */
    ArrayList<PersonDateBeanHelper> quliBeanHelper = new ArrayList<PersonDateBeanHelper>();
    private FatePersonMingxinAdapter adapterm;
    private ViewGroupExampleAdapter exampleAdapter;
    private int rentId;
    /**
     * Number of type-12 entries seen by initViewDatas; it only ever grows.
     */
    private int status, count;
    int memberid;
    int memberedid;
    private String[] titleRY;
    private String[] titleMX;
    String userName;
    private ArrayList<Bitmap> imgList;//图片数组
    public MediaPlayer mediaPlayer;
    private member memberbean;
    String type;
    int typeNum = 1;

    @Override
    protected void initToolbars() {
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mToolbar.setTitle("");//设置主标题
        mToolbar.setFocusable(true);
        mToolbar.setFocusableInTouchMode(true);
        mToolbar.requestFocus();
        // userName comes from the Intent, so it must already be set; parseData later replaces this
        // text with the member's name from the reply.
        tv_title.setText(userName);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initDAtas() {
        super.initDAtas();
        Intent i = getIntent();
        // The "title" extra must hold at least two integers: element 0 becomes memberid and
        // element 1 becomes memberedid. A missing or shorter list throws here.
        ArrayList<Integer> integerArrayListExtra = i.getIntegerArrayListExtra("title");
        memberid = integerArrayListExtra.get(0);
        memberedid = integerArrayListExtra.get(1);
        userName = i.getStringExtra("username");
        // type must not be null, because initViews calls type.equals on it.
        type = i.getStringExtra("type");
        getDatas(memberid, memberedid);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                persondataNoContent.this.finish();
            }
        });
        gv_person_quali.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        btn_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores "1" under fragmentIndex before closing, leaving a value in SPUtil for
                // whichever screen reads that key next.
                SPUtil.getInstance(persondataNoContent.this).put("fragmentIndex", "1");
                persondataNoContent.this.finish();
            }
        });
        btn_check_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-out steps: set the session value to "no", reset memberid to 0, report the
                // sign-off to analytics, open LoginActivity, then finish this page and call
                // BaseApplication.finishActivity.
                SPUtil.getInstance(persondataNoContent.this).put("sessionid", "no");
                SPUtil.getInstance(persondataNoContent.this).put("memberid", 0);
                Intent intent = new Intent(persondataNoContent.this, LoginActivity.class);
                MobclickAgent.onProfileSignOff();
                persondataNoContent.this.startActivity(intent);
                persondataNoContent.this.finish();
                BaseApplication.finishActivity();
            }
        });

    }

    @Override
    protected void initViews() {
        view = View.inflate(this, R.layout.activity_persondata_nocontent, null);
        setContentView(view);
        tv_charm_value = (TextView) findViewById(R.id.tv_charm_value);
        linear_hunyin = (LinearLayout) findViewById(R.id.linear_hunyin);
        linear_hunyin.setVisibility(View.GONE);
        tv_person_data = (TextView) findViewById(R.id.tv_person_data);
        gv_person_quali = (GridView) findViewById(R.id.gv_person_quali);
        tv_person_love = (TextView) findViewById(R.id.tv_person_love);
        tv_person_state = (TextView) findViewById(R.id.tv_person_state);
        tv_gz_name = (TextView) findViewById(R.id.tv_gz_name);
        tv_gz_name.setText("人气数");
        btn_fill = (Button) findViewById(R.id.btn_fill);
        btn_check_out = (Button) findViewById(R.id.btn_check_out);

        tv_person_mate = (TextView) findViewById(R.id.tv_person_mate);
        gv_person_rongyu = (GridView) findViewById(R.id.gv_person_rongyu);
        gv_person_minxin = (GridView) findViewById(R.id.gv_person_minxin);
        relative_gallery = (RelativeLayout) findViewById(R.id.relative_gallery);
        linear_video = (LinearLayout) findViewById(R.id.linear_video);
        linear_person = (LinearLayout) findViewById(R.id.linear_person);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        iv_praise.setVisibility(View.GONE);
        linear_hunyin.setVisibility(View.GONE);
        // With type "persons" the linear_person section is hidden; any other value leaves it
        // visible.
        if (type.equals("persons")) {
            linear_person.setVisibility(View.GONE);
        }
        // The gallery is as wide as the window and 80% of that width tall, e.g. 1080 px wide gives
        // 864 px. This matches the 80% cell height that getCoverFlowItem uses.
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(persondataNoContent.this), UiUtils.getWindowWidth(persondataNoContent.this) * 80 / 100);
        relative_gallery.setLayoutParams(para);

        // Builds eight unverified placeholders in a fixed order: loop index i gets entry type i +
        // 2 and a default icon, so the list order is what ties each slot to its type.
        for (int i = 0; i < 8; i++) {
            if (i == 0) {
                PersonDateBeanHelper per = new PersonDateBeanHelper();
                per.setTitle("身份认证");
                per.setIsverify("0");
                per.setResId(R.mipmap.shenfenrenzhen_default);
                per.setType(2);
                quliBeanHelper.add(per);
            }
            if (i == 1) {
                PersonDateBeanHelper per = new PersonDateBeanHelper();
                per.setTitle("单身认证");
                per.setIsverify("0");
                per.setResId(R.mipmap.hunshirenzhen_default);
                per.setType(3);
                quliBeanHelper.add(per);
            }
            if (i == 2) {
                PersonDateBeanHelper per = new PersonDateBeanHelper();
                per.setTitle("学历认证");
                per.setIsverify("0");
                per.setResId(R.mipmap.xuelirenzhen_default);
                per.setType(4);
                quliBeanHelper.add(per);
            }
            if (i == 3) {
                PersonDateBeanHelper per = new PersonDateBeanHelper();
                per.setTitle("驾照认证");
                per.setIsverify("0");
                per.setResId(R.mipmap.jaizaorenzhen_default);
                per.setType(5);
                quliBeanHelper.add(per);
            }
            if (i == 4) {
                PersonDateBeanHelper per = new PersonDateBeanHelper();
                per.setTitle("房产认证");
                per.setIsverify("0");
                per.setResId(R.mipmap.fangchanrenzhen_default);
                per.setType(6);
                quliBeanHelper.add(per);
            }
            if (i == 5) {
                PersonDateBeanHelper per = new PersonDateBeanHelper();
                per.setTitle("车产认证");
                per.setIsverify("0");
                per.setResId(R.mipmap.chechanrenzhen_default);
                per.setType(7);
                quliBeanHelper.add(per);
            }
            if (i == 6) {
                PersonDateBeanHelper per = new PersonDateBeanHelper();
                per.setTitle("职业认证");
                per.setIsverify("0");
                per.setResId(R.mipmap.zhiyerenzhen_default);
                per.setType(8);
                quliBeanHelper.add(per);
            }
            if (i == 7) {
                PersonDateBeanHelper per = new PersonDateBeanHelper();
                per.setTitle("技能认证");
                per.setIsverify("0");
                per.setResId(R.mipmap.jinengrenzhen_default);
                per.setType(9);
                quliBeanHelper.add(per);
            }

        }
        adapter = new FatePersonAdapter(this, quliBeanHelper);
        gv_person_quali.setAdapter(adapter);
        // The honour and star grids start with one placeholder title and icon each. initViewDatas
        // overwrites element 0 of these title arrays when a matching verified entry arrives.
        titleRY = new String[]{"第十七届夏季奥林匹克运动会乒乓球女子单打冠军"};
        int[] resIds = new int[]{R.mipmap.rongyu};
        adapters = new FatePersonRongyuAdapter(persondataNoContent.this, titleRY, resIds);
        gv_person_rongyu.setAdapter(adapters);
        titleMX = new String[]{"第十六届中国电影节暨金鸡百花奖最佳女主角"};
        int[] resIds2 = new int[]{R.mipmap.minxing};
        adapterm = new FatePersonMingxinAdapter(persondataNoContent.this, titleMX, resIds2);
        gv_person_minxin.setAdapter(adapterm);


        FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
        exampleAdapter = new ViewGroupExampleAdapter(this);
        fancyCoverFlow.setAdapter(exampleAdapter);
        // Items that are not selected are drawn at 0.4 alpha and saturation and 0.6 scale. The
        // negative spacing makes neighbouring cards overlap, and a max rotation of 0 keeps them
        // flat.
        fancyCoverFlow.setUnselectedAlpha(0.4f);
        fancyCoverFlow.setUnselectedSaturation(0.4f);
        fancyCoverFlow.setUnselectedScale(0.6f);
        fancyCoverFlow.setSpacing(-60);
        fancyCoverFlow.setMaxRotation(0);
        fancyCoverFlow.setScaleDownGravity(0.4f);
        fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
        // Opens ImagePagerActivity with the whole personImages list and the tapped position. The
        // position is valid because the adapter's count comes from the same list.
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(persondataNoContent.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", personImages);
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
        // The base initViews runs last, after the content view and every widget above are set up.
        super.initViews();
    }

    @Override
    protected void inits() {
        super.inits();
    }

    private void getDatas(int memberid, int memberedid) {
        // The request body is a JSON object with the two ids. The URL is built as the Urlclass
        // prefix, then the endpoint path, then the Urlclass suffix.
        HashMap<String, Integer> maps = new HashMap<String, Integer>();
        maps.put("memberid", memberid);
        maps.put("memberedid", memberedid);
        Log.i("wb", "参数11111111" + maps.toString());
        new OkHttpRequest.Builder().url(Urlclass.getURL() + "memberController/getMemberInfo.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(maps))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    // A failed request does nothing, so the page keeps the placeholder content set
                    // in initViews.
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("wb", "pe" + response);
                        parseData(response);
                    }
                });
    }

    /**
     * Sends rentid, type and the current memberid (as acceptid) to the rent endpoint. The reply
     * goes through the same parseData, so it must have the same member and mfList shape.
     */
    private void getDataRent(int rentId, int type) {
        HashMap<String, Integer> maps = new HashMap<String, Integer>();
        maps.put("rentid", rentId);
        maps.put("type", type);
        maps.put("acceptid", memberid);
        new OkHttpRequest.Builder().url(Urlclass.getURL() + "rentController/getMemberInfo.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(maps))
                .post(new ResultCallback<String>() {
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
                        Log.i("wb", "pe数据" + response);
                        parseData(response);
                    }
                });
    }

    /**
     * Fills the profile text from memberbean and walks qualiBean by type. Verified type 1 entries
     * go to imgBean and personImages. Types 2 to 9 update quliBeanHelper
     * at index type minus 2. Types 10 and 11 overwrite the single honour and star titles. Type 12
     * is only counted.
     */
    private void initViewDatas() {
        tv_charm_value.setText(memberbean.getCharmval());
        // Builds one line from age and five fields, each passed through returnRightStr with its
        // own format code. Example: age 25, height "170", weight "55", address parts "A", "B",
        // "C", education "X", income "5000" gives "25岁/170cm/55kg，ABC，X，月收入5000。".
        tv_person_data.setText(memberbean.getAge() + "岁/" + returnRightStr(memberbean.getHeight(), 1) + returnRightStr(memberbean.getWeight(), 2) + returnRightStr(memberbean.getAddr1() + memberbean.getAddr2() + memberbean.getAddr3(), 3) + returnRightStr(memberbean.getEducation(), 5) + returnRightStr(memberbean.getIncome(), 6));
        tv_person_love.setText(returnRightStr(memberbean.getManifesto(), 7));
        // Each spouse preference uses code 9, which ends it with "，", except marital status, which
        // uses code 10 and closes the sentence with "。".
        tv_person_mate.setText(returnRightStr(memberbean.getSpouseage(), 9) + returnRightStr(memberbean.getSpouseheight(), 9) + returnRightStr(memberbean.getSpouseaddr(), 9) +
                returnRightStr(memberbean.getSpouseation(), 9) + returnRightStr(memberbean.getSpouseincome(), 9) + returnRightStr(memberbean.getSpousemarital(), 10));
        for (int j = 0; j < qualiBean.size(); j++) {
            PersonDateBean qjBean = qualiBean.get(j);
            // Entries with a type outside 1 to 12 are skipped entirely.
            if (qjBean.getType() >= 1 && qjBean.getType() <= 12) {
                if (qjBean.getType() == 1) {
                    // Only verified photos are kept. They are appended to imgBean and personImages
                    // together, which keeps the two lists index-aligned for the cover flow.
                    if (qjBean.getIsverify() == 1) {
                        imgBean.add(qjBean);
                        personImages.add(qjBean.getFilename());
                    }
                }
                if (qjBean.getType() == 2 && qjBean.getIsverify() == 1) {
                    quliBeanHelper.get(0).setResId(R.mipmap.shenfen);
                }

                // A type-3 entry shows the marital row and its description even when unverified;
                // only a verified one changes grid slot 1.
                if (qjBean.getType() == 3) {
                    linear_hunyin.setVisibility(View.VISIBLE);
                    tv_person_state.setText(qjBean.getDescription());
                    if (qjBean.getIsverify() == 1) {
                        quliBeanHelper.get(1).setResId(R.mipmap.hunshi);
                        quliBeanHelper.get(1).setTitle(qjBean.getDescription());
                    }
                }

                if (qjBean.getType() == 4 && qjBean.getIsverify() == 1) {
                    quliBeanHelper.get(2).setResId(R.mipmap.xueli);
                    quliBeanHelper.get(2).setTitle(qjBean.getDescription());
                }

                if (qjBean.getType() == 5 && qjBean.getIsverify() == 1) {
                    quliBeanHelper.get(3).setResId(R.mipmap.jiazhao);
                    quliBeanHelper.get(3).setTitle(qjBean.getDescription());
                }

                if (qjBean.getType() == 6 && qjBean.getIsverify() == 1) {
                    quliBeanHelper.get(4).setResId(R.mipmap.fangchan);
                    quliBeanHelper.get(4).setTitle(qjBean.getDescription());
                }

                if (qjBean.getType() == 7 && qjBean.getIsverify() == 1) {
                    quliBeanHelper.get(5).setResId(R.mipmap.chechan);
                    quliBeanHelper.get(5).setTitle(qjBean.getDescription());
                }

                if (qjBean.getType() == 8 && qjBean.getIsverify() == 1) {
                    quliBeanHelper.get(6).setResId(R.mipmap.zhiye);
                    quliBeanHelper.get(6).setTitle(qjBean.getDescription());
                }

                if (qjBean.getType() == 9 && qjBean.getIsverify() == 1) {
                    quliBeanHelper.get(7).setResId(R.mipmap.jineng);
                    quliBeanHelper.get(7).setTitle(qjBean.getDescription());
                }

                // Only element 0 is written, so when several verified type-10 or type-11 entries
                // arrive, the last one in list order is the one kept.
                if (qjBean.getType() == 10 && qjBean.getIsverify() == 1) {
                    gv_person_rongyu.setVisibility(View.VISIBLE);
                    titleRY[0] = qjBean.getDescription();
                    adapters.notifyDataSetChanged();
                }
                if (qjBean.getType() == 11 && qjBean.getIsverify() == 1) {
                    gv_person_minxin.setVisibility(View.VISIBLE);
                    titleMX[0] = qjBean.getDescription();
                    adapterm.notifyDataSetChanged();
                }
                if (qjBean.getType()==12){
                    count++;
                }

            }

        }
        if (count==0){

        }

        // Both adapters are refreshed once, after every entry has been applied, so the cover flow
        // picks up the new photos and the grid picks up the swapped icons.
        exampleAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both the memory and disk caches of the shared ImageLoader singleton, which covers
        // every image it has cached, not only this page's images.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        System.gc();
    }

    public void parseData(String response) {
        Gson gson = new Gson();
        PersonDateBean persondatas;
        try {
            // The reply must be a JSON object holding a "member" value, decoded with Gson into the
            // member bean, and an "mfList" array. Any parsing or later exception is caught and
            // logged, and it skips the steps that follow.
            JSONObject jsonObject = new JSONObject(response);
            memberbean = gson.fromJson(jsonObject.getString("member"), member.class);
            // The toolbar title switches from the Intent's username to the name in the reply.
            tv_title.setText(memberbean.getName());
            JSONArray jsonArrays = jsonObject.getJSONArray("mfList");
            for (int i = 0; i < jsonArrays.length(); i++) {
                persondatas = gson.fromJson(jsonArrays.getString(i), PersonDateBean.class);
                qualiBean.add(persondatas);
            }

            initViewDatas();

            // The video section is hidden only after initViewDatas completes without throwing.
            linear_video.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("wb", e.toString());
        }

    }

    /**
     * Formats one profile field for joining into a sentence, chosen by a code. Null or "" gives
     * "", and for every code handled here, the exact value 不限 also gives "". Codes 1 and 2 append
     * units, codes 3, 4 and 9 append "，", code 6 wraps the value as an income clause and code 10
     * appends "。". Code 5 and codes with no branch, such as 7, return the value unchanged.
     */
    public String returnRightStr(String str, int type) {
        if (str == null || str.equals("")) {
            str = "";
        } else {
            if (type == 1) {
                if (str.equals("不限")) {
                    str = "";
                } else {
                    str = str + "cm/";
                }
            } else if (type == 2) {
                if (str.equals("不限")) {
                    str = "";
                } else {
                    str = str + "kg，";
                }
            } else if (type == 3) {
                if (str.equals("不限")) {
                    str = "";
                } else {
                    str = str + "，";
                }
            } else if (type == 4) {
                if (str.equals("不限")) {
                    str = "";
                } else {
                    str = str + "，";
                }
            } else if (type == 5) {
                if (str.equals("不限")) {
                    str = "";
                }
            } else if (type == 6) {
                if (str.equals("不限")) {
                    str = "";
                } else {
                    str = "，月收入" + str + "。";
                }
            } else if (type == 9) {
                if (str.equals("不限")) {
                    str = "";
                } else if (str.contains("  ")) {
                    str = str.replace("  ", "");
                    str = str + "，";
                } else if (str.contains("不限")) {
                    str = str.replace(" ", "");
                    str = str.substring(0, str.length() - 2);
                    str = str + "，";
                } else {

                    str = str + "，";
                }

            } else if (type == 10) {
                if (str.equals("不限")) {
                    str = "";
                } else {
                    str = str + "。";
                }
            }

        }

        return str;
    }

    /**
     * Filenames of verified photos. Each image URL is Urlclass.PICURL, then the filename, then the
     * URL suffix. This list also supplies the cover-flow count and the list handed to
     * ImagePagerActivity.
     */
    ArrayList<String> personImages = new ArrayList<String>();

    /**
     * The count and items come from activity.personImages, while sizes come from the outer
     * imgBean, so the two lists must match in length and order.
     */
    class ViewGroupExampleAdapter extends FancyCoverFlowAdapter {

        private final persondataNoContent activity;

        ViewGroupExampleAdapter(persondataNoContent activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Zero until a reply adds verified photos, so the cover flow starts empty.
            return activity.personImages.size();
        }

        @Override
        public String getItem(int i) {
            return activity.personImages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Sizes each card from the window width W, measured in percent of W. The card is 60% wide
         * and 80% tall. The image height heightPercent is capped at 76%, and the image is centred
         * vertically with a top margin topPercent of (80 - heightPercent) / 2. Example: a
         * height-to-width ratio of 1.2 gives heightPercent = 72 and topPercent = 4. With W = 1080, the
         * image is 648 by 777 px with a 43 px top margin.
         */
        @Override
        public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {

            // Portrait images, with height greater than width, scale height as height/width × 60.
            // Square and landscape images take the other branch. reuseableView is not used, and
            // each call builds a new CustomViewGroup.
            if (imgBean.get(i).getHeight() > imgBean.get(i).getWidth()) {
                float widthPercent = 60f;
                float cellHeightPercent = 80f;
                CustomViewGroup customViewGroup = new CustomViewGroup(viewGroup.getContext());
                float heightPercent = 0;
                if (imgBean.get(i).getHeight() / imgBean.get(i).getWidth() * 60f > 76f) {
                    heightPercent = 76f;
                } else {
                    heightPercent = imgBean.get(i).getHeight() / imgBean.get(i).getWidth() * 60f;
                }
                float topPercent = (80f - heightPercent) / 2f;

                // Each percentage is cast to int before being multiplied by the window width, so
                // fractions are dropped, e.g. a topPercent of 4.5 becomes 4.
                customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(UiUtils.getWindowWidth((persondataNoContent) viewGroup.getContext()) * (int) widthPercent / 100, UiUtils.getWindowWidth((persondataNoContent)
                        viewGroup.getContext()) * (int) cellHeightPercent / 100));
                ImageView imageView = customViewGroup.getImageView();
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((persondataNoContent) viewGroup.getContext()) * (int) widthPercent / 100, UiUtils.getWindowWidth((persondataNoContent)
                        viewGroup.getContext()) * (int) heightPercent / 100);
                para.setMargins(0, UiUtils.getWindowWidth((persondataNoContent) viewGroup.getContext()) * (int) topPercent / 100, 0, 0);
                imageView.setLayoutParams(para);
                // FIT_XY stretches the photo to exactly the computed box, so the box itself must
                // carry the aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                UniversalDisplayImageLoader.getInstance(activity).displayImage(Urlclass.PICURL + getItem(i) + Urlclass.getLASTURL(), imageView);
                return customViewGroup;

            } else {
                float widthPercent = 60f;
                float cellHeightPercent = 80f;
                float heightPercent = 0;
                // Landscape or square images get the same height formula written as 60 /
                // (width/height). Example: width 2400 and height 1200 give a ratio of 2, so
                // heightPercent = 30 and topPercent = 25. With a 1080 px window the image is 648
                // by 324 px with a 270 px top margin.
                if (60f / (imgBean.get(i).getWidth() / imgBean.get(i).getHeight()) > 76f) {
                    heightPercent = 76f;
                } else {
                    heightPercent = 60f / (imgBean.get(i).getWidth() / imgBean.get(i).getHeight());
                }
                float topPercent = (80f - heightPercent) / 2f;
                {
                    CustomViewGroup customViewGroup = new CustomViewGroup(viewGroup.getContext());
                    // The literal 60 and 80 here are the same cell width and height percentages as
                    // widthPercent and cellHeightPercent.
                    customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(UiUtils.getWindowWidth((persondataNoContent) viewGroup.getContext()) * 60 / 100, UiUtils.getWindowWidth((persondataNoContent)
                            viewGroup.getContext()) * 80 / 100));
                    ImageView imageView = customViewGroup.getImageView();
                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((persondataNoContent) viewGroup.getContext()) * (int) widthPercent / 100, UiUtils.getWindowWidth((persondataNoContent)
                            viewGroup.getContext()) * (int) heightPercent / 100);
                    para.setMargins(0, UiUtils.getWindowWidth((persondataNoContent) viewGroup.getContext()) * (int) topPercent / 100, 0, 0);
                    imageView.setLayoutParams(para);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    UniversalDisplayImageLoader.getInstance(activity).displayImage(Urlclass.PICURL + getItem(i) + Urlclass.getLASTURL(), imageView);
                    return customViewGroup;
                }
            }
        }

    }

    /**
     * A vertical LinearLayout with one ImageView, so the LinearLayout.LayoutParams top margin set
     * in getCoverFlowItem centres the image inside the card.
     */
    static class CustomViewGroup extends LinearLayout {
        private ImageView imageView;

        CustomViewGroup(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            imageView = new ImageView(context);
            this.addView(imageView);
        }

        final ImageView getImageView() {
            return imageView;
        }
    }
}
