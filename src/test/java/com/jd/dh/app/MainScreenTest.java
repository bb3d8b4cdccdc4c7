/*
 * Drives MainActivity under Robolectric against the stub server that TestApp starts and logs into
 * before each test and shuts down after it. Each test opens the activity on the home tab through
 * an intent carrying the tab id. It then idles the main looper until server answers reach the
 * views, and checks them by id. The tests cover the home header and invite link, fragment reuse
 * across tab switches, the update flow from a newer version record to an install intent, and the
 * exit confirmation on back.
 */
package com.jd.dh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.dh.app.ui.home.fragment.HomeFragment;
import com.jd.dh.app.utils.DownloadAppUtils;
import com.jd.dh.app.ui.mine.activity.NewMyCardActivity;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jd.cdyjy.inquire.downloadutils.upload.UIProgressRequestListener;
import jd.cdyjy.inquire.downloadutils.upload.UpLoadUtils;
import okhttp3.Response;

/** The main screen's tabs and the home tab (with its version check and the update download). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        // Destroys the launched screens and resets static state, so nothing from one test reaches
        // the next test's server or events.
        TestApp.stop();
    }

    private static MainActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(MainActivity.KEY_TAB_ID, MainActivity.TAB_ID_HOME); // as Navigater.gotoMainTab
        return TestApp.launch(MainActivity.class, intent);
    }

    private static String text(View root, int id) {
        // Unchecked cast: an id naming a non-TextView throws ClassCastException, and a missing id
        // throws NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsDoctorCountsAndGridAndInviteOpensCard() {
        MainActivity main = openMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME);
        View view = home.getView();
        // The header is filled from an HTTP answer off the main thread, so the checks below wait
        // until the name is bound.
        TestApp.await(() -> "李明".equals(text(view, R.id.home_doc_name)));

        assertEquals("中医内科  |  主任医师", text(view, R.id.home_doc_title));
        // Expected count follows the server's stored patients; with three stored the view must
        // read "3".
        assertEquals(String.valueOf(TestApp.server().store.list("patients").size()), text(view, R.id.home_pat_count));
        assertEquals("邀请患者", text(view, R.id.home_other_patient_tv));
        assertEquals("发起随访", text(view, R.id.home_other_follow_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon_unread).getVisibility());

        view.findViewById(R.id.home_other_patient_tv).performClick();
        TestApp.next(main, NewMyCardActivity.class);
    }

    @Test
    public void switchingTabsAndBackKeepsTheHomeFragment() {
        MainActivity main = openMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME);

        main.findViewById(R.id.main_tab_mine_ll).performClick();
        TestApp.idle();
        // The home fragment is hidden, not removed, which assertSame below confirms by finding the
        // same instance again.
        assertTrue(home.isHidden());
        main.findViewById(R.id.main_tab_home_ll).performClick();
        TestApp.idle();

        assertSame(home, main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME));
        assertTrue(home.isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_MINE).isVisible());
    }

    @Test
    public void newerVersionOnServerIsDownloadedAndOpenedForInstall() throws Exception {
        File apk = File.createTempFile("doctor-1.1.0", ".apk");
        Files.write(apk.toPath(), "apk-bytes".getBytes(StandardCharsets.UTF_8));
        // Uploading the fake APK makes the stub server hold it and return its URL, which becomes
        // the version record's downloadUrl.
        Response uploaded = UpLoadUtils.getInstance().syncUploadBitmap(apk.getAbsolutePath(), 2, new UIProgressRequestListener() {
            @Override
            public void onUIResponseProgress(long bytesWritten, long contentLength, boolean done) {
            }
        });
        JsonObject version = TestApp.server().store.root.getAsJsonObject("version");
        // The test relies on 2 exceeding the app's own version code; otherwise no prompt appears
        // and the await below times out.
        version.addProperty("serverVersionCode", 2);
        version.addProperty("serverVersionName", "1.1.0");
        version.addProperty("updateType", 1);
        version.addProperty("upgradeLog", "修复已知问题");
        version.add("downloadUrl", JsonParser.parseString(uploaded.body().string()).getAsJsonObject().getAsJsonObject("data").get("url"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        MainActivity main = openMain();
        // The null checks cover the cases of no dialog yet or a latest dialog without that title
        // view.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogTitle) != null
                && "版本提示".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvDialogTitle)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogRight).performClick();

        // A one-element array lets the lambda keep the intent it polls for.
        Intent[] install = new Intent[1];
        TestApp.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Matching bytes show the file came from the stub server to DownloadAppUtils' download
        // path.
        assertEquals("apk-bytes", new String(Files.readAllBytes(new File(DownloadAppUtils.downloadUpdateApkFilePath).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = openMain();
        // The first back press only opens the confirmation dialog, so the activity is still
        // running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(main.isFinishing());

        dialog.findViewById(R.id.tvDialogRight).performClick();
        assertTrue(main.isFinishing());
    }
}
