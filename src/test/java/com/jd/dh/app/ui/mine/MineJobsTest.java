/*
 * Robolectric tests for the mine tab and the screens reached from it, each launching a screen
 * against the stub server that TestApp starts per test and checking the shown text, the latest
 * toast and the doctor record in Store. Screens that load data asynchronously are awaited on their
 * shown text before any assertion. The storage helper is package-visible because
 * OlderMineScreensTest also needs mounted external storage with a DCIM folder before card and QR
 * images are saved and then listed by file name prefix.
 */
package com.jd.dh.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.dh.app.MainActivity;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.ui.mine.activity.AboutActivity;
import com.jd.dh.app.ui.mine.activity.AvatarEditActivity;
import com.jd.dh.app.ui.mine.activity.GoodAtEditActivity;
import com.jd.dh.app.ui.mine.activity.NewDocInfoActivity;
import com.jd.dh.app.ui.mine.activity.NewMyCardActivity;
import com.jd.dh.app.ui.mine.activity.YzAccountManagerActivity;
import com.jd.dh.app.ui.mine.activity.YzSettingActivity;
import com.jd.dh.app.ui.login.ModifyPasswordActivity;
import com.jd.dh.base.web.WebActivity;
import com.jd.yz.R;
import com.jd.dh.app.ui.imgselector.ImgSelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.Store;

/** The mine tab and its screens. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Runs before each test, giving it the stub server whose seeded doctor the assertions compare
     * against.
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

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A device's storage: mounted, with its DCIM folder. */
    static void mountStorage() {
        // Marks external storage mounted in the shadow environment and creates the public DCIM
        // directory, since the save tests list that directory for the written image.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
    }

    /**
     * Reads the message through the latest toast's own view by R.id.message; returns null when no
     * toast has been shown, so a check made too early compares against null instead of throwing.
     */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    /**
     * Reads a text field of the doctor record from the stub server's store, e.g. goodAt or
     * headPortrait.
     */
    private static String doctor(String field) {
        return Store.text(TestApp.server().store.doctor(), field);
    }

    /** The mine tab shows the doctor's name, title and good-at; a tap opens the good-at editor. */
    @Test
    public void mineTabShowsTheDoctor() {
        MainActivity main = TestApp.launch(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.main_tab_mine_ll).performClick();
        // The tab content may not be inflated yet, so the condition first checks that the name
        // view exists and then waits for the loaded name.
        TestApp.await(() -> main.findViewById(R.id.tv_mine_name) != null && text(main, R.id.tv_mine_name).contains("李明"));
        // The name view holds the name and the title separated by a single space.
        assertEquals("李明 主任医师", text(main, R.id.tv_mine_name));
        assertTrue(text(main, R.id.tv_mine_good_at).contains(doctor("goodAt")));
        main.findViewById(R.id.tv_mine_good_at).performClick();
        TestApp.next(main, GoodAtEditActivity.class);
    }

    /** Good-at and introduction are saved; the screen closes. */
    @Test
    public void goodAtIsSaved() {
        GoodAtEditActivity a = TestApp.launch(GoodAtEditActivity.class, intent(GoodAtEditActivity.class));
        // Waits for the editor to show the stored good-at text, so the values typed next are set
        // after the loaded ones.
        TestApp.await(() -> text(a, R.id.doctor_good_edit_et).equals(doctor("goodAt")));
        ((EditText) a.findViewById(R.id.doctor_good_edit_et)).setText("擅长胃病失眠咳嗽的中医调理十年");
        ((EditText) a.findViewById(R.id.doctor_info_edit_et)).setText("从事中医内科临床工作二十余年整");
        // Both texts are 15 characters, above the ten-character minimum; the screen finishing
        // marks the save, and both fields are then read back from the store.
        a.findViewById(R.id.submit_tx).performClick();
        TestApp.await(a::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals("擅长胃病失眠咳嗽的中医调理十年", doctor("goodAt"));
        assertEquals("从事中医内科临床工作二十余年整", doctor("introduction"));
    }

    /** The rule: each field needs 10 characters; shorter input is refused and not sent. */
    @Test
    public void goodAtUnderTenCharsIsRefused() {
        GoodAtEditActivity a = TestApp.launch(GoodAtEditActivity.class, intent(GoodAtEditActivity.class));
        TestApp.await(() -> text(a, R.id.doctor_good_edit_et).equals(doctor("goodAt")));
        ((EditText) a.findViewById(R.id.doctor_good_edit_et)).setText("擅长胃病九个字的");
        a.findViewById(R.id.submit_tx).performClick();
        TestApp.idle();
        assertEquals("擅长与简介请填写超过10个字", toast());
        assertTrue(!a.isFinishing());
        // The store still holds the seeded good-at text.
        assertEquals("擅长脾胃病、失眠及慢性咳嗽的中医调理", doctor("goodAt"));
    }

    /** An image picked (and cropped) in the picker is compressed, uploaded and saved as the avatar. */
    @Test
    public void avatarIsUploaded() throws Exception {
        // Grants storage and camera permissions to the application before the avatar editor
        // launches.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AvatarEditActivity a = TestApp.launch(AvatarEditActivity.class, intent(AvatarEditActivity.class));
        // The menu action starts ImgSelActivity for a result; the test takes that intent and
        // answers it itself instead of running the picker.
        a.getToolbar().getMenu().performIdentifierAction(R.id.menu_avatar_edit, 0);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImgSelActivity.class.getName(), picker.getComponent().getClassName());

        // A 40x40 JPEG written to the cache directory is the picked image, giving the editor a
        // decodable file to compress and upload.
        File img = new File(a.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(img.getAbsolutePath());
        // The path is returned under the result key as a string array list, the form the picker's
        // result takes.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        TestApp.await(() -> "该信息修改成功".equals(toast()));
        // The upload is seen as the stored headPortrait becoming an address under the stub
        // server's /files/ path; the address itself is the failure message.
        String url = doctor("headPortrait");
        assertTrue(url, url.startsWith(TestApp.server().baseUrl() + "/files/"));
    }

    /** Doctor info shows name, title, hospital, department, good-at; it links to the avatar editor. */
    @Test
    public void docInfoShowsTheDoctor() {
        NewDocInfoActivity a = TestApp.launch(NewDocInfoActivity.class, intent(NewDocInfoActivity.class));
        // Waits for the loaded name before reading the other fields.
        TestApp.await(() -> text(a, R.id.mine_doc_info_name_tv).equals("李明"));
        assertEquals("主任医师", text(a, R.id.mine_doc_info_title_tv));
        assertEquals("城东中医医院", text(a, R.id.mine_doc_info_hospital_tv));
        assertEquals("中医内科", text(a, R.id.mine_doc_info_department_tv));
        // The good-at view starts with the stored text and may carry more after it.
        assertTrue(text(a, R.id.mine_doc_info_goodat_tv).startsWith(doctor("goodAt")));
        a.findViewById(R.id.mine_doc_info_avatar).performClick();
        TestApp.next(a, AvatarEditActivity.class);
    }

    /** Settings -> account shows the phone and opens the password change; about opens its pages. */
    @Test
    public void settingsAccountAndAbout() {
        YzSettingActivity settings = TestApp.launch(YzSettingActivity.class, intent(YzSettingActivity.class));
        settings.findViewById(R.id.account_security_ll).performClick();
        YzAccountManagerActivity account = TestApp.next(settings, YzAccountManagerActivity.class);
        // The account screen shows the stored doctorPhone unchanged.
        assertEquals(doctor("doctorPhone"), text(account, R.id.tvAccountPhone));
        account.findViewById(R.id.setpwd_ll).performClick();
        TestApp.next(account, ModifyPasswordActivity.class);

        AboutActivity about = TestApp.launch(AboutActivity.class, intent(AboutActivity.class));
        about.findViewById(R.id.tvPrivacyPolicy).performClick();
        // The privacy link opens WebActivity with a web_url extra; only the ending of that address
        // is checked.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("FWXY202000007"));
    }

    /** My card shows the doctor and the doctor's own QR code; saving writes the card image. */
    @Test
    public void myCardIsSaved() {
        // Storage is mounted first because the save writes into the DCIM folder that the final
        // check lists.
        mountStorage();
        // The doctor info screen is opened and allowed to load first; the card screen launched
        // next is read without a wait, and Contants.docInfo.shareQrCode already holds the QR image
        // address under the server base URL.
        NewDocInfoActivity info = TestApp.launch(NewDocInfoActivity.class, intent(NewDocInfoActivity.class));
        TestApp.await(() -> text(info, R.id.mine_doc_info_name_tv).equals("李明"));
        NewMyCardActivity a = TestApp.launch(NewMyCardActivity.class, intent(NewMyCardActivity.class));
        assertEquals("李明", text(a, R.id.new_my_card_doc_name));
        // The title line joins title and department with two spaces, a bar and two spaces.
        assertEquals("主任医师  |  中医内科", text(a, R.id.new_my_card_doc_title));
        assertEquals(TestApp.server().baseUrl() + "/images/qrcode-10001.png", com.jd.dh.app.config.Contants.docInfo.shareQrCode);
        a.findViewById(R.id.new_my_card_doc_save).performClick();
        TestApp.await(() -> "个人名片已保存到系统相册".equals(toast()));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .listFiles((d, n) -> n.startsWith("share_qrcode_image_"));
        // Exactly one non-empty file with the share_qrcode_image_ prefix must exist; listFiles
        // returns null when the directory cannot be listed, which the first check covers.
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}
