/*
 * Robolectric tests of the dating screens: browsing, publishing, joining and bidding on dates,
 * choosing a candidate, rating, appeals and the proposal form, each run against the in-process
 * test server. Fixtures go straight to the server: dater makes a verified member with money,
 * release and join post appointmentController calls as that member's phone would, and choose picks
 * the first joiner. The UI side signs in, opens the date page through the drawer with open, and
 * walks to screens with next, tap and go. quiet, await and server.down decide when answers are
 * handled and which endpoints fail. Assertions read both the views and the server's store or list
 * endpoints.
 */
package com.ixrotra.date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrotra.date.activity.BaseApplication;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.activity.date.DateAboutToGoMan;
import com.ixrotra.date.activity.date.DateAboutToGoWomen;
import com.ixrotra.date.activity.date.DateCheckChooseForMan;
import com.ixrotra.date.activity.date.DateCheckPublishForMan;
import com.ixrotra.date.activity.date.DateLadyArrive;
import com.ixrotra.date.activity.date.DateMainActivity;
import com.ixrotra.date.activity.date.LadyShenshu;
import com.ixrotra.date.activity.date.ZhenjiActivity;
import com.ixrotra.date.activity.date.ZhenjidescribeActivity;
import com.ixrotra.date.activity.date.DateMyActivity;
import com.ixrotra.date.activity.date.DatePublishActivity;
import com.ixrotra.date.adapter.DateAcceptAdapter;
import com.ixrotra.date.adapter.DateMainExpandableAdapter;
import com.ixrotra.date.adapter.DatePublishAdapter;
import com.ixrotra.date.fragment.DateFragment;
import com.ixrotra.date.fragment.QualificationFragment;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;

import cn.iwgang.countdownview.CountdownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dateserver.Store;

public class DateTest extends AppTest {

    @Test
    public void browsingDatesRecoversFromAFailedLoadAndPicksTheAreaFromThePlaceText() throws Exception {
        // Twelve dates are more than the 11 rows the first load shows, so a second page exists.
        for (int i = 0; i < 12; i++) {
            release(dater(0, 30), 4, "重庆", "重庆市", "渝中区", 30);
        }
        DateFragment page = open(signIn(dater(1, 0)));
        page.getView().findViewById(R.id.btn_changge).performClick();
        // The screen is built through an ActivityController from the started intent, unlike next,
        // so that the test can take it through pause, stop and destroy at the end.
        ActivityController<DateMainActivity> screen = Robolectric.buildActivity(DateMainActivity.class, shadowOf(page.getActivity()).getNextStartedActivity()).setup();
        DateMainActivity browse = screen.get();
        ExpandableListView list = (ExpandableListView) browse.findViewById(R.id.lv_date_main);
        PullToRefreshScrollView sv = (PullToRefreshScrollView) browse.findViewById(R.id.id_sv);
        await(() -> list.getExpandableListAdapter().getGroupCount() == 11);
        String nearby = "appointmentController/getNearbyDateList.do";
        // With the nearby list endpoint down, the pull-up still starts the spinner; once quiet
        // lets the failed answer be handled, the spinner must have stopped. The endpoint is put
        // back in finally whatever happens.
        server.down.add(nearby);
        try {
            pullUp(sv);
            assertTrue(sv.isRefreshing());
            quiet();
            assertFalse(sv.isRefreshing());
        } finally {
            server.down.remove(nearby);
        }
        // the next pull-up asks for page 2 again, not page 3
        pullUp(sv);
        quiet();
        assertTrue(list.getExpandableListAdapter().getGroupCount() > 11);

        server.down.add(nearby);
        try {
            // The area is changed while the endpoint is still down: the old rows must go on their
            // own, and the district picked with wheels 0, 0, 3 must still show in tv_place3
            // afterwards.
            browse.findViewById(R.id.tv_place).performClick();
            pick(0, 0, 3);
            // the old area's rows go with the next frame, before any answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(0, list.getCount());
            assertEquals(0, list.getChildCount());
            quiet();
        } finally {
            server.down.remove(nearby);
        }
        assertEquals("朝阳区", text(browse.findViewById(R.id.tv_place3)));

        // The adapter is taken before destroy; destroying the screen must bring its media player
        // to END, the state after release.
        DateMainExpandableAdapter rows = (DateMainExpandableAdapter) list.getExpandableListAdapter();
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(rows.player).getState());
    }

    @Test
    public void aFailedLoadOfMyDatesEndsTheSpinnerAndTheNextPullLoadsTheSamePage() throws Exception {
        // 720 covers 12 publications and 12 joins at 30 each: 12 × 30 + 12 × 30 = 720.
        JsonObject m = dater(1, 720);
        for (int i = 0; i < 12; i++) {
            release(m, 1, "上海", "上海市", "浦东新区", 30);
            join(m, release(dater(0, 10), 1, "上海", "上海市", "浦东新区", 10), 30);
        }
        DateFragment page = open(signIn(m));
        page.getView().findViewById(R.id.check_date).performClick();
        ActivityController<DateMyActivity> screen = Robolectric.buildActivity(DateMyActivity.class, shadowOf(page.getActivity()).getNextStartedActivity()).setup();
        DateMyActivity my = screen.get();
        quiet();
        // The published list and the joined list are checked the same way, each with the endpoint
        // it loads from.
        int[] lists = {R.id.lv_date_publish, R.id.lv_date_accept};
        String[] paths = {"appointmentController/getMyReleasedDateList.do", "appointmentController/getMyAcceptedDateList.do"};
        for (int i = 0; i < lists.length; i++) {
            PullToRefreshListView list = (PullToRefreshListView) my.findViewById(lists[i]);
            assertEquals(11, rows(list.getRefreshableView()).getCount());
            server.down.add(paths[i]);
            try {
                list.setRefreshing(false);
                // The pull-up made while the endpoint is down must still end the spinner.
                MemberTest.pullUp(my, lists[i]);
                quiet();
                assertFalse(list.isRefreshing());
            } finally {
                server.down.remove(paths[i]);
            }
            // After the failure, the next pull-up brings the list from 11 to 12 rows, so the
            // failed page was asked for again rather than skipped.
            MemberTest.pullUp(my, lists[i]);
            quiet();
            assertEquals(12, rows(list.getRefreshableView()).getCount());
        }

        DatePublishAdapter published = (DatePublishAdapter) rows(((PullToRefreshListView) my.findViewById(lists[0])).getRefreshableView());
        DateAcceptAdapter joined = (DateAcceptAdapter) rows(((PullToRefreshListView) my.findViewById(lists[1])).getRefreshableView());
        // Both adapters are taken before destroy, and both of their media players must reach END.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(published.mediaPlayer).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(joined.mediaPlayer).getState());
    }

    @Test
    public void aRecycledRowOfMyJoinedDatesOpensNoOtherDate() throws Exception {
        // The fixed date's lady chooses m as her first joiner, the second date is left waiting,
        // and on the lost date another man joined first, so choose picks him instead of m.
        JsonObject m = dater(1, 90);
        JsonObject w = dater(0, 10);
        int fixed = release(w, 1, "上海", "上海市", "浦东新区", 10);
        join(m, fixed, 30);
        choose(w, fixed);
        join(m, release(dater(0, 10), 1, "上海", "上海市", "浦东新区", 10), 30);
        JsonObject other = dater(0, 10);
        int lost = release(other, 1, "上海", "上海市", "浦东新区", 10);
        join(dater(1, 30), lost, 30);
        join(m, lost, 30);
        choose(other, lost);
        DateFragment page = open(signIn(m));
        page.getView().findViewById(R.id.check_date).performClick();
        DateMyActivity my = next(page.getActivity(), DateMyActivity.class);
        ListView lv = ((PullToRefreshListView) my.findViewById(R.id.lv_date_accept)).getRefreshableView();
        await(() -> rows(lv).getCount() == 3);
        // newest first: the date another man got, the one still waiting, the fixed one
        View row = rows(lv).getView(2, null, lv);
        row.findViewById(R.id.iv_jindu).performClick();
        assertEquals(DateCheckChooseForMan.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        int[] icons = {R.mipmap.weichenggong, R.mipmap.daiqueren};
        // The recycled view must show each row's own icon, weichenggong for the lost date and
        // daiqueren for the waiting one, and a tap on either must open nothing, not the fixed date
        // the view was built for.
        for (int i = 1; i >= 0; i--) {
            row = rows(lv).getView(i, row, lv);
            assertEquals(icons[i], shadowOf(row.findViewById(R.id.iv_jindu).getBackground()).getCreatedFromResId());
            row.findViewById(R.id.iv_jindu).performClick();
            assertNull(shadowOf(my).getNextStartedActivity());
        }
    }

    @Test
    public void aCandidateWithoutAnAvatarShowsTheDefaultPictureInAReusedCell() throws Exception {
        JsonObject w = dater(0, 10);
        int id = release(w, 1, "上海", "上海市", "浦东新区", 10);
        JsonObject pictured = dater(1, 30);
        JsonObject avatar = new JsonObject();
        // The picture is a member file of type 0, added under the store's lock as the helpers
        // below do; only the first joiner gets one.
        avatar.addProperty("id", locked(() -> server.store.nextId("memberFile")));
        avatar.add("memberid", pictured.get("id"));
        avatar.addProperty("type", 0);
        avatar.addProperty("filename", "head.jpg");
        avatar.addProperty("isverify", 1);
        locked(() -> server.store.memberFiles.add(avatar));
        join(pictured, id, 30);
        join(dater(1, 30), id, 30);
        DateCheckPublishForMan choose = next(tap(w, R.id.lv_date_publish, 0), DateCheckPublishForMan.class);
        ViewPager pager = (ViewPager) choose.findViewById(R.id.pager);
        await(() -> pager.getChildCount() == 1);
        GridView candidates = (GridView) pager.getChildAt(0);
        // The cell built for position 0 is passed back in for position 1, whose candidate must
        // show the default nanshi picture rather than keep what the first cell loaded.
        View cell = candidates.getAdapter().getView(0, null, candidates);
        cell = candidates.getAdapter().getView(1, cell, candidates);
        ImageView head = (ImageView) cell.findViewById(R.id.date_iv_icon);
        assertEquals(R.mipmap.nanshi, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theDatePageIsForVerifiedMembersAndLoadsTheCategories() {
        JsonObject m = member(phone(), 0);
        MainActivity main = signIn(m);
        // The category map is emptied first, so the 5 entries found at the end can only come from
        // this page's load.
        BaseApplication.leibieHashMap.clear();
        open(main);
        // With no certificate, the gate asks for identity checking, and confirming it moves the
        // centre frame to the qualification page.
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲，参加约会需要经过身份认证哟！", text(gate.findViewById(R.id.tv_title)));
        gate.findViewById(R.id.tv_confirm).performClick();
        await(() -> center(main) instanceof QualificationFragment);

        // A certificate not yet verified gets the waiting dialog; cancelling it leaves the page
        // greyed with the coffee button disabled.
        JsonObject certificate = identity(m, 0);
        DateFragment page = open(main);
        gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲，身份认证审核中，请等候！", text(gate.findViewById(R.id.tv_title)));
        gate.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.linear_gray).getVisibility());
        assertFalse(page.getView().findViewById(R.id.btn_kafei).isEnabled());

        // certificate is the same object that identity put into memberFiles, so setting isverify
        // on it verifies the member on the server; the page then opens with no gate showing.
        certificate.addProperty("isverify", 1);
        open(main);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(5, BaseApplication.leibieHashMap.size());
        assertEquals("约咖啡", BaseApplication.leibieHashMap.get(1).getName());
        assertEquals(200, BaseApplication.leibieHashMap.get(5).getReceiveboy());
    }

    @Test
    public void aManBrowsesLadiesCoffeeDatesPageByPageAndByArea() throws Exception {
        for (int i = 0; i < 12; i++) {
            release(dater(0, 10), 1, "重庆", "重庆市", "渝中区", 10);
        }
        release(dater(0, 10), 1, "北京", "北京市", "朝阳区", 10);
        release(dater(1, 30), 1, "重庆", "重庆市", "渝中区", 30);
        DateFragment page = open(signIn(dater(1, 0)));
        page.getView().findViewById(R.id.btn_kafei).performClick();
        DateMainActivity browse = next(page.getActivity(), DateMainActivity.class);
        ExpandableListView list = (ExpandableListView) browse.findViewById(R.id.lv_date_main);
        PullToRefreshScrollView sv = (PullToRefreshScrollView) browse.findViewById(R.id.id_sv);
        await(() -> list.getExpandableListAdapter().getGroupCount() == 11);
        View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("礼金30/AA制", text(row.findViewById(R.id.tv_age_height_place)));
        // The mode is BOTH while a further page may come; once the second page brings the groups
        // to 12, only pull-from-start is left.
        assertEquals(PullToRefreshBase.Mode.BOTH, sv.getMode());
        pullUp(sv);
        await(() -> list.getExpandableListAdapter().getGroupCount() == 12);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, sv.getMode());

        browse.findViewById(R.id.relative_didian).performClick();
        // Wheels 0, 0, 3 choose the Beijing district, which holds only one of the dates released
        // above.
        pick(0, 0, 3);
        await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("朝阳区", text(browse.findViewById(R.id.tv_place3)));
        row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("北京市朝阳区", text(row.findViewById(R.id.tv_date_place)));
    }

    @Test
    public void aLadyPublishesADateWithAVoiceNoteAndSeesItInHerDates() throws Exception {
        JsonObject w = dater(0, 100);
        DateFragment page = open(signIn(w));
        DatePublishActivity form = publishForm(page, 3);
        assertEquals("30", text(form.findViewById(R.id.person_tv_money_a)));
        form.findViewById(R.id.date_tv_style).performClick();
        pick(0);
        form.findViewById(R.id.date_tv_place).performClick();
        pick(0, 0, 3);
        ((EditText) form.findViewById(R.id.person_tv_content)).setText("周末一起唱歌");
        View mic = form.findViewById(R.id.btn_publish);
        // The recorder needs real time to pass, so the finger stays down for 1.2 s of wall time,
        // and the looper then runs what came due before the finger is lifted.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("录音完成", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btn_confirm).performClick();
        await(form::isFinishing);

        View row = row(next(form, DateMyActivity.class), R.id.lv_date_publish, 0);
        assertEquals("[约唱K]  周末一起唱歌", text(row.findViewById(R.id.tv_desc)));
        assertEquals("诚意金", text(row.findViewById(R.id.tv_lijin)));
        assertEquals("30", text(row.findViewById(R.id.tv_date_money)));
        assertEquals(View.GONE, row.findViewById(R.id.iv_jindu).getVisibility());
        // The server stores the picked style, wheels 0, 0, 3 as 北京/北京市/朝阳区, and the 30 shown on
        // the form, which leaves 100 − 30 = 70.
        JsonObject date = released(w).get(0).getAsJsonObject();
        assertEquals(1, date.get("status").getAsInt());
        assertEquals("北京北京市朝阳区AA制", date.get("addr1").getAsString() + date.get("addr2").getAsString()
                + date.get("addr3").getAsString() + date.get("consume").getAsString());
        // The voice file served under pic/ must match, byte for byte, the recording that the form
        // wrote to Images/voice.mp3 on external storage.
        byte[] voice = new URL(server.url + "pic/" + date.get("voice").getAsString()).openStream().readAllBytes();
        assertArrayEquals(Files.readAllBytes(Paths.get(Environment.getExternalStorageDirectory().getPath(), "Images", "voice.mp3")), voice);
        assertEquals(70, w.get("money").getAsInt());
    }

    @Test
    public void herDatesStartAgainFromPageOneWhenSheComesBack() throws Exception {
        // 360 pays for 12 publications at 30 each.
        JsonObject w = dater(0, 360);
        for (int i = 0; i < 12; i++) {
            release(w, 4, "重庆", "重庆市", "大渡口区", 30);
        }
        DateFragment page = open(signIn(w));
        page.getView().findViewById(R.id.check_date).performClick();
        ActivityController<DateMyActivity> my = Robolectric.buildActivity(DateMyActivity.class, shadowOf(page.getActivity()).getNextStartedActivity()).setup();
        PullToRefreshListView list = (PullToRefreshListView) my.get().findViewById(R.id.lv_date_publish);
        quiet();
        assertEquals(11, rows(list.getRefreshableView()).getCount());
        MemberTest.pullUp(my.get(), R.id.lv_date_publish);
        quiet();
        assertEquals(12, rows(list.getRefreshableView()).getCount());
        // Tapping a row's status and then pausing and resuming the list screen must reload it from
        // page one, back to 11 rows.
        row(my.get(), R.id.lv_date_publish, 0).findViewById(R.id.iv_jindu).performClick();
        my.pause().resume();
        quiet();
        assertEquals(11, rows(list.getRefreshableView()).getCount());
    }

    @Test
    public void aManOutbidsTheTopBidderForALadysDate() throws Exception {
        int id = release(dater(0, 20), 2, "重庆", "重庆市", "渝北区", 20);
        // Another man has already joined with 80 before m opens the date.
        join(dater(1, 80), id, 80);
        JsonObject m = dater(1, 100);
        DateAboutToGoMan bid = go(open(signIn(m)), R.id.btn_meishi, 0, DateAboutToGoMan.class);
        await(() -> text(bid.findViewById(R.id.linear1_tv2)).equals("+30"));
        ((EditText) bid.findViewById(R.id.jialijin)).setText("40");
        bid.findViewById(R.id.btn_lady_arrive).performClick();
        await(bid::isFinishing);
        assertEquals("预约成功!", ShadowToast.getTextOfLatestToast());
        View row = row(next(bid, DateMyActivity.class), R.id.lv_date_accept, 0);
        assertEquals("90", text(row.findViewById(R.id.tv_date_money)));
        assertEquals(R.mipmap.daiqueren, shadowOf(row.findViewById(R.id.iv_jindu).getBackground()).getCreatedFromResId());
        // The row shows 90 taken, m's balance falls from 100 to 100 − 90 = 10, and the newest bill
        // records −90 luckval with descript 12.
        assertEquals(10, m.get("money").getAsInt());
        JsonObject bill = locked(() -> server.store.bills.get(server.store.bills.size() - 1));
        assertEquals(12, bill.get("descript").getAsInt());
        assertEquals(-90, bill.get("luckval").getAsDouble(), 0);
    }

    @Test
    public void aLadyJoinsAMansDateBesideTheLadiesWhoJoinedBefore() throws Exception {
        int id = release(dater(1, 50), 3, "重庆", "重庆市", "南岸区", 50);
        join(dater(0, 20), id, 20);
        JsonObject w = dater(0, 20);
        DateAboutToGoWomen join = go(open(signIn(w)), R.id.btn_dianying, 0, DateAboutToGoWomen.class);
        // The lady is asked for 20, her whole balance, so joining leaves 0; the pager shows the
        // one lady who joined before her.
        assertEquals("本次约会需暂交礼金  20", text(join.findViewById(R.id.jiaona)));
        ViewPager others = (ViewPager) join.findViewById(R.id.pager);
        await(() -> others.getAdapter() != null);
        assertEquals(1, others.getAdapter().getCount());
        join.findViewById(R.id.btn_lady_arrive).performClick();
        await(join::isFinishing);
        View row = row(next(join, DateMyActivity.class), R.id.lv_date_accept, 0);
        assertEquals("20", text(row.findViewById(R.id.tv_date_money)));
        assertEquals(0, w.get("money").getAsInt());
    }

    @Test
    public void joiningOrPublishingWithoutEnoughMoneyOrTwiceIsRefused() throws Exception {
        // m joins the first lady's date with 200 of his 250, leaving 50 for the rest of the test.
        JsonObject m = dater(1, 250);
        join(m, release(dater(0, 50), 5, "重庆", "重庆市", "江北区", 50), 200);
        release(dater(0, 50), 5, "重庆", "重庆市", "江北区", 50);
        DateFragment page = open(signIn(m));
        DateAboutToGoMan bid = go(page, R.id.btn_lvyou, 0, DateAboutToGoMan.class);
        // Row 0 is refused for lack of balance with a dialog, and row 1, which m already joined,
        // is refused with a toast.
        bid.findViewById(R.id.btn_lady_arrive).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您的余额不够，请充值后再预约！", text(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title)));
        bid = go(page, R.id.btn_lvyou, 1, DateAboutToGoMan.class);
        bid.findViewById(R.id.btn_lady_arrive).performClick();
        await(() -> "你已参加".equals(ShadowToast.getTextOfLatestToast()));

        DatePublishActivity form = publishForm(page, 4);
        ((EditText) form.findViewById(R.id.person_tv_money)).setText("200");
        // Publishing 200 with only 50 left is refused. Confirming the dialog finishes the form and
        // stores fragmentIndex 24, while the balance and the published list stay as they were.
        form.findViewById(R.id.btn_confirm).performClick();
        // the publish choice is the latest dialog until the balance answer opens its own
        await(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title) != null);
        assertTrue(text(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title)).startsWith("您的余额不够，请充值后再发布"));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm).performClick();
        assertTrue(form.isFinishing());
        assertEquals("24", SPUtil.getInstance(form).get("fragmentIndex", "0"));
        assertEquals(50, m.get("money").getAsInt());
        assertEquals(0, released(m).size());
    }

    @Test
    public void aLadyChoosesACandidateFromHerDatesAndTheOtherGetsHisMoneyBack() throws Exception {
        JsonObject w = dater(0, 20);
        // Both men join with their whole balances, 60 and 50, so the refund shows as the first
        // man's balance going back from 0 to 60.
        int id = release(w, 2, "重庆", "重庆市", "沙坪坝区", 20);
        JsonObject first = dater(1, 60);
        JsonObject second = dater(1, 50);
        join(first, id, 60);
        join(second, id, 50);
        DateMyActivity my = tap(w, R.id.lv_date_publish, 0);
        DateCheckPublishForMan choose = next(my, DateCheckPublishForMan.class);
        ViewPager pager = (ViewPager) choose.findViewById(R.id.pager);
        await(() -> pager.getChildCount() == 1);
        GridView candidates = (GridView) pager.getChildAt(0);
        assertEquals(2, candidates.getAdapter().getCount());
        // Choosing cell 1, the later joiner, and confirming in the popup sets status 3 and puts
        // his id on the date.
        candidates.getAdapter().getView(1, null, candidates).findViewById(R.id.btn_choose).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.date_check_confirm).performClick();
        await(choose::isFinishing);
        JsonObject date = released(w).get(0).getAsJsonObject();
        assertEquals(3, date.get("status").getAsInt());
        assertEquals(second.get("id"), date.get("memberid"));
        assertEquals(60, first.get("money").getAsInt());
        assertEquals(0, second.get("money").getAsInt());
    }

    @Test
    public void aFixedDateShowsThePartnerAndTheLadySeesHisContacts() throws Exception {
        JsonObject w = dater(0, 20);
        JsonObject m = dater(1, 50);
        w.addProperty("realname", "王小丽");
        m.addProperty("identitynum", "500101199001011234");
        m.addProperty("qq", "12345");
        // The meeting time is set 60_000 ms, one minute, before now.
        String minuteAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60_000));
        int id = release(w, minuteAgo, 3, "重庆", "重庆市", "渝中区", 20);
        join(m, id, 50);
        choose(w, id);
        // A member outside the date who asks for her details gets no telephone field.
        assertFalse(post(dater(1, 0), "getCandidateInfo", "memberid", w.get("id")).has("telephone"));

        DateCheckChooseForMan fixed = next(tap(m, R.id.lv_date_accept, 0), DateCheckChooseForMan.class);
        await(() -> text(fixed.findViewById(R.id.sex_tv_name)).equals("王小丽"));
        assertEquals("预约成功", text(fixed.findViewById(R.id.tv_title)));
        assertTrue(fixed.findViewById(R.id.btn_lady_arrive).isClickable());

        DateCheckChooseForMan hers = next(tap(w, R.id.lv_date_publish, 0), DateCheckChooseForMan.class);
        await(() -> text(hers.findViewById(R.id.tv_telephone_number)).equals(m.get("telephone").getAsString()));
        assertEquals(View.VISIBLE, hers.findViewById(R.id.linear_nvshi).getVisibility());
        // The identity number 500101199001011234 shows as its first 10 characters followed by
        // ****.
        assertEquals("5001011990****", text(hers.findViewById(R.id.tv_idnum)));
        assertEquals("12345", text(hers.findViewById(R.id.tv_qqnum)));
        hers.findViewById(R.id.tv_telephone_number).performClick();
        // Tapping the number starts an activity for tel: plus his number.
        assertEquals("tel:" + m.get("telephone").getAsString(), shadowOf(hers).getNextStartedActivity().getDataString());
    }

    @Test
    public void theManRatesAFixedDateOrReportsTheLadyMissing() throws Exception {
        JsonObject w = dater(0, 40);
        JsonObject m = dater(1, 100);
        // w's 40 pays for two dates at 20 each; m joins both with 50 and is chosen for each.
        int rated = release(w, 3, "重庆", "重庆市", "渝中区", 20);
        int missed = release(w, 3, "重庆", "重庆市", "渝中区", 20);
        for (int id : new int[] {rated, missed}) {
            join(m, id, 50);
            choose(w, id);
        }
        // Row 0 of m's joined list is the newer date, missed, which he reports as not arrived.
        DateCheckChooseForMan fixed = next(tap(m, R.id.lv_date_accept, 0), DateCheckChooseForMan.class);
        fixed.findViewById(R.id.btn_lady_notarrive).performClick();
        await(fixed::isFinishing);

        DateCheckChooseForMan other = next(tap(m, R.id.lv_date_accept, 1), DateCheckChooseForMan.class);
        other.findViewById(R.id.btn_lady_arrive).performClick();
        DateLadyArrive rate = next(other, DateLadyArrive.class);
        ((RatingBar) rate.findViewById(R.id.rb_praise)).setRating(4);
        // A rating without a written review is refused with a toast; with both filled in, the date
        // is rated and the screen finishes.
        rate.findViewById(R.id.btn_lady_arrive).performClick();
        assertEquals("请完整填写评分或评价", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.et_praise)).setText("准时漂亮");
        rate.findViewById(R.id.btn_lady_arrive).performClick();
        await(rate::isFinishing);

        // Newest first: index 0 is missed with status 5, and index 1 is rated with status 4 and
        // the 4-star rating. Rating missed afterwards is answered with status false.
        JsonArray dates = released(w);
        assertEquals(5, dates.get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(4, dates.get(1).getAsJsonObject().get("status").getAsInt());
        assertEquals(4, dates.get(1).getAsJsonObject().get("appraiseint").getAsInt());
        assertEquals(20, w.get("money").getAsInt());
        assertEquals("false", post(m, "rateDate", "memberid", m.get("id"), "appointmentid", missed, "Appraiseint", 5).get("status").getAsString());
    }

    @Test
    public void aLadyReportedMissingAppealsWithAPhoto() throws Exception {
        JsonObject w = dater(0, 30);
        LadyShenshu appeal = appeal(w);
        // Submitting with no photo is refused before anything is sent.
        appeal.findViewById(R.id.btn_submit).performClick();
        assertEquals("你还没有选取图片!", ShadowToast.getTextOfLatestToast());
        GridView photos = (GridView) appeal.findViewById(R.id.gv_life_photo);
        photos.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popup_album).performClick();
        File photo = new File(appeal.getCacheDir(), "proof.jpg");
        // A real 40×30 JPEG is written to the cache and handed back as the album's result under
        // "datalist".
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(appeal).receiveResult(shadowOf(appeal).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("datalist", chosen));
        // Two grid cells: the chosen photo and the cell that adds another.
        assertEquals(2, photos.getAdapter().getCount());
        appeal.findViewById(R.id.btn_submit).performClick();
        await(appeal::isFinishing);
        JsonObject date = released(w).get(0).getAsJsonObject();
        // The appeal moves the date to status 7, and its uploaded file can be fetched from pic/.
        assertEquals(7, date.get("status").getAsInt());
        String file = date.getAsJsonArray("complainfiles").get(0).getAsString();
        assertTrue(new URL(server.url + "pic/" + file).openStream().readAllBytes().length > 0);
    }

    @Test
    public void iWantProposesANewKindOfDateAndThenCountsDownItsWeek() throws Exception {
        JsonObject m = dater(1, 0);
        DateFragment page = open(signIn(m));
        page.getView().findViewById(R.id.check_want).performClick();
        await(() -> shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        ZhenjiActivity form = next(page.getActivity(), ZhenjiActivity.class);
        // An empty form is refused; the five fields are then filled, the place is picked with the
        // wheels left as they are, and the form is sent.
        form.findViewById(R.id.btn_tijiao).performClick();
        assertEquals("请准确填写信息", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.et_xiangmu, R.id.et_jianyi, R.id.et_name, R.id.et_phone, R.id.et_num};
        String[] values = {"约爬山", "周末一起登山", "张三", m.get("telephone").getAsString(), "500101199001011234"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.et_place).performClick();
        pick();
        form.findViewById(R.id.btn_tijiao).performClick();
        await(form::isFinishing);
        CountdownView countdown = (CountdownView) next(form, ZhenjidescribeActivity.class).findViewById(R.id.cv_countdown);
        // a week less the time since the server stored the proposal, to the second
        assertTrue(countdown.getRemainTime() > (6 * 24 + 23) * 3600_000L && countdown.getRemainTime() <= 7 * 24 * 3600_000L);

        page.getView().findViewById(R.id.check_want).performClick();
        await(() -> shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        // Tapping the entry again opens the countdown screen, which shows the stored proposal.
        assertEquals("周末一起登山", text(next(page.getActivity(), ZhenjidescribeActivity.class).findViewById(R.id.jianyi)));
    }

    // ---- helpers

    /** The publisher chooses the member who joined first. */
    private static void choose(JsonObject publisher, int date) throws IOException {
        // The publisher's view of the date lists its joiners, and entry 0 is sent as the one
        // chosen.
        JsonArray joined = post(publisher, "getMyReleasedDateInfo", "appointmentid", date, "pageIndex", 1, "pageSize", 10).getAsJsonArray("list");
        post(publisher, "confirmCandidateDate", "appointmentid", date, "appointEvaluateid", joined.get(0).getAsJsonObject().get("id"));
    }

    /** Signs the member in, opens "my dates" from the date page and taps row i's status in one of its lists. */
    private static DateMyActivity tap(JsonObject m, int list, int i) {
        DateFragment page = open(signIn(m));
        page.getView().findViewById(R.id.check_date).performClick();
        DateMyActivity my = next(page.getActivity(), DateMyActivity.class);
        // row waits until the list reaches row i before the status icon is tapped.
        row(my, list, i).findViewById(R.id.iv_jindu).performClick();
        return my;
    }

    /** Opens one category's nearby dates from the date page and taps "go" on the given row. */
    private static <T extends Activity> T go(DateFragment page, int category, int group, Class<T> cls) {
        page.getView().findViewById(category).performClick();
        DateMainActivity browse = next(page.getActivity(), DateMainActivity.class);
        ExpandableListView list = (ExpandableListView) browse.findViewById(R.id.lv_date_main);
        // Waits until the category's list has the group, then taps go in that group's first child.
        await(() -> list.getExpandableListAdapter().getGroupCount() > group);
        list.getExpandableListAdapter().getChildView(group, 0, true, null, list).findViewById(R.id.go_date).performClick();
        return next(browse, cls);
    }

    private static void join(JsonObject m, int date, int amount) throws IOException {
        // A join must answer status "true", so a refused join fails the test at the call.
        assertEquals("true", post(m, "confirmDate", "appointmentid", date, "memberid", m.get("id"), "useluckval", amount).get("status").getAsString());
    }

    private static String phone() {
        // The number is 1390000 followed by the member count in four digits, e.g. 12 members give
        // 13900000012.
        return String.format("1390000%04d", locked(() -> server.store.members.size()));
    }

    /** A new verified member with the given 礼金 (as if charged). */
    private static JsonObject dater(int sex, double money) {
        // The store's lock is held from reading the count in phone() until the member is credited,
        // so no other store change comes in between.
        synchronized (server.store) {
            JsonObject m = member(phone(), sex);
            identity(m, 1);
            server.store.credit(m, "money", money, 9);
            return m;
        }
    }

    /** The identity certificate (member file type 2) as sent in; isverify 1 once an admin passed it. */
    private static JsonObject identity(JsonObject m, int isverify) {
        // Type 2 marks the identity certificate; the object is returned so that a test can change
        // isverify on the stored record.
        JsonObject f = new JsonObject();
        synchronized (server.store) {
            f.addProperty("id", server.store.nextId("memberFile"));
            f.add("memberid", m.get("id"));
            f.addProperty("type", 2);
            f.addProperty("isverify", isverify);
            server.store.memberFiles.add(f);
        }
        return f;
    }

    private static MainActivity signIn(JsonObject m) {
        return signIn(m.get("telephone").getAsString(), m.get("sex").getAsInt());
    }

    private static Fragment center(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.center_frame);
    }

    /** Taps the drawer's dates entry; the drawer closes onto a new date page once isVerify answers (and the categories are in). */
    private static DateFragment open(MainActivity main) {
        // before is kept so that a page already showing does not count as the new one.
        Fragment before = center(main);
        section(main, R.id.linear_sm_date);
        View drawer = main.findViewById(R.id.drawer_layout);
        await(() -> {
            // Each pass runs 16 ms of the main looper and advances the drawer's scroll so its
            // closing animation can finish; the wait ends once a new DateFragment is in the centre
            // and the categories are loaded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
            return center(main) != before && center(main) instanceof DateFragment && BaseApplication.leibieHashMap.size() > 0;
        });
        return (DateFragment) center(main);
    }

    /** Row i of a pull-to-refresh list, once loaded. */
    private static View row(Activity a, int list, int i) {
        ListView lv = ((PullToRefreshListView) a.findViewById(list)).getRefreshableView();
        await(() -> rows(lv).getCount() > i);
        return rows(lv).getView(i, null, lv);
    }

    private static ListAdapter rows(ListView lv) {
        // Pull-to-refresh lists wrap the adapter in a HeaderViewListAdapter; the wrapped adapter
        // holds just the data rows.
        return lv.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
    }


    /** A finger drags the list up from its end, a little and then far, and lets go. */
    private static void pullUp(View v) {
        // For a height of 500: down at 499, moves to 479, 459 and −2000, then up at −2000; the two
        // short steps come before the long drag.
        int[] ys = {v.getHeight() - 1, v.getHeight() - 21, v.getHeight() - 41, -2000, -2000};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, ys[i], 0));
        }
    }

    /** Sets the latest popup's wheels to the given positions and confirms. */
    private static void pick(int... values) {
        // Wheels are found depth-first in view order and only the first values.length of them are
        // set, so pick() with no values confirms the wheels as they are; the first view showing 确定
        // is then clicked.
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<NumberPicker> wheels = new ArrayList<>();
        views(root, wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        ArrayList<View> ok = new ArrayList<>();
        root.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
    }

    private static void views(View v, List<NumberPicker> wheels) {
        if (v instanceof NumberPicker) {
            wheels.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), wheels);
            }
        }
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Calls appointmentController/<method>.do as the member's phone would (the app's session if signed in). */
    private static JsonObject post(JsonObject m, String method, Object... pairs) throws IOException {
        int id = m.get("id").getAsInt();
        // A member already signed in on the app reuses its session suffix; anyone else gets a new
        // session from the store, made under its lock.
        String session = Urlclass.LASTURL;
        if (UserManager.getUser() == null || UserManager.getUser().getId() != id) {
            synchronized (server.store) {
                session = "?uuid=" + server.store.newSession(m) + "&memberid=" + id;
            }
        }
        JsonObject body = new JsonObject();
        // pairs alternate name and value, and each value is turned into JSON by Gson, so an odd
        // count runs past the end of the array.
        for (int i = 0; i < pairs.length; i += 2) {
            body.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url + "appointmentController/" + method + ".do" + session).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // An empty answer gives null instead of a parse error.
        return answer.isEmpty() ? null : JsonParser.parseString(answer).getAsJsonObject();
    }

    /** The member's published dates, newest first, as the server lists them. */
    private static JsonArray released(JsonObject m) throws IOException {
        // A page size of 99 puts all of a member's dates on one page.
        return post(m, "getMyReleasedDateList", "memberid", m.get("id"), "pageIndex", 1, "pageSize", 99).getAsJsonArray("list");
    }

    /** Publishes a date meeting now as the member's phone would and returns its id. */
    private static int release(JsonObject m, int type, String province, String city, String district, int amount) throws IOException {
        return release(m, Store.now(), type, province, city, district, amount);
    }

    /** The appeal screen of a lady whose chosen man reported her missing, opened from her dates. */
    private static LadyShenshu appeal(JsonObject w) throws Exception {
        // After being chosen, m reports her missing through noHere, which makes her date's row
        // open the appeal screen.
        JsonObject m = dater(1, 80);
        int id = release(w, 4, "重庆", "重庆市", "渝中区", 30);
        join(m, id, 80);
        choose(w, id);
        post(m, "noHere", "memberid", w.get("id"), "appointmentid", id);
        return next(tap(w, R.id.lv_date_publish, 0), LadyShenshu.class);
    }

    /** Opens the publish form from the date page (publish at once) and picks the category at that row. */
    private static DatePublishActivity publishForm(DateFragment page, int category) {
        // The publish button asks how to publish; the sudden-publish choice opens the form, whose
        // category wheel is then set to the given row.
        page.getView().findViewById(R.id.publish_date).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.linear_sudden_publish).performClick();
        DatePublishActivity form = next(page.getActivity(), DatePublishActivity.class);
        form.findViewById(R.id.date_tv_leibie).performClick();
        pick(category);
        return form;
    }

    private static int release(JsonObject m, String meettime, int type, String province, String city, String district, int amount) throws IOException {
        post(m, "releaseDate", "memberid", m.get("id"), "appointtypeid", type, "consume", "AA制", "meettime", meettime,
                "addr1", province, "addr2", city, "addr3", district, "content", "喝杯咖啡", "useluckval", amount);
        // The new date's id is read from the list's first entry, which relies on that list putting
        // the newest first.
        return released(m).get(0).getAsJsonObject().get("id").getAsInt();
    }

    @Test
    public void aVoiceNoteHeldToTheThirtySecondLimitGoesOutWithTheDate() throws Exception {
        JsonObject w = dater(0, 30);
        DateFragment page = open(signIn(w));
        DatePublishActivity form = publishForm(page, 3);
        View mic = form.findViewById(R.id.btn_publish);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        heldFor(form, 29); // the recording's next one-second tick reaches the limit
        await(() -> "录音时间超过限制".equals(ShadowToast.getTextOfLatestToast()));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        form.findViewById(R.id.btn_confirm).performClick();
        await(form::isFinishing);
        // The recording that was cut off at the limit is still sent with the date.
        assertTrue(released(w).get(0).getAsJsonObject().has("voice"));
    }

    @Test
    public void aManCannotBidOrPublishAnAmountTooLongToCount() throws Exception {
        release(dater(0, 20), 2, "重庆", "重庆市", "渝北区", 20);
        DateFragment page = open(signIn(dater(1, 100)));
        DateAboutToGoMan bid = go(page, R.id.btn_meishi, 0, DateAboutToGoMan.class);
        ((EditText) bid.findViewById(R.id.jialijin)).setText("99999999999");
        // 99999999999 is beyond the int range, so the bid is refused with one toast and, below,
        // publishing with another.
        bid.findViewById(R.id.btn_lady_arrive).performClick();
        assertEquals("金额必须为整数!", ShadowToast.getTextOfLatestToast());

        DatePublishActivity form = publishForm(page, 4);
        ((EditText) form.findViewById(R.id.person_tv_money)).setText("99999999999");
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppealCanBeTriedAgainAfterACancelledCaptureAnUnreadablePhotoOrAFailedUpload() throws Exception {
        JsonObject w = dater(0, 30);
        LadyShenshu appeal = appeal(w);
        GridView photos = (GridView) appeal.findViewById(R.id.gv_life_photo);
        photos.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popup_camera).performClick();
        // A cancelled capture adds nothing, leaving only the add cell.
        shadowOf(appeal).receiveResult(shadowOf(appeal).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, photos.getAdapter().getCount());

        // as on a device, a file that holds no picture decodes to null
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        File broken = new File(appeal.getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        choosePhoto(appeal, broken);
        View submit = appeal.findViewById(R.id.btn_submit);
        // The unreadable photo stops the submit with a toast, the button is enabled again and no
        // progress dialog is left showing; the photo is then removed through cell 0's delete view.
        submit.performClick();
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.deleteStr).performClick();

        File photo = new File(appeal.getCacheDir(), "proof.jpg");
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        choosePhoto(appeal, photo);
        // With the upload endpoint down, the submit fails with its own toast and leaves the screen
        // ready for another try.
        server.down.add("appointmentController/addComplainFile.do");
        try {
            submit.performClick();
            await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.down.remove("appointmentController/addComplainFile.do");
        }
        assertTrue(submit.isEnabled());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // storage where the re-encoded photo cannot be written: "Images" is a file, not a folder
        File images = new File(Environment.getExternalStorageDirectory(), "Images");
        // Images is emptied, removed and written as an empty file, then removed again in finally
        // so that later writes can create the folder.
        for (File f : images.listFiles()) {
            f.delete();
        }
        images.delete();
        Files.write(images.toPath(), new byte[0]);
        try {
            submit.performClick();
            assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
            assertTrue(submit.isEnabled());
        } finally {
            images.delete();
        }
        // None of the failed tries changed the date, which is still at status 5.
        assertEquals(5, released(w).get(0).getAsJsonObject().get("status").getAsInt());
    }

    /** Adds the photo to the appeal through the grid's add cell and the album. */
    private static void choosePhoto(LadyShenshu appeal, File photo) {
        GridView photos = (GridView) appeal.findViewById(R.id.gv_life_photo);
        // The add cell is the last one, e.g. position 1 when one photo is already in the grid.
        photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popup_album).performClick();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(appeal).receiveResult(shadowOf(appeal).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("datalist", chosen));
    }
}
