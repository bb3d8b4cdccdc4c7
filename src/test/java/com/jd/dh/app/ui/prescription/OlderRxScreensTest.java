/*
 * These tests drive the prescription-management, prescription-search, prescription-edit,
 * drug-search and drug-detail screens under Robolectric against the test app's stub server. They
 * check what the screens show and what ends up in the server's "rxs" store. Each test starts the
 * app, loads the doctor info into the static Contants.docInfo the way the home tab does, opens its
 * screens directly with intents, and clears that state again in tearDown. The edit test follows
 * one draft from its creation, through adding a drug, to reopening that drug. Between steps it
 * asserts on the stored rx JSON.
 */
package com.jd.dh.app.ui.prescription;

import static com.jd.dh.app.TestApp.row;
import static com.jd.dh.app.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jd.dh.app.Bean.Patient;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.api.prescription.RpEntity;
import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.prescription.activity.PrescriptionEditActivity;
import com.jd.dh.app.ui.prescription.activity.PrescriptionManageActivity;
import com.jd.dh.app.ui.prescription.activity.RpDetailActivity;
import com.jd.dh.app.ui.prescription.activity.SearchRpActivity;
import com.jd.dh.app.ui.prescription.activity.SearchRxActivity;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** The older native prescription screens (nothing in the app starts them: started with the intents their code builds). */
@RunWith(RobolectricTestRunner.class)
public class OlderRxScreensTest {

    @Before
    public void setUp() throws Exception {
        // The app and its stub server start first, because the repository call below reads the
        // doctor id from the login session.
        TestApp.start();
        // as the home tab does before any prescription screen opens
        new YZDoctorRepository().selectDoctorInfoByDoctorId(LoginSession.userInfo().doctorId).subscribe(info -> Contants.docInfo = DocInfoEntity.convert(info));
        // The subscription may deliver later, so setup waits until docInfo is filled rather than
        // assuming the call returned with it.
        TestApp.await(() -> Contants.docInfo != null);
    }

    @After
    public void tearDown() {
        // docInfo is static, so clearing it keeps one test's doctor from carrying into the next,
        // and keeps the next setUp's await from passing at once.
        Contants.docInfo = null;
        TestApp.stop();
    }

    /** 处方管理: four status tabs over the server's prescriptions; its toolbar's search finds them by patient name. */
    @Test
    public void manageTabsListAndSearchByPatient() {
        PrescriptionManageActivity manage = TestApp.launch(PrescriptionManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrescriptionManageActivity.class));
        // The tab count is fixed at four; index 3, the fourth tab, must be labelled 已通过.
        assertEquals(4, ((TabLayout) manage.findViewById(R.id.tablayout)).getTabCount());
        assertEquals("已通过", ((TabLayout) manage.findViewById(R.id.tablayout)).getTabAt(3).getText().toString());
        ViewPager pager = manage.findViewById(R.id.viewpager);
        assertNotNull(pager.getAdapter());

        // The toolbar's 搜索 item is not there at once, so the test waits for a view with that text
        // before tapping it.
        TestApp.await(() -> TestApp.find(manage, "搜索") != null);
        tap(TestApp.find(manage.getToolbar(), "搜索"));
        SearchRxActivity search = TestApp.next(manage, SearchRxActivity.class);
        SearchView field = search.findViewById(R.id.searchView);
        // VISIBLE checks the field itself; isShown also needs every ancestor to be visible, so
        // together they prove the query box can really be seen.
        assertEquals(View.VISIBLE, field.findViewById(androidx.appcompat.R.id.search_src_text).getVisibility());
        assertTrue(field.findViewById(androidx.appcompat.R.id.search_src_text).isShown());
        // With submit false the query only filters as typed, and the first result row must then
        // name the patient.
        field.setQuery("王芳", false);
        View first = row(search.findViewById(R.id.search_list), 0);
        assertTrue(text(first).contains("王芳"));
    }

    /** A prescription for a patient: the draft on the server, a drug found and added with its usage, then opened again from its row. */
    @Test
    public void editForPatientAddDrugAndOpenIt() {
        Patient patient = new Patient();
        patient.id = 20001;
        patient.name = "王芳";
        patient.gender = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrescriptionEditActivity.class);
        intent.putExtra(PrescriptionEditActivity.REQ_PARAM_PATIENT, patient);
        PrescriptionEditActivity edit = TestApp.launch(PrescriptionEditActivity.class, intent);
        JsonObject[] rx = new JsonObject[1];
        // Opening the edit screen for a patient creates a draft on the server. This polls the
        // store for the rx with patientId 20001 and rxStatus 1. The one-element array lets the
        // lambda assign it, and the later item assertions read from this same object.
        TestApp.await(() -> (rx[0] = Store.first(TestApp.server().store.list("rxs"), r -> Store.num(r, "patientId") == 20001 && Store.num(r, "rxStatus") == 1)) != null);
        assertEquals("王芳", ((TextView) edit.findViewById(R.id.prescription_detail_top_name)).getText().toString());

        ViewGroup rps = edit.findViewById(R.id.prescription_detail_rp_container);
        // Rp rows are built after loading; the last one holds the empty slot that opens the drug
        // search.
        TestApp.await(() -> rps.getChildCount() > 0);
        tap(rps.getChildAt(rps.getChildCount() - 1).findViewById(R.id.rp_item_empty));
        SearchRpActivity searchRp = TestApp.next(edit, SearchRpActivity.class);
        ((SearchView) searchRp.findViewById(R.id.searchView)).setQuery("阿莫", false);
        tap(row(searchRp.findViewById(R.id.search_list), 0));
        RpDetailActivity detail = TestApp.next(searchRp, RpDetailActivity.class);
        // The drug's name arrives asynchronously, so the test waits for it before typing the usage
        // fields.
        TestApp.await(() -> "阿莫西林胶囊".equals(((TextView) detail.findViewById(R.id.rp_detail_name)).getText().toString()));
        ((EditText) detail.findViewById(R.id.rp_detail_use_pack_unit)).setText("1");
        ((EditText) detail.findViewById(R.id.rp_detail_use_use_unit)).setText("2");
        ((EditText) detail.findViewById(R.id.rp_detail_use_days)).setText("3");
        // Picks the first radio button of each of the route, usage and frequency tables.
        check(detail, R.id.rp_detail_path_table);
        check(detail, R.id.rp_detail_usage_table);
        check(detail, R.id.rp_detail_frequency_table);
        tap(detail.findViewById(R.id.rp_detail_add_or_update));
        // The add button finishes the detail screen once the item is saved; the stored item must
        // then have drugId 50101 and days 3 from the field typed above.
        TestApp.await(detail::isFinishing);
        JsonObject item = rx[0].getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(50101, Store.num(item, "drugId"));
        assertEquals(3, Store.num(item, "days"));

        // Opens the detail for the same drug and draft rxId as an existing item; loaded that way,
        // its action button reads 更新 rather than an add label.
        RpEntity rp = new RpEntity();
        rp.drugId = 50101;
        rp.rxId = Store.num(rx[0], "rxId");
        Navigater.gotoRpDetailActivityForResult(edit, rp, rp.rxId, PrescriptionEditActivity.REQUEST_CODE_PRESCRIPTION_ADD_RP_ITEM);
        RpDetailActivity again = TestApp.next(edit, RpDetailActivity.class);
        TestApp.await(() -> "阿莫西林胶囊".equals(((TextView) again.findViewById(R.id.rp_detail_name)).getText().toString()));
        assertEquals("更新", ((TextView) again.findViewById(R.id.rp_detail_add_or_update)).getText().toString());
    }

    /**
     * Expects child 0 of the table to be a TableRow whose child 0 is a RadioButton; any other
     * layout makes the casts throw.
     */
    private static void check(RpDetailActivity detail, int table) {
        TableRow first = (TableRow) ((ViewGroup) detail.findViewById(table)).getChildAt(0);
        tap((RadioButton) first.getChildAt(0));
    }

    /**
     * Flattens a view tree to text depth-first. A TextView gives its own text, a group joins its
     * children's text with a space after each, and any other view gives an empty string. For
     * example, a row holding TextViews 王芳 and 女 yields "王芳 女 ", so contains() checks are the safe
     * way to test the result.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
        }
        return all.toString();
    }
}
