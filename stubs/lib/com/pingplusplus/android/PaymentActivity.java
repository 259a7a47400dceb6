// Stand-in for the Ping++ payment screen (com.pingplusplus.android): no payment channel can be
// reached here, so it answers at once "fail" (unpaid). Only a test's own call to answerNextWith
// may set the next answer; it is used once, then the answer is "fail" again.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    private static String nextAnswer = "fail";

    public static void answerNextWith(String payResult) {
        nextAnswer = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payResult = nextAnswer;
        nextAnswer = "fail";
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult)
                .putExtra("error_msg", "fail".equals(payResult) ? "unpaid: no payment channel" : "")
                .putExtra("extra_msg", ""));
        finish();
    }
}
