/*
 * Walks the certification screens as a user would, with TestApp starting and stopping the app
 * around each test. setUp keeps the certify object from the doctor's record in the server's JSON
 * store. Tests seed it before launching a screen and read it after each submit to check what was
 * sent. Screens started for a result are either launched for real and their result fed back with
 * returnResult, or answered directly with receiveResult. pickPhoto writes a real PNG for the photo
 * picker's answer, and drain discards recorded intents so the next lookup sees the screen the
 * following step starts.
 */
package com.jd.dh.app.ui.certify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.dh.app.widgets.ImageViewWithMark;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import jd.cdyjy.inquire.ui.widget.datePicker.DatePickerDialog;

/** Doctor certification (identity, good-at, licence, photos, filing, results). */
@RunWith(RobolectricTestRunner.class)
public class CertifyJobsTest {
    private Application app;
    /**
     * The certify object inside the doctor's record in the server store; the asserts after submits
     * rely on the server writing into this same object.
     */
    private JsonObject cert;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
        cert = TestApp.server().store.doctor().getAsJsonObject("certify");
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** From the settings entry: identity, hospital, department, title and photo; good-at; licence; submitted. */
    @Test
    public void doctorCertifiesFromIdentityToLicence() throws Exception {
        // as SettingsActivity's certification row does
        CertifyStep1 step1 = TestApp.launch(CertifyStep1.class, TestApp.intentOf(Navigater::gotoJDCertification));
        TestApp.await(() -> !text(step1, R.id.certify_step1_name).isEmpty()); // the saved identity is shown
        // pickPhoto also drains the intents the avatar step started, so the next
        // getNextStartedActivityForResult sees the hospital search.
        pickPhoto(step1, () -> step1.findViewById(R.id.qualify_step1_avatar_view).performClick());
        type(step1, R.id.certify_step1_name, "张华");
        type(step1, R.id.certify_step1_idcard, "11010519491231002X");
        step1.findViewById(R.id.rb_gender_woman).performClick();
        type(step1, R.id.et_bianhao, "110000000000099");

        step1.findViewById(R.id.container_hospital_name).performClick();
        // The hospital search is started for a result; the test launches it from the recorded
        // intent and later hands its result back to step1.
        ShadowActivity.IntentForResult hospital = shadowOf(step1).getNextStartedActivityForResult();
        SearchHospitalActivity search = TestApp.launch(SearchHospitalActivity.class, hospital.intent);
        type(search, R.id.search_hospital_et, "人民");
        RecyclerView hospitals = search.findViewById(R.id.search_hospital_rv);
        // Search results arrive after typing, so the test waits for at least one row before
        // clicking the first.
        TestApp.await(() -> hospitals.getAdapter().getItemCount() > 0);
        row(hospitals, 0).performClick();
        returnResult(step1, hospital, search);

        step1.findViewById(R.id.certify_step1_hospital_department).performClick();
        ShadowActivity.IntentForResult department = shadowOf(step1).getNextStartedActivityForResult();
        DepartmentChooseActivity choose = TestApp.launch(DepartmentChooseActivity.class, department.intent);
        RecyclerView seconds = choose.findViewById(R.id.department2);
        TestApp.await(() -> seconds.getAdapter().getItemCount() > 0);
        // Picks the second-level department at position 1; if that does not already close the
        // screen, the positive button confirms the choice.
        row(seconds, 1).performClick();
        if (!choose.isFinishing()) choose.findViewById(R.id.tv_positive).performClick();
        returnResult(step1, department, choose);

        step1.findViewById(R.id.zhichen_container).performClick();
        // Lets the title picker dialog appear before it is looked up.
        TestApp.idle();
        NumberPicker titles = ShadowDialog.getLatestDialog().findViewById(R.id.picker_wheel);
        assertEquals(Arrays.asList("住院医师", "主治医师", "主任医师"), Arrays.asList(titles.getDisplayedValues()));
        // Index 1 is the middle of the three displayed values, the title the next assert expects
        // on screen.
        titles.setValue(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_confirm).performClick();
        assertEquals("主治医师", text(step1, R.id.certify_step1_hospital_zhichen));

        // Next sends step 1 to the server and opens CertifyAdept; the asserts below then read what
        // the store holds.
        step1.findViewById(R.id.next_btn).performClick();
        CertifyAdept adept = TestApp.next(step1, CertifyAdept.class);
        assertEquals("张华", cert.get("name").getAsString());
        assertEquals("11010519491231002X", cert.get("idCard").getAsString());
        assertEquals("主治医师", cert.get("titleName").getAsString());
        // Hospital and department come from the first search row and the second department row, so
        // they are compared with what the screen shows rather than fixed text.
        assertEquals(text(step1, R.id.tv_hospital_name), cert.get("hospitalName").getAsString());
        assertEquals(text(step1, R.id.certify_step1_hospital_department), cert.get("secondDepartmentName").getAsString());
        // The avatar was uploaded: img holds a URL under the server's /files/ path.
        assertTrue(cert.get("img").getAsString().startsWith(TestApp.server().baseUrl() + "/files/"));

        // Waits until the good-at field has been filled from the server before overwriting it, so
        // a late load does not replace the typed text.
        TestApp.await(() -> !text(adept, R.id.mine_edit_goodat_goodat).isEmpty());
        type(adept, R.id.mine_edit_goodat_goodat, "擅长妇科月经病及不孕症的中医调理");
        type(adept, R.id.mine_edit_goodat_des, "从事中医妇科临床工作十五年，注重辨证施治。");
        adept.findViewById(R.id.certify_step2_next).performClick();
        CertifyLicense licence = TestApp.next(adept, CertifyLicense.class);
        assertEquals("擅长妇科月经病及不孕症的中医调理", TestApp.server().store.doctor().get("goodAt").getAsString());

        // Lets the licence screen lay out its photo grid before addTile reads the grid's last
        // child.
        TestApp.idle();
        ImgContainerGridLayout photos = licence.findViewById(R.id.certify_step2_2_container);
        pickPhoto(licence, () -> addTile(photos).performClick());
        // pickDate takes a 1-based month and subtracts one for DatePicker, whose months start at
        // 0, so 5 shows as 05 in the field.
        pickDate(licence, 2010, 5, 1);
        assertEquals("2010-05-01", text(licence, R.id.tv_license_date_content));
        licence.findViewById(R.id.certify_step2_next).performClick();
        CertifyPostSuccessActivity done = TestApp.next(licence, CertifyPostSuccessActivity.class);
        // Submitting the licence step sets qualificationStatus to 1 in the store and opens the
        // post-success screen.
        assertEquals(1, cert.get("qualificationStatus").getAsInt());
        assertTrue(cert.get("practiceImgs").getAsString().startsWith(TestApp.server().baseUrl() + "/files/"));
        assertEquals(done.getString(R.string.certify_post_success_title), text(done, R.id.certify_step1_title));
    }

    /** Filing for online practice: ID card, qualification and title photos, the signature page's result. */
    @Test
    public void doctorFilesForOnlinePracticeWithSignature() throws Exception {
        cert.addProperty("practiceStatus", -1); // certified, not yet filed
        // as the post-success screen's button and the home state bar do
        CertifyOnline online = TestApp.launch(CertifyOnline.class, TestApp.intentOf(Navigater::gotoOnlineCert));
        TestApp.idle();
        pickPhoto(online, () -> online.findViewById(R.id.certify_step2_idcard_item1).performClick());
        pickPhoto(online, () -> online.findViewById(R.id.certify_step2_idcard_item2).performClick());
        pickPhoto(online, () -> addTile(online.findViewById(R.id.certify_step2_1_container)).performClick());
        pickPhoto(online, () -> addTile(online.findViewById(R.id.certify_step2_3_container)).performClick());
        online.findViewById(R.id.certify_step2_accept_cb).performClick();
        assertTrue(!online.findViewById(R.id.certify_step2_next).isEnabled()); // no signature yet

        online.findViewById(R.id.cl_signature_touch_zone).performClick();
        ShadowActivity.IntentForResult sign = shadowOf(online).getNextStartedActivityForResult();
        Intent signed = new Intent(sign.intent).putExtra("signature_url", "sign/new-10001.png"); // as DHJSBridge.upLoadSignatureSuccess answers
        // The signature page is not launched; its result is delivered straight to the online
        // screen with RESULT_OK.
        shadowOf(online).receiveResult(sign.intent, Activity.RESULT_OK, signed);
        TestApp.idle();
        assertTrue(online.findViewById(R.id.certify_step2_next).isEnabled());
        online.findViewById(R.id.certify_step2_next).performClick();
        // The filing is sent asynchronously; practiceStatus reaching 1 in the store shows the
        // server has received it.
        TestApp.await(() -> cert.get("practiceStatus").getAsInt() == 1);
        assertEquals("sign/new-10001.png", cert.get("handWrittenSignature").getAsString());
        // Both ID card photos were uploaded and stored joined by a comma in idCardImgs.
        assertEquals(2, cert.get("idCardImgs").getAsString().split(",").length);
        Intent next = null;
        // Reads every recorded intent and keeps only the last, so earlier screens started during
        // the filing are skipped.
        for (Intent i; (i = shadowOf(online).getNextStartedActivity()) != null; ) next = i;
        assertEquals("com.jd.dh.app.login.web.WebViewActivity", next.getComponent().getClassName()); // the verify page
    }

    /** The four photo groups of step 2, then the price and good-at asked after it; a price out of range is refused. */
    @Test
    public void step2PhotosThenPriceAndGoodAt() throws Exception {
        // Seeded before launch so CertifyStep2 opens with qualificationStatus 0.
        cert.addProperty("qualificationStatus", 0);
        CertifyStep2 step2 = TestApp.launch(CertifyStep2.class, new Intent(app, CertifyStep2.class));
        TestApp.idle();
        pickPhoto(step2, () -> step2.findViewById(R.id.certify_step2_idcard_item1).performClick());
        pickPhoto(step2, () -> step2.findViewById(R.id.certify_step2_idcard_item2).performClick());
        // Each of the three grids gets one photo through its add tile; with the two ID card sides
        // this fills the four image fields checked below.
        for (int id : new int[]{R.id.certify_step2_1_container, R.id.certify_step2_2_container, R.id.certify_step2_3_container}) {
            pickPhoto(step2, () -> addTile(step2.findViewById(id)).performClick());
        }
        pickDate(step2, 2012, 9, 3);
        step2.findViewById(R.id.certify_step2_next).performClick();
        TestApp.next(step2, CertifyPostSuccessActivity.class);
        assertEquals(1, cert.get("qualificationStatus").getAsInt());
        // Each field name is also the assert message, so a failure names the image field that
        // lacks a /files/ URL.
        for (String f : new String[]{"idCardImgs", "qualificationsImgs", "practiceImgs", "titleImgs"}) {
            assertTrue(f, cert.get(f).getAsString().startsWith(TestApp.server().baseUrl() + "/files/"));
        }

        TestApp.server().store.doctor().remove("introduction"); // a doctor without a profile text: the field is empty, its prompt a hint
        CertifyStep2 again = TestApp.launch(CertifyStep2.class, new Intent(app, CertifyStep2.class)); // under audit now
        CertifySuccessPopActivity pop = TestApp.next(again, CertifySuccessPopActivity.class);
        // The pop-up loads price and profile from the server, so the test waits until the price
        // shows.
        TestApp.await(() -> !text(pop, R.id.mine_set_price).isEmpty());
        // With introduction removed from the store, the description field stays empty.
        assertEquals("", text(pop, R.id.mine_edit_goodat_des));
        assertEquals("30", text(pop, R.id.mine_set_price));
        // 800 is above the upper bound in the expected toast, so the save is refused; 45 is then
        // inside the range.
        type(pop, R.id.mine_set_price, "800");
        pop.findViewById(R.id.certify_success_pop_btn).performClick();
        assertEquals("问诊价格范围需在¥1.00 - ¥600.00之内", TestApp.toast());
        type(pop, R.id.mine_set_price, "45");
        type(pop, R.id.mine_edit_goodat_goodat, "擅长小儿咳嗽与积食的中医调理");
        pop.findViewById(R.id.certify_success_pop_btn).performClick();
        TestApp.await(() -> "保存成功".equals(TestApp.toast()));
        assertEquals(45, TestApp.server().store.doctor().get("diagPrice").getAsInt());
        assertEquals("擅长小儿咳嗽与积食的中医调理", TestApp.server().store.doctor().get("goodAt").getAsString());
        // The removed introduction is saved back as an empty string rather than left absent.
        assertEquals("", TestApp.server().store.doctor().get("introduction").getAsString());
    }

    /** A refused certification shows the reason; the doctor corrects and reposts it. A bad ID card number or practice code is refused. */
    @Test
    public void failedCertificationIsCorrectedAndReposted() {
        // Seeded so the repost screen opens with a refusal reason to show.
        cert.addProperty("qualificationStatus", 3);
        cert.addProperty("examineContent", "身份证号与姓名不符");
        CertifyFailedRepostActivity repost = TestApp.launch(CertifyFailedRepostActivity.class, new Intent(app, CertifyFailedRepostActivity.class));
        TestApp.await(() -> "身份证号与姓名不符".equals(text(repost, R.id.certify_step1_tips)));
        // The licence date comes from the existing record; the test never types it.
        assertEquals("2005-07-01", text(repost, R.id.tv_license_date_content));
        type(repost, R.id.certify_step1_idcard, "110101198001010012");
        // The first ID number fails the app's own check, so the toast is there at once and needs
        // no await.
        repost.findViewById(R.id.certify_failde_btn).performClick();
        assertEquals("请输入正确身份证号", TestApp.toast());
        type(repost, R.id.certify_step1_idcard, "11010519491231002X");
        repost.findViewById(R.id.certify_failde_btn).performClick();
        assertEquals("医师职业证书编号字数为14~17位", TestApp.toast()); // the saved code is too short
        type(repost, R.id.et_bianhao, "110000000000001");
        repost.findViewById(R.id.certify_failde_btn).performClick();
        // Only the third click passes both checks and reaches the server, so the test waits for
        // the status to become 1.
        TestApp.await(() -> cert.get("qualificationStatus").getAsInt() == 1);
        assertEquals("11010519491231002X", cert.get("idCard").getAsString());
        Intent next = shadowOf(app).getNextStartedActivity(); // started from the application context
        assertEquals(CertifyPostSuccessActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- the user's actions, as Android would deliver them ----

    private void pickPhoto(FragmentActivity screen, Runnable click) throws Exception {
        // Clicks a photo target, then answers the picker it started with RESULT_OK and a list
        // holding the path of one newly written PNG, then idles and drains. The nanoTime suffix
        // gives each photo in a test its own file name.
        click.run();
        TestApp.idle();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File image = new File(app.getCacheDir(), "photo-" + System.nanoTime() + ".png");
        // ImageIO writes a real 8 by 8 RGB PNG, so code that reads or uploads the file gets valid
        // image data.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        ArrayList<String> result = new ArrayList<>();
        result.add(image.getPath());
        // The picker's answer carries the paths as a string ArrayList under the key result.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        TestApp.idle();
        // Drops whatever the result started, so the caller's next lookup sees the following step.
        drain(screen);
    }

    /**
     * Opens the licence date field, finds any DatePickerDialog among the fragments, then sets its
     * date and confirms it. The 1-based month is turned into DatePicker's 0-based month. If no
     * such fragment is showing, no date is set.
     */
    private static void pickDate(FragmentActivity screen, int year, int month, int day) {
        screen.findViewById(R.id.tv_license_date_content).performClick();
        TestApp.idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DatePickerDialog) {
                ((DatePicker) f.requireView().findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
                f.requireView().findViewById(R.id.date_picker_confirm).performClick();
            }
        }
        TestApp.idle();
    }

    /**
     * Hands a launched child screen's result back to its parent. The child must already be
     * finishing, and its result code and intent are delivered through the original request intent
     * before idle and drain run.
     */
    private static void returnResult(Activity to, ShadowActivity.IntentForResult started, Activity from) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        TestApp.idle();
        drain(to);
    }

    /** Forgets the screens already handled, so that the next one started is the one looked at. */
    private static void drain(Activity screen) {
        while (shadowOf(screen).getNextStartedActivity() != null) ;
    }

    /**
     * The last child of a photo grid is taken as the add tile, and its inner image view is what
     * gets clicked.
     */
    private static android.view.View addTile(ImgContainerGridLayout photos) {
        return ((ImageViewWithMark) photos.getChildAt(photos.getChildCount() - 1)).getImg();
    }

    private static android.view.View row(RecyclerView rv, int position) {
        // Scrolls first so the row gets bound, since findViewHolderForAdapterPosition returns null
        // for rows not laid out.
        rv.scrollToPosition(position);
        TestApp.idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sets the text and then idles, so work that text watchers post, such as a search, runs before
     * the caller goes on.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        TestApp.idle();
    }

    /**
     * Works for EditText fields too, since EditText is a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
