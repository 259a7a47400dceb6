/*
 * Lets the user confirm a delivery address for a shop order and then pay for it. On start, the
 * member's address list is fetched and shown with the default entry preselected. The adapter
 * reports the chosen row back through RadioButtonIndex, which keeps that row's id. The confirm
 * button opens a dialog where payStatus records the chosen channel. Confirming runs PaymentTask,
 * which posts a charge request, stores the returned charge id and hands the charge to the
 * WXPayEntryActivity in this package. When that activity returns a success result, notifyServer
 * posts the charge id, item id, address id and member id to the server.
 */
package com.ixrotra.date.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.lib.DensityUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseActivity;
import com.ixrotra.date.adapter.ShopAddressAdapter;
import com.ixrotra.date.bean.AddressBean;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.ixrotra.date.view.CustomProgressDialog;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangeManageAddress extends BaseActivity implements View.OnClickListener,ShopAddressAdapter.RadioButtonListener{
    /**
     * Replaced on every parseData call. RadioButtonIndex indexes into it, so adapter positions
     * refer to the list from the latest response.
     */
    private ArrayList<AddressBean.addrBean>addressList;
    ListView lv_address;
    Button btn_confirm;
    ShopAddressAdapter addressAdapter;
    Toolbar mToolbar;
    /**
     * Built once per instance from Urlclass.URL, the charge endpoint path and
     * Urlclass.getLASTURL(). URL below copies it, and PaymentTask posts every charge request
     * there.
     */
    private String YOUR_URL= Urlclass.URL + "payController/createCharge.do"+Urlclass.getLASTURL();
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    /**
     * Passed to startActivityForResult in PaymentTask and matched in onActivityResult, so both
     * sides must use this same value.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    public final String URL = YOUR_URL;
    TextView tv_title;
    CustomProgressDialog progressDialog;
    String chargeid;
    /**
     * Selected payment channel: 1 for wx, 2 for alipay. It starts at 1 and is reset to 1 after
     * each RESULT_OK payment result, so confirming the dialog uses wx unless the alipay row is
     * tapped. PaymentTask also reads it to decide whether to show and dismiss the progress dialog.
     */
    int payStatus = 1;
    /**
     * Read from the launching intent's "money" extra in initViews. It is parsed as an integer for
     * the charge amount and forwarded unchanged when switching to ChangeAddAddress.
     */
    String money;
    /**
     * Checked by the dialog rows to choose between swapping both check images and greying only the
     * tapped row's image.
     */
    boolean WXStatus = true;
    boolean ZFBStatus = true;
    /**
     * Id of the address last reported by the adapter through RadioButtonIndex; it stays 0 until
     * that callback runs. notifyServer sends it as receiveraddrid.
     */
    private int receiveraddrid;
    private View view;
    private TextView tv_edit;

    /**
     * Body of the charge request. Gson serializes the field names as JSON keys, so channel,
     * amount, currency, client_ip, subject and body are exactly the keys the server receives;
     * renaming a field changes the request.
     */
    class PaymentRequest {

        public PaymentRequest(String channel, int amount, String currency, String ip, String subject, String body) {
            this.channel = channel;
            this.amount = amount;
            this.currency = currency;
            this.client_ip = ip;
            this.subject = subject;
            this.body = body;
        }

        String channel;
        int amount;
        String currency;
        String client_ip;
        String subject;
        String body;
    }
    @Override
    protected void initDAtas() {
        // The address list arrives asynchronously in parseData, which relies on lv_address having
        // been bound in initViews.
        super.initDAtas();
        getDatas(UserManager.getUser().getId());
    }
    private void getDatas(int id) {
        // Posts {"memberid": id} as JSON to the delivery address list endpoint. On success, the
        // raw response goes to parseData. On error, only a stack trace is printed, so no adapter
        // is bound and addressList keeps its previous value.
        Map<String,Object>map = new HashMap<String,Object>();
        map.put("memberid",id);
        new OkHttpRequest.Builder()
                .url(Urlclass.getURL() + "itemController/getMyDeliveryAddressList.do"+Urlclass.getLASTURL()).content(new Gson().toJson(map))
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
                    }

                    @Override
                    public void onResponse(String response) {
                        parseData(response);
                    }

                });
    }

    @Override
    protected void initListeners() {
        // Uses mToolbar from initToolbars and tv_edit and btn_confirm from initViews, so those
        // methods must have assigned them before this runs.
        super.initListeners();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Editing opens ChangeAddAddress with the same money extra and finishes this screen, so
        // the amount travels with the user and this screen is not kept on the back stack.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangeManageAddress.this,ChangeAddAddress.class);
                intent.putExtra("money", money);
                startActivity(intent);
                finish();
            }
        });
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void initToolbars() {
        // The toolbar's own title is blanked so only tv_title shows. The back icon's click, set in
        // initListeners, finishes the activity.
        super.initToolbars();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("确认地址");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.fanhui);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // setContentView must run before the findViewById calls below. money is read here, so both
        // the edit link and the payment dialog can use it.
        setContentView(R.layout.activity_shop_manageaddress);
        lv_address = (ListView) findViewById(R.id.lv_address);
        btn_confirm = (Button) findViewById(R.id.address_confirm_address);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        progressDialog = CustomProgressDialog.createDialog(this);
        money = getIntent().getStringExtra("money");
    }

    /**
     * 解析数据
     *
     * @param json
     */
    final void parseData(String json) {
        // Gson maps the response onto AddressBean and its address list is bound. The preselected
        // index is the last entry whose isdefault is true, or 0 if none is. For example, flags
        // [false, true, true] give index 2, and [false, false] give 0.
        addressList = new Gson().fromJson(json, AddressBean.class).getAddList();
        // The log reads element 0, so it is skipped for an empty list. For an empty list, the rest
        // of the method binds an empty adapter with index 0.
        if (!addressList.isEmpty()) {
            Log.i("sl","sl"+addressList.get(0).getIsdefault());
        }
        //选中默认地址
        int index = 0;
        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i).getIsdefault()==true){
                index = i;
            }
        }
        addressAdapter = new ShopAddressAdapter(addressList, ChangeManageAddress.this,index);
        // Registering this activity lets the adapter report row selections to RadioButtonIndex.
        addressAdapter.setRadioButtonListener(ChangeManageAddress.this);
        lv_address.setAdapter(addressAdapter);
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    protected void inits() {
        super.inits();

    }

    @Override
    public void RadioButtonIndex(int position) {
        // Called by the adapter with the selected row. position must be valid for the current
        // addressList.
        receiveraddrid = addressList.get(position).getId();
    }

    /**
     * Runs the charge request off the main thread, then launches the payment activity on the main
     * thread. It reads and writes payStatus, progressDialog and chargeid through the activity
     * reference it holds.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {
        final ChangeManageAddress activity;

        PaymentTask(ChangeManageAddress activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown only for the wx channel (payStatus 1); for payStatus 2
            // nothing is shown here.
            if (activity.payStatus == 1){
            activity.progressDialog.setMessage("正在打开微信支付");
            activity.progressDialog.show();
            }
        }

        /**
         * Sends json as an application/json UTF-8 POST and blocks until the whole body is read, so
         * it belongs in doInBackground, not on the main thread. Network failures propagate as
         * IOException.
         */
        private String postJson(String url, String json) throws IOException {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            return response.body().string();
        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {
            // Only the first request is used; both calls in onClick pass exactly one.
            PaymentRequest pingppRequest = pr[0];
            String json = new Gson().toJson(pingppRequest);
            Log.i("wb", "ping   " + json);
            String data = null;
            // Any exception leaves data null, which onPostExecute treats as a failed payment.
            try {
                data = postJson(URL, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            if (data == null) {
                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                activity.progressDialog.dismiss();
                return;
            }
            Log.d("charge", data);
            Intent intent = new Intent();
            String packageName = activity.getPackageName();
            // The target is the WXPayEntryActivity class under this app's package name. Its result
            // comes back to onActivityResult under REQUEST_CODE_PAYMENT.
            intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
            try {
                JSONObject jsonObject = new JSONObject(data);
                // The response's "charge" value is itself a JSON string, and its "id" is kept in
                // chargeid for notifyServer. A missing key or malformed JSON falls into the catch,
                // which shows a failure toast and dismisses the dialog.
                JSONObject chargeJsonObject = new JSONObject(jsonObject.getString("charge"));
                activity.chargeid = chargeJsonObject.getString("id");
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", jsonObject.getString("charge"));
                activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                if (activity.payStatus == 1){
                    activity.progressDialog.dismiss();
                }
            } catch (Exception e) {
                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results for the payment request are handled; other result codes leave
        // payStatus untouched. The "pay_result" extra picks the toast, and only "success" calls
        // notifyServer. Values other than cancel, success and fail show nothing.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                Log.i("wb", "处理结果1111" + data.getExtras());
                Log.i("wb", "处理结果" + data.getExtras().getString("pay_result"));
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                if (result.equals("cancel")) {
                    Toast.makeText(ChangeManageAddress.this, "支付取消", Toast.LENGTH_SHORT).show();
                }
                if (result.equals("success")) {
                    Toast.makeText(ChangeManageAddress.this, "支付成功", Toast.LENGTH_SHORT).show();
                    notifyServer();
                }
                if (result.equals("fail")) {
                    Toast.makeText(ChangeManageAddress.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
                // Restores the default channel so the next dialog starts on wx.
                payStatus = 1;
            }
        }
    }



    private void notifyServer() {
        Map<String,Object>map = new HashMap<String,Object>();
        // chargeid is the one stored by PaymentTask's onPostExecute for the charge that just
        // succeeded.
        map.put("chargeid",chargeid);
        // Falls back to item id 1 when no "itemid" is stored.
        map.put("itemid",SPUtil.getInstance(this).get("itemid",1));
        map.put("receiveraddrid",receiveraddrid);
        map.put("memberid",UserManager.getUser().getId());
        new OkHttpRequest.Builder()
                .url(Urlclass.URL + "payController/getPaid1.do"+Urlclass.getLASTURL()).content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed report only shows this toast; nothing is retried.
                        Toast.makeText(ChangeManageAddress.this, "网络异常，兑换订单未能提交", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("wb","服务器返回数据"+response);
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered to this listener, in initListeners.
        switch (v.getId()) {
            case R.id.address_confirm_address:
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Width is 86% of the window using integer math; for example, 1080 px gives 1080 *
                // 86 / 100 = 928. The attributes are applied before setView and show.
                params.width = DensityUtil.getWindowWidth(this) * 86 / 100;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setGravity(Gravity.CENTER);
                View dialogView = View.inflate(this, R.layout.dialog_pay, null);
                RelativeLayout weixinzhifu = (RelativeLayout) dialogView.findViewById(R.id.weixinzhifu);
                RelativeLayout zhifubaozhifu = (RelativeLayout) dialogView.findViewById(R.id.zhifubaozhifu);
                TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
                TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
                final ImageView weixinhuise = (ImageView) dialogView.findViewById(R.id.weixinhuise);
                final ImageView zhifubaohuise = (ImageView) dialogView.findViewById(R.id.zhifubaohuise);
                dialog.setView(dialogView, 0, 0, 0, 0);
                dialog.show();
                // Tapping a row sets payStatus and moves the red check image to that row, greying
                // the other.
                weixinzhifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payStatus = 1;
                        if (WXStatus) {
                            weixinhuise.setImageResource(R.mipmap.hongsegou);
                            zhifubaohuise.setImageResource(R.mipmap.huisegou);
                        } else {
                            weixinhuise.setImageResource(R.mipmap.huisegou);
                        }
                    }
                });
                zhifubaozhifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payStatus = 2;
                        if (ZFBStatus) {
                            weixinhuise.setImageResource(R.mipmap.huisegou);
                            zhifubaohuise.setImageResource(R.mipmap.hongsegou);
                        } else {
                            zhifubaohuise.setImageResource(R.mipmap.huisegou);
                        }
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // payStatus is 0 only if something sets it to 0, since it starts at 1 and
                        // the rows set 1 or 2.
                        if (payStatus == 0) {
                            Toast.makeText(ChangeManageAddress.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                        } else if (payStatus == 1) {
                            dialog.dismiss();
                            PaymentTask pt = new PaymentTask(ChangeManageAddress.this);
                            // The amount is money parsed as an integer times 100, so "25" becomes
                            // 2500. The currency is cny and the client IP is fixed.
                            pt.execute(new PaymentRequest(CHANNEL_WECHAT, Integer.parseInt(money) * 100, "cny", "127.0.0.1", "王小约订单", "charge"));
                        }
                        // payStatus 1 and 2 are exclusive, so at most one PaymentTask starts per
                        // tap.
                        if (payStatus == 2) {
                            dialog.dismiss();
                            PaymentTask pt = new PaymentTask(ChangeManageAddress.this);
                            pt.execute(new PaymentRequest(CHANNEL_ALIPAY, Integer.parseInt(money) * 100, "cny", "127.0.0.1", "王小约订单", "charge"));
                        }
                    }
                });
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // BaseActivity's teardown runs first, then finish is called on this activity.
        super.onDestroy();
        finish();
    }
}
