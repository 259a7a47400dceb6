/*
 * Builds a share-to-earn screen with three parts: a toolbar whose navigation button opens the
 * host's side menu, an auto-rotating image carousel filled from a server list, and a share button
 * that sends a referral link to a chosen social platform. onCreateView inflates the layout, caches
 * the widgets and sizes the carousel container. onActivityCreated then sets up the toolbar,
 * attaches the listeners and starts the POST request, whose response fills imgList and hands it to
 * initialize. Share results from the Umeng SDK surface as toasts, and onActivityResult forwards
 * results to UMShareAPI. Page analytics start in onResume and end in onPause.
 */
package com.ixrotra.date.fragment;

import com.ixrotra.date.util.Urlclass;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pingplusplus.android.PingppLog;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.bean.LunboImg;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.util.ViewFactory;
import com.ixrotra.date.view.CycleViewPager;
import com.ixrotra.date.view.SharePopupWindow;
import com.ixrotra.date.view.SharePopupWindow.onShareSelectListener;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LuckFragment extends Fragment {


    /**
     * Root view inflated in onCreateView; initToolbars searches it for widgets, initListeners
     * makes it consume touches, and the share popup uses it as its anchor.
     */
    View view;

    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    private LinearLayout linear_vp;
    private Button btn_share;

    /**
     * Looked up only inside initialize, so it stays null until a non-empty image list has been
     * received.
     */
    private CycleViewPager cycleViewPager;
    /**
     * Carousel pages: one ImageView per URL plus a copy of the last URL at the front and a copy of
     * the first at the end, so it holds infos.size() + 2 entries when infos is not empty.
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * Full image URLs in server order, each built as Urlclass.PICURL followed by an item's
     * filename.
     */
    private List<String> infos = new ArrayList<>();
    /**
     * A new popup is created on each share click; it is kept in a field so the selection callback
     * can dismiss it.
     */
    SharePopupWindow sharePopupWindow;


    int type = -1;

    /**
     * Collects the parsed server items; it is only appended to and never cleared.
     */
    ArrayList<LunboImg> imgList = new ArrayList<>();

    /**
     * Runs after onCreateView, so view, linear_vp and btn_share already exist; initToolbars must
     * come before initListeners because initListeners uses mToolbar.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initToolbars();
        initListeners();
        getImgFromNet();
    }


    /**
     * Sends the map as a JSON body to the recommended-goods endpoint; the carousel is built only
     * from inside the asynchronous success callback.
     */
    private void getImgFromNet() {
        HashMap map = new HashMap();

        map.put("type", 1);


        new OkHttpRequest.Builder()
                .url(Urlclass.URL + "itemController/getShopRecGoodsList.do")
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {

                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {

                    }

                    // Reads the "list" field as a JSON array and converts each element to a
                    // LunboImg with Gson. initialize runs once, on the last index, so for 3 items
                    // it runs at i == 2 with all three already added. An empty array never calls
                    // it, and any parse exception is swallowed, so in both cases the carousel is
                    // left unset.
                    @Override
                    public void onResponse(String response) {
                        Log.i("wb", "资历认证" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONArray jsonArray = new JSONArray(json.getString("list"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                imgList.add(new Gson().fromJson(object.toString(), LunboImg.class));
                                if (i == jsonArray.length() - 1) {
                                    initialize(imgList);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    // A failed request is ignored, so the carousel stays empty and no message is
                    // shown.
                    @Override
                    public void onError(Request request, Exception e) {

                    }


                });


    }

    /**
     * Wraps the list for looping: for URLs [A, B, C] the views become [C, A, B, C, A], five views
     * for three URLs, so the pager can slide past either end onto a matching copy. setCycle is
     * called before setData, as the pager requires.
     */
    final void initialize(ArrayList<LunboImg> list) {
        for (int i = 0; i < list.size(); i++) {
            infos.add(Urlclass.PICURL+list.get(i).getFilename());
        }

        // The carousel is a child fragment found by its id in this fragment's child fragment
        // manager.
        cycleViewPager = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_contentf);
        // 将最后一个ImageView添加进来

        if (infos.size() >= 1)
            views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1)));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(i)));
        }
        // 将第一个ImageView添加进来
        if (infos.size() >= 1)
            views.add(ViewFactory.getImageView(getActivity(), infos.get(0)));
        // 设置循环，在调用setData方法前调用

        cycleViewPager.setCycle(true);
        // The views list (n + 2 items) and the infos list (n items) are passed together; the third
        // argument is null.
        cycleViewPager.setData(views, infos, null);


        //设置轮播
        cycleViewPager.setWheel(true);
        //循环的时间
        cycleViewPager.setTime(2000);
        //设置指示器
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * Shared by every share action in this class; it reports success, failure or cancel for
     * whichever platform was used.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Shares only a fixed plain-text message to the platform passed in, with no link or image.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener)
                    .withText("多平台分享")
                    .share();
        }
    };

    protected void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showLeft();
            }
        });
        // Returning true consumes every touch on the root view, so touches do not reach views
        // lying beneath this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Each click builds a fresh popup and listener, then shows the popup centred over the root
        // view.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow = new SharePopupWindow(getActivity(), "");
                sharePopupWindow.setonShareSelectListener(new onShareSelectListener() {

                    @Override
                    public void setOnShare(int share) {

                        // Codes 0 to 4 select WEIXIN, WEIXIN_CIRCLE, SINA, QQ and QZONE in that
                        // order. Any other value shares nothing and leaves the popup open. Each
                        // branch attaches the same logo image and a referral URL that ends with
                        // the current user's id, then dismisses the popup after share() has been
                        // started.
                        if (share == 0) {
                            UMImage image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.mipmap.qq_logo));
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                    .withTitle("王小约，是一种生活方式...")
                                    .withText("时间出租，免费发布，零碎时间变钱钱！注册送30礼金，分享他人注册送现金2元/人。")
                                    .withTargetUrl(Urlclass.URL + "backstageController/getMemberById.do?shareMemberid=" + UserManager.getUser().getId())
                                    .withMedia(image)
                                    .share();
                            sharePopupWindow.dismiss();

                        } else if (share == 1) {
                            UMImage image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.mipmap.qq_logo));
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                                    .withTitle("时间出租，免费发布，零碎时间变钱钱！注册送30礼金，分享他人注册送现金2元/人。")
                                    .withText("时间出租，免费发布，零碎时间变钱钱！注册送30礼金，分享他人注册送现金2元/人。")
                                    .withTargetUrl(Urlclass.URL + "backstageController/getMemberById.do?shareMemberid=" + UserManager.getUser().getId())
                                    .withMedia(image)
                                    .share();
                            sharePopupWindow.dismiss();
                        } else if (share == 2) {
                            UMImage image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.mipmap.qq_logo));
                            // For SINA no target URL is set; instead the referral URL is appended
                            // directly to the text, so the link travels inside the message body.
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                                    .withText("时间出租，免费发布，零碎时间变钱钱！注册送30礼金，分享他人注册送现金2元/人。" + Urlclass.URL + "backstageController/getMemberById.do?shareMemberid=" + UserManager.getUser().getId())
                                    .withMedia(image)
                                    .share();
                            sharePopupWindow.dismiss();
                        } else if (share == 3) {
                            UMImage image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.mipmap.qq_logo));
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                                    .withTitle("王小约，是一种生活方式...")
                                    .withText("时间出租，免费发布，零碎时间变钱钱！注册送30礼金，分享他人注册送现金2元/人。")
                                    .withTargetUrl(Urlclass.URL + "backstageController/getMemberById.do?shareMemberid=" + UserManager.getUser().getId())
                                    .withMedia(image)
                                    .share();
                            sharePopupWindow.dismiss();
                        } else if (share == 4) {
                            UMImage image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.mipmap.qq_logo));
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                                    .withTitle("王小约，是一种生活方式...")
                                    .withText("时间出租，免费发布，零碎时间变钱钱！注册送30礼金，分享他人注册送现金2元/人。")
                                    .withTargetUrl(Urlclass.URL + "backstageController/getMemberById.do?shareMemberid=" + UserManager.getUser().getId())
                                    .withMedia(image)
                                    .share();
                            sharePopupWindow.dismiss();
                        }
                    }
                });
                // 显示窗口
                sharePopupWindow.showAtLocation(view,
                        Gravity.CENTER, 0, 0);
            }
        });


    }


    /**
     * The toolbar title is set to empty because the visible title is shown in the separate
     * tv_title TextView. The cast means the host activity must be a MainActivity.
     */
    protected void initToolbars() {

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);

        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.sliding_icon);

        nTextViewTitle = (TextView) view.findViewById(R.id.tv_title);
        nTextViewTitle.setText("分享赚积分");

        ((MainActivity) getActivity()).setSupportActionBar(mToolbar);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_luck, null);
        linear_vp = (LinearLayout) view.findViewById(R.id.linear_vp);
        // The container spans the full window width, and its height is 45% of that width using
        // integer division; for example, 1080 px gives 1080 * 45 / 100 = 486 px.
        // RelativeLayout.LayoutParams are used, so linear_vp's parent must be a RelativeLayout for
        // the layout pass to accept them.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                UiUtils.getWindowWidth(getActivity()),
                UiUtils.getWindowWidth(getActivity()) * 45 / 100);
        linear_vp.setLayoutParams(layoutParams);
        btn_share = (Button) view.findViewById(R.id.btn_share);
        // Turns on debug logging in the Pingpp payment library each time the view is created.
        PingppLog.DEBUG = true;
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts, using the same page name so the two calls
        // pair up.
        MobclickAgent.onPageEnd("幸运值");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("幸运值");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK so it can deliver callbacks after the user returns
        // from a platform's app.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

}
