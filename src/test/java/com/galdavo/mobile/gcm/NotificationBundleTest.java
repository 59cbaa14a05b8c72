package com.galdavo.mobile.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Push messages as HPGcmListenerService receives them from FCM. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBundleTest {

    @Test
    public void savedSearchUpdateIsPostedOnTheSearchAlertsChannelWithItsRunningCount() {
        // the DISPLAYED report goes to a port on this machine where nothing listens
        System.setProperty("galdavo.apiHost", "localhost:9");
        System.setProperty("galdavo.apiSecure", "false");
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE).edit()
                .putBoolean("isRegisteredForNotifications", true).putBoolean("isLoggedIn", true)
                .putInt("notification_SSU42", 2).commit();
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", "SSU").addData("searchId", "42").addData("searchName", "Downtown")
                .addData("listingAlias", "abc").addData("body", "A new rental").addData("notificationId", "n1").build();

        Robolectric.buildService(HPGcmListenerService.class).create().get().onMessageReceived(message);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = Shadows.shadowOf(manager).getNotification("notification_SSU42", 2000);
        assertNotNull(posted);
        assertEquals("com.galdavo.mobile.SEARCH_ALERTS", posted.getChannelId());
        assertEquals("3 updates for \"Downtown\"", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("com.galdavo.mobile.activity.FullViewActivity",
                Shadows.shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void missingSearchFieldsTakeTheirDefaults() {
        SearchNotificationBundle bundle = new SearchNotificationBundle(new Bundle());
        assertEquals(1, bundle.quantity);
        assertEquals("0", bundle.searchId);
        assertEquals("unknown", bundle.type);
    }
}
