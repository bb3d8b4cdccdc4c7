/*
 * These tests drive the open-prescription flow under Robolectric, from diagnosis and pharmacy
 * choice through herbal and western drugs to review, submit and modify. After each step they check
 * both the screens and the stub server's "rxs" store. Every test starts the app and a bare
 * FragmentActivity host, and screens are opened from that host through Navigater and picked up
 * with TestApp.next. Shared helpers do the multi-screen steps: openFromChat creates a draft,
 * pickPharmacy chooses dosage form and pharmacy, typeHerb and pickPastRx fill the herbal editor,
 * and westernUsage with fillUsage reaches and fills the western usage screen. The rest read state.
 * find, button and text read views, toast reads Robolectric's latest toast, and draft polls the
 * store until the rx for a diagnosis appears.
 */
package com.jd.dh.app.ui.rx;

import static com.jd.dh.app.TestApp.row;
import static com.jd.dh.app.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.ui.prescription.template.activity.AddDrugToPrescriptionActivity;
import com.jd.dh.app.ui.rx.activity.YzMedicalUsageActivity;
import com.jd.dh.app.ui.rx.activity.YzOpenRxActivity;
import com.jd.dh.app.ui.rx.activity.YzReviewRxActivity;
import com.jd.dh.app.ui.rx.activity.YzRxDetailActivity;
import com.jd.dh.app.ui.rx.activity.YzSearchMedicalActivity;
import com.jd.dh.app.ui.rx.activity.YzSelectRxTemplateActivity;
import com.jd.dh.app.ui.rx.fragment.YzSelectRxHistoryFragment;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Open a prescription from a chat, western drugs, review and submit; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class OpenRxJobsTest {
    /**
     * The bare activity that each test launches screens from; it is recreated in every setUp.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        host = TestApp.launch(FragmentActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** The chat drawer's 辨证开方 -> draft, western diagnosis searched, herbal then western pharmacy bound, Back -> 保存. */
    @Test
    public void openFromChatDiagnosisPharmacyAndSaveDraft() {
        // Opening from the chat creates a draft for diagnosis 40001. Until a pharmacy is chosen,
        // the reagent line shows the prompt text.
        YzOpenRxActivity open = openFromChat(host);
        JsonObject rx = draft(40001);
        assertEquals("请选择剂型和药房", text(open, R.id.open_rx_reagent_tv));

        // Tapping the western diagnosis opens the disease editor; typing 胃 lists 慢性胃炎 first, and
        // picking it fills the diagnosis line.
        tap(open.findViewById(R.id.wm_disease_diagnosis_content_tv));
        ((EditText) open.findViewById(R.id.disease_edit_et)).setText("胃");
        RecyclerView diseases = open.findViewById(R.id.disease_list_rv);
        tap(row(diseases, 0).findViewById(R.id.disease_ll));
        assertEquals("慢性胃炎", text(open, R.id.wm_disease_diagnosis_content_tv));

        // dosageRow 0 leaves the dialog's default dosage form and takes the first pharmacy. That
        // stores rxCategory 1 with drugstoreId 601, and the herb add button appears.
        pickPharmacy(open, R.id.open_rx_reagent_container, 0);
        assertEquals(1, Store.num(rx, "rxCategory"));
        assertEquals(601, Store.num(rx, "drugstoreId"));
        assertEquals("中药饮片·城东中药房", text(open, R.id.open_rx_reagent_tv));
        assertEquals(View.VISIBLE, open.findViewById(R.id.open_rx_add_drug_rl).getVisibility());
        // The second pick opens through open_rx_reagent_rl and chooses dosage row 1. The draft
        // becomes rxCategory 2, and the western add layout shows instead.
        pickPharmacy(open, R.id.open_rx_reagent_rl, 1); // the dialog a second time: western
        assertEquals(2, Store.num(rx, "rxCategory"));
        assertEquals("西药·城东西药房", text(open, R.id.open_rx_reagent_tv));
        assertEquals(View.VISIBLE, open.findViewById(R.id.western_medical_add_layout).getVisibility());

        // Back on a draft asks whether to save or discard; 保存 finishes the screen and leaves the
        // draft at rxStatus 1.
        back(open);
        tap(button(ShadowDialog.getLatestDialog(), "保存"));
        TestApp.await(open::isFinishing);
        assertEquals(1, Store.num(draft(40001), "rxStatus"));
    }

    /** Draft states: Back -> 丢弃 removes the draft from the server. */
    @Test
    public void discardOnBackRemovesDraft() {
        YzOpenRxActivity open = openFromChat(host);
        draft(40001);
        back(open);
        tap(button(ShadowDialog.getLatestDialog(), "丢弃"));
        TestApp.await(open::isFinishing);
        // After 丢弃 no rx with diagId 40001 may remain in the store.
        assertNull(Store.first(TestApp.server().store.list("rxs"), r -> Store.num(r, "diagId") == 40001));
    }

    /** 18/19 pairs: after 甘草 the search still finds 甘遂, and picking it is refused with the pair named. */
    @Test
    public void herbSearchAfterFirstHerbAndIncompatiblePairRefused() {
        YzOpenRxActivity open = openFromChat(host);
        pickPharmacy(open, R.id.open_rx_reagent_container, 0);
        tap(open.findViewById(R.id.open_rx_add_drug_rl));
        AddDrugToPrescriptionActivity add = TestApp.next(open, AddDrugToPrescriptionActivity.class);
        RecyclerView results = add.findViewById(R.id.rvKeyboard);

        // 甘草 is typed by its pinyin and its first result taken, so the editor counts one herb.
        typeHerb(add, "gancao");
        tap(row(results, 0));
        assertEquals("共1味", text(add, R.id.drug_amount_tv));
        // The search still lists 甘遂 first after 甘草 is in. Picking it must bring up a toast naming
        // both herbs, and the count must stay at one.
        typeHerb(add, "gansui");
        View gansui = row(results, 0);
        assertEquals("甘遂", ((TextView) gansui.findViewById(R.id.tvSearchMedicineName)).getText().toString());
        tap(gansui);
        assertEquals("甘遂 与 甘草 不宜同用", toast());
        assertEquals("共1味", text(add, R.id.drug_amount_tv));
    }

    /** The current prescription's editor: a herb typed, then 历史模板 -> 历史处方: the past prescription's herbs join it, 完成 -> all on the server. */
    @Test
    public void pastPrescriptionHerbsJoinCurrentOnes() {
        YzOpenRxActivity open = openFromChat(host);
        pickPharmacy(open, R.id.open_rx_reagent_container, 0);
        tap(open.findViewById(R.id.open_rx_add_drug_rl));
        AddDrugToPrescriptionActivity add = TestApp.next(open, AddDrugToPrescriptionActivity.class);
        typeHerb(add, "gancao");
        tap(row(add.findViewById(R.id.rvKeyboard), 0));
        RecyclerView drugs = add.findViewById(R.id.rvRxTemplate);
        ((EditText) row(drugs, 0).findViewById(R.id.etRxInputMedicineWeight)).setText("6");
        // The last row of the herb list carries the link into the template and history picker.
        tap(row(drugs, drugs.getAdapter().getItemCount() - 1).findViewById(R.id.tvChooseHistoryTemplate));
        pickPastRx(TestApp.next(add, YzSelectRxTemplateActivity.class));
        // 甘草 plus the past prescription's two herbs gives 共3味, which shows once the picked herbs
        // are merged in.
        TestApp.await(() -> "共3味".equals(text(add, R.id.drug_amount_tv)));
        // tvRight0 is the 完成 action; it saves the herbs to the draft and finishes the editor.
        tap(add.findViewById(R.id.tvRight0));
        TestApp.await(add::isFinishing);
        JsonArray items = draft(40001).getAsJsonArray("items");
        assertEquals(3, items.size());
        // Index 1 holding drugId 50001 shows that the current herb stays first and the past herbs
        // follow it.
        assertEquals(50001, Store.num(items.get(1).getAsJsonObject(), "drugId")); // 黄芪 of the past prescription
        // The open screen rebuilds its Rp row, the third list row, asynchronously, so the test
        // waits for three chips before reading them.
        TestApp.await(() -> ((ViewGroup) row(open.findViewById(R.id.recyclerview), 2).findViewById(R.id.open_rx_add_fl)).getChildCount() == 3);
        assertEquals(Arrays.asList("甘草6g", "黄芪15g", "党参10g"), herbs(row(open.findViewById(R.id.recyclerview), 2)));
    }

    /** A rejected herbal prescription -> detail -> 修改处方: the Rp row shows its herbs; more than 28 doses is refused before review; 28 opens the review. */
    @Test
    public void herbalDosesOverTwentyEightRefused() {
        // Sets the stored rx 1201 to status 4 directly, so the detail screen offers modification.
        TestApp.server().store.find("rxs", "rxId", 1201).addProperty("rxStatus", 4); // rejected: it may be modified
        Navigater.gotoYzRxDetailActivity(host, 1201);
        YzRxDetailActivity detail = TestApp.next(host, YzRxDetailActivity.class);
        // The button bar shows only after the detail has loaded.
        TestApp.await(() -> detail.findViewById(R.id.rx_btn_ll).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.modify_rx_tx));
        YzOpenRxActivity open = TestApp.next(detail, YzOpenRxActivity.class);
        assertEquals(Arrays.asList("黄芪15g", "党参10g"), herbs(row(open.findViewById(R.id.recyclerview), 2)));
        EditText doses = row(open.findViewById(R.id.recyclerview), 2).findViewById(R.id.drug_amount_edit_et);
        // The diagnosis is filled first, so the dose count is the only rule the first review tap
        // can fail on.
        typeDiagnosis(open, R.id.wm_disease_diagnosis_content_tv, "慢性胃炎");
        doses.setText("29");
        tap(open.findViewById(R.id.review_rx_tx));
        // After the refusal no activity may have been started. Robolectric's
        // getNextStartedActivity takes the intent off the queue, so the later check sees only the
        // second tap's start.
        assertEquals("剂量不能超过28剂！", toast());
        assertNull(shadowOf(open).getNextStartedActivity());
        // With exactly 28 doses the same tap starts the review screen.
        doses.setText("28");
        tap(open.findViewById(R.id.review_rx_tx));
        assertEquals(YzReviewRxActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
    }

    /** A western draft: search, pick, usage, frequency, dose, days -> the drug is in the prescription. */
    @Test
    public void westernDrugSearchPickAndUsage() {
        YzMedicalUsageActivity usage = westernUsage("布洛芬");
        fillUsage(usage, "3");
        tap(usage.findViewById(R.id.wm_usage_submit_btn));
        TestApp.await(usage::isFinishing);
        assertEquals("药品添加成功", toast());
        // The added drug is looked up by drugId 50102 among rx 1202's items. days 3 comes from
        // fillUsage, and 口服 is the first administration row it picks.
        JsonObject item = Store.first(TestApp.server().store.find("rxs", "rxId", 1202).getAsJsonArray("items"), i -> Store.num(i, "drugId") == 50102);
        assertNotNull(item);
        assertEquals(3, Store.num(item, "days"));
        assertEquals("口服", Store.text(item, "drugUsage"));
    }

    /** ✎ on a drug line: the usage screen shows its frequency and route; saving other days keeps them, on the line and on the server. */
    @Test
    public void westernDrugEditKeepsFrequencyAndRoute() {
        // rxId 1202 opens the stored western draft, whereas openFromChat passes -1 and gets a new
        // draft.
        Navigater.gotoYzOpenRxActivity(host, 1202, true, 40003, -1, null);
        YzOpenRxActivity open = TestApp.next(host, YzOpenRxActivity.class);
        tap(row(open.findViewById(R.id.recyclerview), 2).findViewById(R.id.item_medical_edit));
        YzMedicalUsageActivity usage = TestApp.next(open, YzMedicalUsageActivity.class);
        TestApp.await(() -> text(usage, R.id.wm_usage_name).length() > 0);
        // The usage screen is pre-filled from the existing line's frequency and route before
        // anything is changed.
        assertEquals("每日三次", text(usage, R.id.wm_usage_frequency));
        assertEquals("口服", text(usage, R.id.wm_usage_administration));
        ((EditText) usage.findViewById(R.id.wm_usage_time)).setText("5");
        tap(usage.findViewById(R.id.wm_usage_submit_btn));
        TestApp.await(usage::isFinishing);
        JsonObject item = TestApp.server().store.find("rxs", "rxId", 1202).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(5, Store.num(item, "days"));
        assertEquals("每日三次", Store.text(item, "frequency"));
        assertEquals("口服", Store.text(item, "drugUsage"));
        // The drug line's usage text refreshes after the screen closes, so the test waits for it
        // to show the kept frequency.
        TestApp.await(() -> ((TextView) row(open.findViewById(R.id.recyclerview), 2).findViewById(R.id.item_medical_usage)).getText().toString().contains("每日三次"));
    }

    /** Days limit: more than 40 days is refused and nothing is sent. */
    @Test
    public void westernDaysOverFortyRefused() {
        YzMedicalUsageActivity usage = westernUsage("布洛芬");
        fillUsage(usage, "41");
        tap(usage.findViewById(R.id.wm_usage_submit_btn));
        // The refusal must leave the screen open and rx 1202 with only its one existing item.
        assertEquals("用药天数不能超过40天！", toast());
        assertTrue(!usage.isFinishing());
        assertEquals(1, TestApp.server().store.find("rxs", "rxId", 1202).getAsJsonArray("items").size());
    }

    /** The western draft, its three diagnoses typed, review, submit; rejected -> detail -> 修改处方 reopens it. */
    @Test
    public void reviewSubmitThenDetailAndModify() {
        Navigater.gotoYzOpenRxActivity(host, 1202, true, 40003, -1, null);
        YzOpenRxActivity open = TestApp.next(host, YzOpenRxActivity.class);
        View drug = row(open.findViewById(R.id.recyclerview), 2);
        // The stored drug's price and quantity appear on the line with their unit, and the shelf
        // marker is hidden.
        assertEquals("单价：18.50元/盒", ((TextView) drug.findViewById(R.id.item_medical_price)).getText().toString());
        assertEquals("数量：1盒", ((TextView) drug.findViewById(R.id.item_medical_num)).getText().toString());
        assertEquals(View.GONE, drug.findViewById(R.id.item_medical_shelf).getVisibility());
        // The western diagnosis, the Chinese-medicine disease and its syndrome are each typed
        // through the shared disease editor.
        typeDiagnosis(open, R.id.wm_disease_diagnosis_content_tv, "上呼吸道感染");
        typeDiagnosis(open, R.id.cm_disease_diagnosis_content_tv, "咳嗽");
        typeDiagnosis(open, R.id.cm_card_type_content_tv, "风热犯肺证");

        tap(open.findViewById(R.id.review_rx_tx));
        YzReviewRxActivity review = TestApp.next(open, YzReviewRxActivity.class);
        TestApp.await(() -> review.findViewById(R.id.rx_btn_ll).getVisibility() == View.VISIBLE);
        tap(review.findViewById(R.id.submit_rx_tx));
        TestApp.await(review::isFinishing);
        JsonObject rx = TestApp.server().store.find("rxs", "rxId", 1202);
        // Submit moves the rx to status 2 and stores the western diagnosis as diagnosisDesc.
        assertEquals(2, Store.num(rx, "rxStatus"));
        assertEquals("上呼吸道感染", Store.text(rx, "diagnosisDesc"));

        rx.addProperty("rxStatus", 4); // the pharmacist rejects it
        Navigater.gotoYzRxDetailActivity(host, 1202);
        YzRxDetailActivity detail = TestApp.next(host, YzRxDetailActivity.class);
        TestApp.await(() -> detail.findViewById(R.id.rx_btn_ll).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.modify_rx_tx));
        YzOpenRxActivity reopened = TestApp.next(detail, YzOpenRxActivity.class);
        // The returned row is unused; the call only ensures the reopened screen has built its
        // third row before the store is checked.
        row(reopened.findViewById(R.id.recyclerview), 2);
        // Reopening a rejected rx for modification puts it back to status 1 on the server.
        assertEquals(1, Store.num(rx, "rxStatus"));
    }

    /** The Rp row as shown: 编辑 and each herb with its weight, the add buttons hidden. */
    private static List<String> herbs(View rp) {
        // Before reading the herbs, the row must be in its filled state: add buttons gone and 编辑
        // shown.
        assertEquals(View.GONE, rp.findViewById(R.id.open_rx_add_ll).getVisibility());
        assertTrue(rp.findViewById(R.id.open_rx_edit_tv).isShown());
        ViewGroup chips = rp.findViewById(R.id.open_rx_add_fl);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            View chip = chips.getChildAt(i);
            // Each chip's name and dosage are joined, so 甘草 and 6g read "甘草6g". The empty string
            // forces string joining of the two CharSequences.
            shown.add(((TextView) chip.findViewById(R.id.or_drug_desc_tv)).getText() + "" + ((TextView) chip.findViewById(R.id.or_drug_desc_dosage)).getText());
        }
        return shown;
    }

    /**
     * Taps the field to open the disease editor, types the text, confirms, and asserts the field
     * now shows exactly that text.
     */
    private static void typeDiagnosis(YzOpenRxActivity open, int field, String text) {
        tap(open.findViewById(field));
        ((EditText) open.findViewById(R.id.disease_edit_et)).setText(text);
        tap(open.findViewById(R.id.disease_ok_tv));
        assertEquals(text, OpenRxJobsTest.text(open, field));
    }

    /**
     * rxId -1 makes the screen create a new draft for diagnosis 40001, which draft(40001) then
     * finds in the store.
     */
    static YzOpenRxActivity openFromChat(Activity host) {
        Navigater.gotoYzOpenRxActivity(host, -1, false, 40001, 20001, "s40001");
        YzOpenRxActivity open = TestApp.next(host, YzOpenRxActivity.class);
        RecyclerView rows = open.findViewById(R.id.recyclerview);
        // The row is discarded; only reaching the third list row matters before the caller goes
        // on.
        row(rows, 2);
        return open;
    }

    /** 历史处方 tab: the patient's first past prescription picked, 确认添加. */
    static void pickPastRx(YzSelectRxTemplateActivity select) {
        ((ViewPager) select.findViewById(R.id.vp_select_rx_pager)).setCurrentItem(1);
        // Lets the pager attach the history page's fragment before the fragment manager is
        // searched for it.
        TestApp.idle();
        // get() throws if no YzSelectRxHistoryFragment is attached yet.
        Fragment past = select.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof YzSelectRxHistoryFragment).findFirst().get();
        tap(row(past.getView().findViewById(R.id.recyclerview), 0));
        tap(select.findViewById(R.id.tv_confirm_add));
    }

    static void pickPharmacy(YzOpenRxActivity open, int picker, int dosageRow) {
        tap(open.findViewById(picker));
        // The pharmacy picker is a DialogFragment found by its tag; a null here means the tap did
        // not open it.
        DialogFragment dialog = (DialogFragment) open.getSupportFragmentManager().findFragmentByTag("select_pharmacy_popu");
        assertNotNull(dialog);
        View root = dialog.getDialog().getWindow().getDecorView();
        // Row 0 is skipped, leaving the default dosage form; any higher index is tapped first, so
        // the right-hand list shows that form's pharmacies.
        if (dosageRow > 0) tap(row(root.findViewById(R.id.rvLeft), dosageRow).findViewById(R.id.dosage_ll));
        tap(row(root.findViewById(R.id.rvRight), 0).findViewById(R.id.pharmacy_ll));
        // Waits until the dialog fragment is removed, which shows the choice was taken.
        TestApp.await(() -> open.getSupportFragmentManager().findFragmentByTag("select_pharmacy_popu") == null);
        row(open.findViewById(R.id.recyclerview), 2);
    }

    /**
     * Builds the western add-drug parameters from the stored rx 1202, with diagId passed as a
     * string and pharmacyId taken from its drugstoreId. It then searches the keyword, takes the
     * first result and waits for the usage screen to load the drug name.
     */
    private YzMedicalUsageActivity westernUsage(String keyword) {
        JsonObject rx = TestApp.server().store.find("rxs", "rxId", 1202);
        Navigater.AddDrugToPrescriptionParams params = new Navigater.AddDrugToPrescriptionParams();
        params.rxId = 1202;
        params.diagId = "" + Store.num(rx, "diagId");
        params.pharmacyId = Store.num(rx, "drugstoreId");
        Navigater.gotoAddDrugToWestern(host, params);
        YzSearchMedicalActivity search = TestApp.next(host, YzSearchMedicalActivity.class);
        ((EditText) search.findViewById(R.id.wm_search_edit)).setText(keyword);
        tap(row(search.findViewById(R.id.wm_search_result_list), 0));
        YzMedicalUsageActivity usage = TestApp.next(search, YzMedicalUsageActivity.class);
        TestApp.await(() -> text(usage, R.id.wm_usage_name).length() > 0);
        return usage;
    }

    private static void fillUsage(YzMedicalUsageActivity usage, String days) {
        ((EditText) usage.findViewById(R.id.wm_usage_dosage_num)).setText("2");
        // Each picker tap opens a new dialog, so getLatestDialog reads the list just opened. Row 2
        // is taken for frequency and row 0 for administration.
        tap(usage.findViewById(R.id.wm_usage_frequency_layout));
        tap(row(ShadowDialog.getLatestDialog().findViewById(R.id.wm_usage_dialog_list), 2));
        tap(usage.findViewById(R.id.wm_usage_administration_layout));
        tap(row(ShadowDialog.getLatestDialog().findViewById(R.id.wm_usage_dialog_list), 0));
        ((EditText) usage.findViewById(R.id.wm_usage_time)).setText(days);
        ((EditText) usage.findViewById(R.id.wm_usage_num)).setText("1");
    }

    private static void typeHerb(AddDrugToPrescriptionActivity add, String spell) {
        RecyclerView drugs = add.findViewById(R.id.rvRxTemplate);
        // The herb list must have rows before its last, empty input row can be used.
        TestApp.await(() -> drugs.getAdapter().getItemCount() > 0);
        EditText name = row(drugs, drugs.getAdapter().getItemCount() - 1).findViewById(R.id.etRxInputName);
        // The name field gets a down and up touch pair at (1,1) before the text is set, and idle
        // runs whatever that touch posts.
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        TestApp.idle();
        name.setText(spell);
        RecyclerView results = add.findViewById(R.id.rvKeyboard);
        // Waits until the search list is visible and has at least one result.
        TestApp.await(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 0);
    }

    /** Back, once the screen's 500 ms double-press guard has passed. */
    private static void back(Activity screen) {
        // 600 ms clears the screen's 500 ms guard with a 100 ms margin.
        long after = System.currentTimeMillis() + 600;
        TestApp.await(() -> System.currentTimeMillis() > after);
        screen.onBackPressed();
        TestApp.idle();
    }

    static View button(Dialog dialog, String label) {
        View found = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, found);
        return found;
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the label exactly, or
     * null. Buttons are TextViews, so dialog buttons are found by their caption.
     */
    static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        // Waits for any toast, then reads its message view by R.id.message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /**
     * Polls the store until an rx with this diagId exists and returns it. The one-element array
     * lets the lambda keep the match.
     */
    private static JsonObject draft(long diagId) {
        JsonObject[] rx = new JsonObject[1];
        TestApp.await(() -> (rx[0] = Store.first(TestApp.server().store.list("rxs"), r -> Store.num(r, "diagId") == diagId)) != null);
        return rx[0];
    }
}
