/*
 * Robolectric tests drive the app's rent screens against a test server. The tests seed the
 * server's store directly with members, identity files and offers, then read back the records the
 * app's requests changed. Each test signs in, reaches a screen from one of the home section's
 * controls, and operates widgets by clicks, synthetic touch events and popup wheels. It then waits
 * with await until the screen or the store shows the outcome. Store edits and reads happen while
 * holding server.store's monitor, either directly or through locked. The helpers build on each
 * other: open and tap use home, choose uses walk, failing uses pull, and list and row look past
 * the pull-to-refresh list's header.
 */
package com.ixrotra.date;

import static com.ixrotra.date.ShopTest.mine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixrotra.date.activity.AboutUsRentActivity;
import com.ixrotra.date.activity.ChargeMoneyActivity;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.activity.persondataRent;
import com.ixrotra.date.activity.rent.CheckContactActivity;
import com.ixrotra.date.activity.rent.CheckMyRentActivity;
import com.ixrotra.date.activity.rent.MyRentActivity;
import com.ixrotra.date.activity.rent.MyRentPublishActivity;
import com.ixrotra.date.activity.rent.RentPublishActivity;
import com.ixrotra.date.bean.MyRentMainBean;
import com.ixrotra.date.fragment.QualificationFragment;
import com.ixrotra.date.fragment.RentFragment;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.Urlclass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;

import androidx.test.platform.app.InstrumentationRegistry;
import dateserver.Store;

public class RentTest extends AppTest {
    /**
     * Computed once, from the clock, when the class loads. Seeded offers end on January 1 of this
     * year, so they are still listed, and the publish form picks it on its end-date wheel.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Test
    public void publishAnOfferWithAVoiceNote() throws Exception {
        JsonObject me = verified("13500000001", 0, 0);
        RentPublishActivity publish = open(signIn("13500000001", 0), R.id.zyz_fabu, RentPublishActivity.class);
        fill(publish);
        View mic = publish.findViewById(R.id.btn_publish);
        // Holding the record button for 1.3 real seconds and then releasing it makes a short voice
        // note.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1300);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        publish.findViewById(R.id.btn_confirm).performClick();
        await(publish::isFinishing);

        JsonObject rent = mine(server.store.rents, me);
        // The two items fill picks, grid entries 0 and 1, each followed by two spaces.
        assertEquals("逛街  咖啡  ", rent.get("name").getAsString());
        assertEquals(50, rent.get("rentmoney").getAsInt());
        // fill's choose() leaves the place wheels as they open, so addr3 is empty and the joined
        // text ends in a space.
        assertEquals("北京 北京市 ", rent.get("addr1").getAsString() + " " + rent.get("addr2").getAsString() + " " + rent.get("addr3").getAsString());
        // The uploaded recording is fetched back over HTTP from the server's file URL, and its
        // size is checked.
        assertEquals(417, new URL(Urlclass.PICURL + rent.get("filename").getAsString()).openStream().readAllBytes().length);
        // After publishing, the app opens the member's own offers, which should hold only this
        // one.
        ListView mine = list(next(publish, MyRentPublishActivity.class), 1);
        View row = row(mine, 0);
        assertEquals("50元/小时", text(row, R.id.tv_publish_price));
        assertEquals("逛街  咖啡  ", text(row, R.id.tv_publish_skill));
        assertEquals(View.VISIBLE, row.findViewById(R.id.re_yuyin).getVisibility());
    }

    @Test
    public void aVoiceNoteCutAtTheLimitIsKeptAndAnOverlongAmountIsRefused() throws Exception {
        JsonObject me = verified("13500000012", 1, 0);
        RentPublishActivity publish = open(signIn("13500000012", 1), R.id.zyz_fabu, RentPublishActivity.class);
        publish.findViewById(R.id.date_tv_style).performClick();
        GridView items = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_rent);
        // Item 0's view is built fresh and tapped, which chooses that item.
        View row = items.getAdapter().getView(0, null, items);
        row.findViewById(R.id.re_con).performClick();
        int gray = publish.getResources().getColor(R.color.font_gray);
        // the chosen row scrolled away and reused for another item shows that item unchosen
        assertEquals(gray, ((TextView) items.getAdapter().getView(5, row, items).findViewById(R.id.tv_xmmc)).getCurrentTextColor());
        // Conversely, a view first built for item 5 and then reused for item 0 shows the chosen
        // colour. So the adapter colours each view from its item's chosen state, not from the
        // view's earlier state.
        assertEquals(publish.getResources().getColor(R.color.yanghong),
                ((TextView) items.getAdapter().getView(0, items.getAdapter().getView(5, null, items), items).findViewById(R.id.tv_xmmc)).getCurrentTextColor());
        // Cancelling drops this trial choice before fill makes the real one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        fill(publish);
        View mic = publish.findViewById(R.id.btn_publish);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        heldFor(publish, 29); // the recording's next one-second tick reaches the limit
        await(() -> "录音时间超过限制".equals(ShadowToast.getTextOfLatestToast()));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ((TextView) publish.findViewById(R.id.person_tv_zujin)).setText("99999999999");
        publish.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        ((TextView) publish.findViewById(R.id.person_tv_zujin)).setText("50");
        publish.findViewById(R.id.btn_confirm).performClick();
        await(publish::isFinishing);
        JsonObject rent = mine(server.store.rents, me);
        // The note cut at the limit is still uploaded, with the same 417-byte size as the short
        // note in the first test.
        assertEquals(417, new URL(Urlclass.PICURL + rent.get("filename").getAsString()).openStream().readAllBytes().length);
    }

    @Test
    public void myOffersAreTakenDownListedAgainAndDeleted() {
        JsonObject me = verified("13500000002", 1, 0);
        // The returned object is the one held in the store, so the status and endtime checks below
        // see the server's changes to it.
        JsonObject rent = offer(me, "唱歌  ", "北京 北京市 西城区");
        MyRentPublishActivity mine = open(signIn("13500000002", 1), R.id.zyz_wo, MyRentPublishActivity.class);
        ListView list = list(mine, 1);
        // On a listed offer, iv_jia takes it down (status 2).
        row(list, 0).findViewById(R.id.iv_jia).performClick();
        await(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rent.get("status").getAsInt());

        // On a taken-down offer, the same button opens a year wheel. Choosing the year after
        // NEXT_YEAR relists the offer with that end year.
        row(list, 0).findViewById(R.id.iv_jia).performClick();
        choose(NEXT_YEAR + 1);
        await(() -> "上架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rent.get("status").getAsInt());
        assertTrue(rent.get("endtime").getAsString().startsWith(NEXT_YEAR + 1 + "-"));

        // The long-click listener is called directly rather than through a touch.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 1, 1);
        dialog("删除本条出租信息？").findViewById(R.id.tv_confirm).performClick();
        // Waits for the list to empty, then checks under the lock that the offer left the store.
        list(mine, 0);
        assertFalse(locked(() -> server.store.rents.contains(rent)));
    }

    @Test
    public void browseFilterAndPageTheOffers() {
        JsonObject woman = member("13500000003", 0);
        JsonObject man = member("13500000004", 1);
        // Fourteen listed offers match Haidian: her 13 and his first. His taken-down one, the
        // Chaoyang one and the Chongqing one must be filtered out.
        for (int i = 0; i < 13; i++) {
            offer(woman, "逛街  电影  ", "北京 北京市 海淀区");
        }
        offer(man, "咖啡  ", "北京 北京市 海淀区");
        offer(man, "咖啡  ", "北京 北京市 海淀区").addProperty("status", 2);
        offer(man, "咖啡  ", "北京 北京市 朝阳区");
        offer(man, "咖啡  ", "重庆 重庆市 渝中区");
        // A third member does the browsing.
        MainActivity main = signIn("13500000005", 1);
        View home = home(main).getView();
        GridView grid = (GridView) home.findViewById(R.id.gv_rent);
        await(() -> grid.getAdapter().getCount() > 0);

        home.findViewById(R.id.re_place).performClick();
        // Wheel values 0, 0 and 4 pick province, city and district.
        choose(0, 0, 4);
        assertEquals("北京 北京市 海淀区", ((TextView) home.findViewById(R.id.tv_place)).getText().toString());
        // 12 is the first page of the 14 matching offers.
        await(() -> grid.getAdapter().getCount() == 12);
        assertEquals("50元/小时", text(grid.getAdapter().getView(0, null, grid), R.id.tv_price));
        PullToRefreshScrollView pull = (PullToRefreshScrollView) home.findViewById(R.id.lv_rent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Scrolls to the bottom so the drag starts past the end of the content.
        pull.getRefreshableView().scrollTo(0, 100000);
        // The finger goes down at y 300 and moves up 20 px per step to y 0, a drag up from the end
        // that asks for the next page.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 280; y >= 0; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 0, 0));
        // The second page brings the remaining 2 offers.
        await(() -> grid.getAdapter().getCount() == 14);

        home.findViewById(R.id.re_sex).performClick();
        // With sex wheel value 1, only the man's one listed Haidian offer remains.
        choose(1);
        await(() -> grid.getAdapter().getCount() == 1);
        assertEquals(man.get("id").getAsInt(), ((MyRentMainBean) grid.getAdapter().getItem(0)).getMemberid());
        home.findViewById(R.id.re_xm).performClick();
        // Item wheel value 1 matches no remaining offer.
        choose(1);
        await(() -> grid.getAdapter().getCount() == 0);
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndTheNextPullAsksForTheSamePage() throws Exception {
        JsonObject woman = member("13500000013", 0);
        for (int i = 0; i < 13; i++) {
            offer(woman, "吃饭  ", "北京 北京市 丰台区");
        }
        MainActivity main = signIn("13500000014", 1);
        View home = home(main).getView();
        quiet();
        home.findViewById(R.id.re_place).performClick();
        // District value 5 is Fengtai, where the 13 offers are.
        choose(0, 0, 5);
        GridView grid = (GridView) home.findViewById(R.id.gv_rent);
        await(() -> grid.getAdapter().getCount() == 12);
        PullToRefreshScrollView offers = (PullToRefreshScrollView) home.findViewById(R.id.lv_rent);
        // The first pull for page two fails while the list endpoint is down. A second pull then
        // brings the count from 12 to 13.
        failing("rentController/queryAllRentList.do", offers, true);
        pull(offers, true);
        await(() -> grid.getAdapter().getCount() == 13);

        // On the rentals screen, a refresh that fails shows the network-error toast.
        home.findViewById(R.id.zyz_dingdan).performClick();
        MyRentActivity rented = next(main, MyRentActivity.class);
        quiet();
        failing("rentController/getMyAcceptRent.do", (PullToRefreshListView) rented.findViewById(R.id.lv_rent_publish), false);
        assertEquals("网络异常，请稍后重试！", ShadowToast.getTextOfLatestToast());

        // The publisher's own list first shows 11 of the 13 offers. After a failed pull and then a
        // successful one, it shows all 13.
        MyRentPublishActivity mine = open(signIn("13500000013", 0), R.id.zyz_wo, MyRentPublishActivity.class);
        list(mine, 11);
        PullToRefreshListView published = (PullToRefreshListView) mine.findViewById(R.id.lv_rent_publish);
        failing("rentController/getMyPublishRent.do", published, true);
        pull(published, true);
        list(mine, 13);
    }

    @Test
    public void rentSomeoneThenEachSeesTheOtherAndTheirContact() {
        JsonObject publisher = verified("13500000006", 0, 0);
        JsonObject rent = offer(publisher, "散步  ", "重庆 重庆市 渝中区");
        // Attaches a 1-byte mp3, saved on the server, as the offer's voice note.
        rent.addProperty("filename", locked(() -> server.store.saveFile(new byte[] {1}, ".mp3")));
        JsonObject renter = verified("13500000007", 1, 8);
        persondataRent offer = tap(signIn("13500000007", 1), rent);
        assertEquals("50元/小时", text(offer, R.id.tv_czje));
        // No "null" in the person text means every field it shows was filled.
        assertFalse(text(offer, R.id.tv_person_data).contains("null"));
        // The player's source is the file URL plus Urlclass.getLASTURL(). Registering media info
        // for that source gives the shadow player a 1000 ms duration to play.
        DataSource voice = DataSource.toDataSource(Urlclass.PICURL + rent.get("filename").getAsString() + Urlclass.getLASTURL());
        ShadowMediaPlayer.addMediaInfo(voice, new ShadowMediaPlayer.MediaInfo(1000, 0));
        offer.findViewById(R.id.iv_yuyin).performClick();
        await(() -> voice.equals(shadowOf(offer.mediaPlayer).getDataSource()));

        rent(offer, "本次预约将扣除5元礼金。");
        await(offer::isFinishing);
        // 8 minus the 5 元 deduction leaves 3.
        assertEquals(3, renter.get("money").getAsInt());
        // The publisher's luckval rises to 5, and each side gets one bill.
        assertEquals(5, publisher.get("luckval").getAsInt());
        assertEquals(16, mine(server.store.bills, renter).get("descript").getAsInt());
        assertEquals(17, mine(server.store.bills, publisher).get("descript").getAsInt());
        assertEquals(1, rent.get("count").getAsInt());

        // After renting, the app opens the renter's list of rentals.
        MyRentActivity rented = next(offer, MyRentActivity.class);
        ListView list = list(rented, 1);
        assertEquals("散步  ", text(row(list, 0), R.id.tv_rent_name));
        list.performItemClick(row(list, 0), 1, 1);
        persondataRent again = next(rented, persondataRent.class);
        // Reopening the offer from that list labels the button 您已经租过, and the button is still
        // shown.
        await(() -> "您已经租过".equals(text(again, R.id.btn_to_rent)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_to_rent).getVisibility());
        row(list, 0).findViewById(R.id.tv_contact).performClick();
        contact(rented, "13500000006");
        // Deleting the rental from the renter's list empties the list but leaves the offer in the
        // store.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 1, 1);
        dialog("删除本条租赁信息？").findViewById(R.id.tv_confirm).performClick();
        list(rented, 0);
        assertTrue(locked(() -> server.store.rents.contains(rent)));

        MyRentPublishActivity mine = open(signIn("13500000006", 0), R.id.zyz_wo, MyRentPublishActivity.class);
        View row = row(list(mine, 1), 0);
        // The publisher's row shows iv_flag_time once the offer has been rented.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_flag_time).getVisibility());
        row.findViewById(R.id.tv_check).performClick();
        CheckMyRentActivity renters = next(mine, CheckMyRentActivity.class);
        GridView grid = (GridView) renters.findViewById(R.id.gv_rent);
        await(() -> grid.getAdapter().getCount() == 1);
        // isread is still 0 after the publisher views who rented.
        assertEquals(0, rent.get("isread").getAsInt());
        // re_2 on the renter's card opens the renter's contact.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.re_2).performClick();
        contact(renters, "13500000007");
    }

    @Test
    public void unverifiedMembersAreSentToQualificationAndAFourthOfferADayIsRefused() {
        // This member has no verified identity file yet.
        MainActivity main = signIn("13500000008", 0);
        RentPublishActivity publish = open(main, R.id.zyz_fabu, RentPublishActivity.class);
        dialog("您还没有通过身份认证，请先认证").findViewById(R.id.tv_confirm).performClick();
        assertTrue(publish.isFinishing());
        // Pausing and resuming the main screen makes it show QualificationFragment and store
        // fragmentIndex "0".
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.center_frame) instanceof QualificationFragment);
        assertEquals("0", SPUtil.getInstance(main).get("fragmentIndex", ""));

        JsonObject me = verified("13500000008", 0, 0);
        // Three offers published today, per their publishtime, use up the daily allowance.
        for (int i = 0; i < 3; i++) {
            offer(me, "吃饭  ", "北京 北京市 东城区");
        }
        publish = open(signIn("13500000008", 0), R.id.zyz_fabu, RentPublishActivity.class);
        fill(publish);
        publish.findViewById(R.id.btn_confirm).performClick();
        await(() -> "发布次数超过每天三次限制！".equals(ShadowToast.getTextOfLatestToast()));
        // The refused fourth offer added nothing to the store.
        assertEquals(3, (long) locked(() -> server.store.rents.stream().filter(r -> r.get("memberid").equals(me.get("id"))).count()));
    }

    @Test
    public void rentingIsRefusedWithoutMoneyOrForOnesOwnOfferAndContactsStayHidden() {
        JsonObject publisher = verified("13500000009", 0, 5);
        JsonObject first = offer(publisher, "电影  ", "重庆 重庆市 江北区");
        JsonObject second = offer(publisher, "唱歌  ", "重庆 重庆市 江北区");
        JsonObject renter = verified("13500000010", 1, 7);
        MainActivity main = signIn("13500000010", 1);
        persondataRent offer = tap(main, first);
        // The first rental succeeds and takes the renter from 7 to 2.
        rent(offer, "本次预约将扣除5元礼金。");
        await(offer::isFinishing);
        // In the same session, the second rental still shows the deduction prompt. After
        // confirming, the screen stays open and the balance stays at 2.
        offer = tap(main, second);
        rent(offer, "本次预约将扣除5元礼金。");
        assertFalse(offer.isFinishing());
        assertEquals(2, renter.get("money").getAsInt());
        // After a fresh sign-in, the low-balance prompt appears instead, and confirming it opens
        // the charge screen.
        offer = tap(signIn("13500000010", 1), second);
        rent(offer, "亲，您的余额不够，请充值。");
        assertEquals(ChargeMoneyActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());

        // Renting one's own offer leaves the screen open, the count at 0, and luckval at the 5
        // from the first rental.
        offer = tap(signIn("13500000009", 0), second);
        rent(offer, "本次预约将扣除5元礼金。");
        assertFalse(offer.isFinishing());
        assertEquals(0, second.get("count").getAsInt());
        assertEquals(5, publisher.get("luckval").getAsInt());

        // Asks for the contact of a member this user has not rented with.
        Intent stranger = new Intent(RuntimeEnvironment.getApplication(), CheckContactActivity.class)
                .putExtra("type", 1).putExtra("memberid", member("13500000008", 0).get("id").getAsInt());
        Robolectric.buildActivity(CheckContactActivity.class, stranger).setup();
        await(() -> "无法查看对方的联系方式".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void helpOpensTheRentRules() {
        AboutUsRentActivity help = open(signIn("13500000011", 0), R.id.tv_bangzhu, AboutUsRentActivity.class);
        assertEquals("出租帮助", text(help, R.id.tv_title));
    }

    /** A member whose identity certificate (file type 2) the admin has verified, with that much 礼金. */
    private static JsonObject verified(String phone, int sex, int money) {
        JsonObject m = member(phone, sex);
        // Gson parses this literal leniently, so unquoted keys and single quotes are accepted.
        JsonObject file = JsonParser.parseString("{type:2,isverify:1,filename:'id.jpg'}").getAsJsonObject();
        synchronized (server.store) {
            file.addProperty("id", server.store.nextId("memberFile"));
            file.add("memberid", m.get("id"));
            server.store.memberFiles.add(file);
            // Stored as a double; tests read it back with getAsInt.
            m.addProperty("money", (double) money);
        }
        return m;
    }

    /** An offer the member published today, 50 元/小时, listed until next year, in "addr1 addr2 addr3". */
    private static JsonObject offer(JsonObject publisher, String name, String area) {
        // area must have three space-separated parts, or addr[2] throws
        // ArrayIndexOutOfBoundsException.
        String[] addr = area.split(" ");
        JsonObject rent = JsonParser.parseString("{status:1,isread:0,count:0,rentmoney:50,skills:'会聊天',filename:''}").getAsJsonObject();
        synchronized (server.store) {
            rent.addProperty("id", server.store.nextId("rent"));
            rent.add("memberid", publisher.get("id"));
            rent.add("membersex", publisher.get("sex"));
            rent.addProperty("name", name);
            rent.addProperty("addr1", addr[0]);
            rent.addProperty("addr2", addr[1]);
            rent.addProperty("addr3", addr[2]);
            rent.addProperty("endtime", NEXT_YEAR + "-01-01 12:00");
            // A publish time of now counts toward today's three-offer limit.
            rent.addProperty("publishtime", Store.now());
            server.store.rents.add(rent);
        }
        return rent;
    }

    /** The home section, once its first page of offers has arrived. */
    private static Fragment home(MainActivity main) {
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.center_frame) instanceof RentFragment);
        return main.getSupportFragmentManager().findFragmentById(R.id.center_frame);
    }

    /** Taps one of the home section's controls and returns the screen it opens. */
    private static <T extends Activity> T open(MainActivity main, int control, Class<T> cls) {
        home(main).getView().findViewById(control).performClick();
        return next(main, cls);
    }

    /** Taps the offer in the home grid and returns its page, once loaded. */
    private static persondataRent tap(MainActivity main, JsonObject rent) {
        GridView grid = (GridView) home(main).getView().findViewById(R.id.gv_rent);
        await(() -> grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MyRentMainBean) grid.getAdapter().getItem(i)).getId() == rent.get("id").getAsInt()) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        persondataRent offer = next(main, persondataRent.class);
        // The offer's name in tv_czxx shows its details have loaded.
        await(() -> rent.get("name").getAsString().equals(text(offer, R.id.tv_czxx)));
        return offer;
    }

    /** Taps 租Ta, confirms the dialog that says the given text and gives the server time to answer. */
    private static void rent(persondataRent offer, String says) {
        offer.findViewById(R.id.btn_to_rent).performClick();
        dialog(says).findViewById(R.id.tv_confirm).performClick();
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Fills the publish form: 北京 北京市 (any district), ends next year, 逛街 and 咖啡, 50 元/小时. */
    private static void fill(RentPublishActivity publish) {
        publish.findViewById(R.id.date_tv_place).performClick();
        // With no values, the place popup's wheels are left as they open.
        choose();
        publish.findViewById(R.id.date_tv_time).performClick();
        // Sets only the date popup's first wheel, to NEXT_YEAR.
        choose(NEXT_YEAR);
        publish.findViewById(R.id.date_tv_style).performClick();
        Dialog items = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) items.findViewById(R.id.gv_rent);
        // Choosing the first two items gives the name "逛街  咖啡  ".
        for (int i = 0; i < 2; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.re_con).performClick();
        }
        items.findViewById(R.id.tv_confirm).performClick();
        ((TextView) publish.findViewById(R.id.person_tv_zujin)).setText("50");
        ((TextView) publish.findViewById(R.id.person_tv_zwjs)).setText("会聊天");
    }

    /** Sets the latest popup's wheels to the values, in order, and taps its 确定. */
    private static void choose(int... values) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        walk(popup.getContentView(), values, new int[1]).performClick();
    }

    /** Sets the wheels under the view and returns its 确定. */
    private static View walk(View view, int[] values, int[] wheel) {
        View confirm = null;
        if (view instanceof NumberPicker && wheel[0] < values.length) {
            ((NumberPicker) view).setValue(values[wheel[0]++]);
        } else if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
            confirm = view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = walk(((ViewGroup) view).getChildAt(i), values, wheel);
                confirm = found != null ? found : confirm;
            }
        }
        return confirm;
    }

    /** Waits for a dialog whose title says the text. */
    private static Dialog dialog(String title) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title)));
        return ShadowDialog.getLatestDialog();
    }

    /** The screen's list once it holds that many rows. */
    private static ListView list(Activity screen, int rows) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_rent_publish)).getRefreshableView();
        await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == rows);
        return list;
    }

    /**
     * Skips the header views and builds a fresh, unattached view on every call. Clicks on it reach
     * the listeners the adapter sets.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Pulls the view while the endpoint is down and waits for its spinner to stop. */
    private static void failing(String endpoint, PullToRefreshBase<?> view, boolean up) {
        server.down.add(endpoint);
        try {
            pull(view, up);
            await(() -> !view.isRefreshing());
        } finally {
            server.down.remove(endpoint);
        }
    }

    /** A finger drags the view up from its end (for the next page) or down from its top (to refresh) and lets go. */
    private static void pull(PullToRefreshBase<?> view, boolean up) {
        View inner = view.getRefreshableView();
        if (up && inner instanceof ListView) {
            ((ListView) inner).setSelection(((ListView) inner).getCount() - 2); // the last row; the list's own footer is not selectable
        } else if (up) {
            inner.scrollTo(0, 100000);
        }
        // Lets the main looper run for a second so the scroll or selection settles before the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int h = view.getHeight();
        // For a view 800 px tall, dragging up goes 799, 779, 759, then -2000 twice. Dragging down
        // goes 1, 21, 41, then 2800 twice, well past either edge.
        int[] ys = up ? new int[] {h - 1, h - 21, h - 41, -2000, -2000} : new int[] {1, 21, 41, h + 2000, h + 2000};
        for (int i = 0; i < ys.length; i++) {
            // Event 0 is the press, events 1 to 3 are moves, and event 4 is the release.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, ys[i], 0));
        }
        // A drag that did not start a refresh fails here.
        assertTrue(view.isRefreshing());
    }


    /** The contact screen the given one opened, once it shows that telephone. */
    private static void contact(Activity from, String telephone) {
        // Waits until the contact screen shows that telephone.
        CheckContactActivity contact = next(from, CheckContactActivity.class);
        await(() -> telephone.equals(text(contact, R.id.tv_contact_phone)));
    }
}
