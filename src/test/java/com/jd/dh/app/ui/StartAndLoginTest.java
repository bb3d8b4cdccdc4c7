/*
 * Drives the app's first launch and login under Robolectric against a StubServer, whose baseUrl is
 * handed over as the app.server system property. setUp starts the server and sets the property
 * before any activity is built. tearDown logs the session out, clears the property and stops the
 * server, so each test begins logged out. One test agrees to the privacy dialog and follows the
 * started intents from portal to login to main screen, ending on the home tab. The other types a
 * wrong password and expects to stay on the login screen with the server's message in a toast.
 */
package com.jd.dh.app.ui;

import static com.jd.dh.app.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jd.dh.app.MainActivity;
import com.jd.dh.app.Settings;
import com.jd.dh.app.ui.home.fragment.HomeFragment;
import com.jd.dh.app.ui.login.LoginActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.time.Duration;

import stubserver.StubServer;

/** First-run privacy dialog, login screen, login against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    /**
     * Created fresh in each setUp from StubServer.start(0) and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // Set in setUp, ahead of every activity the tests build.
        System.setProperty("app.server", server.baseUrl());
    }

    @After
    public void tearDown() {
        LoginSession.logout(); // its cache is static: it outlives the test's preferences
        System.clearProperty("app.server");
        server.stop();
    }

    @Test
    public void firstRunAgreeLeadsToLoginAndSeededAccountOpensHomeTab() {
        Activity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        // idleFor moves the main looper's clock on by two seconds, so tasks the portal posts with
        // a delay of up to that long run before the dialog is looked up; a plain idle would run
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getLatestDialog returns the last dialog shown, and the title check confirms it is the
        // privacy dialog.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals("个人隐私保护指引", ((TextView) privacy.findViewById(R.id.tvDialogTitle)).getText().toString());

        // After the right-hand button is clicked, the privacy flag must be off and the portal must
        // have started LoginActivity.
        privacy.findViewById(R.id.tvDialogRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Settings.willShowPrivacy());
        // The shadow only records the started intent; the test builds each following screen itself
        // from it.
        Intent next = shadowOf(portal).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // logIn returns at once, so the test waits until LoginSession reports a login before
        // reading the intent login started.
        LoginActivity login = logIn(next, "Passw0rd");
        await(LoginSession::isLogin);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is built from the exact intent login started, so any extras it carried
        // reach it.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = mainActivity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME);
        // The fragment found under TAG_HOME must be a HomeFragment and also visible, not just
        // attached.
        assertTrue(home instanceof HomeFragment && home.isVisible());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithServerMessage() {
        // Turned off first so this test can open the login screen directly from an empty intent.
        Settings.setShowPrivacy(false);
        LoginActivity login = logIn(new Intent(), "wrong-password");
        // The failure shows only as a toast, so the test waits until any toast exists.
        await(() -> ShadowToast.getLatestToast() != null);

        assertFalse(LoginSession.isLogin());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The app's toast uses a custom view, so its text is read from the view with id message.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("账号或密码错误", toast.getText().toString());
    }

    /**
     * Builds a LoginActivity from the given intent, fills a fixed account and the given password,
     * clicks ivCheckStatus and then tvLogin, and returns without waiting; callers await the
     * outcome themselves.
     */
    private static LoginActivity logIn(Intent intent, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.etAccount)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.ivCheckStatus).performClick();
        login.findViewById(R.id.tvLogin).performClick();
        return login;
    }
}
