/*
 * Robolectric tests for the points shop: browsing and sorting goods, favourites, exchanges with
 * address entry and postage payment through the Ping++ PaymentActivity, the exchange history with
 * logistics, merchant and picture screens, wishes, and behaviour when requests fail or the session
 * is lost. Package-private static helpers find a pull-to-refresh list and the adapter behind its
 * headers, find a row by goods or order id, seed ShopApi record lists under server.store's lock,
 * and post raw requests as a member over OkHttp. failedPullUp marks a server path down, fires the
 * list's pull-up listener read by reflection, then restores the path and expects the next pull-up
 * to load one more row. mine returns a member's latest record from any of the server's lists, so
 * assertions always read what the server holds now.
 */
package com.ixrotra.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.iwgang.countdownview.CountdownView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.activity.shop.ChachelogActivity;
import com.ixrotra.date.activity.shop.ChangeActivity;
import com.ixrotra.date.activity.shop.ChangeAddAddress;
import com.ixrotra.date.activity.shop.ChangeAddress;
import com.ixrotra.date.activity.shop.ChangeFail;
import com.ixrotra.date.activity.shop.ChangeManageAddress;
import com.ixrotra.date.activity.shop.FocusActivity;
import com.ixrotra.date.activity.shop.ImgActivity;
import com.ixrotra.date.activity.shop.IwantActivity;
import com.ixrotra.date.activity.shop.IwantdescribeActivity;
import com.ixrotra.date.activity.shop.MerchantInterac;
import com.ixrotra.date.bean.ShopProductItem;
import com.ixrotra.date.fragment.ChargeMoneyFragment;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.view.CycleViewPagerCopy;
import com.ixrotra.date.wxapi.WXPayEntryActivity;
import com.pingplusplus.android.PaymentActivity;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import dateserver.ShopApi;

public class ShopTest extends AppTest {
    /** The list of a pull-to-refresh view and the app's adapter behind its headers. */
    static ListView list(View root, int id) {
        // The pull-to-refresh widget wraps an ordinary ListView. Row helpers work on that inner
        // list.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    static ListAdapter rows(ListView list) {
        // The widget adds header views, so the list's adapter is a HeaderViewListAdapter.
        // Unwrapping it gives the app's own rows with no header offset.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The shown row of the goods (or order) with this id. */
    static View row(ListView list, int id) {
        // Scans the app's adapter for the item with this id and builds a new view for it with no
        // view to reuse. Clicks on that view act on the adapter's item, but what it shows is only
        // what the adapter bound at the time of the call.
        ListAdapter a = rows(list);
        for (int i = 0; i < a.getCount(); i++) {
            if (((ShopProductItem.shopBean) a.getItem(i)).getId() == id) {
                return a.getView(i, null, list);
            }
        }
        // No matching id fails the test right here instead of later with a null view.
        throw new AssertionError("no row " + id);
    }

    /** Lets the Ping++ stand-in answer the payment the activity started, and hands its answer back. */
    static void pay(Activity from) {
        // A one-element array holds the intent because the lambda can't assign a local variable.
        Intent[] started = new Intent[1];
        await(() -> {
            // Each pass takes the next activity started for a result, so any that are not
            // WXPayEntryActivity are dropped while waiting for the payment screen.
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            started[0] = next == null ? null : next.intent;
            return started[0] != null && started[0].getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity");
        });
        Intent intent = started[0];
        // The same intent also sits in the started-activities queue. Asserting it takes it off, so
        // later next(...) calls don't see the payment screen.
        assertEquals(intent, shadowOf(from).getNextStartedActivity());
        // WXPayEntryActivity is run as a PaymentActivity, and whatever result code and data it
        // sets are handed back to the screen that asked for payment.
        PaymentActivity ping = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        shadowOf(from).receiveResult(intent, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        await(() -> true);
    }

    /** A call to the server as the member (a fresh session of theirs), as the app makes it. */
    static JsonObject post(String phone, String path, String body) throws IOException {
        // Signs in with password 123456, which every member seeded by these tests is given. Each
        // call creates a fresh session, so it makes stale any session the app holds for the same
        // member.
        JsonObject login = JsonParser.parseString(http("memberController/login.do", "{\"telephone\":\"" + phone + "\",\"password\":\"123456\"}")).getAsJsonObject();
        // The session id and member id go in the query string, and the body carries the JSON
        // request.
        return JsonParser.parseString(http(path + "?uuid=" + login.get("sessionid").getAsString() + "&memberid="
                + login.getAsJsonObject("member").get("id").getAsInt(), body)).getAsJsonObject();
    }

    private static String http(String path, String body) throws IOException {
        // The call is synchronous. A failed connection throws IOException, and the response body
        // is read fully as a string.
        return new OkHttpClient().newCall(new Request.Builder().url(Urlclass.URL + path)
                .post(RequestBody.create(MediaType.parse("text/plain"), body)).build()).execute().body().string();
    }

    static JsonObject mine(Iterable<JsonObject> records, JsonObject member) {
        // Locks the store while iterating, because the server changes these lists from its own
        // requests. Member ids are compared as JsonElements. The last match wins, and null means
        // the member has none.
        synchronized (server.store) {
            JsonObject last = null;
            for (JsonObject r : records) {
                if (r.get("memberid").equals(member.get("id"))) {
                    last = r;
                }
            }
            return last;
        }
    }

    /** Signs in a member with these points and opens the shop with its first page loaded. */
    static MainActivity shopper(String phone, int points) {
        JsonObject m = member(phone, 1);
        // The points are credited on the server before sign-in so that the app reads them at
        // login.
        credit(m, "luckval", points, 3);
        MainActivity main = signIn(phone, 1);
        // The wait ends once the app's stored level equals UiUtils.returnDJ for these points, so
        // level checks in the shop see the right value.
        await(() -> BaseApplication.dengji.equals(com.ixrotra.date.util.UiUtils.returnDJ("" + points)));
        ListView list = list(section(main, R.id.linear_sm_shop).getView(), R.id.lv_shop);
        // The shop's first page holds 11 goods.
        await(() -> rows(list).getCount() == 11);
        return main;
    }

    /** Fills the new address form (the first area of the picker) and sends it. */
    static void addAddress(ChangeAddAddress add, String name, String phone) {
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.et_place)).setText("科技园1号");
        // The place field opens the area picker, and area() confirms its first choice. The
        // activity finishes once the server accepts the address.
        add.findViewById(R.id.tv_place).performClick();
        area();
        add.findViewById(R.id.address_confirm).performClick();
        await(() -> add.isFinishing());
    }

    static void area() {
        // Confirms the area picker in the latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_area_confirm).performClick();
    }

    static View shop(MainActivity main) {
        // Returns the view of whatever fragment the center frame holds now, which is the shop only
        // while the shop section is open.
        return main.getSupportFragmentManager().findFragmentById(R.id.center_frame).getView();
    }

    /** Puts a record in the server as its database holds it. */
    static JsonObject keep(java.util.List<JsonObject> records, JsonObject record) {
        // Adds under the store's lock, since the server reads and changes the same lists.
        synchronized (server.store) {
            records.add(record);
        }
        return record;
    }

    /**
     * A default address for the member, stored with the next address id.
     */
    static JsonObject address(JsonObject member) {
        JsonObject a = new JsonObject();
        a.addProperty("id", locked(() -> server.store.nextId("address")));
        a.add("memberid", member.get("id"));
        a.addProperty("recname", "李四");
        a.addProperty("telephone", "13800000000");
        a.addProperty("addr1", "上海市上海市徐汇区");
        a.addProperty("addrdetail", "漕溪北路1号");
        a.addProperty("isdefault", true);
        return keep(ShopApi.addresses, a);
    }

    /** An exchange of the goods by the member, as the server keeps it. */
    static JsonObject order(JsonObject member, int itemid, int type, int receiveraddrid) {
        JsonObject order = new JsonObject();
        order.addProperty("id", locked(() -> server.store.nextId("order")));
        order.add("memberid", member.get("id"));
        order.addProperty("itemid", itemid);
        order.addProperty("type", type);
        order.addProperty("receiveraddrid", receiveraddrid);
        return keep(ShopApi.orders, order);
    }


    /** The list's refresh listener, which the end of a pull gesture calls. */
    @SuppressWarnings("unchecked")
    private static PullToRefreshBase.OnRefreshListener2<ListView> gesture(PullToRefreshListView pull) throws Exception {
        // Reads the private mOnRefreshListener2 field of PullToRefreshBase so tests can call the
        // pull handlers without touch gestures. It breaks if the library renames that field.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(pull);
    }

    /**
     * A pull-up whose request fails, then one that succeeds: the first must end the list's loading
     * and give its page back, so the second loads the next row. Returns what a toast said of the
     * failure, or null.
     */
    static String failedPullUp(PullToRefreshListView pull, String path, int loaded) throws Exception {
        ListView list = pull.getRefreshableView();
        await(() -> rows(list).getCount() == loaded);
        // The toast count before the failure, so only a toast raised by the failure is reported.
        int shown = ShadowToast.shownToastCount();
        server.down.add(path);
        try {
            // Puts the list in its refreshing state, as a real pull would. The failed answer must
            // clear that state, or a later pull is ignored.
            pull.setRefreshing(false);
            gesture(pull).onPullUpToRefresh(pull);
            quiet();
            assertFalse(pull.isRefreshing());
        } finally {
            // The path comes back up even if the check fails, so later requests and tests reach
            // the server.
            server.down.remove(path);
        }
        String told = ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : null;
        gesture(pull).onPullUpToRefresh(pull);
        quiet();
        // In every list used here the next page holds exactly one row. Reaching loaded + 1 shows
        // the failed pull did not skip or consume that page.
        assertEquals(loaded + 1, rows(list).getCount());
        return told;
    }

    /** The live threads of java.util.Timer. */
    private static Set<Thread> timers() {
        // java.util.Timer names its threads "Timer-" followed by a number, so they are found by
        // name among all live threads.
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && t.isAlive()) {
                timers.add(t);
            }
        }
        return timers;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void browsePagesSortsAndShowsTheBannerAgainOnReopening() throws Exception {
        MainActivity main = shopper("13600000001", 0);
        View shop = shop(main);
        PullToRefreshListView pull = (PullToRefreshListView) shop.findViewById(R.id.lv_shop);
        // Goods 2 needs level Lv9, and its exchange button is hidden for this member with 0
        // points.
        View first = row(pull.getRefreshableView(), 2);
        assertEquals("Apple iPhone 7 32G", text(first, R.id.product_name));
        assertEquals("Lv9", text(first, R.id.product_require_dj));
        assertEquals(View.GONE, first.findViewById(R.id.product_tv_change).getVisibility());

        // the pull-up gesture's end: the list's refresh listener asks for the next page
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(pull)).onPullUpToRefresh(pull);
        // The second page adds one row, 12 in all. The mode then drops to PULL_FROM_START, so no
        // further pull-up is offered.
        await(() -> rows(pull.getRefreshableView()).getCount() == 12);
        assertEquals(Mode.PULL_FROM_START, pull.getMode());

        ((Toolbar) shop.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_luck2).performClick();
        await(() -> rows(pull.getRefreshableView()).getCount() == 11
                && ((ShopProductItem.shopBean) rows(pull.getRefreshableView()).getItem(0)).getPrice() == 120);

        // The banner pager in the shop shows 4 pages once its images are loaded.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CycleViewPagerCopy) {
                ViewPager banner = (ViewPager) f.getView().findViewById(R.id.viewPager);
                await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);
            }
        }
        // Opening the shop section again makes a new fragment view, which loads the first page
        // again.
        Fragment again = section(main, R.id.linear_sm_shop);
        assertNotSame(shop, again.getView());
        await(() -> rows(list(again.getView(), R.id.lv_shop)).getCount() == 11);
    }

    @Test
    public void favourGoodsThenUnfavourThemInMyFavourites() {
        MainActivity main = shopper("13600000003", 0);
        JsonObject m = member("13600000003", 1);
        View goods = row(list(shop(main), R.id.lv_shop), 4);
        // The focus icon hides as soon as it is clicked. The favourite reaches the server
        // afterwards.
        goods.findViewById(R.id.iv_focus).performClick();
        assertEquals(View.GONE, goods.findViewById(R.id.iv_focus).getVisibility());
        await(() -> mine(ShopApi.favourites, m) != null);

        shop(main).findViewById(R.id.focus_product).performClick();
        FocusActivity focus = next(main, FocusActivity.class);
        ListView list = list(focus.getWindow().getDecorView(), R.id.lv_focus);
        await(() -> rows(list).getCount() == 1);
        View favoured = row(list, 4);
        favoured.findViewById(R.id.product_tv_change2).performClick();
        // Exchanging from favourites without enough level gives the "等级不够" (level too low) toast
        // and opens nothing.
        assertEquals("等级不够", ShadowToast.getTextOfLatestToast());
        // Unfavouring removes the row from the list at once, and the server record goes later.
        favoured.findViewById(R.id.iv_focus_quxiao).performClick();
        assertEquals(0, rows(list).getCount());
        await(() -> mine(ShopApi.favourites, m) == null);
    }

    @Test
    public void exchangeAddsTheFirstAddressAndCompletesOnlyWhenThePostageIsPaid() {
        MainActivity main = shopper("13600000002", 250);
        JsonObject m = member("13600000002", 1);
        // With no address on file, exchanging goods 1 opens the new-address form first. After
        // saving it, the manage screen follows.
        row(list(shop(main), R.id.lv_shop), 1).findViewById(R.id.product_tv_change).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChangeAddAddress add = next(main, ChangeAddAddress.class);
        addAddress(add, "张三", "13600000002");
        // The first area in the picker is stored as addr1 "北京北京市不限".
        assertEquals("北京北京市不限", mine(ShopApi.addresses, m).get("addr1").getAsString());

        ChangeManageAddress manage = next(add, ChangeManageAddress.class);
        ListView addresses = (ListView) manage.findViewById(R.id.lv_address);
        await(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        // The first payment is answered "fail" and the second "success". Each attempt records a
        // charge with amount 1000.
        for (String answer : new String[] {"fail", "success"}) {
            PaymentActivity.answerNextWith(answer);
            manage.findViewById(R.id.address_confirm_address).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            pay(manage);
            assertEquals(answer.equals("fail") ? "支付失败" : "支付成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1000, mine(ShopApi.charges, m).get("amount").getAsInt());
            if (answer.equals("fail")) {
                assertEquals(0, mine(ShopApi.orders, m).get("type").getAsInt());
                // A failed payment leaves the order unpaid and the member's 250 points untouched.
                assertEquals(250.0, m.get("luckval").getAsDouble(), 0);
            }
        }
        await(() -> mine(ShopApi.orders, m).get("type").getAsInt() == 1);
        // The paid exchange takes 200 points (250 becomes 50), records a bill and uses the new
        // address.
        assertEquals(50.0, m.get("luckval").getAsDouble(), 0);
        assertEquals(13, mine(server.store.bills, m).get("descript").getAsInt());
        assertEquals(mine(ShopApi.addresses, m).get("id"), mine(ShopApi.orders, m).get("receiveraddrid"));

        View shop = section(main, R.id.linear_sm_shop).getView();
        ListView ticker = (ListView) shop.findViewById(R.id.lv_scroll);
        await(() -> ticker.getAdapter() != null && rows(list(shop, R.id.lv_shop)).getCount() == 11);
        // The shop's ticker lists the exchange with the name masked to its first character and the
        // phone masked: 13600000002 becomes 136****0002.
        assertTrue(((String) ticker.getAdapter().getItem(0)).startsWith("小米  手环  张**  136****0002  北京北京市"));
        // The goods' exchange count on its row is now 4.
        assertEquals("4", text(row(list(shop, R.id.lv_shop), 1), R.id.product_change_number));
    }

    @Test
    public void addressesAreChangedAddedAndChosenBeforePaying() throws Exception {
        MainActivity main = shopper("13600000004", 250);
        JsonObject m = member("13600000004", 1);
        // A seeded default address makes the exchange open the manage screen directly.
        JsonObject first = address(m);
        row(list(shop(main), R.id.lv_shop), 1).findViewById(R.id.product_tv_change).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChangeManageAddress manage = next(main, ChangeManageAddress.class);
        ListView list = (ListView) manage.findViewById(R.id.lv_address);
        await(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_address_change).performClick();
        ChangeAddress change = next(manage, ChangeAddress.class);
        assertEquals("李四", text(change, R.id.et_name));
        ((EditText) change.findViewById(R.id.et_place)).setText("漕溪北路2号");
        ((EditText) change.findViewById(R.id.et_phone)).setText("17700000000");
        change.findViewById(R.id.address_confirm).performClick();
        await(() -> change.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server changed the same record that keep stored, so the test object shows the edit.
        assertEquals("漕溪北路2号", first.get("addrdetail").getAsString());
        assertEquals("17700000000", first.get("telephone").getAsString());

        ChangeManageAddress again = next(change, ChangeManageAddress.class);
        again.findViewById(R.id.tv_edit).performClick();
        addAddress(next(again, ChangeAddAddress.class), "王二", "19900000004");
        JsonObject second = mine(ShopApi.addresses, m);
        assertEquals("19900000004", second.get("telephone").getAsString());
        // A newly added address becomes the default, and the earlier one loses that flag.
        assertTrue(second.get("isdefault").getAsBoolean());
        assertFalse(first.get("isdefault").getAsBoolean());
        ChangeManageAddress chosen = next(again, ChangeManageAddress.class);
        ListView two = (ListView) chosen.findViewById(R.id.lv_address);
        await(() -> two.getAdapter() != null);
        // The default (row 1) is checked when the list opens. Clicking row 0 chooses the first
        // address for this exchange.
        assertTrue(((RadioButton) two.getAdapter().getView(1, null, two).findViewById(R.id.rb_address)).isChecked());
        two.getAdapter().getView(0, null, two).findViewById(R.id.rb_address).performClick();
        // paid, but the server is not reached: the member is told the exchange was not recorded
        String paid = "payController/getPaid1.do";
        server.down.add(paid);
        try {
            PaymentActivity.answerNextWith("success");
            chosen.findViewById(R.id.address_confirm_address).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            pay(chosen);
            quiet();
        } finally {
            server.down.remove(paid);
        }
        // The payment succeeded, but the order was not confirmed: the member gets the "network
        // error, exchange not submitted" toast and the order stays unpaid.
        assertEquals("网络异常，兑换订单未能提交", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine(ShopApi.orders, m).get("type").getAsInt());
        PaymentActivity.answerNextWith("success");
        chosen.findViewById(R.id.address_confirm_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        pay(chosen);
        await(() -> mine(ShopApi.orders, m).get("type").getAsInt() == 1);
        // The retry pays, and the order uses the address chosen on the list, not the default.
        assertEquals(first.get("id"), mine(ShopApi.orders, m).get("receiveraddrid"));
    }

    @Test
    public void myExchangesShowReceiptLogisticsMerchantAndPictures() throws Exception {
        MainActivity main = shopper("13600000005", 0);
        JsonObject m = member("13600000005", 1);
        // A shipped order (type 2) with courier details and an address, as the history screen
        // reads it.
        JsonObject order = new JsonObject();
        order.addProperty("id", locked(() -> server.store.nextId("order")));
        order.add("memberid", m.get("id"));
        order.addProperty("itemid", 1);
        order.addProperty("type", 2);
        order.addProperty("orderno", "DH5");
        order.addProperty("courier", "SF");
        order.addProperty("couriernumber", "SF100");
        order.addProperty("shiptime", "2016-12-01 09:00:00");
        order.add("receiveraddrid", address(m).get("id"));
        keep(ShopApi.orders, order);

        shop(main).findViewById(R.id.charge_product).performClick();
        ChangeActivity changes = next(main, ChangeActivity.class);
        ListView list = list(changes.getWindow().getDecorView(), R.id.lv_change);
        await(() -> rows(list).getCount() == 1);
        View row = row(list, order.get("id").getAsInt());
        assertEquals("已发货", text(row, R.id.tv_status));

        row.findViewById(R.id.rl_wuliu2).performClick();
        ChachelogActivity log = next(changes, ChachelogActivity.class);
        // The logistics screen shows the in-transit status from the courier data.
        await(() -> "在途中".equals(text(log, R.id.tv_status)));

        // a receipt the server never hears of is given back and the member is told
        String receiving = "orderController/confirmReceiving.do";
        server.down.add(receiving);
        try {
            row.findViewById(R.id.product_tv_shohuo).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            quiet();
        } finally {
            server.down.remove(receiving);
        }
        assertEquals("确认收货失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("已发货", text(row(list, order.get("id").getAsInt()), R.id.tv_status));
        // Both the row and the server still show the order as shipped.
        assertEquals(2, order.get("type").getAsInt());

        row.findViewById(R.id.product_tv_shohuo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming receipt marks the row received at once. The server's type becomes 3
        // afterwards.
        assertEquals("已收货", text(row(list, order.get("id").getAsInt()), R.id.tv_status));
        await(() -> order.get("type").getAsInt() == 3);
        row.findViewById(R.id.rl_wuliu2).performClick();
        ChachelogActivity signed = next(changes, ChachelogActivity.class);
        ListView traces = (ListView) signed.findViewById(R.id.listview);
        // After receipt the logistics screen shows two traces, newest first, and the status reads
        // signed.
        await(() -> traces.getAdapter() != null && traces.getAdapter().getCount() == 2);
        assertEquals("已签收", text(signed, R.id.tv_status));
        assertEquals("已签收", text(traces.getAdapter().getView(0, null, traces), R.id.tv_title));

        row.findViewById(R.id.tv_merchant_react).performClick();
        MerchantInterac merchant = next(changes, MerchantInterac.class);
        await(() -> "数码优选".equals(text(merchant, R.id.tv_merchant_name)));
        assertEquals("4008001234", text(merchant, R.id.tv_phone_number));
        // The merchant's details are shown, but no log line may contain this text from them.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains("shuma"));
        }

        row.findViewById(R.id.imageView).performClick();
        ImgActivity pictures = next(changes, ImgActivity.class);
        ListView pics = (ListView) pictures.findViewById(R.id.id_lv);
        await(() -> pics.getAdapter().getCount() == 2);
    }

    @Test
    public void wishIsSubmittedThenShownWithItsCountdown() {
        MainActivity main = shopper("13600000006", 0);
        shop(main).findViewById(R.id.check_want).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        IwantActivity want = next(main, IwantActivity.class);
        // Submitting an empty wish gives the "fill in correctly" toast, and the screen stays open.
        want.findViewById(R.id.btn_tijiao).performClick();
        assertEquals("请正确填写内容", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.et_want_pp, R.id.et_want_mc, R.id.et_want_xm, R.id.et_want_phone, R.id.et_want_core};
        String[] values = {"Apple", "iPad", "王五", "13600000006", "440301199001011234"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) want.findViewById(fields[i])).setText(values[i]);
        }
        want.findViewById(R.id.et_want_place).performClick();
        area();
        want.findViewById(R.id.btn_tijiao).performClick();
        await(() -> want.isFinishing());
        IwantdescribeActivity wish = next(want, IwantdescribeActivity.class);
        assertEquals("iPad", text(wish, R.id.tv_mc));
        // The new wish's countdown starts at 5 days.
        assertEquals(5, ((CountdownView) wish.findViewById(R.id.cv_countdownw)).getDay());

        // Once a wish exists, the same shop button opens its description screen instead of the
        // form.
        shop(main).findViewById(R.id.check_want).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("Apple", text(next(main, IwantdescribeActivity.class), R.id.tv_pp));
    }

    @Test
    public void refusedExchangeOpensChangeFailWhoseChoiceTheShopFollows() {
        // With 150 points, exchanging goods 1 is refused and ChangeFail opens. No order is
        // created.
        MainActivity main = shopper("13600000007", 150);
        JsonObject m = member("13600000007", 1);
        row(list(shop(main), R.id.lv_shop), 1).findViewById(R.id.product_tv_change).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChangeFail fail = next(main, ChangeFail.class);
        assertEquals(null, mine(ShopApi.orders, m));
        fail.findViewById(R.id.relative_charge).performClick();
        assertTrue(fail.isFinishing());
        // Choosing charge finishes ChangeFail. On main's pause and resume, the shop follows that
        // choice by switching the center frame to ChargeMoneyFragment.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.center_frame) instanceof ChargeMoneyFragment);
    }

    @Test
    public void aFailedListLoadEndsTheSpinnerAndTheNextPullUpLoadsTheSamePage() throws Exception {
        MainActivity main = shopper("13600000021", 0);
        JsonObject m = member("13600000021", 1);
        // Eleven favourites and eleven unpaid orders make the favourites and history lists load 10
        // rows, with one left for the next page. The shop already shows 11.
        for (int i = 1; i <= 11; i++) {
            JsonObject f = new JsonObject();
            f.add("memberid", m.get("id"));
            f.addProperty("itemid", i);
            keep(ShopApi.favourites, f);
            order(m, i, 0, 0);
        }
        View shop = shop(main);
        failedPullUp((PullToRefreshListView) shop.findViewById(R.id.lv_shop), "itemController/getShopGoodsList.do", 11);

        shop.findViewById(R.id.charge_product).performClick();
        ChangeActivity changes = next(main, ChangeActivity.class);
        failedPullUp((PullToRefreshListView) changes.findViewById(R.id.lv_change), "itemController/getMyExchangeGoodsList.do", 10);

        shop.findViewById(R.id.focus_product).performClick();
        FocusActivity focus = next(main, FocusActivity.class);
        // Only the favourites list is required to show the "network error, try again later" toast
        // on failure.
        assertEquals("网络异常，请稍后重试！",
                failedPullUp((PullToRefreshListView) focus.findViewById(R.id.lv_focus), "itemController/getMyFavGoodsList.do", 10));
    }

    @Test
    public void leavingTheShopStopsItsTickerAndALateAnswerOfALostSessionIsLeftAlone() throws Exception {
        JsonObject m = member("13600000022", 1);
        // A paid order gives the ticker something to scroll.
        order(m, 3, 1, address(m).get("id").getAsInt());
        Set<Thread> before = timers();
        MainActivity main = shopper("13600000022", 0);
        View shop = shop(main);
        ListView ticker = (ListView) shop.findViewById(R.id.lv_scroll);
        await(() -> ticker.getAdapter() != null);
        Set<Thread> started = timers();
        started.removeAll(before);
        // Opening the shop starts exactly one new Timer thread, which drives the ticker.
        assertEquals(1, started.size());

        PullToRefreshListView pull = (PullToRefreshListView) shop.findViewById(R.id.lv_shop);
        synchronized (server.store) {
            // signed in elsewhere meanwhile; the pull-down's answer comes only once the shop is left
            server.store.newSession(m);
            gesture(pull).onPullDownToRefresh(pull);
            // Switching to the charge section leaves the shop while the store's lock is held. The
            // stale-session answer to the pull-down arrives only after that and must not act on
            // the shop that was left.
            section(main, R.id.linear_sm_charge);
        }
        quiet();
        // Leaving the shop must end its ticker thread.
        await(() -> !started.iterator().next().isAlive());
    }

    @Test
    public void serverRefusesADuplicateFavouriteAndChangingAnothersAddress() throws Exception {
        JsonObject a = member("13600000008", 0);
        member("13600000009", 0);
        // The same goods can be favoured only once: the server refuses the second add.
        assertTrue(post("13600000008", "itemController/addAttentionGoods.do", "{\"itemid\":5}").get("succeed").getAsBoolean());
        assertFalse(post("13600000008", "itemController/addAttentionGoods.do", "{\"itemid\":5}").get("succeed").getAsBoolean());
        JsonObject addr = address(a);
        // Another member can't change this address, and the server leaves the record as it was.
        assertFalse(post("13600000009", "itemController/changeMyDeliveryAddress.do", "{\"id\":" + addr.get("id")
                + ",\"recname\":\"x\",\"isdefault\":true}").get("succeed").getAsBoolean());
        assertEquals("李四", addr.get("recname").getAsString());
    }
}
