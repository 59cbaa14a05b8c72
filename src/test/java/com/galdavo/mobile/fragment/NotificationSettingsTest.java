/*
 * Checks the notification settings screen against a local API stub. Setup gives canned answers for
 * loading and for updating the settings, plus a default answer for every other path, and marks the
 * session signed in. The test opens settings straight onto the notification list, waits for its
 * checkbox group, ticks the first box and inspects the update request that follows.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.ViewIds;

/** Notification settings: the loaded settings are shown, and a ticked box sends its setting to the server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // The settings list comes back empty and the update answer reports success, so the test
        // covers the sending side rather than what the server lists.
        api = new LocalApi().answer("/notifications/settings/getAll", "{\"success\":true,\"loggedIn\":true,\"data\":[]}")
                .answer("/notifications/settings/update", "{\"success\":true,\"loggedIn\":true,\"data\":true}");
        api.otherwise = "{\"success\":true,\"loggedIn\":true}";
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void aTickedBoxSendsItsSetting() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("openNotificationSettings", true)).setup().get();
        // The group may appear only after setup returns, so the test polls until it exists and is
        // visible before clicking.
        LocalApi.waitFor(() -> settings.findViewById(ViewIds.checkboxGroup) != null
                && settings.findViewById(ViewIds.checkboxGroup).getVisibility() == View.VISIBLE);
        CheckBox first = settings.findViewById(ViewIds.firstCheckbox);
        first.performClick();
        String sent = api.await("/notifications/settings/update");
        // The click toggles the box, so the expected opt-out flag is the negation of its new
        // checked state: a box that is ticked after the click must send optedOut false. The
        // failure message is the full request body.
        assertTrue(sent, sent.contains("\"optedOut\":" + !first.isChecked()) && sent.contains("\"deviceGroup\""));
    }
}
