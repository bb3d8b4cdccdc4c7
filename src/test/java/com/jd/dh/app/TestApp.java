package com.jd.dh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.login.api.LoginRepository;
import com.jd.dh.app.utils.KeyBoardUtils;
import com.jd.dh.app.utils.ToolUtil;

import jd.cdyjy.jimcore.tcp.ServiceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
    /** The screens a test started: destroyed at its end, as Android would, so none stays on the EventBus. */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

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
        for (int i = launched.size() - 1; i >= 0; i--) {
            launched.get(i).pause().stop().destroy();
        }
        launched.clear();
        ServiceManager.getInstance().logout(); // the IM core is static too: its poller would reach the next test's server
        // the double-click guards keep the last click in static fields: the next test starts as a new process would
        for (Class<?> guard : new Class<?>[]{KeyBoardUtils.class, ToolUtil.class}) {
            try {
                Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, 0);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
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

    /** Clicks once the app's 500 ms double-click guards (KeyBoardUtils.isFastDoubleClick, ToolUtil.isFastClick: static clocks) have passed. */
    public static void tap(View view) {
        long after = System.currentTimeMillis() + 600;
        await(() -> System.currentTimeMillis() > after);
        assertTrue(view.performClick());
        idle();
    }

    /** The row's view once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the screen as Android would (created, started, resumed, visible). */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        launched.add(controller);
        idle();
        return controller.get();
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

    /** Awaits the next screen started from anywhere in the app and checks it is that screen. */
    public static Intent started(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The shown view whose text is {@code text}, on the screen or under a view. */
    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
