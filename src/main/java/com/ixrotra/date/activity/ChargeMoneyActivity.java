/*
 * Shows a top-up screen where the user picks one of seven fixed amounts and a payment channel. The
 * app then asks the backend to create a charge and hands that charge to a payment activity.
 * initListeners uses the views that initViews and initToolbars assign, so it must run after them.
 * Tapping a channel stores it in status and runs PaymentTask, which posts a JSON PaymentRequest
 * off the main thread, keeps the returned charge id in chargeid and starts the payment activity
 * for a result. onActivityResult reads the outcome, re-enables the channel buttons and, on
 * success, reports the charge back through notifyServer and logs an analytics event.
 */
package com.ixrotra.date.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;
import com.ixrotra.date.R;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class ChargeMoneyActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Request code that onActivityResult matches to recognise the result of the payment activity
     * started by PaymentTask.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * Endpoint that creates a charge, built once per instance from the shared base URL and suffix;
     * URL is the copy that PaymentTask posts to.
     */
    private String YOUR_URL = Urlclass.URL + "payController/createCharge.do"+ Urlclass.getLASTURL();
    public final String URL = YOUR_URL;
    /**
     * Channel codes sent as PaymentRequest.channel, one for each payment row.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";


    // 30,50,100,200,300,500,1000
    private ImageView  iv_30,iv_50,iv_100,iv_200,iv_300,iv_500,iv_1000;//充值金额按钮
    /**
     * Shared by PaymentTask's callbacks; it is shown only for status 1 but dismissed on every
     * failure path.
     */
    CustomProgressDialog progressDialog = null;
    Toolbar mToolbar;
    TextView tv_title;
   /**
    * Root of the inflated layout, kept so initListeners can attach a touch listener to it.
    */
   private  View view;
    private TextView tv_ye_num,tv_zh_name,tv_zh_phone;
    RelativeLayout weixinzhifu,zhifubaozhifu;
    /**
     * Amount in whole currency units chosen by the tiles. It starts at 30 to match the tile marked
     * in initViews and is multiplied by 100 when the request is built.
     */
    private int selectMoney = 30;//选择充值的金额
    /**
     * Id of the last charge the server created. PaymentTask.onPostExecute sets it, and
     * notifyServer sends it back after a successful payment.
     */
    String chargeid;
    /**
     * Set before each PaymentTask runs; onPreExecute and onPostExecute read it to decide whether
     * to show or dismiss the progress dialog.
     */
    int status = 0;//当前是那个充值 1微信，2支付宝

    @Override
    protected void initListeners() {
        super.initListeners();
        // The back arrow closes the screen without setting a result.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               finish();
            }
        });
        // Returning true makes the root consume any touch that reaches its listener instead of
        // letting it pass on.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // All seven amount tiles and both channel rows route to this class's onClick, which
        // switches on the view id.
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

    @Override
    protected void initToolbars() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("快速充值");
        mToolbar.setTitleTextColor(Color.WHITE);
        // An empty toolbar title leaves tv_title as the only title text shown.
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);  //为toolbar增加左边的图片
        setSupportActionBar(mToolbar);
        super.initToolbars();
    }

    @Override
    protected void initViews() {

        // The root is inflated manually so it can be kept in view for the touch listener.
        view=getLayoutInflater().inflate(R.layout.activity_chargemoney,null);
        setContentView(view);
        progressDialog = CustomProgressDialog.createDialog(this);

        iv_30=(ImageView) view.findViewById(R.id.iv_30);
        iv_50=(ImageView) view.findViewById(R.id.iv_50);
        iv_100=(ImageView) view.findViewById(R.id.iv_100);
        iv_200=(ImageView) view.findViewById(R.id.iv_200);
        iv_300=(ImageView) view.findViewById(R.id.iv_300);
        iv_500=(ImageView) view.findViewById(R.id.iv_500);
        iv_1000=(ImageView) view.findViewById(R.id.iv_1000);

        tv_zh_name=(TextView) view.findViewById(R.id.tv_zh_name);
        tv_ye_num=(TextView) view.findViewById(R.id.tv_ye_num);
        tv_zh_phone=(TextView) view.findViewById(R.id.tv_zh_phone);

        // Marks the 30 tile as selected to match the default selectMoney.
        iv_30.setImageResource(R.mipmap.chargecheck30);

        weixinzhifu=(RelativeLayout) view.findViewById(R.id.weixinzhifu);
        zhifubaozhifu=(RelativeLayout) view.findViewById(R.id.zhifubaozhifu);
        // Shows the account name when it is non-null and non-empty; otherwise a fixed placeholder
        // name is shown.
        if(UserManager.getUser().getName()!=null&&!UserManager.getUser().getName().equals(""))
        tv_zh_name.setText(UserManager.getUser().getName());
        else
        tv_zh_name.setText("王小约");

        // Masks the middle of the phone number by keeping characters 0–2 and everything from index
        // 7 on, e.g. 12345678901 becomes （123****8901）. Nothing is set when the phone is null or
        // empty.
        if(UserManager.getUser().getTelephone()!=null&&!UserManager.getUser().getTelephone().equals(""))
        {
            tv_zh_phone.setText("（"+UserManager.getUser().getTelephone().substring(0, 3)+"****"+ UserManager.getUser().getTelephone().substring(7)+"）");
        }
     // The balance text comes from the shared application field, not from the user object.
     tv_ye_num.setText(BaseApplication.lijin);

        super.initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the payment activity with RESULT_OK are handled; for any other result
        // code the channel buttons stay disabled.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // pay_result is compared against cancel, success and fail; any other value shows
                // no message.
                String result = data.getExtras().getString("pay_result");
                Log.i("wb", "处理结果1111" + data.getExtras());
                Log.i("wb", "处理结果" + data.getExtras().getString("pay_result"));
                // Re-enables the channel buttons that onPreExecute disabled, whatever the payment
                // outcome.
                weixinzhifu.setEnabled(true);
                zhifubaozhifu.setEnabled(true);
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
                if(result.equals("cancel"))
                {
                    Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
                }
                if(result.equals("success"))
                {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    // Reports the stored chargeid to the server, then records an analytics event
                    // whose value is the amount in whole units, e.g. 100 for the 100 tile.
                    notifyServer();
                    //统计充值事件
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("type","充值");
                    hashMap.put("charge_money",""+selectMoney);
                    MobclickAgent.onEventValue(ChargeMoneyActivity.this, "charge",hashMap, selectMoney);

                }
                if(result.equals("fail"))
                {
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }


    //异步发起请求
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        /**
         * Sends json as the body with a UTF-8 JSON content type and returns the response body as
         * text, blocking the calling thread, so it is only called from doInBackground. Network
         * failures throw to the caller, and the body is returned whatever the HTTP status.
         */
        private String postJson(String url, String json) throws IOException {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            // A new client is created for every call.
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            return response.body().string();

        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {
            // Only the first request passed to execute is used.
            PaymentRequest data = pr[0];
            String result = null;
            Gson gson = new Gson();
            // Gson serialises fields by name, so the field names become the JSON keys the server
            // reads.
            String json = gson.toJson(data);
            Log.i("wb", "ping   " + json);
            // Any exception leaves result null, which onPostExecute treats as a failed request.
            try {
                result = postJson(URL, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Null means the request threw; the buttons are re-enabled and the dialog is dismissed
            // so the user can try again.
            if (result == null) {
                Toast.makeText(ChargeMoneyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                ChargeMoneyActivity.this.weixinzhifu.setEnabled(true);
                ChargeMoneyActivity.this.zhifubaozhifu.setEnabled(true);
                progressDialog.dismiss();
            } else {
                Log.d("charge", result);
                Intent intent = new Intent();
                String packageName = ChargeMoneyActivity.this.getPackageName();
                // The payment activity is addressed by a class name built from this app's own
                // package name.
                ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                intent.setComponent(componentName);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The charge field is itself a JSON string. It is parsed to read its id, and
                    // the same string is passed unchanged as the extra.
                    JSONObject jsonObject_chargeid = new JSONObject(jsonObject.getString("charge"));
                    chargeid =  jsonObject_chargeid.getString("id");
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", jsonObject.getString("charge"));
                    ChargeMoneyActivity.this.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                    // Only status 1 showed the dialog in onPreExecute, so only that case dismisses
                    // it here; the buttons stay disabled until onActivityResult.
                    if(status == 1)
                    {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Reached when the reply is not JSON or lacks charge or id, and handled the
                    // same way as a failed request.
                    Toast.makeText(ChargeMoneyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    ChargeMoneyActivity.this.weixinzhifu.setEnabled(true);
                    ChargeMoneyActivity.this.zhifubaozhifu.setEnabled(true);
                    progressDialog.dismiss();
                }
            }

        }
        @Override
        protected void onPreExecute() {
            ChargeMoneyActivity.this.weixinzhifu.setEnabled(false);
            ChargeMoneyActivity.this.zhifubaozhifu.setEnabled(false);
            // The progress dialog is shown only for status 1.
            if(status ==1){
                progressDialog.setMessage("正在打开微信支付");
                progressDialog.show();
            }
        }

    }

    /**
     * Body of the create-charge request. amount is in hundredths of the currency unit, as built in
     * onClick.
     */
    class PaymentRequest {
        String channel;
        int amount;
        String currency;
        String client_ip;
        String subject;
        String body;

        public PaymentRequest(String channel, int amount, String currency, String client_ip, String subject, String body) {
            this.channel = channel;
            this.amount = amount;
            this.currency = currency;
            this.client_ip = client_ip;
            this.subject = subject;
            this.body = body;
        }
    }

    @Override
    public void onClick(View v) {
        // Amount tiles reset all seven images, highlight the tapped tile and store its value; the
        // channel rows start a payment for the current amount.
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
                selectMoney=200;
                break;
            case R.id.iv_300:
                setDefaultIcon();
                iv_300.setImageResource(R.mipmap.chargecheck300);
                selectMoney=300;
                break;
            case R.id.iv_500:
                setDefaultIcon();
                iv_500.setImageResource(R.mipmap.chargecheck500);
                selectMoney=500;
                break;
            case R.id.iv_1000:
                setDefaultIcon();
                iv_1000.setImageResource(R.mipmap.chargecheck1000);
                selectMoney=1000;
                break;

            case R.id.weixinzhifu:
                status = 1;
                // selectMoney * 100 converts the amount to the smallest unit, e.g. 30 becomes
                // 3000. status is set first because execute runs onPreExecute at once, and it
                // reads status.
                new PaymentTask().execute(new PaymentRequest(CHANNEL_WECHAT, selectMoney * 100, "cny", "127.0.0.1", "王小约充值", "charge"));
                break;
            case R.id.zhifubaozhifu:
                status = 2;
                new PaymentTask().execute(new PaymentRequest(CHANNEL_ALIPAY, selectMoney * 100, "cny", "127.0.0.1", "王小约充值", "charge"));
                break;


            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the analytics page timing covers only the time
        // the screen is visible.
        MobclickAgent.onPageEnd("充值"); //手动统计页面
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("充值"); //统计页面
    }
    /**
     * Puts every tile back to its unselected image before onClick marks one.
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
     * Joins the title and any non-empty messages with line breaks and shows them in a dialog whose
     * single OK button just closes it.
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ChargeMoneyActivity.this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }
    /**
     * Posts chargeid and the current member id as JSON to the server's paid endpoint. The
     * callbacks only log a response, and onError does nothing, so the UI never changes here.
     */
    private void notifyServer(){
        HashMap<String, Object> paramer = new HashMap<String, Object>();
        // chargeid is the value stored by the most recent PaymentTask.
        paramer.put("chargeid",chargeid);
        paramer.put("memberid", UserManager.getUser().getId());
        new OkHttpRequest.Builder().url(Urlclass.URL+"payController/getPaid.do"+ Urlclass.getLASTURL())
                .content(new Gson().toJson(paramer))
                .post(new ResultCallback<String>()
                {
                    @Override
                    public void onBefore(Request request)
                    {

                    }
                    @Override
                    public void onAfter() {}
                    @Override
                    public void onError(Request request, Exception e) {

                    }
                    @Override
                    public void onResponse(String response)
                    {
                        Log.i("wb","服务器返回数据"+response);
                    }
                });

    }
}
