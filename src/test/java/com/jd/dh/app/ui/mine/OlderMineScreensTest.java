/*
 * Robolectric tests for the older mine screens, run against the stub server that TestApp starts
 * for each test. MineFragment is hosted in a bare FragmentActivity and waited on until it shows
 * the doctor; the other older screens are then launched and read without loading waits of their
 * own. The price tests save through the toolbar menu and check diagPrice in the store, and the
 * item-editor test drives the activity lifecycle itself through an ActivityController so it can
 * recreate the screen.
 */
package com.jd.dh.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jd.dh.app.TestApp;
import com.jd.dh.app.ui.mine.activity.DocInfoActivity;
import com.jd.dh.app.ui.mine.activity.EditDoctorInfoItemActivity;
import com.jd.dh.app.ui.mine.activity.ManagePatientActivity;
import com.jd.dh.app.ui.mine.activity.MyCardActivity;
import com.jd.dh.app.ui.mine.activity.PatientReinquiryActivity;
import com.jd.dh.app.ui.mine.activity.PatientsEvaluationActivity;
import com.jd.dh.app.ui.mine.activity.SettingsActivity;
import com.jd.dh.app.ui.mine.activity.MyQrcodeActivity;
import com.jd.dh.app.ui.mine.activity.SetInquriyPriceActivity;
import com.jd.dh.app.ui.mine.fragment.MineFragment;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Store;

/** The older mine screens. */
@RunWith(RobolectricTestRunner.class)
public class OlderMineScreensTest {

    /**
     * Runs before each test, giving it the stub server with the seeded doctor and price.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /**
     * Runs after each test, including a failed one, so the server started in setUp is stopped.
     */
    @After
    public void tearDown() {
        TestApp.stop();
    }

    /**
     * Builds an explicit intent for a screen with the application as context.
     */
    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same toast reading as MineJobsTest: the message view of the latest toast, or null when none
     * has been shown.
     */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    /** The older mine tab shows the doctor; its QR entry shows the doctor's own QR code, which is saved to the album. */
    @Test
    public void olderMineTabQrCodeIsSaved() {
        // Storage is mounted first so the QR save has a DCIM folder to write into and to list.
        MineJobsTest.mountStorage();
        FragmentActivity host = TestApp.launch(FragmentActivity.class, intent(FragmentActivity.class));
        // commitNow adds the fragment synchronously, so its views exist when the wait below starts
        // reading them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        TestApp.await(() -> text(host, R.id.mine_doc_name).startsWith("李明"));
        assertEquals("李明 主任医师", text(host, R.id.mine_doc_name));
        host.findViewById(R.id.ll_patient_my_qrcode).performClick();
        MyQrcodeActivity qr = TestApp.next(host, MyQrcodeActivity.class);
        // Lets MyQrcodeActivity finish its pending work before save is tapped.
        TestApp.idle();
        qr.findViewById(R.id.myqrcode_save_qrcode).performClick();
        // The expected toast is read from the app's own string resource rather than written out.
        String saved = qr.getString(R.string.app_saved_to_system_album);
        TestApp.await(() -> saved.equals(toast()));
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .listFiles((d, n) -> n.startsWith("share_qrcode_image_"));
        assertTrue(files != null && files.length == 1 && files[0].length() > 0);
    }

    /** The older screens nothing starts show the doctor the older mine tab loaded. */
    @Test
    public void olderScreensShowTheDoctor() {
        // The fragment is hosted and waited on only for the doctor data it loads; none of the
        // screens launched afterwards is awaited before its text is read.
        FragmentActivity host = TestApp.launch(FragmentActivity.class, intent(FragmentActivity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        TestApp.await(() -> text(host, R.id.mine_doc_name).startsWith("李明"));

        DocInfoActivity info = TestApp.launch(DocInfoActivity.class, intent(DocInfoActivity.class));
        assertEquals("李明", text(info, R.id.mine_doc_info_name_tv));
        assertEquals("主任医师", text(info, R.id.mine_doc_info_title_tv));
        // Title and department separated by a bar, then the hospital on a new line; the reinquiry
        // and patient-management screens must show this same text.
        String card = "主任医师 | 中医内科\n城东中医医院";
        PatientReinquiryActivity reinquiry = TestApp.launch(PatientReinquiryActivity.class, intent(PatientReinquiryActivity.class));
        assertEquals(card, text(reinquiry, R.id.myqrcode_department_hospital_title));
        ManagePatientActivity manage = TestApp.launch(ManagePatientActivity.class, intent(ManagePatientActivity.class));
        assertEquals("李明", text(manage, R.id.myqrcode_name));
        assertEquals(card, text(manage, R.id.myqrcode_department_hospital_title));
        MyCardActivity myCard = TestApp.launch(MyCardActivity.class, intent(MyCardActivity.class));
        // MyCardActivity's name view may not exist right after launch, so the test waits for it
        // before reading the title.
        TestApp.await(() -> myCard.findViewById(R.id.mycard_info_name) != null);
        assertEquals("主任医师", text(myCard, R.id.mycard_info_title));
        // Settings and patient evaluation are checked only to stay open after launch.
        assertFalse(TestApp.launch(SettingsActivity.class, intent(SettingsActivity.class)).isFinishing());
        assertFalse(TestApp.launch(PatientsEvaluationActivity.class, intent(PatientsEvaluationActivity.class)).isFinishing());
    }

    /** The inquiry price is saved. */
    @Test
    public void inquiryPriceIsSaved() {
        SetInquriyPriceActivity a = TestApp.launch(SetInquriyPriceActivity.class, intent(SetInquriyPriceActivity.class));
        // Waits for the stored price, 30, to show before editing.
        TestApp.await(() -> text(a, R.id.mine_set_price).equals("30"));
        ((EditText) a.findViewById(R.id.mine_set_price)).setText("45");
        // Save is a toolbar menu item, so it is triggered through the menu rather than by a view
        // click.
        a.getToolbar().getMenu().performIdentifierAction(R.id.menu_save, 0);
        TestApp.await(a::isFinishing);
        assertEquals("保存成功", toast());
        // diagPrice is stored as the number 45.
        assertEquals(45, Store.num(TestApp.server().store.doctor(), "diagPrice"));
    }

    /** The price rule: 1-600; a price out of range is refused and not sent. */
    @Test
    public void inquiryPriceOutOfRangeIsRefused() {
        SetInquriyPriceActivity a = TestApp.launch(SetInquriyPriceActivity.class, intent(SetInquriyPriceActivity.class));
        TestApp.await(() -> text(a, R.id.mine_set_price).equals("30"));
        ((EditText) a.findViewById(R.id.mine_set_price)).setText("601");
        a.getToolbar().getMenu().performIdentifierAction(R.id.menu_save, 0);
        TestApp.idle();
        assertEquals("问诊价格范围需在¥1.00 - ¥600.00之内", toast());
        assertFalse(a.isFinishing());
        // The store still holds 30.
        assertEquals(30, Store.num(TestApp.server().store.doctor(), "diagPrice"));
    }

    /** The doctor-info item editor opens with the item it is given; its title picker, recreated with the screen (as on rotation), closes. */
    @Test
    public void editDoctorInfoItemOpens() {
        // Request type 3 with a title value opens the editor on the title item, whose label must
        // match the doc_edit_title_label string.
        Intent i = intent(EditDoctorInfoItemActivity.class)
                .putExtra(EditDoctorInfoItemActivity.REQUEST_TYPE_KEY, 3)
                .putExtra(EditDoctorInfoItemActivity.DATA_EXTRA_NAME, "主任医师");
        // An ActivityController is built instead of using TestApp.launch so the same activity can
        // be recreated and then torn down by hand.
        ActivityController<EditDoctorInfoItemActivity> shown = Robolectric.buildActivity(EditDoctorInfoItemActivity.class, i).setup();
        EditDoctorInfoItemActivity a = shown.get();
        assertEquals(a.getString(R.string.doc_edit_title_label), text(a, R.id.mine_doc_info_item_label));
        assertEquals("主任医师", text(a, R.id.mine_doc_info_item_tv));

        a.findViewById(R.id.mine_doc_info_item_view).performClick();
        // The picker is a framework fragment tagged zhicheng, looked up through getFragmentManager
        // rather than the support manager.
        TestApp.await(() -> a.getFragmentManager().findFragmentByTag("zhicheng") != null);
        // recreate takes the configuration-change path; the new instance, fetched again from the
        // controller, must have no picker fragment.
        shown.recreate();
        TestApp.idle();
        assertNull(shown.get().getFragmentManager().findFragmentByTag("zhicheng"));
        // The recreated activity is paused, stopped and destroyed so it does not outlive the test.
        shown.pause().stop().destroy();
    }
}
