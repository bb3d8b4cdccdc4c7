/*
 * Drives the doctor's chat screen for one consultation under Robolectric, against the stub server.
 * setUp starts the app and the IM message service, then logs in with the token the server returns.
 * It waits for the IM connection, posts a first patient message and opens the chat for diag 40003
 * of patient 20003. Each test acts through the views and checks both what is shown and what the IM
 * core holds for the session, read through last, last(sid) and lastUrl. Patient messages reach the
 * app only as POSTs to the stub server made by says, so they are sent only after the connected
 * wait in setUp. tearDown logs out of IM before stopping the app.
 */
package com.jd.dh.app.ui.inquiry;

import static com.jd.dh.app.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jd.dh.app.TestApp;
import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.push.JDPushClickReceiver;
import com.jd.dh.app.ui.inquiry.activity.IMProxyActivity;
import com.jd.dh.app.ui.inquiry.activity.PatientRemarkNewActivity;
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;

import jd.cdyjy.inquire.ui.ActivityImagePreview;
import jd.cdyjy.inquire.util.IMUtils;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.tcp.MessagePullManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;

/** The chat of an ongoing consultation and its extras. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // a phone's height: the dialogue list gets room under the tips and above the bars
public class ChattingJobsTest {
    /**
     * IM session id shared by the helpers: says posts every patient message with it, and last()
     * and lastUrl read this session's messages back.
     */
    private static final String SID = "s40003";
    /**
     * The chat opened in setUp; the timed and pushed-message tests open their own ChattingActivity
     * instead.
     */
    private ChattingActivity chat;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        Application app = RuntimeEnvironment.getApplication();
        // as MainActivity does: the message service, then the IM login with the server's token
        IMUtils.startMsgService(app);
        // The login runs only once the token call delivers, so the next line waits for the
        // connected state rather than assuming it.
        new YZDiagRepository().loginToken().subscribe(t -> IMUtils.login(t.pin, t.nonce, t.loginToken));
        TestApp.await(() -> CoreState.mState == CoreState.STATE_CONNECTED);
        // Sent before the chat opens so the dialogue has history to load; the last wait of setUp
        // looks for this same text.
        patientSays("咳嗽三天，有痰"); // the patient's opening message of the consultation
        // the ongoing seeded consultation of patient 20003, opened as its list row opens it
        Activity host = Robolectric.setupActivity(Activity.class);
        // Opens the chat as the list row does, with diag id 40003 and patient id 20003; next then
        // takes the ChattingActivity the host started.
        ChattingActivity.gotoChattingActivity(host, 40003, 20003);
        chat = TestApp.next(host, ChattingActivity.class);
        // the dialogue has loaded (the chat shows a message sent only once its list holds the history)
        TestApp.await(() -> chat.findViewById(R.id.xplist) != null && find(chat.findViewById(R.id.xplist), "咳嗽三天，有痰") != null);
    }

    @After
    public void tearDown() {
        // Undoes the IM login of setUp before the app is stopped.
        IMUtils.logout();
        TestApp.stop();
    }

    @Test
    public void sentTextAndThePatientsLiveMessageShowInTheDialogue() throws Exception {
        // The title starts with the consultation's patient name, the same name says posts as
        // patientName.
        assertTrue(((TextView) chat.findViewById(R.id.tv_chatting_title)).getText().toString().startsWith("陈静"));
        send("痰是什么颜色的？");
        TestApp.await(() -> find(chat, "痰是什么颜色的？") != null);
        // The screen and the IM core are checked separately: find searches the view tree, while
        // last() searches the session's pulled messages.
        TestApp.await(() -> last().contains("痰是什么颜色的？"));

        // A message posted while the chat is already open must appear without reopening it.
        patientSays("黄色的，比较稠");
        TestApp.await(() -> find(chat, "黄色的，比较稠") != null);
    }

    @Test
    public void roundLimitedChatCountsTheRoundsLeftDownAsTheDoctorReplies() throws Exception {
        TextView rounds = chat.findViewById(R.id.chatting_round_count);
        // The rounds start at 3 of 3 with the first dialogue marker. One doctor reply gives 2/3
        // and a second marker. A reply after the patient's answer gives 1/3.
        TestApp.await(() -> "剩余3/3轮回复".equals(rounds.getText().toString()) && TestApp.find(chat, "第1次对话") != null);
        send("痰是什么颜色的？");
        TestApp.await(() -> "剩余2/3轮回复".equals(rounds.getText().toString()) && TestApp.find(chat, "第2次对话") != null);
        patientSays("黄色的，比较稠");
        send("多喝温水");
        TestApp.await(() -> "剩余1/3轮回复".equals(rounds.getText().toString()));
        // A round-limited chat leaves the time label empty, the mirror of the timed test's empty
        // round count.
        assertEquals("", ((TextView) chat.findViewById(R.id.leftTime)).getText().toString());
    }

    @Test
    public void timeLimitedChatCountsDownWhileTheDoctorReplies() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        ChattingActivity.gotoChattingActivity(host, 40004, 20004); // the ongoing consultation with 24 h left
        ChattingActivity timed = TestApp.next(host, ChattingActivity.class);
        TextView left = timed.findViewById(R.id.leftTime);
        // The pattern allows only 23:59:50 to 23:59:59, so the countdown must show within ten
        // seconds of a full 24 h.
        TestApp.await(() -> left.getText().toString().matches("23:59:5\\d后结束"));
        ((EditText) timed.findViewById(R.id.editTextMiddle)).setText("腰还痛吗？");
        timed.findViewById(R.id.sendRight).performClick();
        // This consultation has its own session, so last is given its id rather than SID.
        TestApp.await(() -> last("s40004").contains("腰还痛吗？"));
        TestApp.await(() -> find(timed, "腰还痛吗？") != null); // the first message of a dialogue without history shows too
        // The label is taken right after sending, and the wait needs it to change, which shows the
        // countdown keeps ticking after a reply; it must still read 23:5x:xx.
        String sent = left.getText().toString();
        TestApp.await(() -> !sent.equals(left.getText().toString()));
        assertTrue(left.getText().toString().matches("23:5\\d:\\d\\d后结束"));
        // A time-limited chat leaves the round counter empty.
        assertEquals("", ((TextView) timed.findViewById(R.id.chatting_round_count)).getText().toString());
    }

    @Test
    public void sentTextRevokedThenReEdited() throws Exception {
        send("明天再来复诊");
        TestApp.await(() -> last().contains("明天再来复诊"));
        TestApp.await(() -> find(chat, "明天再来复诊") != null);

        // The long press opens a popup on the bubble. Its revoke item, then the confirm dialog's
        // 确定, revokes the message.
        find(chat, "明天再来复诊").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_chatting_revoke).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        // The revoked bubble is replaced by a notice whose 重新编辑 link puts the original text back
        // into the input.
        TestApp.await(() -> find(chat, "你撤回了一条消息") != null);
        find(chat, "重新编辑").performClick();
        TestApp.idle();
        assertEquals("明天再来复诊", ((EditText) chat.findViewById(R.id.editTextMiddle)).getText().toString());
    }

    @Test
    public void textThatFailedWhileTheServerWasDownIsResentFromItsFailIcon() throws Exception {
        // Saved so the address can be put back once the failure is shown.
        String server = System.getProperty("app.server");
        // Port 0 binds a free local port. The socket closes when the try ends, leaving that port
        // with no listener, so the send fails.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("app.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        send("请按时服药");
        TestApp.await(() -> failIcon() != null);
        // Restored before the retry, so the resend from the fail icon goes to the stub server
        // again.
        System.setProperty("app.server", server);

        failIcon().performClick();
        TestApp.await(() -> last().contains("请按时服药"));
        // The icon must go away once the resend has reached the IM core.
        TestApp.await(() -> failIcon() == null);
    }

    @Test
    public void patientsImageOpensThePreview() throws Exception {
        // An image message from the patient, with a URL to a file on the stub server and empty
        // content.
        says("\"type\":\"image\",\"url\":\"" + TestApp.server().baseUrl() + "/files/tongue.png\",\"content\":\"\"");
        TestApp.await(() -> chat.findViewById(R.id.chat_message_content_left_picture_msg_iv) != null
                && chat.findViewById(R.id.chat_message_content_left_picture_msg_iv).isShown());
        chat.findViewById(R.id.chat_message_content_left_picture_msg_iv).performClick();
        ActivityImagePreview preview = TestApp.next(chat, ActivityImagePreview.class);
        ViewPager pager = preview.findViewById(R.id.activity_image_preview_viewpager);
        assertTrue(pager.isShown());
        // The pager holds one page for each image in the chat, and only this one image was sent.
        TestApp.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1); // the chat's images
    }

    @Test
    public void imageChosenFromTheGalleryIsUploadedAndSent() throws Exception {
        // Writes an 8x8 ARGB bitmap as a PNG into the cache dir; its path is what the picker
        // result below returns.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rash.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickRow(find(chat, "更多功能"));
        TestApp.await(() -> find(chat, "图片") != null);
        clickRow(find(chat, "图片"));
        // The gallery choice starts an activity for a result; the test answers that request itself
        // rather than running a picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_image_upload_way_gallery).performClick();
        TestApp.idle();
        ArrayList<ImageSelectUtils.ImageInfo> images = new ArrayList<>();
        images.add(new ImageSelectUtils.ImageInfo(null, png.getPath(), null, null, null, 1, 0));
        // The reply goes to the request the chat started last, with the image list under
        // ImageSelectUtils.EXTRA_IMAGES, as the picker's RESULT_OK would.
        shadowOf(chat).receiveResult(shadowOf(chat).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES, images));

        TestApp.await(() -> chat.findViewById(R.id.chat_message_content_right_image) != null
                && chat.findViewById(R.id.chat_message_content_right_image).isShown());
        // lastUrl keeps the URL of the newest image message, so the wait ends only once the sent
        // image is stored with its URL.
        TestApp.await(() -> lastUrl("image") != null);
        HttpURLConnection served = (HttpURLConnection) new URL(TestApp.server().baseUrl() + new URL(lastUrl("image")).getPath()).openConnection(); // the app turns http into https
        // A 200 for that path on the stub server shows the upload reached it.
        assertEquals(200, served.getResponseCode());
    }

    @Test
    public void voiceHeldAndReleasedIsUploadedAndSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The left audio button swaps the text input for the hold-to-talk button.
        chat.findViewById(R.id.audioLeft).performClick();
        TestApp.idle();
        View hold = chat.findViewById(R.id.audioRecordButton);
        assertTrue(hold.isShown());
        // The press is bracketed by from and to. Every millisecond in that range gets a file
        // below, so whichever wall-clock time the recorder used at the press has one.
        long from = Instant.now().toEpochMilli();
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, hold.getWidth() / 2f, hold.getHeight() / 2f, 0));
        long to = Instant.now().toEpochMilli();
        assertEquals("松开 结束", ((TextView) hold).getText().toString());
        // the microphone: the recorder's file (named by the wall clock's time at the press) gets the sound
        for (long time = from; time <= to; time++) {
            // Each candidate file holds only the AMR header line.
            Files.write(new File(new File(chat.getCacheDir(), "voice"), time + ".amr").toPath(), "#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        }
        // Three seconds pass on the main looper between press and release, and the up event's time
        // is 3000 ms after the down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, hold.getWidth() / 2f, hold.getHeight() / 2f, 0));

        TestApp.await(() -> chat.findViewById(R.id.chat_message_audio_right_ll) != null
                && chat.findViewById(R.id.chat_message_audio_right_ll).isShown());
        TestApp.await(() -> lastUrl("voice") != null);
        HttpURLConnection served = (HttpURLConnection) new URL(TestApp.server().baseUrl() + new URL(lastUrl("voice")).getPath()).openConnection();
        assertEquals(200, served.getResponseCode());
    }

    /** The shown fail icon of a sent message. */
    private View failIcon() {
        View icon = chat.findViewById(R.id.chat_message_right_send_fail_iv);
        // Only a shown icon counts: the view can exist in the tree while hidden, and the tests
        // wait for null to mean there is no failure.
        return icon != null && icon.isShown() ? icon : null;
    }

    @Test
    public void quickReplyPanelPhraseGoesIntoTheInputAndIsSent() throws Exception {
        clickRow(find(chat, "快捷回复"));
        // Either seeded phrase ends the wait, whichever the panel lists first.
        TestApp.await(() -> find(chat, "饮食清淡，忌辛辣生冷。") != null || find(chat, "您好，请描述一下您的症状持续多久了？") != null);
        clickRow(find(chat, "您好，请描述一下您的症状持续多久了？"));
        // Picking a phrase only fills the input; the send needs the separate tap below.
        assertEquals("您好，请描述一下您的症状持续多久了？", ((EditText) chat.findViewById(R.id.editTextMiddle)).getText().toString());

        chat.findViewById(R.id.sendRight).performClick();
        TestApp.await(() -> last().contains("您好，请描述一下您的症状持续多久了？"));
    }

    @Test
    public void pushedMessageOpensTheChatThroughIMProxy() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent().putExtra("fromDD", true)
                .putExtra("msgJson", "{\"diag_id\":\"40003\",\"patient\":{\"patientId\":20003}}");
        new JDPushClickReceiver().onReceive(app, push);
        Intent proxyIntent;
        // The receiver may start other activities as well; the loop skips them until the intent
        // aimed at IMProxyActivity.
        do {
            proxyIntent = shadowOf(app).getNextStartedActivity();
        } while (!IMProxyActivity.class.getName().equals(proxyIntent.getComponent().getClassName()));
        IMProxyActivity proxy = TestApp.launch(IMProxyActivity.class, proxyIntent);
        ChattingActivity opened = TestApp.next(proxy, ChattingActivity.class);
        assertTrue(((TextView) opened.findViewById(R.id.tv_chatting_title)).getText().toString().startsWith("陈静"));
        // After forwarding to the chat, the proxy must be finishing.
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void patientRemarkEditedFromThePatientFile() {
        // An empty remark shows as (未填写); after the edit the remark shows in the same brackets.
        TestApp.await(() -> "(未填写)".equals(((TextView) chat.findViewById(R.id.patient_info_remark)).getText().toString()));
        chat.findViewById(R.id.patient_remark_modify_btn).performClick();
        PatientRemarkNewActivity remark = TestApp.next(chat, PatientRemarkNewActivity.class);
        ((EditText) remark.findViewById(R.id.patient_remark_edit)).setText("对花粉过敏");
        remark.findViewById(R.id.patient_file_remark_btn).performClick();

        TestApp.await(remark::isFinishing);
        // The server holds the new remark for patient 20003 once the edit screen has finished.
        assertEquals("对花粉过敏", TestApp.server().store.find("patients", "patientId", 20003L).get("remark").getAsString());
        // the result goes back to the chat, as Android returns it
        shadowOf(chat).receiveResult(shadowOf(chat).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(remark).getResultIntent());
        // Lets the chat handle the returned result before the label is read.
        TestApp.idle();
        assertEquals("(对花粉过敏)", ((TextView) chat.findViewById(R.id.patient_info_remark)).getText().toString());
    }

    /** Clicks the row (the nearest clickable parent) that shows the view. */
    private static void clickRow(View view) {
        // A view found by its text need not be clickable itself, so the loop walks up the parents
        // to the nearest one with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestApp.idle();
    }

    private void send(String text) {
        ((EditText) chat.findViewById(R.id.editTextMiddle)).setText(text);
        chat.findViewById(R.id.sendRight).performClick();
        // Idles so the click's work has run before the caller checks anything.
        TestApp.idle();
    }

    /** The contents of the (chat's) session's messages the IM part holds, oldest first. */
    private static String last() {
        return last(SID);
    }

    private static String last(String sid) {
        try {
            // An interruption becomes an AssertionError, so callers and lambdas need no throws
            // clause.
            pull_result.Body body = MessagePullManager.getInstance().getMessages(sid, -1, 20, 0);
            StringBuilder all = new StringBuilder();
            for (BaseMessage msg : body.msgs) {
                // Each message's content is followed by a newline, so contains in a caller
                // searches across all the pulled messages at once.
                all.append(((TcpDownMessageChat.Body) msg.mBody).content).append('\n');
            }
            return all.toString();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The URL of the session's last message of the type, as the IM part holds it, or null. */
    private static String lastUrl(String type) {
        try {
            String url = null;
            for (BaseMessage msg : MessagePullManager.getInstance().getMessages(SID, -1, 20, 0).msgs) {
                TcpDownMessageChat.Body body = (TcpDownMessageChat.Body) msg.mBody;
                // Each match overwrites url, so the last matching message in pull order wins; with
                // no match the result stays null.
                url = type.equals(body.type) ? body.url : url;
            }
            return url;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The patient of the consultation writes (through the IM part). */
    private static void patientSays(String text) throws Exception {
        // The text goes into the JSON unescaped, so it must hold no quote or backslash.
        says("\"content\":\"" + text + "\"");
    }

    /** The patient's message: the given JSON fields. */
    private static void says(String fields) throws Exception {
        // Posts to the stub server's /im/patientSays endpoint with the sender, receiver, sid, diag
        // id and patient name fixed.
        HttpURLConnection connection = (HttpURLConnection) new URL(TestApp.server().baseUrl() + "/im/patientSays").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // fields is appended after a comma, so it must be bare JSON members with no leading
            // comma or braces.
            out.write(("{\"from\":\"patient_chen\",\"to\":\"doctor_li\",\"sid\":\"" + SID + "\",\"diagId\":\"40003\",\"patientName\":\"陈静\","
                    + fields + "}").getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test at the point of sending.
        assertEquals(200, connection.getResponseCode());
    }
}
