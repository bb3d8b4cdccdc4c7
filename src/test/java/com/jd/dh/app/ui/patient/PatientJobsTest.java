/*
 * Robolectric tests for the patient tab, patient search, patient groups and AddPatientActivity's
 * patient chooser, run against the stub server that TestApp starts with seeded patients and
 * groups. Tests act only through views, popups and dialogs, then read the stub store's lists
 * (patients, patientGroups, followupSends) to check what reached the server. Small helpers at the
 * end scroll a RecyclerView until a row is bound, gather every shown text in a view tree for name
 * lookups, press a confirm dialog's right-hand button, and find a stored group by name. Screens
 * started for a result are launched by the test itself and their result handed back through the
 * shadow.
 */
package com.jd.dh.app.ui.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jd.dh.app.MainActivity;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.ui.massmsg.activity.PdMassMsgActivity;
import com.jd.dh.app.ui.patient.add_patient.AddPatientActivity;
import com.jd.dh.app.ui.patient.group.GroupPatientListActivity;
import com.jd.dh.app.ui.patient.group.SystemGroupActivity;
import com.jd.dh.app.ui.patient.group_list.PatientGroupListActivity;
import com.jd.dh.app.ui.patient.search.PatientSearchActivity;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The patient tab, patient search, groups and choosing patients. */
@RunWith(RobolectricTestRunner.class)
public class PatientJobsTest {

    /**
     * Runs before each test, giving it the seeded patients and groups the counts below rely on.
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

    @Test
    public void patientTabPagesThroughPatientsAndOpensGroups() {
        // Copies the fourth seeded patient eight times with new ids and names, so the store holds
        // more patients than one page.
        for (int i = 0; i < 8; i++) { // 12 patients: two pages of 10
            JsonObject p = TestApp.server().store.list("patients").get(3).getAsJsonObject().deepCopy();
            p.addProperty("patientId", 20100 + i);
            p.addProperty("patientName", "患者" + i);
            TestApp.server().store.list("patients").add(p);
        }
        // The intent is the one Navigater.gotoMainTab produces for the patient tab, captured
        // through TestApp.intentOf.
        MainActivity main = TestApp.launch(MainActivity.class, TestApp.intentOf(a -> Navigater.gotoMainTab(a, MainActivity.TAB_ID_PATIENT)));
        // The patient list lives in the fragment tagged TAG_PATIENT, so its views are found
        // through the fragment's view.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_PATIENT);
        RecyclerView rv = tab.requireView().findViewById(R.id.patient_manager_rv);
        TestApp.await(() -> texts(rv).contains("王芳"));
        assertTrue(texts(row(rv, 3)).contains("[2条]")); // 陈静: two unread messages
        assertEquals(1 + 10 + 1, rv.getAdapter().getItemCount()); // header, page 1, load-more row
        // Scrolling to the last row, the load-more row, asks for the next page; the wait is for at
        // least the header plus all twelve patients.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        TestApp.await(() -> rv.getAdapter().getItemCount() >= 1 + 12);
        // A second scroll reaches the newly added rows, so the last copied patient is bound and
        // can be found.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        TestApp.idle();
        assertTrue(texts(rv).contains("患者7"));

        rv.scrollToPosition(0); // back at the top, to another tab and back: the list is loaded again
        TestApp.idle();
        // Leaving for the home tab and coming back reloads the list; the wait ends once the count
        // differs from header, twelve rows and load-more row.
        main.findViewById(R.id.main_tab_home_ll).performClick();
        TestApp.idle();
        main.findViewById(R.id.main_tab_patient_ll).performClick();
        TestApp.await(() -> rv.getAdapter().getItemCount() != 1 + 12 + 1);
        TestApp.row(rv, rv.getAdapter().getItemCount() - 1); // scrolled to the end: the next page
        // Then waits until the count is no longer header, one page of ten and load-more, i.e. the
        // next page has arrived.
        TestApp.await(() -> rv.getAdapter().getItemCount() != 1 + 10 + 1);
        // Names come from every row between the header and the last row; twelve names, all
        // distinct, show the reload and the second page neither dropped nor repeated a patient.
        List<String> names = new ArrayList<>();
        for (int i = 1; i < rv.getAdapter().getItemCount() - 1; i++) {
            names.add(text(row(rv, i), R.id.patient_manager_adapter_name));
        }
        assertEquals(12, names.size());
        assertEquals(12, new HashSet<>(names).size()); // each patient once

        EditText box = tab.requireView().findViewById(R.id.patient_manager_search);
        // The search box reacts to a touch-up event, not a click, and opens PatientSearchActivity.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(PatientSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(rv, 0).findViewById(R.id.patient_manager_group).performClick(); // the shortcuts head the list
        PatientGroupListActivity groups = TestApp.next(main, PatientGroupListActivity.class);
        // The group list shows each group with its member count in parentheses; the seeded system
        // group has two members.
        TestApp.await(() -> texts(groups.findViewById(R.id.patient_group_list_rv)).contains("慢病随访(2)"));
    }

    @Test
    public void searchShowsMatchingPatientsOrNoResult() {
        PatientSearchActivity search = TestApp.launch(PatientSearchActivity.class, TestApp.intentOf(PatientSearchActivity.Companion::start));
        EditText et = search.findViewById(R.id.patient_search_et);
        // Results must contain a patient whose name has the typed character and leave out one
        // whose name lacks it.
        enter(et, "王");
        TestApp.await(() -> texts(search.findViewById(R.id.patient_search_rv)).contains("王芳"));
        assertFalse(texts(search.findViewById(R.id.patient_search_rv)).contains("赵强"));
        enter(et, "无此人");
        // An unmatched query shows the no-result view.
        TestApp.await(() -> search.findViewById(R.id.patient_search_no_result).getVisibility() == View.VISIBLE);
    }

    /** Create a group with chosen patients, open it, rename it and remove a patient, then delete it. */
    @Test
    public void doctorCreatesEditsAndDeletesOwnGroup() {
        PatientGroupListActivity list = TestApp.launch(PatientGroupListActivity.class, TestApp.intentOf(PatientGroupListActivity.Companion::start));
        RecyclerView groupsRv = list.findViewById(R.id.patient_group_list_rv);
        // The seeded store holds two groups, so the list starts with two rows.
        TestApp.await(() -> groupsRv.getAdapter().getItemCount() == 2);

        list.findViewById(R.id.patient_group_custom).performClick();
        GroupPatientListActivity create = TestApp.next(list, GroupPatientListActivity.class);
        assertEquals("新建分组", text(create, R.id.titlebar_tv));
        ((EditText) create.findViewById(R.id.patient_group_name)).setText("高血压");
        create.findViewById(R.id.patient_group_add_patient).performClick();
        // The add-patient button starts AddPatientActivity for a result; the test launches it with
        // that intent and later hands its result back to the create screen.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        AddPatientActivity add = TestApp.launch(AddPatientActivity.class, pick);
        TestApp.await(() -> add.<RecyclerView>findViewById(R.id.add_patient_rv).getAdapter().getItemCount() == 4);
        add.findViewById(R.id.add_patient_all_select).performClick();
        TestApp.idle();
        // Select-all on the four seeded patients shows four chosen.
        assertEquals("已选4人", text(add, R.id.add_patient_selected));
        add.findViewById(R.id.add_patient_next).performClick();
        assertTrue(add.isFinishing());
        // The chooser's result code and intent, recorded by its shadow when it finished, are
        // delivered to the create screen as the answer to its request.
        shadowOf(create).receiveResult(pick, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        TestApp.idle();
        assertEquals("分组患者（4）", text(create, R.id.patient_group_patient_number));
        create.findViewById(R.id.titlebar_tv_right).performClick();
        TestApp.await(create::isFinishing);
        JsonObject group = group("高血压");
        // The new group is stored with labelType 0 and all four patient ids.
        assertEquals(0, group.get("labelType").getAsInt());
        assertEquals(4, group.getAsJsonArray("patientIdList").size());

        new Instrumentation().callActivityOnResume(list); // back on the list: reloaded
        TestApp.await(() -> texts(groupsRv).contains("高血压(4)"));
        // The new group is the third row, after the two seeded ones.
        row(groupsRv, 2).findViewById(R.id.adapter_patient_group_item).performClick();
        GroupPatientListActivity edit = TestApp.next(list, GroupPatientListActivity.class);
        assertEquals("设置分组", text(edit, R.id.titlebar_tv));
        RecyclerView membersRv = edit.findViewById(R.id.patient_group_rv);
        TestApp.await(() -> membersRv.getAdapter().getItemCount() == 4);
        ((EditText) edit.findViewById(R.id.patient_group_name)).setText("高血压随访");
        // Removing a member goes through a confirm dialog; the shown count drops to three before
        // the save, and the store is checked only after it.
        row(membersRv, 0).findViewById(R.id.adapter_group_patient_list_delete).performClick();
        confirmDialog();
        assertEquals("分组患者（3）", text(edit, R.id.patient_group_patient_number));
        edit.findViewById(R.id.titlebar_tv_right).performClick();
        TestApp.await(edit::isFinishing);
        // Both the rename and the removal reached the store: the group is found by its new name
        // with three ids.
        assertEquals(3, group("高血压随访").getAsJsonArray("patientIdList").size());

        new Instrumentation().callActivityOnResume(list);
        TestApp.await(() -> texts(groupsRv).contains("高血压随访(3)"));
        // Deleting the third row, once confirmed, leaves the two seeded groups both in the list
        // and in the store.
        row(groupsRv, 2).findViewById(R.id.adapter_patient_group_delete).performClick();
        confirmDialog();
        TestApp.await(() -> groupsRv.getAdapter().getItemCount() == 2);
        assertEquals(2, TestApp.server().store.list("patientGroups").size());
    }

    /** A seeded system group opens its own list and is not deleted; a group needs a name. */
    @Test
    public void systemGroupOpensReadOnlyAndRefusesDelete() {
        PatientGroupListActivity list = TestApp.launch(PatientGroupListActivity.class, TestApp.intentOf(PatientGroupListActivity.Companion::start));
        RecyclerView groupsRv = list.findViewById(R.id.patient_group_list_rv);
        TestApp.await(() -> texts(groupsRv).contains("慢病随访(2)"));
        // The first row is the seeded system group; after confirmation the delete is refused with
        // a toast and the store keeps both groups.
        row(groupsRv, 0).findViewById(R.id.adapter_patient_group_delete).performClick();
        confirmDialog();
        assertEquals("系统分组不能删除", TestApp.toast());
        assertEquals(2, TestApp.server().store.list("patientGroups").size());
        row(groupsRv, 0).findViewById(R.id.adapter_patient_group_item).performClick();
        SystemGroupActivity system = TestApp.next(list, SystemGroupActivity.class);
        // Opening the system group leads to SystemGroupActivity rather than the editable group
        // screen.
        TestApp.await(() -> texts(system.findViewById(R.id.system_group_rv)).contains("赵强"));

        list.findViewById(R.id.patient_group_custom).performClick();
        GroupPatientListActivity create = TestApp.next(list, GroupPatientListActivity.class);
        // Saving a new group with an empty name is refused with the name toast.
        create.findViewById(R.id.titlebar_tv_right).performClick();
        TestApp.idle();
        assertEquals("请输入组名", TestApp.toast());
    }

    /** Choosing patients by group for a follow-up plan (from the web page's data), and for a message. */
    @Test
    public void choosePatientsByGroupForPlanQuestionnaireAndMessage() {
        // The extra carries the follow-up request JSON; this one has a templatePlanId, and its
        // send goes to the by-plan path with the send label on the button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPatientActivity.class);
        intent.putExtra(AddPatientActivity.FLLOWUP_REQUEST_PARA_FROM_NATIVE,
                "{\"templatePlanId\":7,\"startTime\":\"2026-12-20\",\"taskType\":1,\"sendPlanItemParamDTOList\":[{\"templateItemId\":71,\"taskTimeUnit\":1,\"taskTimeValue\":3}]}");
        AddPatientActivity plan = TestApp.launch(AddPatientActivity.class, intent);
        assertEquals("发送", text(plan, R.id.add_patient_next));
        TestApp.await(() -> plan.<RecyclerView>findViewById(R.id.add_patient_rv).getAdapter().getItemCount() == 4);
        plan.findViewById(R.id.add_patient_select_group).performClick();
        // The group filter is a popup window; the test waits until the application's latest popup
        // is showing, then works inside its content view.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView groupRv = pop.findViewById(R.id.popup_group_filter_rv);
        TestApp.idle();
        row(groupRv, 0).performClick(); // 慢病随访: 王芳, 赵强
        pop.findViewById(R.id.popup_group_filter_ok).performClick();
        TestApp.idle();
        assertEquals("慢病随访", text(plan, R.id.add_patient_select_group));
        // Filtering to the first group leaves only its two patients in the list.
        assertEquals(2, plan.<RecyclerView>findViewById(R.id.add_patient_rv).getAdapter().getItemCount());
        plan.findViewById(R.id.add_patient_all_select).performClick();
        TestApp.idle();
        plan.findViewById(R.id.add_patient_next).performClick();
        TestApp.await(plan::isFinishing);
        // Sends are recorded in followupSends in order; the first, from the plan JSON, carries
        // both group members' ids.
        JsonObject sent = TestApp.server().store.list("followupSends").get(0).getAsJsonObject();
        assertEquals("/d/survey/doctorSendToPatientListByPlan", sent.get("path").getAsString());
        assertEquals("[20001,20002]", sent.get("patientIdList").toString());

        // The same intent is reused with a toolId JSON; with no patient chosen, next is refused
        // with a toast.
        intent.putExtra(AddPatientActivity.FLLOWUP_REQUEST_PARA_FROM_NATIVE, "{\"toolId\":9,\"articleType\":2,\"taskType\":2}");
        AddPatientActivity questionnaire = TestApp.launch(AddPatientActivity.class, intent);
        TestApp.await(() -> questionnaire.<RecyclerView>findViewById(R.id.add_patient_rv).getAdapter().getItemCount() == 4);
        questionnaire.findViewById(R.id.add_patient_next).performClick();
        TestApp.idle();
        assertEquals("请选择患者", TestApp.toast());
        row(questionnaire.findViewById(R.id.add_patient_rv), 3).performClick(); // 孙伟
        questionnaire.findViewById(R.id.add_patient_next).performClick();
        TestApp.await(questionnaire::isFinishing);
        // The second send went to the direct path with only the chosen patient's id.
        sent = TestApp.server().store.list("followupSends").get(1).getAsJsonObject();
        assertEquals("/d/survey/doctorSendToPatientListDirect", sent.get("path").getAsString());
        assertEquals("[20004]", sent.get("patientIdList").toString());

        // A fresh intent without the follow-up JSON but with start_from_pd_mass set makes next
        // start PdMassMsgActivity instead of sending.
        intent = new Intent(RuntimeEnvironment.getApplication(), AddPatientActivity.class);
        intent.putExtra("start_from_pd_mass", true); // as PdMassMsgListActivity's add button starts it
        AddPatientActivity message = TestApp.launch(AddPatientActivity.class, intent);
        assertEquals("下一步", text(message, R.id.add_patient_next));
        TestApp.await(() -> message.<RecyclerView>findViewById(R.id.add_patient_rv).getAdapter().getItemCount() == 4);
        message.findViewById(R.id.add_patient_all_select).performClick();
        TestApp.idle();
        message.findViewById(R.id.add_patient_next).performClick();
        Intent next = shadowOf(message).getNextStartedActivity();
        assertEquals(PdMassMsgActivity.class.getName(), next.getComponent().getClassName());
        // Both the receiver count and the id list carry the four chosen patients.
        assertEquals(4, next.getIntExtra("ReceiverCount", 0));
        assertEquals(4, next.getIntegerArrayListExtra("ReceiverIds").size());
    }

    /**
     * Sets the query, then sends a full Enter key press, down and up, to the field.
     */
    private static void enter(EditText et, String text) {
        et.setText(text);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Presses the right-hand button of the latest dialog, then idles so the confirmed action has
     * run before the caller checks.
     */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogRight).performClick();
        TestApp.idle();
    }

    /**
     * Searches the stored groups by labelName and throws AssertionError naming the group when none
     * matches, so a missing group fails the test with that message.
     */
    private static JsonObject group(String name) {
        for (JsonElement g : TestApp.server().store.list("patientGroups")) {
            if (name.equals(g.getAsJsonObject().get("labelName").getAsString())) return g.getAsJsonObject();
        }
        throw new AssertionError("no group " + name);
    }

    /**
     * Scrolls to the position and idles so layout binds a view holder there;
     * findViewHolderForAdapterPosition returns null for an unbound position, which would throw
     * here.
     */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        TestApp.idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Activity and row versions of the same lookup; both throw ClassCastException if the id is not
     * a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The texts shown in a view tree, in order. */
    static List<String> texts(View v) {
        // Callers use contains on this list, which matches whole view texts, so a row showing a
        // group with its count matches only that exact string.
        List<String> out = new ArrayList<>();
        // The two checks are separate, so a view that is both a TextView and a ViewGroup adds its
        // own text before its children's.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
