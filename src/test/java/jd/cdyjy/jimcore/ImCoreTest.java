/*
 * Robolectric tests of the IM core against the ImPart handlers, which run on a local JDK
 * HttpServer. Setup starts the server, points the "app.server" property at it, builds App,
 * registers a local receiver for the packet and service-command broadcasts, then logs in and waits
 * for CoreState to read connected. Each test sends or injects messages and checks the results in
 * DbHelper and in the intents the receiver collected. The helper await idles the main looper on
 * every pass, which is where the local broadcasts are delivered.
 */
package jd.cdyjy.jimcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.MessagePullManager;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;
import jd.cdyjy.jimcore.tcp.protocol.down.message_ack;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;
import stubserver.im.ImPart;

/** The IM core against the IM part of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImCoreTest {
    private static final String DOCTOR = "doctor01";
    private static final String PATIENT = "patient01";

    /**
     * Bound to an ephemeral port on the loopback address; each test gets a new one in setUp.
     */
    private HttpServer server;
    /**
     * Every intent the receiver got, in order of arrival; last and lastExtra search it from the
     * end.
     */
    private final List<Intent> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The predicate accepts only "token-1", so the login below passes and the one in
        // rejectedTokenForcesLogout fails.
        new ImPart(server, "token-1"::equals);
        server.start();
        // Must be set before App is built and login runs, so that the core uses this server's
        // port.
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
        new App(RuntimeEnvironment.getApplication());
        IntentFilter filter = new IntentFilter(TcpConstant.BROADCAST_PACKET_RECEIVED);
        filter.addAction(TcpConstant.BROADCAST_SERVICE_COMMAND);
        LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(receiver, filter);
        // Login connects asynchronously; the tests start only after CoreState reads connected.
        ServiceManager.getInstance().login(DOCTOR, "token-1");
        await(() -> CoreState.mState == CoreState.STATE_CONNECTED);
    }

    @After
    public void tearDown() {
        ServiceManager.getInstance().logout();
        // Clears the property, which sendWhileServerIsDownFails also changes, so the next test
        // starts without it.
        System.clearProperty("app.server");
        server.stop(0);
    }

    @Test
    public void sentMessageIsStoredAckedAndMarkedSent() {
        TcpUpMessageChat msg = send("s-send", "hello patient");

        // The stored row must reach state 3 and a packet broadcast must have arrived; the ack's
        // "obj1" is that packet.
        await(() -> DbHelper.getMsg(msg.id).state == 3 && lastExtra(TcpConstant.BROADCAST_PACKET_RECEIVED) != null);
        assertTrue(DbHelper.getMsg(msg.id).mid > 0);
        BaseMessage ack = (BaseMessage) lastExtra(TcpConstant.BROADCAST_PACKET_RECEIVED);
        assertEquals(msg.id, ack.id);
        assertEquals("chat_message", ((message_ack.Body) ack.mBody).type);
    }

    @Test
    public void patientMessageArrivesStoredWith1165() throws Exception {
        patientSays("s-recv", "doctor, I have a fever");

        // Waits for a service command carrying a TbChatMessages row, which holds the stored
        // incoming message.
        await(() -> lastExtra(TcpConstant.BROADCAST_SERVICE_COMMAND) instanceof TbChatMessages);
        Intent command = last(TcpConstant.BROADCAST_SERVICE_COMMAND);
        assertEquals(1165, command.getIntExtra("what", -1));
        TbChatMessages row = (TbChatMessages) command.getSerializableExtra("obj1");
        assertEquals("doctor, I have a fever", DbHelper.getMsg(row.msgid).content);
        assertEquals(PATIENT, row.from2);
        // The newest unread mid of the session is the mid of the message just received.
        assertEquals(row.mid, DbHelper.getUnreadMaxMid("s-recv"));
    }

    @Test
    public void historyPullReturnsWhatTheServerHolds() throws Exception {
        patientSays("s-hist", "first");
        TcpUpMessageChat reply = send("s-hist", "second");
        await(() -> DbHelper.getMsg(reply.id).state == 3);

        // Asks for up to 20 messages of the session; the server returns both, the patient's first
        // and then the doctor's reply.
        pull_result.Body body = MessagePullManager.getInstance().getMessages("s-hist", -1, 20, 0);

        assertEquals(2, body.msgs.size());
        assertEquals("first", ((TcpDownMessageChat.Body) body.msgs.get(0).mBody).content);
        assertEquals(reply.id, body.msgs.get(1).id);
    }

    @Test
    public void sendWhileServerIsDownFails() throws Exception {
        // The socket takes a free port and is closed when the try ends, so "app.server" is left
        // pointing at a port with nothing listening.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("app.server", "http://127.0.0.1:" + closed.getLocalPort());
        }

        TcpUpMessageChat msg = send("s-down", "lost");

        // A send with no server reaches state 4, and a failure packet with the message's id is
        // broadcast.
        await(() -> DbHelper.getMsg(msg.id).state == 4 && lastExtra(TcpConstant.BROADCAST_PACKET_RECEIVED) != null);
        BaseMessage fail = (BaseMessage) lastExtra(TcpConstant.BROADCAST_PACKET_RECEIVED);
        assertEquals("chat_message", ((failure.Body) fail.mBody).type);
        assertEquals(msg.id, fail.id);
    }

    @Test
    public void rejectedTokenForcesLogout() {
        // A second login with a token that ImPart rejects; the core answers with command 1040, a
        // disconnected state and a failure of type "auth".
        ServiceManager.getInstance().login(DOCTOR, "stale-token");

        await(() -> last(TcpConstant.BROADCAST_SERVICE_COMMAND) != null
                && last(TcpConstant.BROADCAST_SERVICE_COMMAND).getIntExtra("what", -1) == 1040);
        assertEquals(CoreState.STATE_DISCONNECTED, CoreState.mState);
        assertEquals("auth", ((failure.Body) lastExtra(TcpConstant.BROADCAST_SERVICE_COMMAND)).type);
    }

    private TcpUpMessageChat send(String sid, String text) {
        // Built with status 2 and addressed from the doctor to the patient in the given session.
        TcpUpMessageChat msg = new TcpUpMessageChat.Builder().setType("text").setContent(text).setTo(PATIENT)
                .setSid(sid).setFrom(DOCTOR).setMessageStatus(2).create();
        // Saved before sending, so that the row exists when the core updates its state and
        // getMsg(msg.id) finds it.
        DbHelper.saveChatMessage(TbChatMessages.convertToTbChatMsg(DOCTOR, msg));
        ServiceManager.getInstance().sendChatMessage(msg);
        return msg;
    }

    private void patientSays(String sid, String text) throws Exception {
        // Injects a patient message through the server's /im/patientSays endpoint, which the core
        // then receives as an incoming chat.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("app.server") + "/im/patientSays").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // sid and text go into the JSON as they are, so they must hold no quote or backslash.
            out.write(("{\"from\":\"" + PATIENT + "\",\"to\":\"" + DOCTOR + "\",\"sid\":\"" + sid
                    + "\",\"content\":\"" + text + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    private Intent last(String action) {
        // Searches from the end so the newest intent with this action wins; returns null when
        // there is none.
        for (int i = received.size() - 1; i >= 0; i--) {
            if (action.equals(received.get(i).getAction())) {
                return received.get(i);
            }
        }
        return null;
    }

    private Object lastExtra(String action) {
        Intent intent = last(action);
        // The payload travels as the serializable extra "obj1"; null when no intent with this
        // action has arrived.
        return intent == null ? null : intent.getSerializableExtra("obj1");
    }

    /** Runs the main looper (broadcasts) until the condition holds, at most 10 s. */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Local broadcasts are delivered on the main looper, so it must be idled before each
            // check or the receiver would see nothing.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (NullPointerException notYet) {
                // the row is not there yet
            }
            // The condition is checked before the deadline, so a condition that becomes true on
            // the last pass still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Polls every 20 ms, which gives the server and core threads time to move on.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
