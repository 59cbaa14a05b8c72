/*
 * Tests the settings screen's profile and password pages against a local API stub. The stub
 * answers the profile update with the names the name test types and gives a default success for
 * every other path, and the session is marked signed in. Each test builds SettingsActivity, clicks
 * into a page, waits for its fields, fills them and triggers a request. It then checks the
 * recorded request bodies, the session or what the screen shows. Two tests change the reset-email
 * answer partway through: one covers a rejected address being corrected, the other an
 * account-deactivated answer arriving while the screen is stopped.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.res.ViewIds;

/** Settings, profile name: the new names are sent, stored in the session, and settings shows again; a new password is sent with the current one. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // The canned answer carries the same first and last names the name test types, so the
        // session's first name matches the typed one once the answer is stored.
        api = new LocalApi().answer("/user/info/updateV2", "{\"success\":true,\"loggedIn\":true,\"data\":"
                + "{\"email\":\"ann@example.com\",\"firstName\":\"Annie\",\"lastName\":\"Lee\",\"loggedIn\":true,\"roles\":[]}}");
        api.otherwise = "{\"success\":true,\"loggedIn\":true}";
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void changedNameIsSentAndStored() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_profile_name_btn).performClick();
        LocalApi.waitFor(() -> settings.findViewById(ViewIds.changeFirstName) != null);
        // Checks that the toolbar title is shown and reads "Change name" once the page opens.
        // contentEquals compares the string with the CharSequence the TextView returns.
        assertTrue(settings.findViewById(R.id.toolbarTitle).isShown() && "Change name".contentEquals(((TextView) settings.findViewById(R.id.toolbarTitle)).getText()));
        ((EditText) settings.findViewById(ViewIds.changeFirstName)).setText("Annie");
        ((EditText) settings.findViewById(ViewIds.changeLastName)).setText("Lee");
        settings.findViewById(ViewIds.saveChanges).performClick();
        // The request body must contain the typed first name. The session is updated only after
        // the answer comes back, so the test polls it before the exact check.
        assertTrue(api.await("/user/info/updateV2").contains("Annie"));
        LocalApi.waitFor(() -> "Annie".equals(GaldaVoApplication.getInstance().getSessionManager().getFirstName()));
        assertEquals("Annie", GaldaVoApplication.getInstance().getSessionManager().getFirstName());
        // After saving, the frame container holds SettingsFragment again, so the name page has
        // been left.
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof SettingsFragment);
    }

    @Test
    public void changedPasswordIsSentWithTheCurrentOne() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_change_password_btn).performClick();
        LocalApi.waitFor(() -> settings.findViewById(R.id.profile_current_password_edit_text) != null);
        ((EditText) settings.findViewById(R.id.profile_current_password_edit_text)).setText("old-pass-1");
        ((EditText) settings.findViewById(R.id.passwordEditText)).setText("new-pass-22");
        ((EditText) settings.findViewById(R.id.profile_change_password_verify_edit_text)).setText("new-pass-22");
        settings.findViewById(R.id.profile_change_password_btn).performClick();
        String sent = api.await("/user/info/updateV2");
        // The body must carry both the new password and the current one.
        assertTrue(sent, sent.contains("new-pass-22") && sent.contains("old-pass-1"));
    }

    @Test
    public void aResetAddressTheServerRejectedIsSentAgainAsCorrected() {
        // The first reset-email answer rejects the address, so the first submit should put an
        // error on the email field.
        api.answer("/user/auth/sendResetPasswordEmail", "{\"success\":false,\"loggedIn\":true,\"status\":\"INVALID_EMAIL\"}");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_change_password_btn).performClick();
        LocalApi.waitFor(() -> settings.findViewById(R.id.fragment_profile_change_password_forgot_password) != null);
        settings.findViewById(R.id.fragment_profile_change_password_forgot_password).performClick();
        LocalApi.waitFor(() -> settings.findViewById(ViewIds.emailEditText) != null);
        EditText email = settings.findViewById(ViewIds.emailEditText);
        email.setText("ann@example");
        settings.findViewById(ViewIds.forgotPasswordButton).performClick();
        LocalApi.waitFor(() -> email.getError() != null);
        // The answer is swapped only after the error shows. That way the second submit, with the
        // corrected address, gets the success answer.
        api.answer("/user/auth/sendResetPasswordEmail", "{\"success\":true,\"loggedIn\":true,\"status\":\"EMAIL_SENT\"}");
        email.setText("ann@example.com");
        settings.findViewById(ViewIds.forgotPasswordButton).performClick();
        // Requests are matched by both path fragment and address, because the recorded list also
        // holds the first, rejected attempt.
        LocalApi.waitFor(() -> api.requests.stream().anyMatch(r -> r.contains("sendResetPasswordEmail") && r.contains("ann@example.com")));
        assertTrue(api.requests.toString(), api.requests.stream().anyMatch(r -> r.contains("sendResetPasswordEmail") && r.contains("ann@example.com")));
        // The success view has to become visible after the accepted request.
        LocalApi.waitFor(() -> settings.findViewById(ViewIds.forgot_password_success).isShown());
        assertTrue(settings.findViewById(ViewIds.forgot_password_success).isShown());
    }

    @Test
    public void aDeactivatedAccountAnswerThatComesInTheBackgroundShowsItsScreenOnReturn() throws Exception {
        api.answer("/user/auth/sendResetPasswordEmail", "{\"success\":false,\"loggedIn\":true,\"status\":\"ACCOUNT_DEACTIVATED\"}");
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = screen.get();
        settings.findViewById(R.id.settings_change_password_btn).performClick();
        LocalApi.waitFor(() -> settings.findViewById(R.id.fragment_profile_change_password_forgot_password) != null);
        settings.findViewById(R.id.fragment_profile_change_password_forgot_password).performClick();
        LocalApi.waitFor(() -> settings.findViewById(ViewIds.emailEditText) != null);
        ((EditText) settings.findViewById(ViewIds.emailEditText)).setText("ann@example.com");
        settings.findViewById(ViewIds.forgotPasswordButton).performClick();
        // the user leaves the app as the answer reaches the screen, before the screen takes it
        for (int i = 0; i < 100 && api.requests.stream().noneMatch(r -> r.contains("sendResetPasswordEmail")); i++) Thread.sleep(50);
        // Once the request has been seen, a fixed 300 ms pause lets the answer head back. The
        // activity is then paused and stopped, so the answer lands while the screen is in the
        // background.
        Thread.sleep(300);
        screen.pause().stop();
        // The deactivated-account fragment must be added even while the activity is stopped; the
        // test waits until it is found by its tag.
        LocalApi.waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("LoginDeletedFragment") != null);
        // Restarting and resuming the activity must bring that fragment to the resumed state as
        // well.
        screen.start().resume();
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("LoginDeletedFragment").isResumed());
    }

    @Test
    public void theWeakPasswordNoticeScrollsIntoViewUnderTheTypedPassword() {
        // The weak password status is set before the screen opens, so the change-password page has
        // a notice to show.
        GaldaVoApplication.getInstance().getSessionManager().setPasswordStatus("weak");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_change_password_btn).performClick();
        LocalApi.waitFor(() -> settings.findViewById(R.id.passwordEditText) != null);
        ((EditText) settings.findViewById(R.id.passwordEditText)).setText("new-pass-22");
        LocalApi.waitFor(() -> true);
        View notice = settings.findViewById(R.id.passwordChangeNotice);
        // After typing, the notice must have a nonzero height and be scrolled fully into view.
        assertTrue(notice.getHeight() > 0 && LocalApi.scrolledIntoViewWhole(notice));
    }
}
