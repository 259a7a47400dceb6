package com.ixrotra.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrotra.date.activity.LoginActivity;
import com.ixrotra.date.activity.MainActivity;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import dateserver.DateServer;

/** Runs the app under Robolectric against the stand-in server (one per JVM). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static DateServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = DateServer.start();
    }

    /** Idles the main looper until the condition holds: HTTP answers arrive from okhttp's threads. */
    protected static void await(BooleanSupplier done) {
        // At most 2000 rounds with a 10 ms sleep each: about 20 s, plus the idling, before the
        // test fails.
        for (int i = 0; i < 2000; i++) {
            // Runs whatever the answers have posted to the main looper before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** Waits until no request is running and every answer has been handled on the main thread. */
    protected static void quiet() throws Exception {
        // Reads the library's private field by name, so renaming it there breaks this with
        // NoSuchFieldException.
        Field client = OkHttpRequest.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher requests = ((OkHttpClient) client.get(null)).getDispatcher();
        // Queued calls count too: a call still waiting for a free slot is not yet done.
        await(() -> requests.getRunningCallCount() + requests.getQueuedCallCount() == 0);
        // Runs the callbacks that the last finished calls posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Counts the voice note's record button as held for the given seconds: its timer's next tick counts on from there. */
    protected static void heldFor(Activity form, int seconds) throws Exception {
        // getDeclaredField looks only at the activity's own class, not its superclasses.
        Field second = form.getClass().getDeclaredField("second");
        second.setAccessible(true);
        second.setInt(form, seconds);
    }

    /** Reads (or changes) the stand-in's store under its lock, as the server does on its own threads. */
    protected static <T> T locked(Supplier<T> read) {
        // Takes the same lock the server's threads hold, so a read never sees a request's changes
        // half made.
        synchronized (server.store) {
            return read.get();
        }
    }

    /** Credits the member as the server does for a payment or reward (descript: the bill's kind), under its lock. */
    protected static void credit(JsonObject member, String field, double amount, int descript) {
        synchronized (server.store) {
            server.store.credit(member, field, amount, descript);
        }
    }

    /** The activity that the given one started last, checked to be of the given class, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The intent is taken off the queue: a second call returns the activity started before it,
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the drawer, taps one of its entries and returns the fragment it puts in the centre. */
    protected static Fragment section(MainActivity main, int entry) {
        main.showLeft();
        settle(main);
        main.findViewById(entry).performClick();
        settle(main);
        // May be null if the tapped entry put nothing in the centre frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.center_frame);
    }

    /** Lets the drawer's slide finish: Robolectric draws no frames, so its scroll is driven here. */
    protected static void settle(MainActivity main) {
        View drawer = main.findViewById(R.id.drawer_layout);
        // 100 frames of 16 ms, about 1.6 s of animation time; computeScroll moves the drawer's
        // scroller on by each frame.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** A member the server holds (as if registered earlier), with password "123456". */
    protected static JsonObject member(String telephone, int sex) {
        synchronized (server.store) {
            JsonObject m = server.store.memberByPhone(telephone);
            // An existing member with this phone is reused, so tests sharing the server can call
            // this again; sex is then ignored.
            return m != null ? m : server.store.addMember(telephone, "123456", sex);
        }
    }

    /** Signs the member in on the login screen and returns the main screen it opens. */
    protected static MainActivity signIn(String telephone, int sex) {
        member(telephone, sex);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(telephone);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // sex 0 taps the women's login button, any other value the men's.
        login.findViewById(sex == 0 ? R.id.btn_login_women : R.id.btn_login_man).performClick();
        // The login screen finishes only once the server's answer has been handled.
        await(() -> login.isFinishing());
        MainActivity main = next(login, MainActivity.class);
        // The home section arrives with the answer about the member's photos; sections opened
        // before it would be replaced by it.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.center_frame) != null);
        return main;
    }
}
