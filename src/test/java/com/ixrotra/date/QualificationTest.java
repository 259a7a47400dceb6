/*
 * Robolectric tests that drive the qualification section of the main screen the way a user would:
 * sign in, open the section, tap certificate rows, fill their pickers or dialogs, play the camera
 * or gallery, and save. They then check the views, the static BaseApplication.strList of photo
 * paths, and the records in the shared server.store, which is read and written only while holding
 * its lock. Before each test, freshDevice empties strList and registers MediaStoreStandIn as the
 * media store. The photo helpers camera and gallery expect the photo chooser popup to be showing
 * already, so each one follows a row tap or an accepted identity check.
 */
package com.ixrotra.date;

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
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.CustomSelectPicActivity;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.util.UploadImageService;
import com.ixrotra.date.view.CycleViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-in, member creation, section opening, polling (await) and locked store reads come from
 * AppTest.
 */
public class QualificationTest extends AppTest {

    @Before
    public void freshDevice() {
        BaseApplication.strList.clear(); // statics outlive a test under Robolectric
        // Routes every media-store query and scanner call to MediaStoreStandIn; its static
        // pictures list is not cleared here, so pictures from earlier tests stay listed behind
        // newer ones.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Test
    public void screenShowsBannerAndMyCertificatesWithTheirCharm() {
        JsonObject me = member("13300000001", 1);
        JsonObject other = member("13300000091", 0);
        // A verified certificate (last argument 1) is expected to hide its relative view and leave
        // its row clickable, while an unverified one (car, 0) shows that view and makes its row
        // unclickable.
        certificate(me, 4, "硕士", 8, 1);
        certificate(me, 7, "20-50W", 5, 0);
        // The other member's marriage record must not leak into this screen, so the marriage row
        // keeps its default label.
        certificate(other, 3, "未婚", 3, 1);
        Fragment qf = open(signIn("13300000001", 1));
        await(() -> text(qf, R.id.tv_education_name).equals("硕士"));
        assertEquals("+8", text(qf, R.id.tv_education_charm));
        assertEquals(View.GONE, view(qf, R.id.relative_education).getVisibility());
        assertTrue(view(qf, R.id.rl_education).isClickable());
        assertEquals("20-50W", text(qf, R.id.tv_car_name));
        assertEquals("+5", text(qf, R.id.tv_car_charm));
        assertEquals(View.VISIBLE, view(qf, R.id.relative_car).getVisibility());
        assertFalse(view(qf, R.id.rl_car).isClickable());
        assertEquals("单身认证", text(qf, R.id.tv_marriage_name));
        // The banner is a child fragment of the section, so it is found through the child fragment
        // manager rather than the activity's.
        CycleViewPager banner = (CycleViewPager) qf.getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_contentf);
        await(() -> banner.getViewPager().getAdapter() != null);
        assertEquals(2 + 2, banner.getViewPager().getAdapter().getCount()); // two banners and the loop's two copies
    }

    @Test
    public void identityIsCheckedThenItsPhotoTaken() throws IOException {
        MainActivity main = signIn("13300000002", 0);
        Fragment qf = open(main);
        checkIdentity(qf, "张三", "11010519491231002X");
        // The chooser popup only appears once the local and server checks accept the name and
        // number, so waiting for it also waits for the check.
        await(() -> popupView(R.id.tv_popup_camera) != null);
        assertEquals("张三", text(qf, R.id.tv_identity_name));
        assertEquals("11010519491231002X", text(qf, R.id.tv_identity_code));
        String photo = camera(main);
        assertEquals(photo, view(qf, R.id.iv_identity).getTag());
        assertEquals("+3", text(qf, R.id.tv_identity_charm));
        assertEquals(View.VISIBLE, view(qf, R.id.btn_save).getVisibility());
        // The server already keeps the real name and number after the check alone, before any
        // save.
        JsonObject me = locked(() -> server.store.memberByPhone("13300000002"));
        assertEquals("张三", me.get("realname").getAsString());
        assertEquals("11010519491231002X", me.get("identitynum").getAsString());
    }

    @Test
    public void identityCheckRefusesANameOrNumberThatCannotBeReal() {
        // Member 93 holds the third number of the loop below, so that attempt fails as a duplicate
        // rather than on its format.
        member("13300000093", 1).addProperty("identitynum", "32010219851111451X");
        Fragment qf = open(signIn("13300000003", 1));
        // An empty name and a 16-digit number are refused with a toast and no dialog warning.
        checkIdentity(qf, "", "11010519491231002X");
        assertEquals("输入的姓名不对", ShadowToast.getTextOfLatestToast());
        checkIdentity(qf, "王五", "1101051949123100");
        assertEquals("身份证位数不对", ShadowToast.getTextOfLatestToast());
        // wrong check digit, 30 February, a number another member holds
        for (String number : new String[]{"110105194912310021", "110105194902300012", "32010219851111451X"}) {
            AlertDialog dialog = checkIdentity(qf, "王五", number);
            TextView warning = (TextView) dialog.findViewById(R.id.tv_warning);
            // The server-side refusals keep the dialog open and put the qualification2 string into
            // its warning; cancel closes it before the next try.
            await(() -> warning.getText().toString().equals(qf.getString(R.string.qualification2)));
            dialog.findViewById(R.id.tv_cancel).performClick();
        }
        // None of the refused attempts fills the row or stores a number for this member.
        assertEquals("", text(qf, R.id.tv_identity_name));
        assertNull(locked(() -> server.store.memberByPhone("13300000003")).get("identitynum"));
    }

    @Test
    public void eachCertificateRowTakesItsOptionAndPhoto() throws IOException {
        MainActivity main = signIn("13300000005", 0);
        Fragment qf = open(main);
        assertEquals("职业认证", text(qf, R.id.tv_skill_name));
        assertEquals("技能认证", text(qf, R.id.tv_vocation_name));
        // row, choice (picker index, or text for the dialog, or none), name and charm shown, strList key
        Object[][] rows = {
                {"marriage", 1, "离异", "+2", 3},
                {"education", 3, "硕士", "+8", 4},
                {"driver", null, "驾照认证", "+1", 5},
                {"house", 2, "120m²以上", "+10", 6},
                {"car", 0, "20W以下", "+3", 7},
                {"skill", 5, "空乘", "+8", 8},
                {"vocation", 5, "注册会计师", "+2", 9},
                {"honor", "市三好学生", "市三好学生", "+3", 10},
                {"star", "影视演员", "影视演员", "+20", 11}};
        // For example, the marriage row sets picker index 1, expects the name 离异 with charm +2,
        // and expects the photo path under key 3. The driver row has no choice, so its tap opens
        // the chooser directly.
        for (Object[] row : rows) {
            choose(qf, (String) row[0], row[1]);
            // Only the education row (key 4) takes its photo from the gallery, which covers both
            // photo paths.
            String photo = row[4].equals(4) ? gallery(main) : camera(main);
            assertEquals(row[2], text(qf, id("tv_" + row[0] + "_name")));
            assertEquals(row[3], text(qf, id("tv_" + row[0] + "_charm")));
            assertEquals(photo, view(qf, id("iv_" + row[0])).getTag());
            // Each photo path is kept in strList under the row's key until an upload empties it.
            assertEquals(photo, BaseApplication.strList.get(row[4]));
        }
        // The save button becomes visible once there is something to upload.
        assertEquals(View.VISIBLE, view(qf, R.id.btn_save).getVisibility());
    }

    @Test
    public void saveUploadsTheCertificatesUnverifiedAndTheListShowsThemAfterReopening() throws IOException {
        MainActivity main = signIn("13300000004", 1);
        Fragment qf = open(main);
        checkIdentity(qf, "李四", "44030419900307123X");
        await(() -> popupView(R.id.tv_popup_camera) != null);
        camera(main);
        choose(qf, "education", 3);
        gallery(main);
        // Saving locks the page at once: the button hides, education shows its pending view and
        // the identity row stops taking taps.
        view(qf, R.id.btn_save).performClick();
        assertEquals(View.GONE, view(qf, R.id.btn_save).getVisibility());
        assertEquals(View.VISIBLE, view(qf, R.id.relative_education).getVisibility());
        assertFalse(view(qf, R.id.rl_identity).isClickable());

        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadImageService.class.getName(), upload.getComponent().getClassName());
        // The service is run inline on the intent that save started; the wait below holds until it
        // has emptied strList.
        Robolectric.buildIntentService(UploadImageService.class, upload).create().handleIntent();
        await(() -> BaseApplication.strList.isEmpty());

        // The records are collected by type, so a second record of the same type would replace the
        // first and the count would not show it.
        Map<Integer, JsonObject> kept = new HashMap<>();
        synchronized (server.store) {
            for (JsonObject f : server.store.memberFiles) {
                if (f.get("memberid").getAsInt() == server.store.memberByPhone("13300000004").get("id").getAsInt()) {
                    kept.put(f.get("type").getAsInt(), f);
                }
            }
        }
        assertEquals(2, kept.size());
        // The identity record (type 2) stores the name and number joined by a comma, with charm 3.
        // The education record (type 4) stays unverified (0).
        assertEquals("李四,44030419900307123X", kept.get(2).get("description").getAsString());
        assertEquals(3, kept.get(2).get("charmval").getAsInt());
        assertEquals("硕士", kept.get(4).get("description").getAsString());
        assertEquals(8, kept.get(4).get("charmval").getAsInt());
        assertEquals(0, kept.get(4).get("isverify").getAsInt());
        // The uploaded file must be served back under the server's pic/ path with a non-empty
        // body.
        try (InputStream in = new URL(server.url + "pic/" + kept.get(4).get("filename").getAsString()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // A new fragment loads everything from the server again. The identity row is now masked:
        // 李四 becomes 李 followed by **, and 44030419900307123X shows its first 10 characters
        // followed by ****.
        Fragment reopened = open(main);
        await(() -> text(reopened, R.id.tv_education_name).equals("硕士"));
        assertEquals(View.VISIBLE, view(reopened, R.id.relative_education).getVisibility());
        assertFalse(view(reopened, R.id.rl_education).isClickable());
        assertEquals("李**", text(reopened, R.id.tv_identity_name));
        assertEquals("4403041990****", text(reopened, R.id.tv_identity_code));
        assertEquals("+3", text(reopened, R.id.tv_identity_charm));
        assertEquals(View.VISIBLE, view(reopened, R.id.relative_identity).getVisibility());
    }

    /** A certificate already in the server, as an earlier upload (and an admin's check) left it. */
    private static void certificate(JsonObject member, int type, String description, int charm, int verified) {
        synchronized (server.store) {
            JsonObject f = new JsonObject();
            // Ids come from the store's own counter for member files, so seeded records do not
            // clash with uploaded ones.
            f.addProperty("id", server.store.nextId("memberFile"));
            f.addProperty("memberid", member.get("id").getAsInt());
            f.addProperty("type", type);
            f.addProperty("description", description);
            // The charm is stored as a double, for example 8.0.
            f.addProperty("charmval", (double) charm);
            f.addProperty("isverify", verified);
            // Every seeded record names the same file.
            f.addProperty("filename", "banner1.png");
            server.store.memberFiles.add(f);
        }
    }

    private static Fragment open(MainActivity main) {
        // Opens the section through the menu entry with this id and returns its fragment.
        return section(main, R.id.linear_sm_qualification);
    }

    private static int id(String name) {
        // Looks up a view id by name so rows can be addressed as strings such as tv_marriage_name;
        // an unknown name yields 0.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.ixrotra.date");
    }

    private static View view(Fragment qf, int id) {
        // Requires the fragment's view to exist already, that is, the section must be open.
        return qf.getView().findViewById(id);
    }

    private static String text(Fragment qf, int id) {
        return ((TextView) view(qf, id)).getText().toString();
    }

    /** Taps the identity row and sends the name and number from its dialog. */
    private static AlertDialog checkIdentity(Fragment qf, String name, String number) {
        view(qf, R.id.rl_identity).performClick();
        // The newest dialog is taken to be the one this tap opened. It is returned so callers can
        // read its warning or cancel it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(number);
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }

    /** Taps a row and makes its choice: an option of its picker, or the text of its dialog. */
    private static void choose(Fragment qf, String row, Object choice) {
        // An Integer choice drives the row's picker popup, a String fills the text dialog, and
        // null only taps, which leaves the photo chooser showing.
        view(qf, id("rl_" + row)).performClick();
        if (choice instanceof Integer) {
            // Inside the popup, child 1 holds the NumberPicker as its first child, and child 2
            // holds the buttons with the confirm button second.
            ViewGroup picker = (ViewGroup) latestPopup().getContentView();
            ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue((Integer) choice);
            ((ViewGroup) picker.getChildAt(2)).getChildAt(1).performClick(); // 确定
        } else if (choice != null) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.et_honor)).setText((String) choice);
            dialog.findViewById(R.id.tv_honor_confirm).performClick();
        }
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View popupView(int id) {
        PopupWindow popup = latestPopup();
        // Returns null while no popup exists or after it is dismissed, so await can poll this
        // until the chooser shows.
        return popup != null && popup.isShowing() ? popup.getContentView().findViewById(id) : null;
    }

    /** Taps 拍照 on the photo chooser and plays the camera: it writes a picture where it was asked to. */
    private static String camera(MainActivity main) throws IOException {
        popupView(R.id.tv_popup_camera).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // The app names where the camera must write; the returned path is what the row later shows
        // as its tag.
        String path = ((Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        picture(path);
        // An empty result intent is enough because the picture is already at the requested path.
        comeBack(main, started.intent, new Intent());
        return path;
    }

    /** Taps 从相册选择 and picks a new picture of the device in the app's picker. */
    private static String gallery(MainActivity main) throws IOException {
        popupView(R.id.tv_popup_album).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // A nanoTime file name gives each call a new picture in the public Pictures directory.
        String path = picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                System.nanoTime() + ".jpg").getPath());
        // Inserting at index 0 puts the new picture first in the store's list, so grid position 0
        // below is this picture.
        MediaStoreStandIn.pictures.add(0, path);
        CustomSelectPicActivity picker = Robolectric.buildActivity(CustomSelectPicActivity.class, started.intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.select_grid);
        // The view for position 0 is built from the adapter, and tapping its image selects that
        // picture.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        picker.findViewById(R.id.select_ok).performClick();
        // The picker's own result intent is handed back, so the main screen receives what the
        // picker returned.
        comeBack(main, started.intent, shadowOf(picker).getResultIntent());
        return path;
    }

    private static String picture(String path) throws IOException {
        // The parent directory may not exist yet on the test device's storage.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A small 40 by 30 bitmap, compressed as JPEG at quality 90, gives a real, decodable,
            // non-empty file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }

    /** The other screen answers and the main screen comes back to the front (paused meanwhile). */
    private static void comeBack(MainActivity main, Intent started, Intent result) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        // The result is delivered between pause and resume, the same order the platform uses when
        // an activity returns to the front.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        instrumentation.callActivityOnResume(main);
        // Runs the work queued on the main looper by the result and the resume, so callers can
        // assert right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device's media store (none under Robolectric): the pictures on the device, newest
     * first, and a scanner (the framework has it scan a camera's file target) that keeps the
     * file's own uri.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Paths of the device's pictures, newest first. The list is static, so it survives across
         * tests.
         */
        static final List<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection and order are ignored. Each row holds one value, so the
            // projection must have exactly one column, and rows come out in list order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String picture : pictures) {
                cursor.addRow(new Object[]{picture});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            // The method name is ignored. The argument is taken as a file path and answered with
            // that file's own uri under EXTRA_STREAM.
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are not used by these tests: they return null or 0 and
            // change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
