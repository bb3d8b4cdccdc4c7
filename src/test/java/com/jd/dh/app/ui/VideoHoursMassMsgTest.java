/*
 * Exercises the video consultation, working hours and mass message screens, with TestApp.start and
 * TestApp.stop bracketing each test. setUp also fetches the doctor info for the doctorId in
 * LoginSession.userInfo() and stores it in the static Contants.docInfo, waiting until it is set.
 * tearDown releases VideoCallManager.INSTANCE and clears docInfo so neither carries into the next
 * test. Screens are opened through Navigater or TestApp.launch, later ones are taken with
 * TestApp.next, and results are checked both on screen and in the server's JSON store. The helpers
 * load and meetingStatus turn callbacks into return values by filling a one-element array and
 * awaiting it.
 */
package com.jd.dh.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;
import com.jd.dh.app.api.yz.inquire.YZVideoInquireRepository;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.InquiryDataManager;
import com.jd.dh.app.ui.callout.activity.YzDoctorCallOutActivity;
import com.jd.dh.app.ui.massmsg.activity.PdMassMsgActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.massmsg.activity.PdMassMsgListActivity;
import com.jd.dh.app.video_inquire.VideoCallActivity;
import com.jd.dh.app.video_inquire.manager.VideoCallManager;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Video consultation, working hours, mass messages. */
@RunWith(RobolectricTestRunner.class)
public class VideoHoursMassMsgTest {

    @Before
    public void setUp() throws Exception {
        // Runs before LoginSession.userInfo() is read below.
        TestApp.start();
        // as the home tab does after login: the doctor's info (the caller of a video call)
        new YZDoctorRepository().selectDoctorInfoByDoctorId(LoginSession.userInfo().doctorId)
                .subscribe(info -> Contants.docInfo = DocInfoEntity.convert(info));
        // The subscribe callback may run later, so the test waits for docInfo to be set before any
        // test body starts.
        TestApp.await(() -> Contants.docInfo != null);
    }

    @After
    public void tearDown() {
        // INSTANCE is shared by every test, and meetingStatus reads its config, so it is released
        // after each one.
        VideoCallManager.INSTANCE.release();
        // docInfo is static; resetting it makes the next setUp's await really wait for a fresh
        // fetch instead of passing at once.
        Contants.docInfo = null;
        TestApp.stop();
    }

    @Test
    public void videoCallGetsSignAndRoomEntersTheRoomAndCancels() {
        Application app = RuntimeEnvironment.getApplication();
        // A bare Activity is the starting screen, so the intent gotoVideo starts can be read from
        // its shadow.
        Activity host = Robolectric.setupActivity(Activity.class); // the screen the call is started from
        // load fetches the detail of consultation 40004 for patient 20004 from the server before
        // the video screen is opened.
        Navigater.gotoVideo(host, load(40004, 20004));
        VideoCallActivity call = TestApp.next(host, VideoCallActivity.class);
        assertEquals("孙伟", ((TextView) call.findViewById(R.id.tvPatientName)).getText().toString());

        // the system's permission dialog answers: granted
        ShadowActivity.PermissionsRequest asked = shadowOf(call).getLastRequestedPermission();
        // Granted on the application's shadow first, so permission checks made inside
        // onRequestPermissionsResult see them as granted.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Each 0 is PERMISSION_GRANTED, one entry for each of the two permissions the test expects
        // the screen to have asked for.
        call.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});

        // meetingStatus stays null until the manager holds a room id, so this waits first for the
        // room and then for the server to report status "1".
        TestApp.await(() -> "1".equals(meetingStatus(40004)));
        assertTrue(VideoCallManager.INSTANCE.getConfig().getSignature().length() > 0);

        // Hanging up must move the server's status to "7" and set the on-screen status text shown
        // below.
        call.findViewById(R.id.tvHangUp).performClick();
        TestApp.await(() -> "7".equals(meetingStatus(40004)));
        assertEquals("取消呼叫", ((TextView) call.findViewById(R.id.tvVideoCallStatus)).getText().toString());
    }

    @Test
    public void videoFromAMessageOfAnotherConsultationStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The third argument names consultation 40003 while the loaded detail is 40004; with that
        // mismatch nothing may start and only a toast is shown.
        Navigater.gotoVideo(app, load(40004, 20004), "40003");
        // gotoVideo was called with the application as context, so the application's shadow is
        // where a started intent would appear.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("问诊单已结束", toast());
    }

    @Test
    public void workingHoursSlotChosenAndNoteSaved() {
        YzDoctorCallOutActivity hours = TestApp.launch(YzDoctorCallOutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YzDoctorCallOutActivity.class));
        EditText note = hours.findViewById(R.id.doctor_not_work_desc);
        // The saved note arrives from the server, so the test waits until the field shows it.
        TestApp.await(() -> "周末停诊".equals(note.getText().toString()));
        assertEquals("出诊", ((TextView) hours.findViewById(R.id.doc_call_out_morning_2)).getText().toString());

        // Clicking the fourth morning slot opens a sheet whose title must name that weekday and
        // morning.
        hours.findViewById(R.id.doc_call_out_morning_4).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("(周四) 上午", ((TextView) sheet.findViewById(R.id.doctor_callout_time)).getText().toString());
        // The sheet's stop and submit clicks change the slot's label right away, before the page
        // itself is submitted.
        sheet.findViewById(R.id.doctor_stop_call_btn).performClick();
        sheet.findViewById(R.id.doc_callout_submit_btn).performClick();
        assertEquals("停诊", ((TextView) hours.findViewById(R.id.doc_call_out_morning_4)).getText().toString());
        note.setText("周四上午停诊");
        hours.findViewById(R.id.doc_call_out_submit).performClick();

        // The test waits for the screen to finish and takes that as the save having completed.
        TestApp.await(hours::isFinishing);
        // The server's JSON store is read directly: workTimes holds the note and an inWorkTimesVOs
        // array with one object per slot.
        JsonObject times = TestApp.server().store.root.getAsJsonObject("workTimes");
        assertEquals("周四上午停诊", Store.text(times, "notWorkDesc"));
        // The slot is matched by weekDay 4 and inWorkTimes 1, the pair the test expects for the
        // clicked slot, and after stop was chosen isInWork must be 2.
        JsonObject slot = Store.first(times.getAsJsonArray("inWorkTimesVOs"),
                s -> Store.num(s, "weekDay") == 4 && Store.num(s, "inWorkTimes") == 1);
        assertEquals(2, Store.num(slot, "isInWork"));
    }

    @Test
    public void massMessageSentAgainToTheSameReceivers() {
        PdMassMsgListActivity list = TestApp.launch(PdMassMsgListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PdMassMsgListActivity.class));
        // The resend button exists only once at least one list row has been bound, so this waits
        // for the list to load.
        TestApp.await(() -> list.findViewById(R.id.mass_msg_btn) != null);
        assertEquals("天气转凉，请注意保暖。", ((TextView) list.findViewById(R.id.mass_msg_content_text)).getText().toString());

        list.findViewById(R.id.mass_msg_btn).performClick();
        PdMassMsgActivity send = TestApp.next(list, PdMassMsgActivity.class);
        // The receivers are carried over from the earlier message: two here, matching the
        // patientIdList checked below.
        assertEquals("发给2个收件人:", ((TextView) send.findViewById(R.id.mass_msg_header_title)).getText().toString());
        ((EditText) send.findViewById(R.id.mass_msg_input)).setText("明日门诊照常");
        send.findViewById(R.id.mass_msg_send_btn).performClick();

        TestApp.await(send::isFinishing);
        // A successful send finishes the screen with RESULT_OK for the list that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // The new message must be the second entry in massMessages, after the one already there.
        JsonObject sent = TestApp.server().store.list("massMessages").get(1).getAsJsonObject();
        assertEquals("明日门诊照常", Store.text(sent, "data"));
        // patientIdList is compared as its JSON text, so both the order and the format of the ids
        // matter.
        assertEquals("[20001,20002]", sent.get("patientIdList").toString());
        // The list screen stays open behind the send screen.
        assertFalse(list.isFinishing());
    }

    /** The text of the last toast (the app's toasts are custom views). */
    private static String toast() {
        // Needs a toast to have been shown; with none, getLatestToast returns null.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /**
     * Turns the callback of loadLatestInquiryDetail into a return value. onSuccess writes the
     * entity into a one-element array, which the anonymous class can assign to, and the method
     * awaits it being non-null. onError does nothing, so a failed load never fills the array.
     */
    private static InquiryDetailEntity load(long diagId, long patientId) {
        InquiryDetailEntity[] detail = new InquiryDetailEntity[1];
        InquiryDataManager.loadLatestInquiryDetail(diagId, patientId, new InquiryDataManager.OnInquiryDataLoadListener<InquiryDetailEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(InquiryDetailEntity entity) {
                detail[0] = entity;
            }

            @Override
            public void onError() {
            }
        });
        TestApp.await(() -> detail[0] != null);
        return detail[0];
    }

    /** The server's meeting status, read through the app's video repository. */
    private static String meetingStatus(long diagId) {
        // With no config or a room id of 0 there is no room to ask about, so null is returned and
        // the caller's comparison with "1" or "7" stays false while it keeps waiting.
        if (VideoCallManager.INSTANCE.getConfig() == null || VideoCallManager.INSTANCE.getConfig().getRoomId() == 0) {
            return null;
        }
        String[] status = new String[1];
        new YZVideoInquireRepository().getMeetingStatus(String.valueOf(diagId), VideoCallManager.INSTANCE.getConfig().getRoomId())
                .subscribe(s -> status[0] = s.meetingStatus, e -> status[0] = "failed");
        TestApp.await(() -> status[0] != null);
        return status[0];
    }
}
