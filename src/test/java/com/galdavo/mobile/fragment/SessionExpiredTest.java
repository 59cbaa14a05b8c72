/*
 * Tests the session-expired screen with a signed-in session that has a stored login e-mail, and a
 * stub server answering the sign-in and password-reset calls. Setup launches the screen with a
 * redirect URL in its intent. Signing in must send the stored address, finish with RESULT_OK and
 * hand back that URL unchanged. The forgot-password path must request a reset for the same address
 * and replace its button with a success message.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.SessionExpiredActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.ViewIds;

/** Session expired: the stored e-mail's password renews the session and hands back the page to resume; "forgot" sends a reset e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {
    private LocalApi api;
    private SessionExpiredActivity screen;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi().answer("/user/auth/sendResetPasswordEmail", "{\"success\":true,\"loggedIn\":true,\"status\":\"EMAIL_SENT\"}")
                .answer("/user/auth/emailPassword", "{\"success\":true,\"loggedIn\":true,\"data\":{\"email\":\"ann@example.com\",\"loggedIn\":true,\"roles\":[]}}");
        api.otherwise = "{\"success\":true,\"loggedIn\":true}";
        // Set before the screen is built so it starts with a signed-in session and a stored
        // address; neither test types an e-mail, so requests can only carry this one.
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
        GaldaVoApplication.getInstance().getSessionManager().setLoginEmail("ann@example.com");
        screen = Robolectric.buildActivity(SessionExpiredActivity.class,
                new Intent().putExtra("redirectUrl", "https://pay.example/rent")).setup().get();
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void passwordRenewsTheSessionAndReturnsThePage() {
        ((EditText) screen.findViewById(R.id.passwordET)).setText("secret-1");
        screen.findViewById(R.id.signInBT).performClick();
        assertTrue(api.await("/user/auth/emailPassword").contains("ann@example.com"));
        // The result is checked only once the screen finishes, which follows the handled sign-in
        // answer.
        LocalApi.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("https://pay.example/rent", shadowOf(screen).getResultIntent().getStringExtra("redirectUrl"));
    }

    @Test
    public void forgotPasswordSendsTheResetMailForTheStoredAddress() {
        screen.findViewById(R.id.forgotPasswordTV).performClick();
        // The reset form appears only after the link is tapped and its views come from ViewIds
        // rather than R.id, so the test polls until the button exists.
        LocalApi.waitFor(() -> screen.findViewById(ViewIds.forgotPasswordButton) != null);
        screen.findViewById(ViewIds.forgotPasswordButton).performClick();
        assertTrue(api.await("/user/auth/sendResetPasswordEmail").contains("ann@example.com"));
        LocalApi.waitFor(() -> screen.findViewById(ViewIds.forgot_password_success).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.forgot_password_success).getVisibility());
        assertFalse(screen.findViewById(ViewIds.forgotPasswordButton).isShown()); // the sent form gives way to the message
    }
}
