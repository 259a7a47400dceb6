/*
 * Robolectric tests for the app's outer screens: the guide and splash routing, login checks,
 * registration and password reset by SMS code, the main screen's drawer and sections, and avatar,
 * life-photo and certificate uploads through UploadImageService. Each test builds real activities
 * and runs them against the server object it shares with AppTest. It seeds members with
 * member(...) and reads server.store back under the store's lock, through synchronized blocks or
 * locked(...). Shared helpers type into the phone, code and password fields, click and capture the
 * toast that follows, wait for SMS codes to show up in the store, and hand album picks back to
 * MainActivity as activity results. Some tests change statics such as
 * BaseApplication.lifePhotoState, strList and MainActivity.selectedtempPhotos, so they clear them
 * before or after use.
 */
package com.ixrotra.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.ixrotra.date.activity.AboutUsActivity;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.ChargeLine;
import com.ixrotra.date.activity.ChargeLine2;
import com.ixrotra.date.activity.ClipHeaderActivity;
import com.ixrotra.date.activity.LeadingActivity;
import com.ixrotra.date.activity.LoginActivity;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.activity.NavigationActivity;
import com.ixrotra.date.activity.RegisterActivity;
import com.ixrotra.date.activity.ResetUserActivity;
import com.ixrotra.date.activity.persondataNoContent;
import com.ixrotra.date.fragment.ChargeMoneyFragment;
import com.ixrotra.date.fragment.DateFragment;
import com.ixrotra.date.fragment.FateFragment;
import com.ixrotra.date.fragment.LetterFragment;
import com.ixrotra.date.fragment.LuckFragment;
import com.ixrotra.date.fragment.MainShopFragment;
import com.ixrotra.date.fragment.PersonFragment;
import com.ixrotra.date.fragment.QualificationFragment;
import com.ixrotra.date.fragment.RentFragment;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.UploadImageService;
import com.ixrotra.date.util.Urlclass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class ShellTest extends AppTest {

    @Test
    public void laterLaunchesSkipTheGuideForTheSplash() {
        // With "isNotFirst" already stored, the guide is expected to start LeadingActivity
        // straight away, and next(...) looks for that activity among the guide's started
        // activities.
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).put("isNotFirst", "true");
        NavigationActivity guide = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        next(guide, LeadingActivity.class);
    }

    @Test
    public void splashFetchesBannersAndSignsInOnlyWithAGoodSession() {
        signIn("13800138002", 1);
        // The image list is emptied first so the size check below counts only what this splash
        // loaded: two banners, the first named banner1.png.
        Urlclass.setImgs(new ArrayList<>());
        assertEquals(MainActivity.class, splashGoesTo());
        assertEquals("banner1.png", Urlclass.lunboImg.get(0).getFilename());
        assertEquals(2, Urlclass.lunboImg.size());

        // A session id the server does not know, and then "no" (the value left after a forced
        // logout, as the drawer test below shows), must each send the splash to login instead of
        // main.
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).put("sessionid", "stale");
        assertEquals(LoginActivity.class, splashGoesTo());
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).put("sessionid", "no");
        assertEquals(LoginActivity.class, splashGoesTo());
    }

    /**
     * Builds a fresh splash and waits for it to start something. The wait only peeks, so the
     * intent is still queued when getNextStartedActivity takes it and toClass resolves its
     * component.
     */
    private static Class<?> splashGoesTo() {
        LeadingActivity splash = Robolectric.buildActivity(LeadingActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return toClass(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginRefusesBadInputAndBadAccounts() {
        // The first account is a normal member. The second is flagged deleted under the store's
        // lock, because the server reads the same object.
        member("13800138003", 0);
        synchronized (server.store) {
            member("13800138004", 0).addProperty("isdelete", true);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The toasts come in order of the app's checks: empty phone, phone not 11 digits, empty
        // password, fewer than 6 characters, more than 12, wrong password, unknown user, and
        // blacklisted account. The last three come from the server.
        assertEquals("输入手机号码不能为空", tryLogin(login, "", "123456"));
        assertEquals("手机号码必须为11位", tryLogin(login, "1380013800", "123456"));
        assertEquals("输入密码不能为空", tryLogin(login, "13800138003", ""));
        assertEquals("密码长度不得小于6位", tryLogin(login, "13800138003", "12345"));
        assertEquals("密码长度不得大于12位", tryLogin(login, "13800138003", "1234567890123"));
        assertEquals("账号或密码错误！", tryLogin(login, "13800138003", "654321"));
        assertEquals("用户不存在!", tryLogin(login, "13899999999", "123456"));
        assertEquals("账号已被拉黑，请联系客服！", tryLogin(login, "13800138004", "123456"));
        // After every refusal, the login screen stays open.
        assertTrue(!login.isFinishing());
    }

    private static String tryLogin(LoginActivity login, String phone, String password) {
        // Clearing the toasts first makes the wait below end only on a toast raised by this click.
        // Otherwise the previous attempt's toast would satisfy it at once.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login_women).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerWithAnSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        TextView code = (TextView) register.findViewById(R.id.btn_code);

        // A number with this prefix fails the app's phone check, so no code is sent and a toast
        // asks for a correct number.
        type(register, "15400138005", "", "abcdef");
        assertEquals("请输入正确的手机号码！", clickForToast(register, R.id.btn_code));

        type(register, "13800138005", "", "abcdef");
        code.performClick();
        // Once a code is sent, the button is disabled and shows a countdown whose text ends in
        // "s".
        await(() -> !code.isEnabled() && code.getText().toString().endsWith("s"));
        String sent = awaitCode("13800138005");
        // wrong(sent) always differs from the real code, so the server must answer that the code
        // is wrong.
        type(register, "13800138005", wrong(sent), "abcdef");
        assertEquals("验证码错误", clickForToast(register, R.id.btn_register_man));

        // Advancing the main looper by 60 seconds runs the countdown out so the button works
        // again. The old code is removed from the store so awaitCode waits for the newly sent one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(code.isEnabled());
        locked(() -> server.store.smsCodes.remove("13800138005"));
        code.performClick();
        type(register, "13800138005", awaitCode("13800138005"), "abcdef");
        // The man button registers the member with a sex of 1, which the check below reads back. A
        // new account holds 30.0 money.
        register.findViewById(R.id.btn_register_man).performClick();
        await(register::isFinishing);
        MainActivity main = next(register, MainActivity.class);
        JsonObject member = locked(() -> server.store.memberByPhone("13800138005"));
        assertEquals(1, member.get("sex").getAsInt());
        assertEquals(30.0, member.get("money").getAsDouble(), 0);
        assertTrue(main.findViewById(R.id.drawer_layout) != null);
        // the member as the server answers it, password included, is not written to the log
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains("abcdef"));
        }

        // A new screen with the same number gets the "number already registered" toast, even with
        // an arbitrary code.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, "13800138005", "000000", "abcdef");
        assertEquals("手机号已被注册", clickForToast(again, R.id.btn_register_women));
    }

    @Test
    public void resetThePasswordWithAnSmsCodeSignsIn() {
        member("13800138006", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.relative_reset).performClick();
        ResetUserActivity reset = next(login, ResetUserActivity.class);
        // The code field is left empty for the first pass, because btn_code only needs the phone
        // to send a code.
        type(reset, "13800138006", "", "newpass1");
        reset.findViewById(R.id.btn_code).performClick();
        type(reset, "13800138006", awaitCode("13800138006"), "newpass1");
        reset.findViewById(R.id.btn_register_women).performClick();
        await(reset::isFinishing);
        next(reset, MainActivity.class);
        // The server's stored password is the new one, and the app signs straight in to
        // MainActivity.
        assertEquals("newpass1", locked(() -> server.store.memberByPhone("13800138006")).get("password").getAsString());

        // The finished reset screen still takes input. A number with no account gets the "number
        // not registered" toast.
        type(reset, "13899999998", "123456", "newpass1");
        assertEquals("手机号未注册", clickForToast(reset, R.id.btn_register_women));
    }

    @Test
    public void newerMobileRangesGetACodeAndTheResetScreenStopsWatchingSms() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        // The register and reset screens are built from the intents login started, so they get the
        // same extras. Controllers are kept so the screens can be destroyed later.
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        // The 177 and 166 prefixes must pass the phone check: the server stores a code for each.
        type(register.get(), "17700138010", "", "abcdef");
        register.get().findViewById(R.id.btn_code).performClick();
        awaitCode("17700138010");

        member("16600138011", 0);
        login.findViewById(R.id.relative_reset).performClick();
        ActivityController<ResetUserActivity> reset = Robolectric.buildActivity(ResetUserActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        type(reset.get(), "16600138011", "", "newpass1");
        reset.get().findViewById(R.id.btn_code).performClick();
        awaitCode("16600138011");

        register.pause().stop().destroy();
        reset.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentObservers(Uri.parse("content://sms/")).isEmpty());
    }

    /**
     * Fills the three fields the register and reset layouts share. Both layouts must keep these
     * ids, or findViewById returns null and setText throws.
     */
    private static void type(Activity screen, String phone, String code, String password) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
    }

    /**
     * The server keeps one code per phone in smsCodes. Both the wait and the read take the store's
     * lock.
     */
    private static String awaitCode(String phone) {
        await(() -> locked(() -> server.store.smsCodes.containsKey(phone)));
        return locked(() -> server.store.smsCodes.get(phone));
    }

    private static String wrong(String code) {
        // Picks a six-digit code that can't match: "000000", or "111111" when the real code is
        // "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    private static String clickForToast(Activity screen, int button) {
        // The toast is reset for the same reason as in tryLogin: only a toast raised by this click
        // ends the wait.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void mainScreenOpensHomeAndFillsTheDrawerHeader() {
        MainActivity main = signIn("13800138001", 0);
        // The home fragment in the center frame is RentFragment.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.center_frame) instanceof RentFragment);
        // The drawer header masks the middle four digits of the phone: 13800138001 becomes
        // 138****8001.
        assertEquals("138****8001", text(main, R.id.user_phone));
        assertEquals("甜心达人", text(main, R.id.user_name));
        credit(member("13800138001", 0), "money", 12.5, 9);
        // The money credited on the server shows only after the rent section is opened again,
        // formatted to two decimals: 12.5 becomes "12.50".
        section(main, R.id.linear_sm_rent);
        await(() -> text(main, R.id.tv_charm).equals("12.50"));
        assertEquals("0.0", text(main, R.id.tv_luck));
        // The registered-user count in the header equals the number of members in the store.
        assertEquals(String.valueOf(locked(() -> server.store.members.size())), text(main, R.id.registe_user_num));
        assertEquals(View.GONE, main.findViewById(R.id.iv_flag).getVisibility());
    }

    @Test
    public void signingInElsewhereSendsThisScreenBackToLogin() {
        MainActivity main = signIn("13800138007", 1);
        synchronized (server.store) {
            // A new session for the same member makes the session the app holds stale.
            server.store.newSession(member("13800138007", 1));
        }
        // Opening the drawer makes the app call the server with the stale session. The answer must
        // finish main, open login, show the "signed in elsewhere" toast and store "no" as the
        // session id.
        main.showLeft();
        settle(main);
        await(main::isFinishing);
        LoginActivity login = next(main, LoginActivity.class);
        assertEquals("账号在其他地方登陆,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("no", SPUtil.getInstance(login).get("sessionid", ""));
    }

    @Test
    public void drawerOpensEverySection() {
        MainActivity main = signIn("13800138008", 0);
        // section(...) opens each drawer entry, and each returns the fragment that entry puts in
        // the center frame.
        assertEquals(PersonFragment.class, section(main, R.id.linear_sm_person).getClass());
        assertEquals(QualificationFragment.class, section(main, R.id.linear_sm_qualification).getClass());
        assertEquals(FateFragment.class, section(main, R.id.linear_sm_fate).getClass());
        assertEquals(LetterFragment.class, section(main, R.id.linear_sm_love).getClass());
        assertEquals(MainShopFragment.class, section(main, R.id.linear_sm_shop).getClass());
        assertEquals(LuckFragment.class, section(main, R.id.linear_sm_luck).getClass());
        assertEquals(ChargeMoneyFragment.class, section(main, R.id.linear_sm_charge).getClass());
        assertEquals(RentFragment.class, section(main, R.id.linear_sm_rent).getClass());

        // The date section asks the server first whether the member is verified.
        main.showLeft();
        settle(main);
        main.findViewById(R.id.linear_sm_date).performClick();
        await(() -> "0".equals(SPUtil.getInstance(main).get("verifyStatus", "")));
        settle(main);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.center_frame) instanceof DateFragment);

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        main.showLeft();
        settle(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // onKeyDown with BACK while the drawer is open closes the drawer.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(main);
        assertTrue(!drawer.isDrawerOpen(Gravity.START));
        // A whole back press (down and up) on the open drawer only closes it: the main screen stays.
        main.showLeft();
        settle(main);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());

        // The header link opens the member's own data screen with type "person".
        main.findViewById(R.id.sm_next_activity).performClick();
        persondataNoContent own = next(main, persondataNoContent.class);
        assertEquals("person", own.getIntent().getStringExtra("type"));
        // A member with no birthday or other details shows "0岁/" as the prefix. Missing fields
        // must not print as "null".
        await(() -> text(own, R.id.tv_person_data).startsWith("0岁/"));
        assertFalse(text(own, R.id.tv_person_data).contains("null"));
        main.findViewById(R.id.linear_luck).performClick();
        // The luck entry opens ChargeLine with type 2, and the charm entry opens ChargeLine2 with
        // type 1.
        assertEquals(2, next(main, ChargeLine.class).getIntent().getIntExtra("type", 0));
        main.findViewById(R.id.linear_charm).performClick();
        assertEquals(1, next(main, ChargeLine2.class).getIntent().getIntExtra("type", 0));
        main.findViewById(R.id.about_us).performClick();
        next(main, AboutUsActivity.class);
    }

    @Test
    public void newAvatarFromTheAlbumIsCroppedUploadedAndUnderReview() throws Exception {
        MainActivity main = signIn("13800138009", 0);
        File picture = new File(main.getCacheDir(), "album.jpg");
        // A real 300x200 JPEG, so bitmap decoding during cropping and upload succeeds.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", picture);

        // The avatar entry opens the picture popup, and fromAlbum answers it with this file.
        main.findViewById(R.id.linear_icon_sm).performClick();
        fromAlbum(main, picture);

        // The album result makes main start ClipHeaderActivity for a result. The test runs it,
        // confirms the crop, and feeds the crop result back to main.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ClipHeaderActivity.class.getName(), crop.getComponent().getClassName());
        ClipHeaderActivity clip = Robolectric.buildActivity(ClipHeaderActivity.class, crop).setup().get();
        clip.findViewById(R.id.clip_ok).performClick();
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        // The re_sh view shows once the new avatar has been handed over for upload.
        assertEquals(View.VISIBLE, main.findViewById(R.id.re_sh).getVisibility());

        // The crop result starts UploadImageService. Its intent is kept so the service can be run
        // by hand below.
        Intent upload = shadowOf(main).getNextStartedService();
        assertEquals(UploadImageService.class.getName(), upload.getComponent().getClassName());
        // A later result, here an unpaid charge's, is not taken for the crop again.
        View charge = section(main, R.id.linear_sm_charge).getView();
        charge.findViewById(R.id.iv_100).performClick();
        charge.findViewById(R.id.weixinzhifu).performClick();
        ShopTest.pay(main);
        // Only the crop result starts an upload. The charge result that follows must not start a
        // second one.
        assertNull(shadowOf(main).getNextStartedService());

        // The service is run synchronously: create, then handle the one kept intent.
        Robolectric.buildIntentService(UploadImageService.class, upload).create().handleIntent();
        int me = member("13800138009", 0).get("id").getAsInt();
        // The server records an avatar file (type 0) for this member with isverify 0.
        await(() -> locked(() -> server.store.memberFiles.stream().anyMatch(f -> f.get("memberid").getAsInt() == me
                && f.get("type").getAsInt() == 0 && f.get("isverify").getAsInt() == 0)));
    }

    @Test
    public void aLifePhotoUploadThatFailsEndsAndLeavesNoTempFile() throws Exception {
        MainActivity main = signIn("13800138012", 1);
        int me = member("13800138012", 1).get("id").getAsInt();
        File broken = new File(main.getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), "not a picture".getBytes());
        File good = new File(main.getCacheDir(), "good.jpg");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", good);
        // The service writes its compressed copies, named cameraImg..., in this directory on
        // external storage. tempFiles counts them.
        File images = new File(Environment.getExternalStorageDirectory(), "Images");
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: such a file decodes to null
        try {
            // A picture that can't be decoded is not sent.
            lifePhotoUpload(main, broken).handleIntent();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, tempFiles(images));
            assertEquals(0, BaseApplication.lifePhotoState); // the person screen takes photos again

            // Storage where the service can't write its compressed copy: nothing is sent.
            images.delete();
            images.createNewFile();
            lifePhotoUpload(main, good).handleIntent();
            shadowOf(Looper.getMainLooper()).idle();
            images.delete();
            assertEquals(0, BaseApplication.lifePhotoState);

            // The server can't be reached: the upload ends, its temp file goes.
            server.down.add("memberFileController/addMemberFile.do");
            lifePhotoUpload(main, good).handleIntent();
            await(() -> tempFiles(images) == 0 && BaseApplication.lifePhotoState == 0);
            assertEquals(0, (long) locked(() -> server.store.memberFiles.stream()
                    .filter(f -> f.get("memberid").getAsInt() == me).count()));

            // The same steps with the server back send the photo, so the cases above ran the upload.
            server.down.remove("memberFileController/addMemberFile.do");
            lifePhotoUpload(main, good).handleIntent();
            // lifePhotoState reaches 2 after a successful upload, and the server holds exactly one
            // file for this member.
            await(() -> BaseApplication.lifePhotoState == 2);
            assertEquals(1, (long) locked(() -> server.store.memberFiles.stream()
                    .filter(f -> f.get("memberid").getAsInt() == me).count()));
            assertEquals(0, tempFiles(images));
        } finally {
            // The server path, the blocking file and the statics are restored even when an
            // assertion fails, so later tests start clean.
            server.down.remove("memberFileController/addMemberFile.do");
            images.delete();
            BaseApplication.lifePhotoState = 0;
            MainActivity.selectedtempPhotos.clear();
        }
    }

    /** Picks the picture for the life photos on the person screen, saves, and returns the upload it starts. */
    private static IntentServiceController<UploadImageService> lifePhotoUpload(MainActivity main, File picture) {
        // Statics outlive a test; a failed upload leaves its photo pending.
        MainActivity.selectedtempPhotos.clear();
        section(main, R.id.linear_sm_person);
        ((ViewPager) main.findViewById(R.id.person_vp_view)).setCurrentItem(2);
        GridView grid = (GridView) main.findViewById(R.id.gv_life_photo);
        await(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        fromAlbum(main, picture);
        // A pause and resume of main follows the album result, as happens on a device returning
        // from the picker. The main looper is idled so the person screen can take up the chosen
        // photo before saving.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.person_save_photo).performClick();
        // Saving starts UploadImageService. The controller is only created, so each caller decides
        // when handleIntent runs.
        return Robolectric.buildIntentService(UploadImageService.class, shadowOf(main).getNextStartedService()).create();
    }

    /** Taps 相册 in the picture popup that is open and answers the album with the given picture. */
    private static void fromAlbum(MainActivity main, File picture) {
        // The latest popup window is the picture popup the preceding click opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_popup_album).performClick();
        Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getAbsolutePath());
        // The album answers with the chosen paths as a string list under "datalist".
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("datalist", chosen));
    }

    private static int tempFiles(File images) {
        // listFiles returns null when the directory is missing or is a plain file. Both cases
        // count as zero copies.
        File[] files = images.listFiles((dir, name) -> name.startsWith("cameraImg"));
        return files == null ? 0 : files.length;
    }

    @Test
    public void aCertificatePictureThatCannotBeDecodedIsLeftOut() throws Exception {
        // strList is a static list, so it is cleared before this test uses its slots.
        BaseApplication.strList.clear();
        MainActivity main = signIn("13800138013", 0);
        int me = member("13800138013", 0).get("id").getAsInt();
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: such a file decodes to null
        File broken = new File(main.getCacheDir(), "licence.jpg");
        Files.write(broken.toPath(), "not a picture".getBytes());
        View qf = section(main, R.id.linear_sm_qualification).getView();
        qf.findViewById(R.id.rl_driver).performClick();
        fromAlbum(main, broken);
        // Picking from the album for the driver entry stores the path in slot 5 of strList.
        assertEquals(broken.getAbsolutePath(), BaseApplication.strList.get(5));
        qf.findViewById(R.id.btn_save).performClick();
        Robolectric.buildIntentService(UploadImageService.class, shadowOf(main).getNextStartedService()).create().handleIntent();
        // The service empties strList when it finishes, even though its one picture could not be
        // decoded. No file record or temp copy is left.
        await(() -> BaseApplication.strList.isEmpty());
        assertEquals(0, (long) locked(() -> server.store.memberFiles.stream()
                .filter(f -> f.get("memberid").getAsInt() == me).count()));
        assertEquals(0, tempFiles(new File(Environment.getExternalStorageDirectory(), "Images")));
    }

    private static Class<?> toClass(Intent intent) {
        try {
            // A missing class is turned into an AssertionError, so the test fails instead of
            // erroring.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
