/*
 * Runs the real MainActivity against a LocalApi stub to check the Account tab. setUp marks the
 * session as signed in and answers the profile request with a named user; every other path gets a
 * bare success answer. Each test selects the tab in the bottom navigation, then polls until the
 * asynchronous profile answer has filled in the name before it asserts or clicks. The logout test
 * adds an answer for the logout path before it taps, then waits for the signed-out layout.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.MainActivity;
import com.galdavo.mobile.activity.SettingsActivity;
import com.galdavo.mobile.enums.AccountItem;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Account tab: a signed-in user's profile is loaded and named; the settings item opens the settings screen; Log out signs out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AllSearchesTest.NoPushToken.class) // no FirebaseApp under this runner: sign-out's push-token drop is skipped
public class AccountTabTest {
    /**
     * The stub server for one test; it is opened in setUp and closed in tearDown, so no test sees
     * another test's answers.
     */
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // The profile answer carries firstName "Ann", which both tests later look for in the
        // account name view.
        api = new LocalApi().answer("/user/info", "{\"success\":true,\"loggedIn\":true,\"data\":"
                + "{\"email\":\"ann@example.com\",\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"loggedIn\":true,\"roles\":[]}}");
        // Paths with no answer of their own receive this body, a success that holds no data.
        api.otherwise = "{\"success\":true,\"loggedIn\":true}";
        // The first-run flag and the signed-in flag are both set before MainActivity is built, so
        // the activity reads them when it starts.
        GaldaVoApplication.getInstance().getAnalyticsManager().clearFirstTimeRun();
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void accountTabNamesTheSignedInUserAndOpensSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.mainBottomNav)).setSelectedItemId(R.id.actionAccount);
        // The profile arrives asynchronously, so the view may be missing or empty right after the
        // tab is selected; the test polls until it holds text.
        LocalApi.waitFor(() -> main.findViewById(R.id.user_account_txt_view) != null
                && ((TextView) main.findViewById(R.id.user_account_txt_view)).getText().length() > 0);
        TextView name = main.findViewById(R.id.user_account_txt_view);
        assertTrue(name.getText().toString(), name.getText().toString().contains("Ann"));

        ((ViewGroup) main.findViewById(R.id.fbl_account_items)).getChildAt(AccountItem.SETTINGS.ordinal()).performClick();
        // Several activities may have been started by this point, so every queued intent is
        // drained and the flag records whether any of them targets SettingsActivity.
        boolean settings = false;
        // getNextStartedActivity removes each intent from the queue as it returns it, and the loop
        // stops when the queue is empty and it returns null.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
            settings |= i.getComponent() != null && SettingsActivity.class.getName().equals(i.getComponent().getClassName());
        assertTrue(settings);
    }

    @Test
    public void logOutShowsTheSignInSection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.mainBottomNav)).setSelectedItemId(R.id.actionAccount);
        // This test waits for the name itself, not only for some text, before it checks the
        // signed-in layout.
        LocalApi.waitFor(() -> main.findViewById(R.id.user_account_txt_view) != null
                && ((TextView) main.findViewById(R.id.user_account_txt_view)).getText().toString().contains("Ann"));
        TextView name = main.findViewById(R.id.user_account_txt_view);
        assertTrue(name.getText().toString(), name.isShown() && name.getText().toString().contains("Ann"));
        TextView logOut = main.findViewById(R.id.sign_out_txt_view);
        assertTrue(logOut.isShown());
        assertEquals("Log out", logOut.getText().toString());
        // While signed in, the sign-in button must be hidden.
        assertFalse(main.findViewById(R.id.btn_login_create_account).isShown());

        // The logout answer is registered before the tap, so the request finds it instead of the
        // generic success body.
        api.answer("/user/auth/logout", "{\"success\":true,\"loggedIn\":false,\"data\":true}");
        logOut.performClick();
        // The sign-in button reappears only after the logout answer has been handled.
        LocalApi.waitFor(() -> main.findViewById(R.id.btn_login_create_account).isShown());
        // await returns the recorded logout request, which proves the tap reached the server.
        assertNotNull(api.await("/user/auth/logout"));
        assertTrue(main.findViewById(R.id.btn_login_create_account).isShown());
        assertFalse(logOut.isShown());
        // Besides the layout, the session must also read as signed out.
        assertFalse(GaldaVoApplication.getInstance().getSessionManager().isLoggedIn());
    }
}
