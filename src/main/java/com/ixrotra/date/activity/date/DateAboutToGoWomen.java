/*
 * Shows one date's details: an avatar loaded from the Intent's headpath, the gift amount for the
 * date type, a paged strip of entries fetched from the server, and a button that confirms joining.
 * initViews reads the Intent extras, sizes the layout from the screen width and, when an
 * appointment id is present, calls getDateInfo; its response fills checkList and builds one
 * GridView page per three entries for the ViewPager. The arrow clicks, onPageSelected and viewList
 * share currentIndex to keep the pager position and arrow visibility in step. confirmDate posts
 * the join request and, depending on the returned status text, opens DateMyActivity, offers a
 * recharge dialog, or shows a toast.
 */
package com.ixrotra.date.activity.date;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.persondataActivity;
import com.ixrotra.date.adapter.DateCheckPagerAdapter;
import com.ixrotra.date.adapter.DatePublishCheckAdapter2;
import com.ixrotra.date.bean.DateCheckBean;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CircleImageView;
import com.ixrotra.date.view.CustomProgressDialog;
import com.ixrotra.date.util.SPUtil;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 约会，即将出发女
 */
public class DateAboutToGoWomen extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private LinearLayout linear1, linear11;
    private RelativeLayout linear2;
    private TextView jiaona;
    LayoutInflater mLayoutInflater;
    private LinearLayout linear_left;
    LinearLayout linear_right;
    ViewPager pager;
    private CircleImageView iv;
    DateCheckPagerAdapter pagerAdapter;
    /**
     * Pages handed to the ViewPager, built in getDateInfo; its size decides when onPageSelected
     * hides the right arrow.
     */
    ArrayList<View> viewList = new ArrayList<>();
    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    private int appointmentid;// 约会id
    private String username;// 姓名
    private String headPath;// 头像地址
    private int appointtypeid;// 约会类型id
    private Button btn_lady_arrive;
    /**
     * Collects every bean parsed by getDateInfo, in response order; the pages are sliced out of it
     * by index.
     */
    ArrayList<DateCheckBean> checkList = new ArrayList<DateCheckBean>();
    /**
     * Starts at 30 but is overwritten with checkList.size() before any page is built.
     */
    int size = 30;
    /**
     * Entries per pager page; with 7 entries allNum is 2 and leftNum is 1, giving pages of 3, 3
     * and 1.
     */
    int pageNum = 3;
    int allNum;// 满页的页数
    int leftNum;// 最后一页剩余的数量
    /**
     * Mirrors the pager position: the arrow clicks change it before calling setCurrentItem, and
     * onPageSelected resets it after a swipe.
     */
    int currentIndex = 0;
    DatePublishCheckAdapter2 checkAdapter;
    /**
     * Only ever 1 in the shown code, so getDateInfo requests the first page only.
     */
    private int pageIndex = 1;// 页码
    private int pageSize = 10;// 每页显示的内容
    private int memberid;// 红粉的id
    /**
     * Shown and dismissed only around the confirmDate request.
     */
    CustomProgressDialog progressDialog = null;

    @Override
    protected void initToolbars() {
        super.initToolbars();
        // The toolbar's own title is blanked so that only the centred tv_title text is visible.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        nTextViewTitle = (TextView) findViewById(R.id.tv_title);
        nTextViewTitle.setText("我要预约");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initListeners() {
        // Uses views looked up in initViews; if they are still null here, setting their listeners
        // throws a NullPointerException.
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        linear_left.setOnClickListener(this);
        linear_right.setOnClickListener(this);
        pager.setOnPageChangeListener(this);
        btn_lady_arrive.setOnClickListener(this);
        iv.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_date_about_togowomen);
        // Registers this activity with BaseApplication, whose finishActivity is called from the
        // recharge dialog in confirmDate.
        BaseApplication.addActivity(this);
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        iv = (CircleImageView) findViewById(R.id.iv);
        linear11 = (LinearLayout) findViewById(R.id.linear1_1);
        linear_left = (LinearLayout) findViewById(R.id.linear_left);
        // Hidden from the start because the pager opens on its first page; onPageSelected takes
        // over afterwards.
        linear_left.setVisibility(View.INVISIBLE);
        linear_right = (LinearLayout) findViewById(R.id.linear_right);
        btn_lady_arrive = (Button) findViewById(R.id.btn_lady_arrive);
        pager = (ViewPager) findViewById(R.id.pager);
        mLayoutInflater = LayoutInflater.from(this);
        Intent mIntent = getIntent();
        headPath = mIntent.getStringExtra("headpath");
        // Defaults to 0 when the extra is missing, and 0 makes initViews skip getDateInfo.
        appointmentid = mIntent.getIntExtra("appointmentid", 0);
        appointtypeid = mIntent.getIntExtra("appointtypeid", 0);
        memberid = mIntent.getIntExtra("memberid", 0);
        username = mIntent.getStringExtra("username");
        progressDialog = CustomProgressDialog.createDialog(this);
        jiaona = (TextView) findViewById(R.id.jiaona);
        // A non-empty path is loaded from Urlclass.PICURL; a null or empty one falls through to
        // the landi placeholder below.
        if (headPath != null&& !headPath.equals("")) {
            UniversalDisplayImageLoader.getInstance(this).displayImageBoy(Urlclass.PICURL + headPath + Urlclass.getLASTURL(), iv);
        }
        if (headPath == null || headPath.equals("")) {
            iv.setImageResource(R.mipmap.landi);
        }
        // Runs after every view it resizes has been looked up above.
        resetLayout();
        // BaseApplication.leibieHashMap must hold an entry for appointtypeid, since the looked-up
        // value is dereferenced directly; confirmDate uses the same amount as useluckval.
        jiaona.setText("本次约会需暂交礼金  " + BaseApplication.leibieHashMap.get(appointtypeid).getReceivegirl());
        super.initViews();
        if (appointmentid != 0) {
            getDateInfo();
        }
    }

    @Override
    protected void inits() {
        super.inits();

    }

    /**
     * 红粉确认约会
     */
    public void confirmDate() {
        // The posted memberid is the logged-in user's id from UserManager, not the memberid field
        // taken from the Intent.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("appointmentid", appointmentid);
        hashMap.put("memberid", UserManager.getUser().getId());
        hashMap.put("useluckval", BaseApplication.leibieHashMap.get(appointtypeid).getReceivegirl());
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
        builder.url(Urlclass.URL + "appointmentController/confirmDate.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(hashMap)).post(new ResultCallback<String>() {

            // The progress dialog covers the request; onAfter dismisses it.
            @Override
            public void onBefore(Request request) {
                progressDialog.setMessage("刷新数据请稍候...");
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Request arg0, Exception arg1) {
                // Failures are only logged; the user sees no message.
                Log.i("wb", "数据" + arg1.toString());
            }

            @Override
            public void onResponse(String arg0) {
                Log.i("wb", "数据" + arg0);
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    // Only three status strings are handled; any other value, or a parse error
                    // caught below, ends the handler with no feedback.
                    if (jsonObject.getString("status").equals("true")) {
                        Toast.makeText(DateAboutToGoWomen.this, "预约成功!", Toast.LENGTH_SHORT).show();
                        Intent mIntent2 = new Intent(DateAboutToGoWomen.this, DateMyActivity.class);
                        // Passes type "2" so DateMyActivity opens with that setting, and this
                        // screen is finished so that back does not return to it.
                        mIntent2.putExtra("type", "2");
                        startActivity(mIntent2);
                        finish();
                    } else if (jsonObject.getString("status").equals("幸运值不够")) {
                        final AlertDialog dialog = new AlertDialog.Builder(DateAboutToGoWomen.this).create();
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        // The dialog is 96% of the window width, e.g. 1036 px on a 1080 px screen.
                        params.width = UiUtils.getWindowWidth(DateAboutToGoWomen.this) * 96 / 100;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(params);
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        View mView2 = LayoutInflater.from(DateAboutToGoWomen.this).inflate(R.layout.dialog_replayletter, null);
                        TextView title = (TextView) mView2.findViewById(R.id.title);
                        TextView cancel = (TextView) mView2.findViewById(R.id.cancel);
                        TextView confirm = (TextView) mView2.findViewById(R.id.confirm);
                        title.setText("您的余额不够，请充值后再预约！");
                        dialog.setView(mView2, 0, 0, 0, 0);
                        dialog.show();
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // The preference is written before BaseApplication.finishActivity
                                // runs, so the stored fragmentIndex is already in place when the
                                // activities close.
                                SPUtil.getInstance(DateAboutToGoWomen.this).put("fragmentIndex", "24");// 记录fragment
                                BaseApplication.finishActivity();
                                dialog.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                            }
                        });
                        // This toast repeats the server's status text while the dialog is open.
                        Toast.makeText(DateAboutToGoWomen.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("status").equals("你已参加")) {
                        Toast.makeText(DateAboutToGoWomen.this, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * 获取红粉信息
     */
    public void getDateInfo() {
        // The body names the appointment and the page wanted; with pageIndex 1 and pageSize 10 at
        // most the first ten entries are asked for.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("appointmentid", appointmentid);
        hashMap.put("pageIndex", pageIndex);
        hashMap.put("pageSize", pageSize);
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder();
        builder.url(Urlclass.URL + "appointmentController/jionDateGirl.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(hashMap)).post(new ResultCallback<String>() {

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onError(Request arg0, Exception arg1) {

            }

            @Override
            public void onResponse(String arg0) {
                Log.i("wb", "获取到的数据" + arg0);
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    // The list field is read as a string and parsed again into an array.
                    JSONArray mArray = new JSONArray(jsonObject.getString("list"));
                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject mObject = mArray.getJSONObject(i);
                        DateCheckBean bean = new Gson().fromJson(mObject.toString(), DateCheckBean.class);
                        checkList.add(bean);
                        // Page building runs once, on the last element, after every bean is in
                        // checkList; an empty list builds no pages and sets no adapter.
                        if (i == mArray.length() - 1) {
                            size = checkList.size();
                            // Worked example: 8 entries give allNum 2 and leftNum 2, so two full
                            // pages plus one page of 2.
                            allNum = size / pageNum;// 满页的页数
                            leftNum = size % pageNum;// 最后一页剩余的数量
                            Log.i("wb", (leftNum + "  " + allNum));
                            if (allNum >= 1) {
                                for (int i2 = 0; i2 < allNum; i2++) {
                                    View mView = mLayoutInflater.inflate(R.layout.date_check_gv, null);
                                    GridView gridView = (GridView) mView.findViewById(R.id.check_gv);
                                    // 得到数据
                                    ArrayList<DateCheckBean> list = new ArrayList<>();
                                    // Page i2 takes checkList indices pageNum*i2 up to
                                    // pageNum*i2+2, e.g. page 1 takes 3, 4 and 5.
                                    for (int i3 = pageNum * i2; i3 < pageNum * (i2 + 1); i3++) {
                                        list.add(checkList.get(i3));
                                    }
                                    checkAdapter = new DatePublishCheckAdapter2(DateAboutToGoWomen.this, list, false);
                                    gridView.setAdapter(checkAdapter);
                                    // The GridView itself, not the inflated root, becomes the
                                    // page.
                                    viewList.add(gridView);

                                }
                            }
                            if (leftNum >= 1) {
                                View mView = mLayoutInflater.inflate(R.layout.date_check_gv, null);
                                GridView gridView = (GridView) mView.findViewById(R.id.check_gv);
                                // 得到数据
                                ArrayList<DateCheckBean> list = new ArrayList<>();
                                // The partial page takes the remaining indices from pageNum*allNum
                                // up to size-1.
                                for (int i3 = pageNum * allNum; i3 < size; i3++) {
                                    list.add(checkList.get(i3));
                                }
                                checkAdapter = new DatePublishCheckAdapter2(DateAboutToGoWomen.this, list, false);
                                gridView.setAdapter(checkAdapter);
                                viewList.add(gridView);
                            }
                            // onPageSelected only updates the arrows when the page changes, so
                            // with a single page the right arrow is hidden here.
                            if (viewList.size() == 1) {
                                linear_right.setVisibility(View.INVISIBLE);
                            }
                            pagerAdapter = new DateCheckPagerAdapter(viewList);
                            pager.setAdapter(pagerAdapter);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sizes every block as a share of the window width W; for W = 1080: linear1 1080x607, linear2
     * 259x259 at margins 734/108, the avatar 237x237 at margins 10/10, linear11 1080x324, each
     * arrow 54x324 and the pager 972x324. Integer division drops fractions, e.g. 1080*9/16 is 607.
     */
    private void resetLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this),
                UiUtils.getWindowWidth(this) * 9 / 16);
        linear1.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(this) * 24 / 100,
                UiUtils.getWindowWidth(this) * 24 / 100);
        params1.setMargins(UiUtils.getWindowWidth(this) * 68 / 100, UiUtils.getWindowWidth(this) * 10 / 100, 0, 0);
        linear2.setLayoutParams(params1);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth(this) * 22 / 100,
                UiUtils.getWindowWidth(this) * 22 / 100);
        params4.setMargins(UiUtils.getWindowWidth(this) * 1 / 100, UiUtils.getWindowWidth(this) * 1 / 100, 0, 0);
        iv.setLayoutParams(params4);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this),
                UiUtils.getWindowWidth(this) * 30 / 100);
        linear11.setLayoutParams(params2);

        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this) * 5 / 100,
                UiUtils.getWindowWidth(this) * 30 / 100);
        params5.gravity = Gravity.CENTER;
        linear_left.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this) * 5 / 100,
                UiUtils.getWindowWidth(this) * 30 / 100);
        params6.gravity = Gravity.CENTER;
        linear_right.setLayoutParams(params6);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(UiUtils.getWindowWidth(this) * 90 / 100,
                UiUtils.getWindowWidth(this) * 30 / 100);
        pager.setLayoutParams(params3);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps currentIndex equal to the pager position so the arrow clicks step from the right
        // place.
        currentIndex = arg0;
        // At the ends the matching arrow is hidden; with three pages, page 0 hides the left arrow
        // and page 2 hides the right.
        if (arg0 == 0) {
            linear_left.setVisibility(View.INVISIBLE);
        } else {
            linear_left.setVisibility(View.VISIBLE);
        }
        if (arg0 == viewList.size() - 1) {
            linear_right.setVisibility(View.INVISIBLE);
        } else {
            linear_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.linear_left:
                // The left arrow is hidden on page 0 and the right one on the last page, which
                // keeps currentIndex within 0 to viewList.size()-1; setCurrentItem then calls
                // onPageSelected, which resyncs the arrows.
                currentIndex--;
                pager.setCurrentItem(currentIndex);
                break;
            case R.id.linear_right:
                currentIndex++;
                pager.setCurrentItem(currentIndex);
                break;
            case R.id.btn_lady_arrive:// 确认约会
                confirmDate();
                break;
            case R.id.iv:// 跳到个人详情界面
                // The list carries the current user's id then memberid, passed under the "title"
                // extra.
                ArrayList<Integer> list = new ArrayList<>();
                // Registers this activity with BaseApplication again before opening the profile
                // screen.
                BaseApplication.addActivity(this);
                Intent mIntent = new Intent(this, persondataActivity.class);
                // The flag is set on BaseApplication before persondataActivity starts.
                BaseApplication.isLetterstate = true;
                int fromuserid = UserManager.user.getId();
                int touserid = memberid;
                list.add(fromuserid);
                list.add(touserid);
                mIntent.putExtra("title", list);
                mIntent.putExtra("username", username);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }
}
