/*
 * Robolectric tests that walk the prescription-template screens and check what lands in the
 * TestApp server's store lists "templates" and "rxs". Each test runs on a fresh TestApp with a
 * bare FragmentActivity as host. Screens are opened through Navigater or by tapping, and
 * TestApp.next returns the activity that a given activity started. The two tests that fill a new
 * prescription reuse OpenRxJobsTest's steps: open from chat, pick the first pharmacy, then add a
 * template or a past prescription.
 */
package com.jd.dh.app.ui.rx;

import static com.jd.dh.app.TestApp.row;
import static com.jd.dh.app.TestApp.tap;
import static com.jd.dh.app.ui.rx.OpenRxJobsTest.text;
import static com.jd.dh.app.ui.rx.OpenRxJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.ui.prescription.template.activity.AddDrugToPrescriptionActivity;
import com.jd.dh.app.ui.prescription.template.activity.CreatePrescriptionTemplateActivity;
import com.jd.dh.app.ui.prescription.template.activity.SelectTemplateTypeActivity;
import com.jd.dh.app.ui.rx.activity.YzOpenRxActivity;
import com.jd.dh.app.ui.rx.activity.YzSearchRxTemplateActivity;
import com.jd.dh.app.ui.rx.activity.YzSelectRxTemplateActivity;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import stubserver.Store;

/** Rx templates: browse and search, delete; a new template from its type, name and herbs. */
@RunWith(RobolectricTestRunner.class)
public class RxTemplateJobsTest {
    /**
     * A plain FragmentActivity with no UI of its own; it only serves as the context that Navigater
     * starts the screens from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        // Launched after TestApp.start, so the host comes up against the started app and server.
        host = TestApp.launch(FragmentActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** The home grid's 处方模板: a name typed filters the list; a long press -> 删除 removes it on the server. */
    @Test
    public void searchAndDeleteTemplate() {
        // The same 601 comes back as the saved template's drugstoreId in
        // createTemplateWithNameAndHerb.
        Navigater.gotoYzSearchRxTemplateActivity(host, 1, 601);
        YzSearchRxTemplateActivity search = TestApp.next(host, YzSearchRxTemplateActivity.class);
        ((EditText) search.findViewById(R.id.et_search_rx_template_input)).setText("补中");
        RecyclerView list = search.findViewById(R.id.recyclerview);
        // Typing "补中" filters the list, so row 0 must be the one matching template.
        View template = row(list, 0);
        assertEquals("补中益气方", ((TextView) template.findViewById(R.id.rx_template_title)).getText().toString());

        template.performLongClick();
        // The long press shows a popup window, and the newest popup Robolectric recorded holds the
        // delete item.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_rx_template_delete));
        // The search gives no template id, so the test waits until the store holds no template
        // with rxTemplateId 1101, the one behind row 0.
        TestApp.await(() -> Store.first(TestApp.server().store.list("templates"), t -> Store.num(t, "rxTemplateId") == 1101) == null);
        // Any of three states counts as removed: an empty adapter, no holder at position 0, or a
        // row 0 without a template title.
        TestApp.await(() -> list.getAdapter().getItemCount() == 0 || list.findViewHolderForAdapterPosition(0) == null
                || list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rx_template_title) == null);
    }

    /**
     * The keyboard as KeyboardChangeListener detects it: the window's visible frame (under Robolectric, the display's)
     * loses its lower half. It hides the bottom bar; gone again, the bar is back.
     */
    @Test
    public void keyboardHidesBottomBar() {
        Navigater.gotoYzSearchRxTemplateActivity(host, 1, 601);
        YzSearchRxTemplateActivity search = TestApp.next(host, YzSearchRxTemplateActivity.class);
        View bar = search.findViewById(R.id.rl_search_rx_template_bottom_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Laying the decor out over the full display size first gives the listener a full-height
        // frame to compare against.
        View decor = search.getWindow().getDecorView();
        Display display = ShadowDisplay.getDefaultDisplay();
        Rect full = new Rect();
        display.getRectSize(full);
        decor.layout(0, 0, full.right, full.bottom); // the window fills the display
        // Halving the display height halves the visible frame; a 1000-pixel display becomes 500,
        // which reads as a keyboard. The global-layout dispatch below is what makes the listener
        // look again.
        shadowOf(display).setHeight(full.bottom / 2);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, bar.getVisibility());
        // Restoring the full height and dispatching once more reads as the keyboard being gone.
        shadowOf(display).setHeight(full.bottom);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /** 添加模板 in a new prescription: the template picked, its herbs in the editor, 完成 -> the prescription's drugs on the server. */
    @Test
    public void useTemplateInPrescription() {
        YzOpenRxActivity open = OpenRxJobsTest.openFromChat(host);
        // The pharmacy comes first, taken from row 0 of the reagent container, so that the
        // template step has a pharmacy to work with.
        OpenRxJobsTest.pickPharmacy(open, R.id.open_rx_reagent_container, 0);
        tap(open.findViewById(R.id.open_rx_add_template_rl));
        YzSelectRxTemplateActivity select = TestApp.next(open, YzSelectRxTemplateActivity.class);
        RecyclerView templates = select.findViewById(R.id.recyclerview);
        tap(row(templates, 0));
        // Tapping the row only selects it; tv_confirm_add is what starts the drug editor.
        tap(select.findViewById(R.id.tv_confirm_add));
        AddDrugToPrescriptionActivity add = TestApp.next(select, AddDrugToPrescriptionActivity.class);
        // The editor fills asynchronously; "共3味" appears once the template's three herbs are in.
        TestApp.await(() -> "共3味".equals(text(add, R.id.drug_amount_tv)));
        tap(add.findViewById(R.id.tvRight0));
        // The editor finishing is the sign that the save reached the server, so the store is read
        // only after it.
        TestApp.await(add::isFinishing);
        JsonObject rx = Store.first(TestApp.server().store.list("rxs"), r -> Store.num(r, "diagId") == 40001);
        assertEquals(3, rx.getAsJsonArray("items").size());
        // The first herb of the saved prescription keeps the amount 15 from the template.
        assertEquals(15, Store.num(rx.getAsJsonArray("items").get(0).getAsJsonObject(), "drugAmount"));
    }

    /** 添加模板 -> 历史处方 in a new prescription: the patient's past prescription picked, its herbs in the editor, 完成 -> on the server. */
    @Test
    public void usePastPrescriptionInPrescription() {
        YzOpenRxActivity open = OpenRxJobsTest.openFromChat(host);
        OpenRxJobsTest.pickPharmacy(open, R.id.open_rx_reagent_container, 0);
        tap(open.findViewById(R.id.open_rx_add_template_rl));
        YzSelectRxTemplateActivity select = TestApp.next(open, YzSelectRxTemplateActivity.class);
        // Picks a past prescription of the patient instead of a template; the editor then shows
        // its two herbs.
        OpenRxJobsTest.pickPastRx(select);
        AddDrugToPrescriptionActivity add = TestApp.next(select, AddDrugToPrescriptionActivity.class);
        TestApp.await(() -> "共2味".equals(text(add, R.id.drug_amount_tv)));
        assertEquals("党参", ((TextView) row(add.findViewById(R.id.rvRxTemplate), 1).findViewById(R.id.tvRxTemplateName)).getText().toString());
        tap(add.findViewById(R.id.tvRight0));
        TestApp.await(add::isFinishing);
        JsonObject rx = Store.first(TestApp.server().store.list("rxs"), r -> Store.num(r, "diagId") == 40001);
        assertEquals(2, rx.getAsJsonArray("items").size());
        // Item 1 is 党参 from row 1 above, saved with amount 10.
        assertEquals(10, Store.num(rx.getAsJsonArray("items").get(1).getAsJsonObject(), "drugAmount"));
    }

    /** 新建: the type and pharmacy, no name refused, then a name and a herb with its weight -> the template on the server. */
    @Test
    public void createTemplateWithNameAndHerb() {
        Navigater.gotoSelectHerbTypeActivity(host);
        SelectTemplateTypeActivity type = TestApp.next(host, SelectTemplateTypeActivity.class);
        // The first dosage row sets the type and pharmacy; the 601 checked at the end comes from
        // this pick.
        tap(row(type.findViewById(R.id.dosageList), 0));
        CreatePrescriptionTemplateActivity create = TestApp.next(type, CreatePrescriptionTemplateActivity.class);

        tap(create.findViewById(R.id.tvRight0));
        // With the name empty, 完成 is refused with a toast and the screen stays open.
        assertEquals("请输入模板名称", toast());

        ((EditText) create.findViewById(R.id.etInputTemplateName)).setText("黄芪方");
        RecyclerView drugs = create.findViewById(R.id.rvRxTemplate);
        // The last row of the drug list is where a new herb name is typed.
        EditText name = row(drugs, drugs.getAdapter().getItemCount() - 1).findViewById(R.id.etRxInputName);
        name.setText("huangqi");
        RecyclerView results = create.findViewById(R.id.rvKeyboard);
        // Typing "huangqi" fills the rvKeyboard result list asynchronously; the test waits until
        // it is shown and not empty.
        TestApp.await(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 0);
        tap(row(results, 0));
        ((EditText) row(drugs, 0).findViewById(R.id.etRxInputMedicineWeight)).setText("15");
        tap(create.findViewById(R.id.tvRight0));
        TestApp.await(create::isFinishing);

        JsonObject saved = Store.first(TestApp.server().store.list("templates"), t -> "黄芪方".equals(Store.text(t, "templateName")));
        assertNotNull(saved);
        JsonObject herb = saved.getAsJsonArray("drugs").get(0).getAsJsonObject();
        // Result 0 of the search for "huangqi" is expected to be drug 50001.
        assertEquals(50001, Store.num(herb, "drugId"));
        assertEquals(15, Store.num(herb, "drugAmount"));
        assertEquals(601, Store.num(saved, "drugstoreId"));
    }
}
