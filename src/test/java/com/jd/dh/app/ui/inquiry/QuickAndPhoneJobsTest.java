/*
 * Covers quick inquiries, the phone consultation with its time dialog and call, and the
 * prescription and inquiry-form screens. Each screen is launched from an Intent built the way the
 * app builds it, against the stub server that setUp starts. Results are checked on screen and in
 * the server's store, read by diag under the store's lock. The phone test replaces RxJava's
 * computation scheduler with a TestScheduler, so the call's polls run only when the test moves
 * that clock. tearDown resets the hooks so later tests get the normal schedulers.
 */
package com.jd.dh.app.ui.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.TestApp;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity;
import com.jd.dh.app.ui.inquiry.activity.InquiryTableActivity;
import com.jd.dh.app.ui.inquiry.activity.PatientRxListActivity;
import com.jd.dh.app.ui.inquiry.activity.QuickInquiryDetailActivity;
import com.jd.dh.app.ui.inquiry.activity.QuickInquiryListActivity;
import com.jd.dh.app.ui.phone.YzPhoneInquireActivity;
import com.jd.dh.base.web.WebActivity;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import jd.cdyjy.inquire.ui.PatientInquiryHistoryDetail;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.Store;
import stubserver.StubServer;

/** Quick inquiries; the phone consultation, its time dialog and its call. */
@RunWith(RobolectricTestRunner.class)
public class QuickAndPhoneJobsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        // Removes the scheduler hook the phone test installs, and runs even when that test fails.
        RxJavaHooks.reset();
        TestApp.stop();
    }

    /** The polled list shows the open order; its detail grabs it, the server makes it an ongoing consultation, the chat opens. */
    @Test
    public void quickInquiryIsGrabbedAndOpensChat() {
        QuickInquiryListActivity list = TestApp.launch(QuickInquiryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickInquiryListActivity.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick(); // the one-time guide
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list is filled by polling, so the wait lasts until the first row shows the seeded
        // order.
        TestApp.await(() -> rows.getChildCount() > 0 && "孙伟".equals(text(rows.getChildAt(0), R.id.tv_name)));
        assertEquals("病情描述：咽痛两天", text(rows.getChildAt(0), R.id.tv_desc));

        rows.getChildAt(0).performClick();
        QuickInquiryDetailActivity detail = TestApp.next(list, QuickInquiryDetailActivity.class);
        TestApp.await(() -> "孙伟".equals(text(detail.getWindow().getDecorView(), R.id.tv_patient_name)));
        assertEquals("病情描述：咽痛两天", text(detail.getWindow().getDecorView(), R.id.illnessDescription));
        detail.findViewById(R.id.actionInquire).performClick();
        // The grab must start the chat, set diag 40007 to status 3 and remove the order from
        // quickInquiries.
        TestApp.started(ChattingActivity.class);
        assertEquals(3L, diag(40007, "diagStatus"));
        assertEquals(0, TestApp.server().store.list("quickInquiries").size());
    }

    /** An order no longer open shows the failure instead of the grab and transfer buttons. */
    @Test
    public void quickInquiryNoLongerOpenHidesActions() {
        // Diag 40001 is no longer an open order. The detail must show the failure tip and hide the
        // bottom buttons.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickInquiryDetailActivity.class).putExtra("diagId", 40001L);
        QuickInquiryDetailActivity detail = TestApp.launch(QuickInquiryDetailActivity.class, intent);
        TestApp.await(() -> detail.findViewById(R.id.ll_top_tips_frame).isShown());
        assertEquals("请求失败，请稍后重试", text(detail.getWindow().getDecorView(), R.id.tv_top_tips_content));
        assertEquals(View.GONE, detail.findViewById(R.id.bottomContainer).getVisibility());
    }

    /**
     * A waiting phone consultation is accepted with the time picked in the dialog (status 15
     * on the server); 回呼患者 opens the masked call, whose polled state goes from calling to ended.
     */
    @Test
    public void phoneConsultationAcceptedWithTimeThenCalled() {
        // A virtual clock: nothing scheduled on it runs until triggerActions or advanceTimeBy is
        // called.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock); // the call's polls every 10 s
        InquireBean bean = new InquireBean();
        bean.setDiagId(40002);
        bean.setPatientId(20002);
        // Status 1 is the waiting state, whose row must offer the confirm-appointment button.
        bean.setDiagStatus(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientInquiryHistoryDetail.class)
                .putExtra("INQUIRE_KEY", bean).putExtra("POSITION_KEY", 0); // as Navigater.gotoPatientInquiryHistoryDetail
        PatientInquiryHistoryDetail detail = TestApp.launch(PatientInquiryHistoryDetail.class, intent);
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        TestApp.await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.confirm_appointment_tv).isShown());

        // Read before accepting, so the test can check the dialog kept the patient's wished time.
        long wished = diag(40002, "appointmentTime");
        TestApp.tap(rows.getChildAt(0).findViewById(R.id.confirm_appointment_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick(); // the picker starts at the patient's wished time
        TestApp.await(() -> diag(40002, "diagStatus") == 15);
        assertEquals(wished, diag(40002, "appointmentTime"));
        TestApp.await(() -> rows.getChildAt(0).findViewById(R.id.call_back_tv).isShown());

        TestApp.tap(rows.getChildAt(0).findViewById(R.id.call_back_tv));
        YzPhoneInquireActivity phone = TestApp.next(detail, YzPhoneInquireActivity.class);
        TestApp.await(() -> "赵强".equals(text(phone.getWindow().getDecorView(), R.id.tv_patient_name)));
        phone.findViewById(R.id.tv_call).performClick();
        TestApp.await(() -> {
            clock.triggerActions(); // the first poll, once the call is set up
            return "通话中".equals(text(phone.getWindow().getDecorView(), R.id.tv_call));
        });
        // Twenty seconds are two 10 s poll periods; after them the phone screen must be finishing.
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        TestApp.await(phone::isFinishing);
    }

    /** The consultation's prescriptions (as its 查看处方 opens them) and the inquiry forms the chat opens for its patient. */
    @Test
    public void prescriptionsAndInquiryForms() {
        Intent rx = new Intent(RuntimeEnvironment.getApplication(), PatientRxListActivity.class)
                .putExtra("yz_rx_diagid", 40005L).putExtra("yz_or_patientname", "王芳"); // as Navigater.gotoPatientRxList
        PatientRxListActivity rxList = TestApp.launch(PatientRxListActivity.class, rx);
        TestApp.await(() -> rxList.findViewById(R.id.patientNameTv) != null);
        View row = rxList.findViewById(R.id.patientNameTv).getRootView();
        assertEquals("王芳", text(row, R.id.patientNameTv));

        Intent forms = new Intent(RuntimeEnvironment.getApplication(), InquiryTableActivity.class).putExtra("yz_inquiry_tab_from", "im")
                .putExtra("yz_inquiry_patientid", 20001L).putExtra("yz_inquiry_doctorid", 10001L); // as Navigater.gotoInquiryTableActivity
        InquiryTableActivity table = TestApp.launch(InquiryTableActivity.class, forms);
        table.findViewById(R.id.inquiry_table_man_cl).performClick();
        // The opened form URL carries from, patientId and doctorId as query parameters taken from
        // the intent's extras.
        assertEquals("https://doctor.example/doctor/diagScale/inquiryScale/350218458076160?from=im&patientId=20001&doctorId=10001",
                TestApp.started(WebActivity.class).getStringExtra("web_url"));
    }

    private static long diag(long diagId, String field) {
        StubServer server = TestApp.server();
        // Holds the store's monitor for the lookup, so the read does not interleave with other
        // code that synchronizes on the store.
        synchronized (server.store) {
            return Store.num(server.store.find("diags", "diagId", diagId), field);
        }
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Fails with an assertion naming the missing view instead of a NullPointerException on
        // getText.
        assertNotNull(view);
        return view.getText().toString();
    }
}
