/*
 * Lets the user pick one of seven top-up amounts and pay it through WeChat or Alipay. A payment
 * tap builds a PaymentRequest and hands it to PaymentTask, which posts it to URL, stores the
 * returned charge id in chargeid and opens the payment screen with request code 1. When that
 * screen returns, onActivityResult reports the outcome and re-enables the payment buttons. On
 * success it also calls notifyServer and records an analytics event. PaymentTask reads and writes
 * the payment buttons, progressDialog, status and chargeid, so the views must be set up before any
 * payment starts.
 */
package com.ixrotra.date.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.util.HashMap;
import java.util.Map;

public class ChargeMoneyFragment extends Fragment implements View.OnClickListener {
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";
    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * Endpoint that creates a charge, built once per instance from the shared base URL and suffix;
     * PaymentTask posts to it through URL.
     */
    private String YOUR_URL = Urlclass.URL + "payController/createCharge.do" + Urlclass.getLASTURL();
    public final String URL = YOUR_URL;
    /**
     * Written by PaymentTask before the payment screen opens and sent back by notifyServer after a
     * successful payment.
     */
    String chargeid;
    private Toolbar mToolbar;
    private TextView nTextViewTitle;
    private View view;
    private ImageView iv_30, iv_50, iv_100, iv_200, iv_300, iv_500, iv_1000;
    private TextView tv_zh_name, tv_zh_phone, tv_ye_num;
    /**
     * Top-up amount in whole units; starts at 30 to match the checked image initViews puts on
     * iv_30.
     */
    private int selectMoney = 30;
    /**
     * Package-private so PaymentTask can disable them during a request and re-enable them on
     * failure.
     */
    RelativeLayout weixinzhifu, zhifubaozhifu;
    /**
     * Which payment button was pressed: 0 before any, 1 for WeChat, 2 for Alipay. PaymentTask
     * shows the progress dialog only when it is 1, and on a successful request dismisses it only
     * then.
     */
    int status = 0;
    CustomProgressDialog progressDialog = null;

    private void initViews() {
        // Created here, so initViews must run before any PaymentTask touches progressDialog.
        progressDialog = CustomProgressDialog.createDialog(getActivity());

        iv_30 = (ImageView) view.findViewById(R.id.iv_30);
        iv_50 = (ImageView) view.findViewById(R.id.iv_50);
        iv_100 = (ImageView) view.findViewById(R.id.iv_100);
        iv_200 = (ImageView) view.findViewById(R.id.iv_200);
        iv_300 = (ImageView) view.findViewById(R.id.iv_300);
        iv_500 = (ImageView) view.findViewById(R.id.iv_500);
        iv_1000 = (ImageView) view.findViewById(R.id.iv_1000);
        tv_zh_name = (TextView) view.findViewById(R.id.tv_zh_name);
        tv_ye_num = (TextView) view.findViewById(R.id.tv_ye_num);
        tv_zh_phone = (TextView) view.findViewById(R.id.tv_zh_phone);

        iv_30.setImageResource(R.mipmap.chargecheck30);
        weixinzhifu = (RelativeLayout) view.findViewById(R.id.weixinzhifu);
        zhifubaozhifu = (RelativeLayout) view.findViewById(R.id.zhifubaozhifu);
        // Falls back to a fixed display name when the user's name is null or empty.
        if (UserManager.getUser().getName() != null && !UserManager.getUser().getName().equals("")) {
            tv_zh_name.setText(UserManager.getUser().getName());
        } else {
            tv_zh_name.setText("缘分");
        }
        // Keeps the first three characters and everything from index 7, so an 11-digit number
        // 13800001234 is shown as （138****1234）.
        if (UserManager.getUser().getTelephone() != null && !UserManager.getUser().getTelephone().equals("")) {
            tv_zh_phone.setText("（" + UserManager.getUser().getTelephone().substring(0, 3) + "****" + UserManager
                    .getUser().getTelephone().substring(7) + "）");
        }
        tv_ye_num.setText(MainActivity.getLijinString());
    }

    //付款成功后通知服务器
    private void notifyServer() {
        // Posts chargeid and the member id as JSON to report a completed payment; the reply is
        // only logged and errors are ignored, so a failed notice shows nothing in the UI.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("chargeid", chargeid);
        params.put("memberid", UserManager.getUser().getId());
        OkHttpRequest.Builder ok = new OkHttpRequest.Builder().url(Urlclass.URL + "payController/getPaid.do" + Urlclass.getLASTURL()).content(new Gson().toJson(params));
        ok.post(new ResultCallback<String>() {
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
            public void onResponse(String json) {
                Log.i("wb", "服务器返回数据" + json);
            }
        });
    }

    /**
     * Wires the navigation icon to open the side menu and sends every amount and payment tap to
     * onClick.
     */
    protected void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showLeft();
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes each touch that reaches the root view, so it is not
                // handed on to views lying beneath this fragment.
                return true;
            }
        });

        iv_30.setOnClickListener(this);
        iv_50.setOnClickListener(this);
        iv_100.setOnClickListener(this);
        iv_200.setOnClickListener(this);
        iv_300.setOnClickListener(this);
        iv_500.setOnClickListener(this);
        iv_1000.setOnClickListener(this);
        weixinzhifu.setOnClickListener(this);
        zhifubaozhifu.setOnClickListener(this);
    }

    /**
     * The toolbar's own title is cleared because the title text is shown in a separate TextView.
     */
    protected void initToolbars() {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        nTextViewTitle = (TextView) view.findViewById(R.id.tv_title);
        nTextViewTitle.setText("快速充值");
        mToolbar.setNavigationIcon(R.mipmap.sliding_icon);
        ((MainActivity) getActivity()).setSupportActionBar(mToolbar);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 设置默认的Togglebutton
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Toolbar first because initListeners needs mToolbar, and initViews before initListeners
        // because the listeners go on the views it looks up; all three rely on view from
        // onCreateView.
        initToolbars();
        initViews();
        initListeners();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles the return from the payment screen that PaymentTask opens with request code 1. Only
     * a RESULT_OK return is read, and only that path re-enables the payment buttons. Its
     * pay_result extra is success, fail or cancel, and each shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                Log.i("wb", "处理结果1111" + data.getExtras());
                Log.i("wb", "处理结果" + data.getExtras().getString("pay_result"));

                weixinzhifu.setEnabled(true);
                zhifubaozhifu.setEnabled(true);

                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                if (result.equals("cancel"))
                    Toast.makeText((MainActivity) getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
                // Only success notifies the server and logs the analytics event, whose value is
                // the amount picked, e.g. 50 for the 50 option.
                if (result.equals("success")) {
                    Toast.makeText((MainActivity) getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    //支付完成并且成功通知服务器
                    notifyServer();
                    Map<String, String> qq_charge = new HashMap<String, String>();
                    qq_charge.put("type", "充值");
                    qq_charge.put("charge_money", selectMoney+"");
                    MobclickAgent.onEventValue((MainActivity)getActivity(), "charge", qq_charge, selectMoney);
                }
                if (result.equals("fail"))
                    Toast.makeText((MainActivity) getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An amount tap resets all seven images through setDefaultIcon, checks the tapped one so that
     * exactly one shows as selected, and sets selectMoney. A payment tap records the channel in
     * status and starts a PaymentTask.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_30:
                setDefaultIcon();
                iv_30.setImageResource(R.mipmap.chargecheck30);
                selectMoney = 30;
                break;
            case R.id.iv_50:
                setDefaultIcon();
                iv_50.setImageResource(R.mipmap.chargecheck50);
                selectMoney = 50;
                break;
            case R.id.iv_100:
                setDefaultIcon();
                iv_100.setImageResource(R.mipmap.chargecheck100);
                selectMoney = 100;
                break;
            case R.id.iv_200:
                setDefaultIcon();
                iv_200.setImageResource(R.mipmap.chargecheck200);
                selectMoney = 200;
                break;
            case R.id.iv_300:
                setDefaultIcon();
                iv_300.setImageResource(R.mipmap.chargecheck300);
                selectMoney = 300;
                break;
            case R.id.iv_500:
                setDefaultIcon();
                iv_500.setImageResource(R.mipmap.chargecheck500);
                selectMoney = 500;
                break;
            case R.id.iv_1000:
                setDefaultIcon();
                iv_1000.setImageResource(R.mipmap.chargecheck1000);
                selectMoney = 1000;
                break;
            case R.id.weixinzhifu:
                status = 1;
                // The amount is sent scaled by 100, so picking 30 sends 3000 with currency cny.
                new PaymentTask(this).execute(new PaymentRequest(this, CHANNEL_WECHAT, selectMoney * 100, "cny", "127.0.0.1",
                        "缘分充值", "charge"));
                break;
            case R.id.zhifubaozhifu:
                status = 2;
                new PaymentTask(this).execute(new PaymentRequest(this, CHANNEL_ALIPAY, selectMoney * 100, "cny", "127.0.0.1",
                        "缘分充值", "charge"));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_chargemoney, null);

        return view;
    }

    /**
     * Ends the analytics page timing that onResume starts, so each visible stretch of the screen
     * is counted once.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("充值");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("充值");
    }

    /**
     * Puts the unchecked image on every amount button; onClick calls it before checking the newly
     * chosen one.
     */
    public void setDefaultIcon() {
        iv_30.setImageResource(R.mipmap.charge30);
        iv_50.setImageResource(R.mipmap.charge50);
        iv_100.setImageResource(R.mipmap.charge100);
        iv_200.setImageResource(R.mipmap.charge200);
        iv_300.setImageResource(R.mipmap.charge300);
        iv_500.setImageResource(R.mipmap.charge500);
        iv_1000.setImageResource(R.mipmap.charge1000);
    }

    /**
     * Appends each non-null, non-empty message on its own line, so title A with messages empty and
     * B gives A, then B on the next line. The dialog has a single OK button that just closes it.
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder((MainActivity) getActivity());
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }
}
