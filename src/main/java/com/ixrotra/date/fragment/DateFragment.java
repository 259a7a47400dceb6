/*
 * Builds the date home screen: a toolbar, five animated category icons placed at fractions of the
 * window size, and entries for publishing, viewing and a server-driven check. When the host
 * activity is created, it first reads a stored verification status. For status 0 or 1 it shows a
 * dialog whose buttons can gray the screen and disable the icons and the three other entries. It
 * then sets up the toolbar, looks up views, fetches category data once into an application-wide
 * map, and attaches listeners. Category icons share one click handler that opens the same activity
 * with a title and type id, while resume logic reads shared-preference flags to switch the host's
 * fragment.
 */
package com.ixrotra.date.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.DensityUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.activity.date.DateMainActivity;
import com.ixrotra.date.activity.date.DateMyActivity;
import com.ixrotra.date.activity.date.DatePublishActivity;
import com.ixrotra.date.activity.date.ZhenjiActivity;
import com.ixrotra.date.activity.date.ZhenjidescribeActivity;
import com.ixrotra.date.bean.DateLeibieBean;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity is cast to MainActivity in several places, so this fragment must be attached
 * to that activity. It also handles clicks for the five category icons and the check_want entry
 * through onClick.
 */
public class DateFragment extends Fragment implements OnClickListener {

    private Toolbar mToolbar;
    /**
     * Root view inflated in onCreateView; every findViewById in initViews and initToolbars
     * searches inside it, so those must run after onCreateView.
     */
    private View view;
    private TextView nTextViewTitle;
    LinearLayout publish_date;

    /**
     * linear_gray is made visible when the verification dialog ends without the user going on to
     * verify; before that it has whatever visibility the layout gives it.
     */
    LinearLayout check_date, linear_gray;
    /**
     * Both are looked up from the publish dialog each time popToast runs, so they refer to the
     * most recently shown dialog.
     */
    private LinearLayout linear_not_publish, linear_sudden_publish;
    ImageView btn_kafei, btn_dianying, btn_changge, btn_meishi, btn_lvyou;
    /**
     * Reused for each icon in startAnimations; after that call it holds only the last animation
     * loaded.
     */
    Animation animation = null;
    private AlertDialog.Builder builder;
    LinearLayout check_want;
    /**
     * Set by the host through setOnFragmentLitener; the verification dialog calls it when the
     * status is 0 and confirm is pressed, so it must be set before that click.
     */
    public FragmentLitener fragmentListener;
    /**
     * Status read from SPUtil in onActivityCreated; the dialog listeners read this field, not a
     * fresh stored value, when clicked.
     */
    String verifyStatus = "";

    /**
     * Callback the host implements; praiseClick is invoked from the verification dialog to start
     * verification.
     */
    public interface FragmentLitener {
        public void praiseClick();
    }

    public DateFragment() {
    }

    public void setOnFragmentLitener(
            FragmentLitener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means no container layout params are applied to the root;
        // the view is kept in the field for later lookups.
        view = inflater.inflate(R.layout.fragment_date, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A missing key defaults to "0", so a user with no stored status gets the same dialog as
        // status 0.
        verifyStatus = (String) SPUtil.getInstance(getActivity()).get("verifyStatus", "0");
        Log.i("wb", verifyStatus + "");
        // Any status other than "0" or "1" skips the dialog and leaves all entries enabled.
        if (verifyStatus.equals("0") || verifyStatus.equals("1")) {
            final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            // Integer math: on a 1080-pixel-wide window, 1080 * 86 = 92880, then / 100 = 928
            // pixels. Multiplying first keeps the fraction; 86 / 100 alone would be 0.
            params.width = DensityUtil
                    .getWindowWidth(getActivity()) * 86 / 100;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setGravity(Gravity.CENTER);
            View v = View.inflate(getActivity(),
                    R.layout.dialog_exit, null);
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
            TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
            // The confirm text starts with the status-0 wording; the status-1 branch overwrites
            // it.
            tv_confirm.setText("马上认证");
            if (verifyStatus.equals("0")) {
                tv_title.setText("亲，参加约会需要经过身份认证哟！");
            } else if (verifyStatus.equals("1")) {
                tv_title.setText("亲，身份认证审核中，请等候！");
                tv_confirm.setText("确定");
            }
            // Zero spacing on all four sides lets the custom layout fill the dialog.
            dialog.setView(v, 0, 0, 0, 0);
            dialog.show();
            // These listeners only run on a later click, after initViews below has assigned
            // linear_gray and the buttons, so the fields they touch are set by then.
            tv_confirm.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Status 0: hands off to the host listener and closes; the entries stay
                    // enabled.
                    if (verifyStatus.equals("0")) {
                        fragmentListener.praiseClick();
                        dialog.dismiss();
                    }
                    // Status 1: the user can only acknowledge, so the screen is grayed and every
                    // date entry is disabled; nothing in this fragment re-enables them.
                    if (verifyStatus.equals("1")) {
                        dialog.dismiss();
                        linear_gray.setVisibility(View.VISIBLE);
                        btn_kafei.setEnabled(false);
                        btn_meishi.setEnabled(false);
                        btn_changge.setEnabled(false);
                        btn_dianying.setEnabled(false);
                        btn_lvyou.setEnabled(false);
                        publish_date.setEnabled(false);
                        check_date.setEnabled(false);
                        check_want.setEnabled(false);
                    }
                }
            });
            // Cancel grays out and disables the entries the same way for both statuses, so a user
            // who declines cannot reach any date feature from this screen.
            tv_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    linear_gray.setVisibility(View.VISIBLE);
                    btn_kafei.setEnabled(false);
                    btn_meishi.setEnabled(false);
                    btn_changge.setEnabled(false);
                    btn_dianying.setEnabled(false);
                    btn_lvyou.setEnabled(false);
                    publish_date.setEnabled(false);
                    check_date.setEnabled(false);
                    check_want.setEnabled(false);
                }
            });
        }
        // Order matters: initToolbars and initViews assign the fields that initListeners uses, so
        // listeners are attached last.
        initToolbars();
        initViews();
        initdata();
        initListeners();
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews() {
        publish_date = (LinearLayout) view.findViewById(R.id.publish_date);
        linear_gray = (LinearLayout) view.findViewById(R.id.linear_gray);
        check_date = (LinearLayout) view.findViewById(R.id.check_date);
        btn_kafei = (ImageView) view.findViewById(R.id.btn_kafei);
        btn_dianying = (ImageView) view.findViewById(R.id.btn_dianying);
        btn_changge = (ImageView) view.findViewById(R.id.btn_changge);
        btn_meishi = (ImageView) view.findViewById(R.id.btn_meishi);
        btn_lvyou = (ImageView) view.findViewById(R.id.btn_lvyou);
        check_want = (LinearLayout) view.findViewById(R.id.check_want);
        // Margins are applied before animations start, so each animation runs from the icon's
        // computed position.
        resetLayout();
        startAnimations();
    }

    private void initdata() {
        getDatelist();
    }

    private void resetLayout() {
        // Each icon gets its own params object with top-left margins taken as a percentage of
        // window width and height. Sharing one object would move all icons together. These are
        // RelativeLayout params, so the icons are expected to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example on a 1080 x 1920 window: left = 1080 * 14 / 100 = 151 and top = 1920 * 4 / 100 =
        // 76 pixels. Multiplying before dividing avoids 14 / 100 truncating to 0.
        layoutParams1.setMargins(
                UiUtils.getWindowWidth(getActivity()) * 14 / 100,
                (UiUtils.getWindowHeight(getActivity()) * 4) / 100, 0, 0);
        btn_kafei.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(
                UiUtils.getWindowWidth(getActivity()) * 60 / 100,
                (UiUtils.getWindowHeight(getActivity()) * 40) / 100, 0, 0);
        btn_meishi.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(
                UiUtils.getWindowWidth(getActivity()) * 4 / 100,
                (UiUtils.getWindowHeight(getActivity()) * 32) / 100, 0, 0);
        btn_dianying.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.setMargins(
                UiUtils.getWindowWidth(getActivity()) * 72 / 100,
                (UiUtils.getWindowHeight(getActivity()) * 60) / 100, 0, 0);
        btn_changge.setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5.setMargins(
                UiUtils.getWindowWidth(getActivity()) * 24 / 100,
                (UiUtils.getWindowHeight(getActivity()) * 52) / 100, 0, 0);
        btn_lvyou.setLayoutParams(layoutParams5);
    }

    private void startAnimations() {
        // Each icon gets its own loaded animation instance, so the animations run independently of
        // each other.
        animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.animotionall);
        btn_kafei.startAnimation(animation);

        animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.animotiondianying);
        // Only this animation is told in code to keep its final transform after it ends; the
        // others follow whatever their animation resources set.
        animation.setFillAfter(true);
        btn_dianying.startAnimation(animation);

        animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.animotionmeishi);
        btn_meishi.startAnimation(animation);

        animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.animotionchangk);
        btn_changge.startAnimation(animation);

        animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.animotionluyou);
        btn_lvyou.startAnimation(animation);

    }

    public void getDatelist() {
        // An empty map serializes to {} with Gson, so the body carries no parameters; only what
        // getLASTURL appends to the URL goes along.
        HashMap<String, Object> params = new HashMap<String, Object>();
        new OkHttpRequest.Builder()
                .url(Urlclass.URL
                        + "appointmentController/getDatelist.do"
                        + Urlclass.getLASTURL())
                .content(new Gson().toJson(params))
                .post(new ResultCallback<String>() {

                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Network errors are only logged; the category map stays empty, so the
                        // next call tries again.
                        Log.i("wb", "错误信息" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only load the date categories once
                        if (BaseApplication.leibieHashMap.size() == 0) {
                            // The list is built in full before being handed over, so the map is
                            // filled only after every element has parsed.
                            ArrayList<DateLeibieBean> list = new ArrayList<DateLeibieBean>();
                            try {
                                JSONObject mainObj = new JSONObject(response);
                                JSONArray jsonArray = new JSONArray(
                                        mainObj.getString("list"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray
                                            .getJSONObject(i);
                                    DateLeibieBean mBean = new Gson()
                                            .fromJson(obj.toString(),
                                                    DateLeibieBean.class);
                                    list.add(mBean);
                                    // The hand-off happens on the last index: for a three-element
                                    // array, at i == 2. An empty array never enters the loop, so
                                    // addLeibieBean is not called and the map stays empty.
                                    if (i == jsonArray.length() - 1) {
                                        BaseApplication
                                                .addLeibieBean(list);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                    }

                });
    }

    /**
     * Asks the server about the current member and picks which activity to open from the reply;
     * the check_want entry triggers it.
     */
    public void getMyAwardAddType() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // UserManager.getUser() must return a user here; its id is the only parameter sent.
        params.put("memberid", UserManager.getUser().getId());
        new OkHttpRequest.Builder()
                .url(Urlclass.URL
                        + "appointmentController/myAwardAddType.do"
                        + Urlclass.getLASTURL())
                .content(new Gson().toJson(params))
                .post(new ResultCallback<String>() {

                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i("wb", "错误信息" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("wb", "我的awrad" + response);
                        // Any missing key, such as "succeed", "result" or "millSeconds", throws a
                        // JSONException that the catch below absorbs, so no activity opens.
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A "succeed" value of "0" opens ZhenjiActivity directly, and "1" goes
                            // on to check the result object; any other value opens nothing.
                            if (obj.getString("succeed").equals("0")) {
                                Intent mIntent = new Intent(
                                        getActivity(),
                                        ZhenjiActivity.class);
                                startActivity(mIntent);
                            }
                            if (obj.getString("succeed").equals("1")) {
                                // A positive millSeconds, such as 1, sends the whole result object
                                // as a JSON string in the "zhenji" extra to
                                // ZhenjidescribeActivity. A value of 0 or below falls back to
                                // ZhenjiActivity.
                                if (obj.getJSONObject("result").getLong(
                                        "millSeconds") > 0) {
                                    Intent mIntent = new Intent(
                                            getActivity(),
                                            ZhenjidescribeActivity.class);
                                    mIntent.putExtra("zhenji", obj.getJSONObject("result")
                                            .toString());
                                    startActivity(mIntent);
                                } else {
                                    Intent mIntent = new Intent(
                                            getActivity(),
                                            ZhenjiActivity.class);
                                    startActivity(mIntent);
                                }
                            }
                        } catch (Exception e) {

                        }

                    }

                });
    }

    protected void initListeners() {
        // The navigation icon opens the host's side panel through MainActivity.showLeft.
        mToolbar.setNavigationOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showLeft();
            }
        });

        // Consume all touches on the fragment's root view
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Children with their own listeners still get their touches first; only touches
                // that reach the root itself are absorbed here, so they do not fall through to
                // views behind this fragment.
                return true;
            }
        });
        publish_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popToast();
            }
        });
        check_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(
                        getActivity(), DateMyActivity.class);
                mIntent.putExtra("type", "1");
                startActivity(mIntent);
            }
        });
        // These five icons and check_want share the fragment's own onClick, which switches on the
        // view id.
        btn_changge.setOnClickListener(this);
        btn_dianying.setOnClickListener(this);
        btn_kafei.setOnClickListener(this);
        btn_lvyou.setOnClickListener(this);
        btn_meishi.setOnClickListener(this);
        check_want.setOnClickListener(this);
    }

    protected void initToolbars() {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        // An empty toolbar title keeps the built-in title blank; the visible heading is the
        // separate tv_title view set below.
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.sliding_icon);
        nTextViewTitle = (TextView) view.findViewById(R.id.tv_title);
        nTextViewTitle.setText("约一约吧");
        ((MainActivity) getActivity()).setSupportActionBar(mToolbar);
        ((MainActivity) getActivity()).getSupportActionBar()
                .setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both image loader caches are cleared on destroy, including the disk cache, which affects
        // every screen using the shared ImageLoader instance.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        // Stops the icon animations started in startAnimations.
        btn_kafei.clearAnimation();
        btn_dianying.clearAnimation();
        btn_lvyou.clearAnimation();
        btn_meishi.clearAnimation();
        btn_changge.clearAnimation();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is paired with onPageStart in onResume under the same name, so analytics times
        // the page while it is in front.
        MobclickAgent.onPageEnd("约一约");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("约一约");
        // isLetterstate is simply cleared whenever this page resumes.
        if (BaseApplication.isLetterstate) {
            BaseApplication.isLetterstate = false;
        }
        // A pending letterstate flag switches the host to fragment index 1, stores "6" under
        // fragmentIndex and clears the flag. Because "6" is then stored, the "24" check below
        // cannot fire on the same resume.
        if (BaseApplication.letterstate) {
            ((MainActivity) getActivity()).switchFragment2(
                    1);
            SPUtil.getInstance(getActivity()).put("fragmentIndex", "6");
            BaseApplication.letterstate = false;
        }

        // A stored fragmentIndex of "24" switches the host to index 2 and resets the value to "0",
        // so the switch happens only once.
        if (SPUtil.getInstance(getActivity()).get("fragmentIndex", "0").equals("24")) {
            ((MainActivity) getActivity()).switchFragment2(
                    2);
            SPUtil.getInstance(getActivity()).put("fragmentIndex", "0");
        }
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = null;
        // Type ids do not follow the case order: kafei 1, meishi 2, dianying 3, changge 4, lvyou
        // 5. Each icon opens DateMainActivity with a title string and that int id.
        switch (v.getId()) {
            case R.id.btn_kafei:
                mIntent = new Intent(
                        getActivity(), DateMainActivity.class);
                mIntent.putExtra("title", "约咖啡");
                mIntent.putExtra("appointtypeid", 1);
                startActivity(mIntent);
                break;
            case R.id.btn_dianying:
                mIntent = new Intent(
                        getActivity(), DateMainActivity.class);
                mIntent.putExtra("title", "约电影");
                mIntent.putExtra("appointtypeid", 3);
                startActivity(mIntent);
                break;
            case R.id.btn_meishi:
                mIntent = new Intent(
                        getActivity(), DateMainActivity.class);
                mIntent.putExtra("title", "约美食");
                mIntent.putExtra("appointtypeid", 2);
                startActivity(mIntent);
                break;
            case R.id.btn_changge:
                mIntent = new Intent(
                        getActivity(), DateMainActivity.class);
                mIntent.putExtra("title", "约唱K");
                mIntent.putExtra("appointtypeid", 4);
                startActivity(mIntent);
                break;
            case R.id.btn_lvyou:
                mIntent = new Intent(
                        getActivity(), DateMainActivity.class);
                mIntent.putExtra("title", "约旅游");
                mIntent.putExtra("appointtypeid", 5);
                startActivity(mIntent);
                break;
            case R.id.check_want:
                // check_want opens no activity directly; the server reply in getMyAwardAddType
                // decides which one.
                getMyAwardAddType();
                break;
            default:
                break;
        }

    }

    /**
     * Shows a publish prompt whose two text lines depend on the user's sex field, and offers to
     * cancel or to open DatePublishActivity.
     */
    public void popToast() {
        View v = View.inflate(getActivity(),
                R.layout.dialog_date_publish, null);
        TextView tv_sex1 = (TextView) v.findViewById(R.id.tv_sex1);
        TextView tv_sex2 = (TextView) v.findViewById(R.id.tv_sex2);
        // Sex values 0 and 1 pick matching string resources; any other value leaves the layout's
        // default text.
        if (UserManager.getUser().getSex() == 0) {
            tv_sex1.setText(getResources().getString(
                    R.string.date_women_one));
            tv_sex2.setText(getResources().getString(
                    R.string.date_women_two));
        }

        if (UserManager.getUser().getSex() == 1) {

            tv_sex1.setText(getResources().getString(
                    R.string.date_man_one));
            tv_sex2.setText(getResources().getString(
                    R.string.date_man_two));
        }
        linear_not_publish = (LinearLayout) v
                .findViewById(R.id.linear_not_publish);
        linear_sudden_publish = (LinearLayout) v
                .findViewById(R.id.linear_sudden_publish);
        // A new builder is stored each time, replacing the previous one in the field.
        builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.create();
        dialog.setView(v, 0, 0, 0, 0);
        // Window attributes are changed after show(); the width becomes 96 percent of the window,
        // for example 1080 * 96 / 100 = 1036 pixels.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = UiUtils
                .getWindowWidth(getActivity()) * 96 / 100;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        linear_not_publish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        linear_sudden_publish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish activity starts before the dialog closes; both happen in the same
                // click.
                Intent mIntent = new Intent(
                        getActivity(),
                        DatePublishActivity.class);
                startActivity(mIntent);
                dialog.dismiss();
            }
        });
    }
}
