/*
 * Creates a charge on the server off the main thread and opens the payment screen with it.
 * onPreExecute disables both payment buttons, and doInBackground posts the PaymentRequest as JSON
 * to the fragment's URL. onPostExecute then either reports failure and re-enables the buttons, or
 * stores the charge id in the fragment and starts the payment activity with request code 1, which
 * the fragment's onActivityResult handles.
 */
package com.ixrotra.date.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.ixrotra.date.activity.MainActivity;

import java.io.IOException;

import org.json.JSONObject;

class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {
    final ChargeMoneyFragment fragment;

    PaymentTask(ChargeMoneyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A blocking call, which is why it runs only from doInBackground. OkHttp's execute does not
     * throw on an HTTP error status, so the body of an error reply is returned like any other.
     */
    private String postJson(String url, String json) throws IOException {
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, json);
        Request request = new Request.Builder().url(url).post(body).build();
        OkHttpClient client = new OkHttpClient();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    @Override
    protected String doInBackground(PaymentRequest... pr) {
        PaymentRequest data = pr[0];
        Gson gson = new Gson();
        String json = gson.toJson(data);
        Log.i("wb", "ping   "+json);
        String rsp = null;
        try {
            // Any exception, including a network failure, leaves rsp null, which onPostExecute
            // treats as a failed payment.
            rsp = postJson(fragment.URL, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rsp;
    }

    @Override
    protected void onPostExecute(String s) {
        if (!fragment.isAdded()) {// 充值界面已离开（切换或旋转），结果不再处理
            return;
        }
        if (s == null) {
            Toast.makeText((MainActivity) fragment.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
            fragment.weixinzhifu.setEnabled(true);
            fragment.zhifubaozhifu.setEnabled(true);
            fragment.progressDialog.dismiss();
        } else {
            Log.d("charge", s);
            Intent intent = new Intent();
            String packageName = ((MainActivity) fragment.getActivity()).getPackageName();
            // Looks the payment screen up by class name under the app's own package name.
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            try {
                JSONObject json = new JSONObject(s);
                JSONObject chargejson = new JSONObject(json.getString("charge"));
                // Saved so notifyServer can report this charge after a successful payment; a
                // missing charge or id ends up in the catch below.
                fragment.chargeid = chargejson.getString("id");
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", json.getString("charge"));
                fragment.startActivityForResult(intent, 1);
                if (fragment.status == 1)
                    fragment.progressDialog.dismiss();
            } catch (Exception e) {
                Toast.makeText((MainActivity) fragment.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                fragment.weixinzhifu.setEnabled(true);
                fragment.zhifubaozhifu.setEnabled(true);
                fragment.progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        fragment.weixinzhifu.setEnabled(false);
        fragment.zhifubaozhifu.setEnabled(false);
        // Only WeChat payments show the progress dialog; for Alipay it is not shown here.
        if (fragment.status == 1) {
            fragment.progressDialog.setMessage("正在打开微信支付");
            fragment.progressDialog.show();
        }
    }
}
