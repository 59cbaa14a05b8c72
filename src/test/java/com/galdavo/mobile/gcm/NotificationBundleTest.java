/*
 * Tests how the push listener service turns FCM data messages into notifications, handles their
 * dismissal and deals with new and stored tokens. The shared helper seeds preferences with a
 * registered, signed-in device and a stored count of 2 for search 42, then delivers a saved-search
 * update and returns what was posted under tag notification_SSU42 with id 2000. The token tests
 * check that a new token is kept and clears the registered flag, and that a stored token is sent
 * to the stub server with PUT. The last test builds a search bundle from an empty Bundle to pin
 * its defaults.
 */
package com.galdavo.mobile.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import app.login.UserSession;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.enums.App;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Push: messages as HPGcmListenerService receives them from FCM, their dismissal, a new token and its registration. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBundleTest {

    @Test
    public void savedSearchUpdateIsPostedOnTheSearchAlertsChannelWithItsRunningCount() {
        Notification posted = postSavedSearchUpdate();
        assertNotNull(posted);
        assertEquals("com.galdavo.mobile.SEARCH_ALERTS", posted.getChannelId());
        // The stored count of 2 plus this message gives 3 in the title, so the count accumulates
        // per search across messages.
        assertEquals("3 updates for \"Downtown\"", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("com.galdavo.mobile.activity.FullViewActivity",
                Shadows.shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aNewMessageIsPostedOnTheMessagesChannelAndATapOpensItsConversation() {
        postSavedSearchUpdate(); // sets up a registered, signed-in device
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("conversationId", "c9").addData("listingAlias", "abc").addData("fromName", "Lake Apartments").addData("body", "We have a tour slot").build();
        Robolectric.buildService(HPGcmListenerService.class).create().get().onMessageReceived(message);

        Notification posted = null;
        // The helper's saved-search notification shares this manager, so the conversation
        // notification is picked out by its channel.
        for (Notification n : Shadows.shadowOf(manager()).getAllNotifications()) {
            if ("satelliteLandlordUpdatedConversationGcm".equals(n.getChannelId())) posted = n;
        }
        Intent tap = Shadows.shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("com.galdavo.mobile.activity.MainActivity", tap.getComponent().getClassName());
        assertEquals("com.galdavo.mobile.VIEW_MESSAGE", tap.getAction());
        assertEquals("c9", tap.getStringExtra("conversationId"));
    }

    @Test
    public void dismissingTheNotificationResetsItsCount() {
        Notification posted = postSavedSearchUpdate();
        // The system fires the delete intent on dismissal; it must target the receiver so the
        // count can be reset there.
        Intent dismissed = Shadows.shadowOf(posted.deleteIntent).getSavedIntent();
        assertEquals(HPGcmListenerService.NotificationReceiver.class.getName(), dismissed.getComponent().getClassName());

        // The receiver is invoked directly with the saved intent, as a broadcast would deliver it.
        new HPGcmListenerService.NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), dismissed);

        // Defaulting to -1 tells a count written as 0 apart from a removed key, so the reset must
        // store zero.
        assertEquals(0, prefs().getInt("notification_SSU42", -1));
        assertNull(Shadows.shadowOf(manager()).getNotification("notification_SSU42", 2000));
    }

    @Test
    public void aNewTokenIsKeptAndTheDeviceRegistersAgain() {
        // Starting as registered shows that the new token clears the flag rather than leaving it
        // false.
        prefs().edit().putBoolean("isRegisteredForNotifications", true).commit();
        Robolectric.buildService(HPGcmListenerService.class).create().get().onNewToken("token-2");
        UserSession session = GaldaVoApplication.getInstance().getSessionManager();
        assertEquals("token-2", session.getGcmToken());
        assertFalse(session.isRegisteredForNotifications());
    }

    @Test
    public void aKnownTokenIsRegisteredWithTheServer() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.answer("/notifications/register", "{\"success\":true,\"status\":\"OK\",\"loggedIn\":true}");
            UserSession session = GaldaVoApplication.getInstance().getSessionManager();
            session.setGcmToken("token-1");
            // Registration completes in the background, so the test waits for the session flag
            // before reading the request.
            HPGcmRegistrationHelper.startRegistration(App.MAIN_APP);
            LocalApi.waitFor(session::isRegisteredForNotifications);
            assertTrue(session.isRegisteredForNotifications());
            // The recorded request begins with its HTTP method, so this checks that registration
            // uses PUT.
            assertTrue(api.await("/notifications/register").startsWith("PUT "));
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE);
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A saved-search update as FCM hands it to HPGcmListenerService, the third for that search. */
    private static Notification postSavedSearchUpdate() {
        // the DISPLAYED report goes to a port on this machine where nothing listens
        System.setProperty("galdavo.apiHost", "localhost:9");
        // Plain HTTP to that local port; no test checks the outcome of the report.
        System.setProperty("galdavo.apiSecure", "false");
        // commit writes synchronously, unlike apply, so the service reads these values when it
        // handles the message.
        prefs().edit().putBoolean("isRegisteredForNotifications", true).putBoolean("isLoggedIn", true)
                .putInt("notification_SSU42", 2).commit();
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "SSU").addData("searchId", "42").addData("searchName", "Downtown")
                .addData("listingAlias", "abc").addData("body", "A new rental").addData("notificationId", "n1").build();

        Robolectric.buildService(HPGcmListenerService.class).create().get().onMessageReceived(message);
        // Returns null if nothing was posted under the tag that joins the message type with the
        // search id.
        return Shadows.shadowOf(manager()).getNotification("notification_SSU42", 2000);
    }

    @Test
    public void missingSearchFieldsTakeTheirDefaults() {
        // With every key absent, each field falls back to its default instead of failing.
        SearchNotificationBundle bundle = new SearchNotificationBundle(new Bundle());
        assertEquals(1, bundle.quantity);
        assertEquals("0", bundle.searchId);
        assertEquals("unknown", bundle.type);
    }
}
