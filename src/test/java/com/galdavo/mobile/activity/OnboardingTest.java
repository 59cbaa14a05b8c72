/*
 * Tests the onboarding splash and login started from it. Tapping the splash's login button must
 * start LoginActivity with the ONBOARDING calling screen and finish the splash. Logging in from
 * that screen against a LocalApi server must store the login email and start
 * OnboardingMainActivity. The second test opens the server in try-with-resources, so it is closed
 * even when an assertion fails.
 */
package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.enums.LoginCallingScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The onboarding splash (a fresh install's first screen) and login from it. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void theLoginButtonOpensLoginForOnboarding() {
        OnboardingSplashActivity splash = Robolectric.buildActivity(OnboardingSplashActivity.class).setup().get();
        splash.findViewById(R.id.loginButton).performClick();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The calling screen goes as a serializable enum extra; it is what the login screen uses
        // to know where to continue.
        assertEquals(LoginCallingScreen.ONBOARDING, next.getSerializableExtra("callingScreen"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginFromOnboardingWithANewEmailSignsInAndGoesOnWithOnboarding() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The answer for any path without its own, set so side calls made during login also
            // see a logged-in session.
            api.otherwise = "{\"success\":true,\"loggedIn\":true}";
            // The freepass answer returns the signed-in user for the typed email, whose email the
            // session manager must then store.
            api.answer("/user/auth/freepass", "{\"success\":true,\"loggedIn\":true,\"status\":\"OK\","
                    + "\"data\":{\"email\":\"ann@rentals.example\",\"loggedIn\":true,\"roles\":[]}}");
            GaldaVoApplication app = GaldaVoApplication.getInstance();
            // Stored before the login screen is built, so the disclosure counts as already shown
            // when login runs.
            app.getSharedPreferences("galdavoPrefsGlobal", 0).edit().putBoolean("prefsPrimaryAccountDisclosureShown", true).commit();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                    new Intent().putExtra("callingScreen", LoginCallingScreen.ONBOARDING)).setup().get();
            ((EditText) login.findViewById(R.id.loginEmailEditText)).setText("ann@rentals.example");
            login.findViewById(R.id.loginButton).performClick();
            // The login screen finishes once the answer is handled, so after this wait the next
            // started activity has been recorded.
            LocalApi.waitFor(login::isFinishing);
            assertEquals(OnboardingMainActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertEquals("ann@rentals.example", app.getSessionManager().getLoginEmail());
        }
    }

}
