/*
 * Checks that the application sets up neither its notification channel nor the push receiver while
 * the stored privacy flag still asks for the dialog, and that both appear after a later onCreate
 * once the flag is stored as false.
 */
package com.jd.dh.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jd.dh.app.push.JDPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application from the manifest: init waits for the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class DoctorHelperApplicationTest {
    private static final String CHANNEL = "com.jd.tfy.channel.id";

    @Test
    public void initRunsOnlyOnceConsentIsStored() {
        DoctorHelperApplication app = (DoctorHelperApplication) RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        assertTrue(Settings.willShowPrivacy());
        assertNull(notifications.getNotificationChannel(CHANNEL));
        assertFalse(pushRegistered(app));

        Settings.setShowPrivacy(false);
        // Reads the preference directly, so the test fails if Settings stores the flag anywhere
        // else; the default true means an unwritten key also fails.
        assertFalse(app.getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE).getBoolean("KEY_SHOW_PRIVACY", true));
        app.onCreate(); // the next start, with consent stored
        // Runs whatever onCreate posted to the main looper before the channel and the broadcast
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(notifications.getNotificationChannel(CHANNEL));
        assertTrue(pushRegistered(app));
    }

    private static boolean pushRegistered(DoctorHelperApplication app) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Broadcasts without an explicit component are skipped; only one addressed to
            // JDPushReceiver by class name counts.
            if (intent.getComponent() != null && JDPushReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }
}
