package com.galdavo.mobile.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A push payload read into its bundle and posted the way HPGcmListenerService posts it (tag, id, build()). */
// The plain Application stands in until GaldaVoApplication is in the build (it waits on the API, messaging and
// analytics parts); the bundles need nothing from it.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationBundleTest {

    @Test
    public void searchPayloadIsReadAndBuiltThroughTheBaseType() {
        Bundle data = new Bundle();
        data.putString("searchId", "42");
        data.putString("quantity", "3");
        data.putString("body", "3 new rentals");
        GaldaVoNotificationBundle bundle = new SearchNotificationBundle(data);
        bundle.setKey("search_42");
        bundle.setId(7);
        bundle.setRemoteId("n1");
        bundle.setNotificationBuilder(new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "alerts")
                .setContentText(((SearchNotificationBundle) bundle).body));

        Notification notification = bundle.build();
        assertNotNull(notification);
        assertEquals("search_42", bundle.getKey());
        assertEquals(7, bundle.getId());
        assertEquals("42", ((SearchNotificationBundle) bundle).searchId);
        assertEquals(3, ((SearchNotificationBundle) bundle).quantity);
    }

    @Test
    public void missingSearchFieldsTakeTheirDefaults() {
        SearchNotificationBundle bundle = new SearchNotificationBundle(new Bundle());
        assertEquals(1, bundle.quantity);
        assertEquals("0", bundle.searchId);
        assertEquals("unknown", bundle.type);
    }
}
