/*
 * Robolectric tests of topping up 礼金 and of the money and points bills, run through the app's
 * screens against the in-process test server whose charges and bills the assertions read back.
 * Each UI test seeds a member with member and credit, signs in, taps views, then checks toasts,
 * list rows and the server's records. PaymentActivity.answerNextWith queues the outcome of the
 * next payment, and in the first test a payment made without it ends in failure. The last test
 * posts straight to payController to check that a charge is paid out once, only to its own member
 * and only through getPaid.
 */
package com.ixrotra.date;

import static com.ixrotra.date.ShopTest.failedPullUp;
import static com.ixrotra.date.ShopTest.mine;
import static com.ixrotra.date.ShopTest.pay;
import static com.ixrotra.date.ShopTest.post;
import static com.ixrotra.date.ShopTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.ChargeLine;
import com.ixrotra.date.activity.ChargeLine2;
import com.ixrotra.date.activity.ChargeMoneyActivity;
import com.ixrotra.date.activity.MainActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import dateserver.ShopApi;

public class ChargeTest extends AppTest {
    /** The first bill line the screen shows: its label and amount. */
    private static String firstLine(Activity bills, int count) {
        // Waits for exactly count rows so that a list still loading is not read, then builds row 0
        // afresh with no recycled view and joins its source and amount with one space, e.g. "注册赠送
        // 30.00".
        ListView lines = ShopTest.list(bills.getWindow().getDecorView(), R.id.lv_chargeline);
        await(() -> rows(lines).getCount() == count);
        View line = rows(lines).getView(0, null, lines);
        return text(line, R.id.tv_source) + " " + text(line, R.id.tv_number);
    }

    @Test
    public void chargeFromTheDrawerIsCreditedOnlyWhenPaid() {
        JsonObject m = member("13600000011", 1);
        credit(m, "money", 12.5, 1);
        MainActivity main = signIn("13600000011", 1);
        // Opening the section starts the balance load; its view is fetched again only after
        // MainActivity's balance string reads 12.5.
        section(main, R.id.linear_sm_charge);
        await(() -> "12.5".equals(MainActivity.getLijinString()));
        View charge = section(main, R.id.linear_sm_charge).getView();
        assertEquals("12.5", text(charge, R.id.tv_ye_num));

        // With no outcome queued this payment fails, the pay button is enabled again, and the
        // server keeps the 10000 charge it created, unpaid.
        charge.findViewById(R.id.iv_100).performClick();
        charge.findViewById(R.id.weixinzhifu).performClick();
        pay(main);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(charge.findViewById(R.id.weixinzhifu).isEnabled());
        JsonObject unpaid = mine(ShopApi.charges, m);
        assertEquals(10000, unpaid.get("amount").getAsInt());
        assertFalse(unpaid.get("paid").getAsBoolean());

        // The second try uses the other channel and so creates a second charge: an amount of 10000
        // credits 100, taking the balance from 12.5 to 112.5, while the first charge stays unpaid.
        PaymentActivity.answerNextWith("success");
        charge.findViewById(R.id.zhifubaozhifu).performClick();
        pay(main);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        await(() -> m.get("money").getAsDouble() == 112.5);
        assertEquals("alipay", mine(ShopApi.charges, m).get("channel").getAsString());
        assertFalse(unpaid.get("paid").getAsBoolean());
        assertEquals(9, mine(server.store.bills, m).get("descript").getAsInt());
    }

    @Test
    public void billsOfMoneyAndPointsAndChargingFromTheMoneyBills() {
        JsonObject m = member("13600000012", 0);
        credit(m, "money", 30, 1);
        credit(m, "luckval", 120, 3);
        MainActivity main = signIn("13600000012", 0);
        await(() -> "30.0".equals(BaseApplication.lijin));
        main.findViewById(R.id.linear_charm).performClick();
        ChargeLine2 money = next(main, ChargeLine2.class);
        assertEquals("注册赠送 30.00", firstLine(money, 1));

        // The charge screen opened from the bills starts at 30 with nothing chosen: one paid
        // charge lifts the balance from 30 to 60, and the reopened money bills then hold two rows
        // with the charge on top.
        money.findViewById(R.id.iv_charge).performClick();
        ChargeMoneyActivity charge = next(money, ChargeMoneyActivity.class);
        assertEquals("30.0", text(charge, R.id.tv_ye_num));
        PaymentActivity.answerNextWith("success");
        charge.findViewById(R.id.weixinzhifu).performClick();
        pay(charge);
        await(() -> m.get("money").getAsDouble() == 60);
        main.findViewById(R.id.linear_charm).performClick();
        assertEquals("充值 30.00", firstLine(next(main, ChargeLine2.class), 2));

        // The points bills have their own screen, where the 120 credited at the start is the only
        // row.
        main.findViewById(R.id.linear_luck).performClick();
        assertEquals("平台赠送 120.00", firstLine(next(main, ChargeLine.class), 1));
    }

    @Test
    public void leavingTheChargeSectionWhileTheChargeIsMadeOpensNoPayment() {
        JsonObject m = member("13600000015", 1);
        MainActivity main = signIn("13600000015", 1);
        View charge = section(main, R.id.linear_sm_charge).getView();
        List<Runnable> requests = new ArrayList<>();
        // The click's AsyncTask is queued instead of run, so the charge request can be made after
        // the member has switched to the shop; the executor is reset in finally so that tasks
        // started afterwards run as usual.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        try {
            charge.findViewById(R.id.zhifubaozhifu).performClick();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        section(main, R.id.linear_sm_shop);
        // the charge is made only now, after the member has left for the shop
        requests.get(0).run();
        await(() -> true);
        assertEquals(3000, mine(ShopApi.charges, m).get("amount").getAsInt());
        // Every activity the main screen started is drained, and none may be the wxapi pay entry,
        // because the member left the charge section before the charge came back.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(started.getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"));
        }
    }

    @Test
    public void aFailedBillsLoadEndsTheSpinnerAndTheNextPullUpLoadsTheSamePage() throws Exception {
        JsonObject m = member("13600000016", 0);
        // Eleven bills of each kind, more than one page of 10, so a pull-up has a further page to
        // ask for.
        for (int i = 0; i < 11; i++) {
            credit(m, "money", 1, 1);
            credit(m, "luckval", 1, 3);
        }
        MainActivity main = signIn("13600000016", 0);
        String bills = "memberController/getBlilllist.do";
        main.findViewById(R.id.linear_charm).performClick();
        ChargeLine2 money = next(main, ChargeLine2.class);
        // Both lists load from the same bills endpoint; for the points list, the text that
        // failedPullUp returns must be the network error toast.
        failedPullUp((PullToRefreshListView) money.findViewById(R.id.lv_chargeline), bills, 10);

        main.findViewById(R.id.linear_luck).performClick();
        ChargeLine points = next(main, ChargeLine.class);
        assertEquals("网络异常，请稍后重试！", failedPullUp((PullToRefreshListView) points.findViewById(R.id.lv_chargeline), bills, 10));
    }

    @Test
    public void paidOnlyForAnExistingUnpaidChargeOfTheMemberOnce() throws Exception {
        JsonObject a = member("13600000013", 0), b = member("13600000014", 0);
        // A 500 charge on channel wx; replacing wx with card gives a channel that the server
        // answers with an error.
        String charge = "{\"channel\":\"wx\",\"amount\":500,\"currency\":\"cny\",\"client_ip\":\"127.0.0.1\",\"subject\":\"缘分充值\",\"body\":\"charge\"}";
        assertFalse(paid("13600000013", "getPaid", "ch_none"));
        assertTrue(post("13600000013", "payController/createCharge.do", charge.replace("wx", "card")).has("error"));
        String id = post("13600000013", "payController/createCharge.do", charge).getAsJsonObject("charge").get("id").getAsString();
        // The charge is refused when another member asks or when getPaid1 is used, paid on the
        // owner's first getPaid and refused on the second, so only 500 → 5.0 reaches a's balance.
        assertFalse(paid("13600000014", "getPaid", id));
        assertFalse(paid("13600000013", "getPaid1", id));
        assertTrue(paid("13600000013", "getPaid", id));
        assertFalse(paid("13600000013", "getPaid", id));
        assertEquals(5.0, a.get("money").getAsDouble(), 0);
        assertEquals(0.0, b.get("money").getAsDouble(), 0);
    }

    /**
     * Posts the charge id, with item and address ids fixed at 1, to payController/<endpoint>.do as
     * the member with that phone, and returns the answer's succeed flag.
     */
    private static boolean paid(String phone, String endpoint, String chargeid) throws Exception {
        return post(phone, "payController/" + endpoint + ".do", "{\"chargeid\":\"" + chargeid + "\",\"itemid\":1,\"receiveraddrid\":1}")
                .get("succeed").getAsBoolean();
    }
}
