package com.jd.dh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.login.api.LoginRepository;

import jd.cdyjy.jimcore.tcp.ServiceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * The tests' one helper: the stand-in server up, the privacy consent given and the app initialised
 * as after the dialog, the seeded doctor logged in; awaiting the main looper; building the screen
 * an activity started.
 */
public final class TestApp {
    public static final String ACCOUNT = "13800000001";
    public static final String PASSWORD = "Passw0rd";

    private static StubServer server;

    private TestApp() {
    }

    /** Server up, consent given (the Application's init runs), the seeded doctor logged in. */
    public static StubServer start() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.server", server.baseUrl());
        Settings.setShowPrivacy(false);
        DoctorHelperApplication app = (DoctorHelperApplication) RuntimeEnvironment.getApplication();
        app.init(app);
        // as LoginActivity does: the answer comes on the main thread, the session is saved from it
        new LoginRepository().loginByAccount(ACCOUNT, PASSWORD).subscribe(LoginSession::login);
        await(LoginSession::isLogin);
        return server;
    }

    public static StubServer server() {
        return server;
    }

    public static void stop() {
        ServiceManager.getInstance().logout(); // the IM core is static too: its poller would reach the next test's server
        LoginSession.logout(); // its cache is static: it outlives the test's preferences
        System.clearProperty("app.server");
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (HTTP calls run on their own threads), at most 30 s (the machine may be busy). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** The text of the latest toast (the app's toasts carry it in their own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(com.jd.yz.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Starts the screen as Android would (created, started, resumed, visible). */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent that {@code starter} (e.g. a Navigater method) builds and starts from an activity. */
    public static Intent intentOf(Consumer<Activity> starter) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Awaits the next screen that {@code from} starts, checks it is {@code screen} and builds it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return launch(screen, started[0]);
    }

    /** Clicks as a user would: the rows drop a click within 500 ms of the one before (ToolUtil.isFastClick, a static clock). */
    public static void tap(View view) {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        view.performClick();
    }

    /** Awaits the next screen started from anywhere in the app and checks it is that screen. */
    public static Intent started(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
