// Stand-in for the payment entry screen the app starts (<package>.wxapi.WXPayEntryActivity): the
// Ping++ stand-in payment screen.
package com.ixrotra.date.wxapi;

import com.pingplusplus.android.PaymentActivity;

public class WXPayEntryActivity extends PaymentActivity {
}
