package jd.cdyjy.inquire.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.MainActivity;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.ui.inquiry.activity.PatientRxListActivity;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 17-19: the inquiry tab's lists, the consultation detail, the reasons. */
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

    /** Job 17: the tab lists the server's consultations by state; a finished row opens its prescriptions. */
    @Test
    public void inquiryTabListsWaitingOngoingFinished() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabId", 1);
        MainActivity main = TestApp.launch(MainActivity.class, intent);
        RecyclerView waiting = list(main.getSupportFragmentManager(), FragmentWaitingInquire.class);
        RecyclerView finished = list(main.getSupportFragmentManager(), FragmentCompleteInquire.class);
        TestApp.await(() -> row(waiting, "赵强") != null && row(finished, "王芳") != null);

        View phone = row(waiting, "赵强");
        assertTrue(phone.findViewById(R.id.tvChangeTime).isShown());
        assertEquals(View.GONE, phone.findViewById(R.id.handle_btn_video).getVisibility());
        assertTrue(phone.findViewById(R.id.handle_btn).isShown());
        assertTrue(!row(waiting, "王芳").findViewById(R.id.tvChangeTime).isShown());

        View done = row(finished, "王芳");
        assertEquals("结束原因：问诊完成", text(done, R.id.completeReason));
        TextView rx = done.findViewById(R.id.prescription_detail_tv);
        assertEquals("查看处方", rx.getText().toString());
        rx.performClick();
        PatientRxListActivity rxList = TestApp.next(main, PatientRxListActivity.class);
        assertEquals(40005L, rxList.getIntent().getLongExtra("yz_rx_diagid", 0));
    }

    static RecyclerView list(FragmentManager fm, Class<? extends BaseInquireListFragment> type) {
        BaseInquireListFragment[] found = new BaseInquireListFragment[1];
        TestApp.await(() -> (found[0] = find(fm, type)) != null && found[0].mRecyclerView != null);
        return found[0].mRecyclerView;
    }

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

    /** The row of the list that shows this patient's name. */
    static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView patient = child.findViewById(R.id.patientName);
            if (patient != null && name.equals(patient.getText().toString())) return child;
        }
        return null;
    }

    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
