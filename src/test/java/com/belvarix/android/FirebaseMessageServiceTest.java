/*
 * Robolectric tests of FirebaseMessageService against the stub server started by ServerTestBase.
 * One test logs in, hands the service a new token and checks both the saved preference and the
 * device record the server receives. The push helper feeds the service a data message, checks the
 * one posted notification and returns the intent its tap would start. The two tap tests then start
 * NotificationListActivity with that intent, once after a login and once with the user name
 * cleared.
 */
package com.belvarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belvarix.android.modules.login.ui.LoginActivity;
import com.belvarix.android.modules.notification.list.ui.NotificationListActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.api.model.LookupCache;
import app.util.AppUtils;
import stubserver.Store;

/** A new push token registers the device, and a pushed message posts a notification. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageServiceTest extends ServerTestBase {

    @Test
    public void newTokenIsStoredAndTheDeviceRegistered() {
        loginAs("sam", "secret");
        // The login must come first, so that the registration the token triggers carries the user
        // name "sam".
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        service.onNewToken("push-token-1");
        // The preference is read right after onNewToken returns, with no waiting; only the server
        // side needs waitUntil below.
        assertEquals("push-token-1", AppUtils.prefs().getString("gcmRegistrationID", ""));
        // The registration travels over an io thread, so the looper is idled until the stub store
        // holds a device; waitUntil fails after 10 s otherwise.
        waitUntil(() -> !server.store().devices().isEmpty());
        Store.Device device = server.store().devices().get(0);
        assertEquals("sam", device.login);
        assertEquals("push-token-1", device.deviceToken);
        assertEquals("Android", device.os);
        // The expected udid is computed from the same service context, so the test holds whatever
        // id AppUtils derives on this device.
        assertEquals(AppUtils.getDeviceId(service), device.udid);
    }

    /** Posts a data message and returns the intent its tap opens. */
    static Intent push(String text) {
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        // A data-only message whose text sits under the "message" key; the sender string only has
        // to be well formed for RemoteMessage.Builder.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", text).build());
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = Shadows.shadowOf(nm).getAllNotifications();
        // Exactly one notification must have been posted, so push can run only once in a test.
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("default", n.getChannelId());
        // getSavedIntent reads back the intent wrapped in the notification's PendingIntent, which
        // is what a tap would start.
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationListActivity.class.getName(), tap.getComponent().getClassName());
        return tap;
    }

    @Test
    public void pushedMessageTapOpensTheList() {
        loginAs("sam", "secret");
        // The intent from the notification starts the list through launch, which runs the full
        // lifecycle and idles the looper.
        NotificationListActivity list = launch(NotificationListActivity.class, push("You have a new approval request"));
        // The list loads its entries from the stub server over an io thread, so the test waits
        // until two entries have arrived.
        waitUntil(() -> list.notifications.size() == 2);
    }

    @Test
    public void pushedMessageTapWithNobodyLoggedInOpensLogin() {
        // An empty user name is the state with nobody logged in.
        LookupCache.INSTANCE.setUserName("");
        // finish() in onCreate: the system takes it no further than create
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class, push("Hello")).create().get();
        // isFinishing only shows that finish() was called; the login screen comes from the
        // started-activity record below.
        assertTrue(list.isFinishing());
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
