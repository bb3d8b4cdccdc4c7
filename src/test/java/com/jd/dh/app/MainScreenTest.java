package com.jd.dh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jd.dh.app.ui.home.fragment.HomeFragment;
import com.jd.dh.app.ui.mine.activity.NewMyCardActivity;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8-9: the main screen's tabs and the home tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    private static MainActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(MainActivity.KEY_TAB_ID, MainActivity.TAB_ID_HOME); // as Navigater.gotoMainTab
        return TestApp.launch(MainActivity.class, intent);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsDoctorCountsAndGridAndInviteOpensCard() {
        MainActivity main = openMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME);
        View view = home.getView();
        TestApp.await(() -> "李明".equals(text(view, R.id.home_doc_name)));

        assertEquals("中医内科  |  主任医师", text(view, R.id.home_doc_title));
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
        assertTrue(home.isHidden());
        main.findViewById(R.id.main_tab_home_ll).performClick();
        TestApp.idle();

        assertSame(home, main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME));
        assertTrue(home.isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_MINE).isVisible());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = openMain();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(main.isFinishing());

        dialog.findViewById(R.id.tvDialogRight).performClick();
        assertTrue(main.isFinishing());
    }
}
