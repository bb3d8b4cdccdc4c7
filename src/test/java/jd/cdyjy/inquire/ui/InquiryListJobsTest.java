/*
 * Robolectric tests of the inquiry tab and of the screens it opens: the waiting, ongoing and
 * finished lists, the consultation detail, and the reason screens that refuse or end a
 * consultation. Each test starts with TestApp.start, drives a screen, and then reads the server's
 * "diags" store through diag to check the status or field that changed. The static helpers find a
 * list fragment's RecyclerView across nested fragment managers, force layout so that off-screen
 * rows exist, and look rows up by patient name or reason text. RxTemplateJobsTest and other tests
 * reuse these helpers.
 */
package jd.cdyjy.inquire.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jd.dh.app.MainActivity;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity;
import com.jd.dh.app.ui.inquiry.activity.PatientRxListActivity;
import com.jd.dh.app.ui.inquiry.dialog.QuickChangePhoneDiagTimeDialog;
import com.jd.dh.app.utils.DateUtil;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** The inquiry tab's lists, the consultation detail, the reasons. */
@RunWith(RobolectricTestRunner.class)
public class InquiryListJobsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** The tab lists the server's consultations by state; 修改时间 moves a phone call by 30 min; a finished row opens its prescriptions. */
    @Test
    public void inquiryTabListsWaitingOngoingFinished() {
        // tabId 1 makes MainActivity open on the inquiry tab, where the list fragments live.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabId", 1);
        MainActivity main = TestApp.launch(MainActivity.class, intent);
        RecyclerView waiting = list(main.getSupportFragmentManager(), FragmentWaitingInquire.class);
        RecyclerView finished = list(main.getSupportFragmentManager(), FragmentCompleteInquire.class);
        // Both names must show up, because the lists fill from the server asynchronously.
        TestApp.await(() -> row(waiting, "赵强") != null && row(finished, "王芳") != null);

        View phone = row(waiting, "赵强");
        assertTrue(phone.findViewById(R.id.tvChangeTime).isShown());
        assertEquals(View.GONE, phone.findViewById(R.id.handle_btn_video).getVisibility());
        assertTrue(phone.findViewById(R.id.handle_btn).isShown());
        // Only the phone consultation of 赵强 offers 修改时间; the row of 王芳 does not show it.
        assertTrue(!row(waiting, "王芳").findViewById(R.id.tvChangeTime).isShown());

        TestApp.tap(phone.findViewById(R.id.tvChangeTime)); // 推迟30分钟 in the quick time dialog
        ViewGroup delays = ShadowDialog.getLatestDialog().findViewById(R.id.llSpecialHandleContent);
        for (int i = 0; i < delays.getChildCount(); i++) {
            // The delay options are told apart by their tag, which is compared by identity with
            // the DelayTime._30Min value.
            if (delays.getChildAt(i).getTag() == QuickChangePhoneDiagTimeDialog.DelayTime._30Min) delays.getChildAt(i).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        // The expected time is the stored appointmentTime read just after OK, plus 30 × 60000 ms;
        // for example, 1 000 000 becomes 2 800 000.
        long moved = diag(40002, "appointmentTime") + 30 * 60000;
        TestApp.await(() -> diag(40002, "appointmentTime") == moved);
        // The row text must follow the server's new time, formatted the way DateUtil.setConfirmTip
        // formats it.
        TestApp.await(() -> ("预约时间：" + DateUtil.setConfirmTip(moved)).equals(text(row(waiting, "赵强"), R.id.timeLimit)));

        View done = row(finished, "王芳");
        assertEquals("结束原因：问诊完成", text(done, R.id.completeReason));
        TextView rx = done.findViewById(R.id.prescription_detail_tv);
        assertEquals("查看处方", rx.getText().toString());
        TestApp.tap(rx);
        // The prescription list is started with the row's consultation id as the long extra
        // "yz_rx_diagid".
        assertEquals(40005L, TestApp.started(PatientRxListActivity.class).getLongExtra("yz_rx_diagid", 0));
    }

    /** Lists longer than a page show every row as they are scrolled; once a list's last page is in, nothing more is asked. */
    @Test
    public void longerListsShowEveryRowAndStopAfterLastPage() {
        List<String> waitingNames = new ArrayList<>(Arrays.asList("王芳", "赵强"));
        List<String> ongoingNames = new ArrayList<>(Arrays.asList("陈静", "孙伟"));
        StubServer server = TestApp.server();
        // Copies of diag 40001 (i 0 to 10) join the waiting list and copies of 40003 (i 11 to 21)
        // the ongoing one. Each copy gets a new patient, diag id and sid so that every row is
        // distinct.
        for (int i = 0; i < 22; i++) { // 13 waiting and 13 ongoing: two pages of 10 each
            JsonObject patient = server.store.list("patients").get(0).getAsJsonObject().deepCopy();
            patient.addProperty("patientId", 20100 + i);
            patient.addProperty("patientPin", "patient_" + i);
            patient.addProperty("patientName", "患者" + i);
            server.store.list("patients").add(patient);
            JsonObject diag = server.store.find("diags", "diagId", i < 11 ? 40001L : 40003L).deepCopy();
            diag.addProperty("diagId", 40100 + i);
            diag.addProperty("patientId", 20100 + i);
            diag.addProperty("sid", "s" + (40100 + i));
            server.store.list("diags").add(diag);
            (i < 11 ? waitingNames : ongoingNames).add("患者" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabId", 1);
        MainActivity main = TestApp.launch(MainActivity.class, intent);
        RecyclerView waiting = list(main.getSupportFragmentManager(), FragmentWaitingInquire.class);
        RecyclerView ongoing = list(main.getSupportFragmentManager(), FragmentInquiring.class);
        RecyclerView finished = list(main.getSupportFragmentManager(), FragmentCompleteInquire.class);
        // The load-end view shows up only once every page is in, so all rows are countable after
        // this wait.
        TestApp.await(() -> endShown(waiting) && endShown(ongoing) && endShown(finished));
        // The lists are sorted before comparing because their order is not checked.
        assertEquals(sorted(waitingNames), sorted(names(waiting)));
        assertEquals(sorted(ongoingNames), sorted(names(ongoing)));
        assertEquals(Arrays.asList("王芳", "赵强"), sorted(names(finished)));

        // Counts the list requests made so far. The wait below keeps the lists idle for at least 3
        // s, and the count must not grow during that time.
        int asked = server.calls.get("/d/diag/diagList");
        long until = System.currentTimeMillis() + 3000;
        TestApp.await(() -> endShown(finished) && System.currentTimeMillis() > until);
        assertEquals(asked, (int) server.calls.get("/d/diag/diagList"));
    }

    /** The detail of a waiting consultation shows it first, then past ones (处方详情 opens their prescriptions); 接诊 accepts it on the server and opens the chat. */
    @Test
    public void detailAcceptsAndOpensChat() {
        // Status 1 opens the detail the way a waiting row would, with the reject and accept
        // buttons shown.
        PatientInquiryHistoryDetail detail = detail(40001, 20001, 1);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        TestApp.await(() -> row(list, "王芳") != null);
        View current = row(list, "王芳");
        assertEquals("胃胀反酸一周，饭后加重", text(current, R.id.diseaseDesContent));
        assertTrue(current.findViewById(R.id.reject_tv).isShown());
        // The past consultation loads after the current one, so the test waits for a second child
        // before tapping its 处方详情.
        TestApp.await(() -> list.getChildCount() > 1); // then the patient's past consultation 40005, with its prescription
        TestApp.tap(list.getChildAt(1).findViewById(R.id.prescription_detail_tv));
        assertEquals(40005L, TestApp.started(PatientRxListActivity.class).getLongExtra("yz_rx_diagid", 0));

        TestApp.tap(current.findViewById(R.id.accept_tv));
        TestApp.started(ChattingActivity.class);
        // Accepting sets diagStatus to 3 on the server, and the chat screen is started.
        assertEquals(3L, diag(40001, "diagStatus"));
    }

    /** 拒绝接诊 in the detail opens the reasons; the picked reason refuses the consultation on the server. */
    @Test
    public void detailRejectsWithReason() {
        PatientInquiryHistoryDetail detail = detail(40002, 20002, 1);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        TestApp.await(() -> row(list, "赵强") != null);
        TestApp.tap(row(list, "赵强").findViewById(R.id.reject_tv));
        BaseActivityHandleWithReason reasons = TestApp.next(detail, BaseActivityHandleWithReason.class);
        TestApp.await(() -> reason(reasons, "医生临时有事无法接诊") != null);
        // The reason screen's title reads 拒诊 when it is opened for refusing.
        assertEquals("拒诊", text(reasons.getWindow().getDecorView(), R.id.tv_reason_title));

        reason(reasons, "医生临时有事无法接诊").performClick();
        reasons.findViewById(R.id.btn_submit).performClick();
        TestApp.await(reasons::isFinishing);
        // The screen finishes with result code 1; the server has status 2 and the picked reason in
        // statusReason.
        assertEquals(1, shadowOf(reasons).getResultCode());
        assertEquals(2L, diag(40002, "diagStatus"));
        assertEquals("医生临时有事无法接诊", Store.text(TestApp.server().store.find("diags", "diagId", 40002L), "statusReason"));
    }

    /** Ending needs a reason; with one, the consultation is finished (status 5) with that reason. */
    @Test
    public void endNeedsReasonThenFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivityHandleWithReason.class)
                .putExtra("inquiry_status", 5).putExtra("inquiry_id", 40003L); // as Navigater.finishInquire
        BaseActivityHandleWithReason reasons = TestApp.launch(BaseActivityHandleWithReason.class, intent);
        TestApp.await(() -> reason(reasons, "患者信息不完整") != null);
        // Submitting with no reason picked only shows a toast; the status stays 3 until a reason
        // is chosen.
        reasons.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择完成诊断原因", toast());
        assertEquals(3L, diag(40003, "diagStatus"));

        reason(reasons, "患者信息不完整").performClick();
        reasons.findViewById(R.id.btn_submit).performClick();
        TestApp.await(reasons::isFinishing);
        assertEquals(5L, diag(40003, "diagStatus"));
    }

    /** The newer reason screen (nothing starts it) refuses with the picked reason. */
    @Test
    public void rejectReasonScreenSendsPickedReason() {
        // Status 2 and the consultation id are passed under the screen's own extra keys; the
        // picked reason is sent with that status.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RejectReasonActivity.class)
                .putExtra(RejectReasonActivity.REQ_PARAM_INQUIRY_STU, 2).putExtra(RejectReasonActivity.REQ_PARAM_INQUIRY_ID, 40001L);
        RejectReasonActivity screen = TestApp.launch(RejectReasonActivity.class, intent);
        TestApp.await(() -> reason(screen, "患者信息不完整") != null);
        reason(screen, "患者信息不完整").performClick();
        screen.findViewById(R.id.reasonSubmitBtn).performClick();
        TestApp.await(screen::isFinishing);
        assertEquals(2L, diag(40001, "diagStatus"));
        assertEquals("患者信息不完整", Store.text(TestApp.server().store.find("diags", "diagId", 40001L), "statusReason"));
    }

    /** The reason's check box on a reason screen. */
    static View reason(Activity screen, String text) {
        ViewGroup layout = screen.findViewById(R.id.reasonLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView box = layout.getChildAt(i).findViewById(R.id.reason);
            if (text.equals(box.getText().toString())) return box;
        }
        return null;
    }

    /**
     * The text of the newest toast, read from its message view.
     */
    static String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.message);
    }

    /** The screen as Navigater.gotoPatientInquiryHistoryDetail starts it for a list row. */
    static PatientInquiryHistoryDetail detail(long diagId, long patientId, int status) {
        InquireBean bean = new InquireBean();
        bean.setDiagId(diagId);
        bean.setPatientId(patientId);
        bean.setDiagStatus(status);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientInquiryHistoryDetail.class)
                .putExtra("INQUIRE_KEY", bean).putExtra("POSITION_KEY", 0);
        return TestApp.launch(PatientInquiryHistoryDetail.class, intent);
    }

    /** A field of the server's consultation. */
    static long diag(long diagId, String field) {
        StubServer server = TestApp.server();
        // Locks the store while reading, so the read does not mix with a request the server is
        // handling on another thread.
        synchronized (server.store) {
            return Store.num(server.store.find("diags", "diagId", diagId), field);
        }
    }

    /**
     * Waits for the fragment and for its mRecyclerView, because the view is created after the
     * fragment is added. The one-slot array lets the lambda hand the found fragment out.
     */
    static RecyclerView list(FragmentManager fm, Class<? extends BaseInquireListFragment> type) {
        BaseInquireListFragment[] found = new BaseInquireListFragment[1];
        TestApp.await(() -> (found[0] = find(fm, type)) != null && found[0].mRecyclerView != null);
        return found[0].mRecyclerView;
    }

    /**
     * A depth-first search through the fragments and their child managers. Only added fragments
     * are searched into, and the first instance of the type is returned, or null.
     */
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** The patients a list shows, row by row as it is scrolled to its end. */
    static List<String> names(RecyclerView list) {
        // Every adapter position is scrolled to, so rows outside the screen count as well. Items
        // without a patientName view, such as the load-more footer, are skipped.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = rowAt(list, i).findViewById(R.id.patientName);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** Whether the list, scrolled to its end, shows that there is no more. */
    static boolean endShown(RecyclerView list) {
        // The footer is the last adapter item; an empty adapter counts as not shown.
        int last = list.getAdapter().getItemCount() - 1;
        View end = last < 0 ? null : rowAt(list, last).findViewById(R.id.load_more_load_end_view);
        return end != null && end.getVisibility() == View.VISIBLE;
    }

    /** The row at this position, the list scrolled there and laid out. */
    static View rowAt(RecyclerView list, int position) {
        // Scrolling alone does not create a view holder here. Measuring and laying out the list at
        // a fixed 1080 × 6000 binds the row, so findViewHolderForAdapterPosition can return it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sorts a copy and leaves the given list unchanged.
     */
    static List<String> sorted(List<String> names) {
        List<String> out = new ArrayList<>(names);
        Collections.sort(out);
        return out;
    }

    /** The row of the list that shows this patient's name. */
    static View row(ViewGroup list, String name) {
        // Only looks at the children currently attached, not every adapter position, and returns
        // null when no row shows the name.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView patient = child.findViewById(R.id.patientName);
            if (patient != null && name.equals(patient.getText().toString())) return child;
        }
        return null;
    }

    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // A missing view fails here as an assertion rather than as a NullPointerException later
        // on.
        assertNotNull(view);
        return view.getText().toString();
    }
}
