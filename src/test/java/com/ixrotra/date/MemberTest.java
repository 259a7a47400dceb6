/*
 * Runs the dating app end to end under Robolectric against an HTTP test server at server.url. Each
 * test seeds members, files and letters into server.store, signs a member in and taps through the
 * screens. It then checks both what the views show and what the store recorded. The test thread
 * reads and changes server.store only under its lock, through synchronized blocks or locked.
 * Endpoint paths placed in server.down make requests to them fail. The private helpers turn
 * gestures into calls: opening a profile, writing and sending letters, firing the list library's
 * refresh listener, working pickers and popups, and flattening a view tree to text for matching.
 */
package com.ixrotra.date;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.ImagePagerActivity;
import com.ixrotra.date.activity.LeadingActivity;
import com.ixrotra.date.activity.LoginActivity;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.activity.NewPersonActivity;
import com.ixrotra.date.activity.lettergetshowActivity;
import com.ixrotra.date.activity.persondataActivity;
import com.ixrotra.date.activity.persondataNoContent;
import com.ixrotra.date.activity.replayletterActivity;
import com.ixrotra.date.bean.PersonDateBeanHelper;
import com.ixrotra.date.fragment.ChargeMoneyFragment;
import com.ixrotra.date.fragment.LetterFragment;
import com.ixrotra.date.fragment.PersonFragment;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UploadImageService;
import com.ixrotra.date.view.ChooseAreaPopupWindow;
import com.ixrotra.date.view.coverflow.FancyCoverFlow;
import com.ixrotra.date.view.recyclerview.WRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each test seeds members under telephone numbers of its own and finds them again in lists by the
 * display names given here.
 */
public class MemberTest extends AppTest {

    @Test
    public void findMembersByAreaAgeAndHeightPageByPageAndTheVipGrid() throws Exception {
        // Only 重庆姑娘 should match the first search. 年长姑娘 differs from her only by age, and 重庆小伙
        // only by sex, the same sex as the viewer signed in below.
        person("13700000002", 0, "重庆姑娘", "重庆市", 25, 170);
        person("13700000003", 0, "年长姑娘", "重庆市", 45, 170);
        person("13700000004", 1, "重庆小伙", "重庆市", 25, 170);
        // The numbers run from "137000000" + 10 = 13700000010 up to 13700000021. Only the first
        // member, at i == 0, is 170 cm, which is what the later height filter needs to leave
        // exactly one row.
        for (int i = 0; i < 12; i++) {
            person("137000000" + (10 + i), 0, "草原姑娘" + i, "内蒙古自治区 呼和浩特市", 25, i == 0 ? 170 : 165);
        }
        // Same number as the loop's first member, 草原姑娘0. Flagging that record as vip makes it the
        // single card the recommendation grid is expected to hold.
        JsonObject vip = member("13700000010", 0);
        vip.addProperty("vip", true);
        MainActivity main = main("13700000001", 1);
        section(main, R.id.linear_sm_fate);
        // Entering the fate section for the first time also starts NewPersonActivity.
        assertEquals(NewPersonActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ListView list = list(main, R.id.ll_fate);
        await(() -> shows(list, "重庆姑娘"));
        assertFalse(shows(list, "年长姑娘") || shows(list, "重庆小伙") || shows(list, "草原姑娘"));

        main.findViewById(R.id.ll_place_hidden).performClick();
        ChooseAreaPopupWindow area = (ChooseAreaPopupWindow) popup();
        NumberPicker province = (NumberPicker) area.getContentView().findViewById(R.id.np_province);
        // NumberPicker.setValue does not notify the change listener, so the popup's onValueChange
        // is called by hand to make it see province row 6 before confirming.
        province.setValue(6);
        area.onValueChange(province, 0, 6);
        area.getContentView().findViewById(R.id.tv_area_confirm).performClick();
        // Eleven of the twelve 草原 members arrive on the first page, and one pull-up must bring the
        // twelfth. The shown place label is cut to its first three characters plus dots.
        await(() -> rows(list).getCount() == 11);
        assertEquals("内蒙古...", text(main.findViewById(R.id.tv_place_city_hidden)));
        pullUp(main, R.id.ll_fate);
        await(() -> rows(list).getCount() == 12);

        main.findViewById(R.id.ll_age_hidden).performClick();
        // These age rows are refused with a toast. The height rows picked next leave only 草原姑娘0,
        // the one member at 170 cm.
        pick(10, 5);
        assertEquals("输入的年龄有误，请重新选择", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.ll_height_hidden).performClick();
        pick(16, 30);
        await(() -> rows(list).getCount() == 1);
        assertTrue(shows(list, "草原姑娘0"));

        RecyclerView grid = ((WRecyclerView) main.findViewById(R.id.recycler_tuijian)).getRefreshableView();
        await(() -> grid.getAdapter().getItemCount() == 1);
        // The card is created and bound through the adapter itself, and its tap is judged by the
        // intent it starts. The vip member's id is expected at index 1 of the "title" integer
        // list.
        RecyclerView.ViewHolder card = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(card, 0);
        card.itemView.performClick();
        assertEquals(vip.get("id").getAsInt(), (int) shadowOf(main).getNextStartedActivity().getIntegerArrayListExtra("title").get(1));
    }

    @Test
    public void profileShowsDataBadgesAndOnlyVerifiedPhotosFullScreen() {
        // Two life photos of type 1, of which only the second is verified, plus one file each of
        // types 4, 10 and 11 whose descriptions become the badge titles.
        JsonObject her = person("13700000030", 0, "小芳", "重庆市", 26, 165);
        file(her, 1, 0, 100, 200, "");
        String photo = file(her, 1, 1, 200, 100, "");
        file(her, 4, 1, 1, 1, "本科");
        file(her, 10, 1, 1, 1, "优秀教师");
        file(her, 11, 1, 1, 1, "话剧演员");
        persondataActivity profile = profile(main("13700000031", 1), "小芳");
        // person() stored addr1 and addr2 both as 重庆市, which is why the city appears twice in the
        // summary line.
        await(() -> text(profile.findViewById(R.id.tv_person_data)).startsWith("26岁/165cm/重庆市重庆市"));
        GridView badges = (GridView) profile.findViewById(R.id.gv_person_quali);
        // 本科 is expected as the third qualification item, at index 2.
        assertEquals("本科", ((PersonDateBeanHelper) badges.getAdapter().getItem(2)).getTitle());
        for (Object[] grid : new Object[][] {{R.id.gv_person_rongyu, "优秀教师"}, {R.id.gv_person_minxin, "话剧演员"}}) {
            GridView titles = (GridView) profile.findViewById((int) grid[0]);
            assertEquals(grid[1], text(titles.getAdapter().getView(0, null, titles).findViewById(R.id.tv_grid_person)));
        }

        FancyCoverFlow photos = (FancyCoverFlow) profile.findViewById(R.id.fancyCoverFlow);
        // Only the verified photo reaches the cover flow. Its cover height is 30 percent of the
        // window width; a 480-pixel window gives 480 * 30 / 100 = 144.
        assertEquals(1, photos.getAdapter().getCount());
        View cover = ((ViewGroup) photos.getAdapter().getView(0, null, photos)).getChildAt(0);
        assertEquals(UiUtils.getWindowWidth(profile) * 30 / 100, cover.getLayoutParams().height);
        // Tapping the cover opens the pager holding exactly the verified photo's file name and
        // nothing else.
        photos.performItemClick(null, 0, 0);
        ImagePagerActivity pager = next(profile, ImagePagerActivity.class);
        assertEquals(Arrays.asList(photo), pager.getIntent().getStringArrayListExtra("image_urls"));
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.image_pager)).getAdapter().getCount());
    }

    @Test
    public void praiseCountsOncePerMember() {
        JsonObject her = person("13700000040", 0, "小红", "重庆市", 24, 160);
        MainActivity main = main("13700000041", 1);
        persondataActivity profile = profile(main, "小红");
        await(() -> text(profile.findViewById(R.id.tv_praise_num)).equals("0"));
        // One tap must raise both the shown count and the stored praise field from 0 to 1.
        profile.findViewById(R.id.linear_praise).performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(profile.findViewById(R.id.tv_praise_num)));
        assertEquals(1, her.get("praise").getAsInt());

        // Reopening the same member keeps the count at 1, relabels it 人气数 and disables the praise
        // control, so the same viewer cannot praise twice.
        persondataActivity again = profile(main, "小红");
        await(() -> text(again.findViewById(R.id.tv_praise_num)).equals("1"));
        assertEquals("人气数", text(again.findViewById(R.id.tv_gz_name)));
        assertFalse(again.findViewById(R.id.linear_praise).isEnabled());
    }

    @Test
    public void aLetterCostsItsMoneyAndShowsInTheOutbox() {
        person("13700000050", 1, "阿强", "重庆市", 30, 175);
        JsonObject she = member("13700000051", 0);
        // Five units of money; the letter below costs one and leaves 4.
        credit(she, "money", 5, 9);
        MainActivity main = main("13700000051", 0);
        persondataActivity profile = profile(main, "阿强");
        replayletterActivity write = write(profile);
        // ll_all is hidden when writing a first letter, unlike a reply, where it holds the contact
        // check boxes.
        assertEquals(View.INVISIBLE, write.findViewById(R.id.ll_all).getVisibility());
        write.findViewById(R.id.btn_to_love_letter).performClick();
        assertEquals("您还没有写内容哦!", ShadowToast.getTextOfLatestToast());
        send(write, "你好，想认识你");
        // A successful send finishes both the writer and the profile screen under it.
        await(write::isFinishing);
        assertTrue(profile.isFinishing());
        assertEquals(4, she.get("money").getAsDouble(), 0);
        assertEquals("你好，想认识你", last(server.store.letters).get("content").getAsString());

        // Back on the main screen, the letters pager sits on page 1 and the outbox lists the
        // recipient.
        resume(main);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.letter_vp_view)).getCurrentItem());
        ListView out = list(main, R.id.lv_out);
        await(() -> shows(out, "阿强"));
    }

    @Test
    public void aLetterWithoutEnoughMoneyLeadsToCharging() {
        person("13700000060", 1, "阿明", "重庆市", 30, 175);
        MainActivity main = main("13700000061", 0);
        // The letter count is taken under the store lock, so the later equal count proves the
        // refused send stored nothing.
        int letters = locked(() -> server.store.letters.size());
        replayletterActivity write = write(profile(main, "阿明"));
        send(write, "你好");
        // Without money, the send is answered with a dialog asking for one unit. Confirming it
        // closes the writer, and once main resumes the center shows ChargeMoneyFragment.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog cost = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲，给他发问侯需要1个礼金哦!", text(cost.findViewById(R.id.title)));
        cost.findViewById(R.id.confirm).performClick();
        assertTrue(write.isFinishing());
        assertEquals(letters, (int) locked(() -> server.store.letters.size()));
        resume(main);
        assertTrue(center(main) instanceof ChargeMoneyFragment);
    }

    @Test
    public void theInboxPagesAndAReplySharesTheChosenContacts() throws Exception {
        // The qq value set here is what the reply later checks by default and what her view of the
        // answer shows.
        JsonObject him = member("13700000070", 1);
        him.addProperty("name", "阿杰");
        him.addProperty("qq", "12345");
        credit(him, "money", 10, 9);
        // Eleven other senders, numbered 13700000200 to 13700000210, each pay for one letter
        // through a session of their own. Together with 阿美's letter, sent last, they make 12 inbox
        // rows, more than the first page holds.
        for (int i = 0; i < 11; i++) {
            JsonObject other = member("13700000" + (200 + i), 0);
            credit(other, "money", 1, 9);
            post(other, "letterController/addLetter.do", "{\"receiveid\":" + him.get("id") + ",\"content\":\"hi\"}");
        }
        JsonObject her = person("13700000071", 0, "阿美", "重庆市", 25, 165);
        her.addProperty("charmval", 2);
        credit(her, "money", 1, 9);
        post(her, "letterController/addLetter.do", "{\"receiveid\":" + him.get("id") + ",\"content\":\"在吗\"}");

        MainActivity main = main("13700000070", 1);
        section(main, R.id.linear_sm_love);
        ListView inbox = list(main, R.id.ll_get);
        // The first page shows 11 of the 12 letters, with the unread flag visible on the top row.
        // One pull-up brings the twelfth.
        await(() -> rows(inbox).getCount() == 11);
        assertEquals(View.VISIBLE, rows(inbox).getView(0, null, inbox).findViewById(R.id.iv_flag).getVisibility());
        pullUp(main, R.id.ll_get);
        await(() -> rows(inbox).getCount() == 12);
        lettergetshowActivity read = tap(main, inbox, "阿美", lettergetshowActivity.class);
        await(() -> text(read.findViewById(R.id.ll_letters)).contains("在吗"));
        // Opening 阿美's letter, the last one stored, marks it read in the store.
        assertTrue(last(server.store.letters).get("isread").getAsBoolean());
        read.findViewById(R.id.btn_replay).performClick();
        replayletterActivity reply = next(read, replayletterActivity.class);
        // The reply screen shows the contact choices with qq checked and the other box unchecked.
        // cb_phone is toggled before sending.
        assertEquals(View.VISIBLE, reply.findViewById(R.id.ll_all).getVisibility());
        assertTrue(((CheckBox) reply.findViewById(R.id.cb_qq)).isChecked());
        assertFalse(((CheckBox) reply.findViewById(R.id.cb_weixin)).isChecked());
        reply.findViewById(R.id.cb_phone).performClick();
        send(reply, "在的");
        await(reply::isFinishing);
        assertTrue(read.isFinishing());
        // Replying takes his money from 10 to 8 and sets luckval to 0.1. The tolerance absorbs
        // floating-point error.
        assertEquals(8, him.get("money").getAsDouble(), 0);
        assertEquals(0.1, him.get("luckval").getAsDouble(), 1e-9);
        resume(main);
        // Resuming reloads the inbox's first page, and 阿美's row no longer shows the unread flag.
        await(() -> rows(inbox).getCount() == 11);
        assertEquals(View.GONE, rows(inbox).getView(row(inbox, "阿美"), null, inbox).findViewById(R.id.iv_flag).getVisibility());

        // From her side, the answer carries the reply text and the qq line but no phone line.
        MainActivity hers = main("13700000071", 0);
        section(hers, R.id.linear_sm_love);
        lettergetshowActivity answer = tap(hers, list(hers, R.id.ll_get), "阿杰", lettergetshowActivity.class);
        await(() -> text(answer.findViewById(R.id.ll_letters)).contains("在的"));
        assertTrue(text(answer.findViewById(R.id.ll_letters)).contains("QQ：12345"));
        assertFalse(text(answer.findViewById(R.id.ll_letters)).contains("手机："));
    }

    @Test
    public void ownProfilePreviewLeadsToEditingAndSignsOut() {
        person("13700000090", 0, "小雪", "重庆市", 28, 168);
        MainActivity main = main("13700000090", 0);
        // sm_next_activity opens the member's own preview. btn_fill closes it, and once main
        // resumes the center holds PersonFragment.
        main.findViewById(R.id.sm_next_activity).performClick();
        persondataNoContent own = next(main, persondataNoContent.class);
        await(() -> text(own.findViewById(R.id.tv_person_data)).startsWith("28岁/168cm/"));
        own.findViewById(R.id.btn_fill).performClick();
        assertTrue(own.isFinishing());
        resume(main);
        assertTrue(center(main) instanceof PersonFragment);

        // Checking out from a second preview opens login, finishes main and stores "no" as the
        // session id.
        main.findViewById(R.id.sm_next_activity).performClick();
        persondataNoContent again = next(main, persondataNoContent.class);
        again.findViewById(R.id.btn_check_out).performClick();
        next(again, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("no", SPUtil.getInstance(main).get("sessionid", ""));
    }

    @Test
    public void profileTabsSaveTheirFields() {
        JsonObject me = member("13700000091", 1);
        MainActivity main = main("13700000091", 1);
        section(main, R.id.linear_sm_person);
        ((EditText) main.findViewById(R.id.et_base_name)).setText("大卫");
        ((EditText) main.findViewById(R.id.et_base_height)).setText("180");
        // The area popup is confirmed without turning its wheels, so its default area is saved:
        // addr1 becomes 北京 and addr3 stays empty.
        main.findViewById(R.id.tv_base_addr).performClick();
        popup().getContentView().findViewById(R.id.tv_area_confirm).performClick();
        main.findViewById(R.id.btn_save_base).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("大卫", me.get("name").getAsString());
        assertEquals("北京", me.get("addr1").getAsString());
        assertEquals("", me.get("addr3").getAsString());
        // The saved name also appears in the header view user_name.
        assertEquals("大卫", text(main.findViewById(R.id.user_name)));

        main.findViewById(R.id.person_tv_edu).performClick();
        // Picking education row 3 marks the detail tab as changed, which shows btn_save_detail
        // until the save finishes and hides it again.
        pick(3);
        View save = main.findViewById(R.id.btn_save_detail);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        await(() -> save.getVisibility() == View.GONE);
        assertEquals("硕士", me.get("education").getAsString());

        ((ViewPager) main.findViewById(R.id.person_vp_view)).setCurrentItem(3);
        // On the fourth page, index 3, spouse age rows 6 and 14 are expected to be stored as
        // 22岁-30岁. The wait is on the field appearing, because no toast is checked here.
        main.findViewById(R.id.tv_sex_age).performClick();
        pick(6, 14);
        main.findViewById(R.id.btn_save_sex).performClick();
        await(() -> me.has("spouseage"));
        assertEquals("22岁-30岁", me.get("spouseage").getAsString());
    }

    @Test
    public void thePhoneNumberChangesOnlyToAFreeNumberWithItsCode() {
        member("13700000093", 0);
        JsonObject me = member("13700000092", 0);
        MainActivity main = main("13700000092", 0);
        section(main, R.id.linear_sm_person);
        // phoneDialog opens a fresh dialog on every call. A number already held by another member
        // is refused before any code matters.
        AlertDialog dialog = phoneDialog(main, "13700000093", "1234");
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> "手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));

        dialog = phoneDialog(main, "13700000094", "0000");
        // Asking for a code puts one into server.store.smsCodes, and 0000 is then submitted as a
        // wrong code.
        dialog.findViewById(R.id.tv_code).performClick();
        await(() -> locked(() -> server.store.smsCodes.containsKey("13700000094")));
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // With the stored code the change goes through: the number shows with its middle four
        // digits masked and the member's telephone changes. btn_save_detail stays hidden because
        // nothing else is pending.
        dialog = phoneDialog(main, "13700000094", locked(() -> server.store.smsCodes.get("13700000094")));
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> text(main.findViewById(R.id.person_tv_phone)).equals("137****0094"));
        assertEquals("13700000094", me.get("telephone").getAsString());
        assertEquals(View.GONE, main.findViewById(R.id.btn_save_detail).getVisibility());
    }

    @Test
    public void lifePhotosFromAlbumAndCameraUploadAndAVerifiedOneDeletes() throws Exception {
        JsonObject me = member("13700000095", 0);
        MainActivity main = main("13700000095", 0);
        section(main, R.id.linear_sm_person);
        ((ViewPager) main.findViewById(R.id.person_vp_view)).setCurrentItem(2);
        GridView grid = (GridView) main.findViewById(R.id.gv_life_photo);
        // The grid holds one item before any photo is added.
        await(() -> grid.getAdapter().getCount() == 1);
        File album = new File(main.getCacheDir(), "album.png");
        // One image from the stub files serves both as the album choice and as the camera output.
        Files.copy(Path.of("stubs/server/dateserver/pic/banner1.png"), album.toPath());

        grid.performItemClick(null, 0, 0);
        popup().getContentView().findViewById(R.id.tv_popup_album).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The album result carries the chosen paths in the "datalist" string list extra.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("datalist", new ArrayList<>(Arrays.asList(album.getPath()))));
        // Registering Media under the media store authority before the camera tap makes a call()
        // to that authority answer with a file Uri.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        grid.performItemClick(null, 0, 0);
        popup().getContentView().findViewById(R.id.tv_popup_camera).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        new File(BaseApplication.fileTemp).getParentFile().mkdirs();
        // The camera result carries no data, so the picture must already sit at
        // BaseApplication.fileTemp. REPLACE_EXISTING lets the copy overwrite a file already there.
        Files.copy(album.toPath(), Path.of(BaseApplication.fileTemp), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        resume(main);
        // Two added photos plus the starting item make three.
        assertEquals(3, grid.getAdapter().getCount());
        GridView videos = (GridView) main.findViewById(R.id.gv_life_video);
        videos.performItemClick(videos, 0, 0);
        assertEquals("拍摄", text(popup().getContentView().findViewById(R.id.tv_popup_camera)));

        main.findViewById(R.id.person_save_photo).performClick();
        // The started upload service is built and run on this thread. lifePhotoState reaching 2 is
        // awaited before the store is read.
        Robolectric.buildIntentService(UploadImageService.class, shadowOf(main).getNextStartedService()).create().handleIntent();
        await(() -> BaseApplication.lifePhotoState == 2);
        List<JsonObject> photos = photos(me);
        assertEquals(2, photos.size());
        // Both photos reached the store, and the second is still unverified.
        assertEquals(0, photos.get(1).get("isverify").getAsInt());

        // The first photo is verified in the store directly, through the shared object photos()
        // returned, and resuming reloads it. The wait checks that the app's list picked up the
        // change.
        photos.get(0).addProperty("isverify", 1);
        resume(main);
        await(() -> grid.getAdapter().getCount() == 3 && BaseApplication.imgBeanlist.get(0).getIsverify() == 1);
        // Only the verified photo at index 0 offers delete; the unverified photo's delete view is
        // gone.
        assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.deleteStr).getVisibility());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.deleteStr).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> grid.getAdapter().getCount() == 2);
        // After the confirmed delete, the store keeps only the unverified photo.
        assertEquals(Arrays.asList(photos.get(1)), photos(me));
    }

    @Test
    public void aSharedLinkEarnsTheSharerPointsForEachFriendWhoRegisters() throws Exception {
        JsonObject me = member("13700000096", 1);
        MainActivity main = main("13700000096", 1);
        section(main, R.id.linear_sm_luck);
        // The share button opens a popup, and its share entry toasts 分享成功.
        main.findViewById(R.id.btn_share).performClick();
        popup().getContentView().findViewById(R.id.tv_share_weixin).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The shared link answers the invited friend with a page containing a registration form.
        String link = server.url + "backstageController/getMemberById.do?shareMemberid=" + me.get("id");
        assertTrue(get(link).contains("<form"));
        get(server.url + "userController/sendTemplateSMS.do?telephone=13700000097");
        String filled = link + "&telephone=13700000097&password=123456&sex=0&validateNum=";
        // A wrong code is refused and the stored code registers the friend. After that, even an
        // empty code meets the already-registered answer.
        assertTrue(get(filled + "x").contains("验证码错误"));
        assertTrue(get(filled + locked(() -> server.store.smsCodes.get("13700000097"))).contains("注册成功"));
        assertTrue(get(filled).contains("手机号已被注册"));
        // The new member starts with 30 money, and the last bill stored has descript 2.
        assertEquals(30, locked(() -> server.store.memberByPhone("13700000097")).get("money").getAsDouble(), 0);
        assertEquals(2, last(server.store.bills).get("descript").getAsInt());

        section(main, R.id.linear_sm_luck);
        // Reopening the luck section shows the sharer's tv_luck as 2.0 while tv_charm stays 0.00.
        await(() -> text(main.findViewById(R.id.tv_luck)).equals("2.0"));
        assertEquals("0.00", text(main.findViewById(R.id.tv_charm)));
    }

    @Test
    public void aListThatFailsToLoadStopsRefreshingAndItsNextPullUpAsksForTheSamePage() throws Exception {
        JsonObject me = member("13700000300", 0);
        // All twelve men below live in the place she looks for. Twelve units of money pay for her
        // twelve letters.
        me.addProperty("spouseaddr", "西藏自治区 拉萨市");
        credit(me, "money", 12, 9);
        for (int i = 0; i < 12; i++) {
            JsonObject him = person("137000003" + (10 + i), 1, "藏地小伙" + i, "西藏自治区 拉萨市", 30, 175);
            him.addProperty("vip", true);
            credit(him, "money", 1, 9);
            // Each man both writes to her and receives a letter from her, so inbox and outbox
            // reach 12 rows each.
            post(him, "letterController/addLetter.do", "{\"receiveid\":" + me.get("id") + ",\"content\":\"扎西德勒\"}");
            post(me, "letterController/addLetter.do", "{\"receiveid\":" + him.get("id") + ",\"content\":\"你好\"}");
        }
        MainActivity main = main("13700000300", 0);
        section(main, R.id.linear_sm_fate);
        ListView fate = list(main, R.id.ll_fate);
        RecyclerView vips = ((WRecyclerView) main.findViewById(R.id.recycler_tuijian)).getRefreshableView();
        // Each of the four lists first shows 11 of its 12 entries.
        await(() -> rows(fate).getCount() == 11 && vips.getAdapter().getItemCount() == 11);
        quiet();
        // For each list, a pull-up while its endpoint is down must end the refresh. The retry must
        // then fetch the failed page, bringing the count to exactly 12 with nothing skipped or
        // doubled.
        pullUpWhileDown(main, R.id.ll_fate, "memberController/queryMemberList.do");
        await(() -> rows(fate).getCount() == 12);
        pullUpWhileDown(main, R.id.recycler_tuijian, "memberController/getVipMemberList.do");
        await(() -> vips.getAdapter().getItemCount() == 12);

        section(main, R.id.linear_sm_love);
        ListView inbox = list(main, R.id.ll_get);
        ListView outbox = list(main, R.id.lv_out);
        await(() -> rows(inbox).getCount() == 11 && rows(outbox).getCount() == 11);
        quiet();
        pullUpWhileDown(main, R.id.ll_get, "letterController/queryRecLetterList.do");
        await(() -> rows(inbox).getCount() == 12);
        pullUpWhileDown(main, R.id.lv_out, "letterController/querySendLetterList.do");
        await(() -> rows(outbox).getCount() == 12);
    }

    @Test
    public void aLetterWaitsForTheProfileAndASendThatFailsCanBeSentAgain() throws Exception {
        JsonObject him = person("13700000340", 1, "阿凯", "重庆市", 30, 175);
        person("13700000341", 1, "阿亮", "重庆市", 30, 175);
        JsonObject me = member("13700000342", 0);
        credit(me, "money", 2, 9);
        credit(him, "money", 1, 9);
        post(him, "letterController/addLetter.do", "{\"receiveid\":" + me.get("id") + ",\"content\":\"你好\"}");
        MainActivity main = main("13700000342", 0);
        int letters = locked(() -> server.store.letters.size());

        // With getMemberInfo down, the profile never finishes loading, and tapping btn_to_letter
        // must start nothing. finally restores the endpoint even when an assertion fails.
        server.down.add("memberController/getMemberInfo.do");
        try {
            persondataActivity early = profile(main, "阿亮");
            early.findViewById(R.id.btn_to_letter).performClick();
            quiet();
            assertNull(shadowOf(early).getNextStartedActivity());
        } finally {
            server.down.remove("memberController/getMemberInfo.do");
        }

        // Writing to 阿亮 opens a new letter. Writing to 阿凯, who wrote first, opens a reply that
        // goes through addReplay.
        replayletterActivity letter = write(profile(main, "阿亮"));
        replayletterActivity reply = write(profile(main, "阿凯"));
        // Both sending endpoints fail, so each screen toasts its own failure and stays open with
        // its text.
        server.down.addAll(Arrays.asList("letterController/addLetter.do", "letterController/addReplay.do"));
        try {
            send(letter, "初次见面");
            await(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
            send(reply, "谢谢你的信");
            await(() -> "回复失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.down.removeAll(Arrays.asList("letterController/addLetter.do", "letterController/addReplay.do"));
        }
        // The failed sends stored no letter.
        assertEquals(letters, (int) locked(() -> server.store.letters.size()));
        // Tapping send again without retyping succeeds once the endpoints are back. The two
        // letters cost one unit each, leaving 0.
        letter.findViewById(R.id.btn_to_love_letter).performClick();
        await(letter::isFinishing);
        reply.findViewById(R.id.btn_to_love_letter).performClick();
        await(reply::isFinishing);
        assertEquals("谢谢你的信", last(server.store.letters).get("content").getAsString());
        assertEquals(0, me.get("money").getAsDouble(), 0);
    }

    @Test
    public void aScreenLeftWhileLoadingIgnoresTheSignedOutAnswer() throws Exception {
        JsonObject me = member("13700000350", 1);
        MainActivity main = main("13700000350", 1);
        section(main, R.id.linear_sm_fate);
        quiet();
        // showLeft opens the side menu. The started activities so far are cleared so that the
        // final check sees only what follows.
        main.showLeft();
        settle(main);
        quiet();
        shadowOf(main).clearNextStartedActivities();
        // A new session is made for the same member, leaving the app's session signed out. Both
        // reloads and the switch to the letters section happen while this thread holds the store's
        // lock. Afterwards the letters fragment must be shown and no activity started.
        synchronized (server.store) {
            server.store.newSession(me);
            pullDown(main, R.id.recycler_tuijian);
            pullDown(main, R.id.ll_fate);
            main.findViewById(R.id.linear_sm_love).performClick();
            settle(main);
        }
        quiet();
        assertTrue(center(main) instanceof LetterFragment);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aMemberWithoutAPhoneNumberEditsTheProfileAndSetsANumberStartingWith199() {
        JsonObject me = member("13700000360", 1);
        main("13700000360", 1);
        // Clears the telephone under the store lock. locked expects a result, hence the null.
        locked(() -> {
            me.addProperty("telephone", "");
            return null;
        });
        // Starting from the splash screen makes the app load the member without a number, and the
        // splash goes on to MainActivity.
        LeadingActivity splash = Robolectric.buildActivity(LeadingActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        await(() -> center(main) != null);
        section(main, R.id.linear_sm_person);
        main.findViewById(R.id.person_tv_edu).performClick();
        pick(3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_save_detail).getVisibility());

        // With an empty code, tv_code requests one for the 199 number. The second dialog then
        // submits the stored code.
        AlertDialog dialog = phoneDialog(main, "19900000360", "");
        dialog.findViewById(R.id.tv_code).performClick();
        await(() -> locked(() -> server.store.smsCodes.containsKey("19900000360")));
        dialog = phoneDialog(main, "19900000360", locked(() -> server.store.smsCodes.get("19900000360")));
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> text(main.findViewById(R.id.person_tv_phone)).equals("199****0360"));
        assertEquals("19900000360", me.get("telephone").getAsString());
    }

    /** The device's media scanner, which hands a camera app the file to write. */
    public static class Media extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Answers any method name by turning the given path into a file Uri under
            // EXTRA_STREAM; extras are ignored.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * onCreate returns true so the provider counts as started. The remaining operations return
         * null or 0.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A member with the profile the lists filter on, as after editing it. */
    private static JsonObject person(String telephone, int sex, String name, String place, int age, int height) {
        JsonObject m = member(telephone, sex);
        // Doubling the place before splitting keeps addr2 filled when the place is one word. 重庆市
        // gives [重庆市, 重庆市], while 内蒙古自治区 呼和浩特市 gives four parts, with addr1 内蒙古自治区 and addr2
        // 呼和浩特市.
        String[] addr = (place + " " + place).split(" ");
        m.addProperty("name", name);
        // The date lies age years and one day back, so the birthday has just passed and the age
        // counts as exactly age. For age 25 that is 25 years and one day before today.
        m.addProperty("birthday", LocalDate.now().minusYears(age).minusDays(1).toString());
        // Height is stored as a string.
        m.addProperty("height", "" + height);
        m.addProperty("addr1", addr[0]);
        m.addProperty("addr2", addr[1]);
        m.addProperty("addr3", "");
        return m;
    }

    /** A file the member uploaded (type, isverify as the admin set it, size) and its name. */
    private static String file(JsonObject member, int type, int verified, int width, int height, String description) {
        JsonObject f = new JsonObject();
        // The id, the saved file and the list entry are made under the store lock, so other
        // threads see the file record only once it is complete.
        synchronized (server.store) {
            f.addProperty("id", server.store.nextId("memberFile"));
            f.add("memberid", member.get("id"));
            f.addProperty("type", type);
            f.addProperty("isverify", verified);
            f.addProperty("width", width);
            f.addProperty("height", height);
            f.addProperty("description", description);
            // One byte with a .jpg suffix. The name saveFile returns is also what this method
            // returns.
            f.addProperty("filename", server.store.saveFile(new byte[1], ".jpg"));
            server.store.memberFiles.add(f);
        }
        return f.get("filename").getAsString();
    }

    /**
     * Collects the member's type 1 files under the store lock. The list holds the store's own
     * objects, so changes made through it reach the store.
     */
    private static List<JsonObject> photos(JsonObject member) {
        List<JsonObject> photos = new ArrayList<>();
        synchronized (server.store) {
            for (JsonObject f : server.store.memberFiles) {
                if (f.get("memberid").equals(member.get("id")) && f.get("type").getAsInt() == 1) {
                    photos.add(f);
                }
            }
        }
        return photos;
    }

    /** Signs in and waits for the first section, which comes once the member's photos are known. */
    private static MainActivity main(String telephone, int sex) {
        // The wait ends once center_frame holds a fragment.
        MainActivity main = signIn(telephone, sex);
        await(() -> center(main) != null);
        return main;
    }

    private static Fragment center(MainActivity main) {
        // findFragmentById gives null until a first section is shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.center_frame);
    }

    /** Opens 寻找缘分 (past the new-user guide) and taps the member in its list. */
    private static persondataActivity profile(MainActivity main, String name) {
        section(main, R.id.linear_sm_fate);
        // Cleared so that next() in tap picks up the profile rather than an earlier start such as
        // NewPersonActivity.
        shadowOf(main).clearNextStartedActivities();
        return tap(main, list(main, R.id.ll_fate), name, persondataActivity.class);
    }

    private static replayletterActivity write(persondataActivity profile) {
        // Waits for the profile's data line first, because tapping btn_to_letter before the info
        // has loaded starts nothing.
        await(() -> text(profile.findViewById(R.id.tv_person_data)).length() > 0);
        profile.findViewById(R.id.btn_to_letter).performClick();
        await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        return next(profile, replayletterActivity.class);
    }

    /**
     * Fills et_title and taps send. A failed send keeps the text, so tapping send again retries
     * it.
     */
    private static void send(replayletterActivity write, String text) {
        ((EditText) write.findViewById(R.id.et_title)).setText(text);
        write.findViewById(R.id.btn_to_love_letter).performClick();
    }

    /**
     * Opens a new phone dialog from person_tv_phone and fills in the number and code without
     * pressing either button.
     */
    private static AlertDialog phoneDialog(MainActivity main, String telephone, String code) {
        main.findViewById(R.id.person_tv_phone).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(telephone);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        return dialog;
    }

    /** Comes back to the main screen, as when the screens above it close. */
    private static void resume(Activity main) {
        // Pauses, then resumes, through instrumentation. Idling the main looper then runs work
        // that onResume posted, so reloads start before the caller checks.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity activity, int id) {
        // The pull-to-refresh wrapper holds the ListView that owns the rows.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    private static Adapter rows(ListView list) {
        // The ListView's adapter wraps the rows together with header and footer views. Unwrapping
        // it gives counts and positions of rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static boolean shows(ListView list, String name) {
        return row(list, name) >= 0;
    }

    /**
     * Renders each row through the adapter and returns the first index whose text contains name,
     * or -1. Because this is a substring test, 草原姑娘 matches 草原姑娘0 as well.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (text(rows(list).getView(i, null, list)).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    private static <T extends Activity> T tap(Activity from, ListView list, String name, Class<T> cls) {
        await(() -> shows(list, name));
        // ListView positions count the one header before the rows, so row index 0 is clicked as
        // position 1.
        list.performItemClick(null, row(list, name) + 1, 0);
        return next(from, cls);
    }

    /** Pulls the list up for its next page, which the list allows only while there may be one. */
    @SuppressWarnings("unchecked")
    static void pullUp(Activity activity, int id) throws Exception {
        PullToRefreshBase<ListView> list = (PullToRefreshBase<ListView>) activity.findViewById(id);
        // Fails the test when the footer loader is off, that is, when the list offers no further
        // page.
        assertTrue(list.getMode().showFooterLoadingLayout());
        // The library keeps its two-way refresh listener in a private field. Reading it by
        // reflection fires onPullUpToRefresh without a touch gesture.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
    }

    /** Pulls the list up while its endpoint is down, as a finger lets go of it, then once more when it is back. */
    private static void pullUpWhileDown(Activity activity, int id, String endpoint) throws Exception {
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) activity.findViewById(id);
        // Requests to endpoint fail while it is in server.down. finally takes it out again even
        // when the wait times out.
        server.down.add(endpoint);
        try {
            // setRefreshing(false) puts the list into its refreshing state without scrolling, as
            // releasing a pull would. The wait below then proves the failed load ends that state.
            list.setRefreshing(false);
            pullUp(activity, id);
            await(() -> !list.isRefreshing());
        } finally {
            server.down.remove(endpoint);
        }
        // A second pull-up, this time with the endpoint back. The caller's count check shows the
        // failed page was fetched again.
        list.setRefreshing(false);
        pullUp(activity, id);
    }

    /** Pulls the list down to reload its first page. */
    @SuppressWarnings("unchecked")
    private static void pullDown(Activity activity, int id) throws Exception {
        PullToRefreshBase<ListView> list = (PullToRefreshBase<ListView>) activity.findViewById(id);
        // Same reflective access as pullUp, but without the footer check, since a reload of the
        // first page is always offered.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullDownToRefresh(list);
    }


    private static PopupWindow popup() {
        // Popups are tracked per application, so the latest one is found whichever screen opened
        // it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Turns the shown picker's wheels to the given rows and taps 确定. */
    private static void pick(int... values) {
        // Child 1 of the content view holds the NumberPickers in order, and the second child of
        // child 2 is the confirm button. Each value is a row index, not a shown label.
        ViewGroup root = (ViewGroup) popup().getContentView();
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(i)).setValue(values[i]);
        }
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
    }

    /** All the text a view shows. */
    private static String text(View view) {
        // A TextView's own text, then each child's text after a newline, depth first. A ViewGroup
        // that is not a TextView begins with a newline, so startsWith checks work only on text
        // views.
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += "\n" + text(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    private static <T> T last(List<T> list) {
        // Reads under the store lock. An empty list throws IndexOutOfBoundsException.
        return locked(() -> list.get(list.size() - 1));
    }

    private static String get(String url) throws IOException {
        // Reads the whole response as UTF-8. An HTTP error status surfaces as an IOException.
        return new String(new URL(url).openStream().readAllBytes(), UTF_8);
    }

    /** What a member sends from their own phone, in a session of their own. */
    private static void post(JsonObject from, String path, String body) throws IOException {
        // Opens a fresh session for the sender and passes it in the query string together with the
        // sender's id, leaving the signed-in app's session untouched.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url + path + "?uuid="
                + locked(() -> server.store.newSession(from)) + "&memberid=" + from.get("id")).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(UTF_8));
        // Reading the response waits until the server has handled the body, so the letter exists
        // once post returns. An error status throws.
        c.getInputStream().readAllBytes();
    }
}
