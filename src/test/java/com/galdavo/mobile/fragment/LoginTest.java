/*
 * Runs the two-step sign-in under Robolectric against a local API. The e-mail step is answered
 * with a status saying the user already exists, and the password step with a signed-in user. Any
 * other path gets a plain success body. The test submits the e-mail, waits for the password field,
 * then submits the password and checks the result code.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resources.Ids;

/** Sign-in: an e-mail the server knows asks for its password on the next screen; a good password signs in and returns OK. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi().answer("/user/auth/freepass", "{\"success\":true,\"loggedIn\":true,\"status\":\"USER_ALREADY_EXISTS\"}")
                .answer("/user/auth/emailPassword", "{\"success\":true,\"loggedIn\":true,\"data\":{\"email\":\"ann@example.com\",\"loggedIn\":true,\"roles\":[]}}");
        // Fallback body for any path the test does not answer explicitly.
        api.otherwise = "{\"success\":true,\"loggedIn\":true}";
        GaldaVoApplication.getInstance().getAnalyticsManager().markPrimaryAccountDisclosureShown();
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void knownEmailThenPasswordSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(Ids.loginEmailEditText)).setText("ann@example.com");
        login.findViewById(Ids.loginButton).performClick();
        assertTrue(api.await("/user/auth/freepass").contains("ann@example.com"));

        // The password field appears only after the e-mail step's answer is handled.
        LocalApi.waitFor(() -> login.findViewById(R.id.et_login_password) != null);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret-1");
        login.findViewById(R.id.btn_signIn).performClick();
        String sent = api.await("/user/auth/emailPassword");
        assertTrue(sent, sent.contains("ann@example.com") && sent.contains("secret-1"));
        LocalApi.waitFor(login::isFinishing);
        // RESULT_OK is read after the activity is finishing, once it has set its result.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
