/*
 * Opens AdminActivity through a link carrying userToken=cust1 and checks what it shows for an
 * admin, a signed-in non-admin, a signed-out user and a failed profile check. setUp answers the
 * recent-search and saved-search paths. Each test sets roles before it calls open, which splices
 * them into the profile answer and then waits for the screen to settle. Two nested shadows replace
 * static Firebase and crash-report calls with no-ops, and AccountTabTest reuses the push-token
 * shadow.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.AdminActivity;
import com.galdavo.mobile.gcm.HPGcmRegistrationHelper;
import com.galdavo.mobile.util.CrashTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Admin screen: an admin sees the searches of the customer whose token opened it; others are turned away. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AllSearchesTest.NoPushToken.class, AllSearchesTest.NoCrashReports.class})
public class AllSearchesTest {
    /** Robolectric starts no FirebaseApp (README): the Firebase calls that logout and a new token make are skipped. */
    @Implements(HPGcmRegistrationHelper.class)
    public static class NoPushToken {
        /**
         * The empty body stands in for deleteGcmToken wherever a test lists this shadow in its
         * config.
         */
        @Implementation
        protected static void deleteGcmToken() {
        }
    }

    // Under this test class, CrashTool.setUserIdentifier does nothing, whatever token it is given.
    @Implements(CrashTool.class)
    public static class NoCrashReports {
        @Implementation
        protected static void setUserIdentifier(String userToken) {
        }
    }

    private LocalApi api;
    // JSON array text for the profile's roles, such as ["admin"]. If it is null, open registers no
    // /user/info answer, so that path falls back to the otherwise body, which has no data.
    private String roles;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi().answer("/user/recentSearch", "{\"success\":true,\"loggedIn\":true,\"validationStatus\":\"valid\",\"data\":{\"filter\":{},\"areaInfo\":{\"city\":\"Austin\",\"state\":\"TX\"}}}")
                .answer("/user/savedSearch/list", "{\"success\":true,\"loggedIn\":true,\"data\":[{\"name\":\"Lofts\"}]}");
        // This fallback is what the failed-profile test depends on when roles is null.
        api.otherwise = "{\"success\":true,\"loggedIn\":true}";
    }

    @After
    public void tearDown() {
        api.close();
    }

    // The admin flag only changes what the wait below demands; it sends nothing to the activity.
    private AdminActivity open(boolean admin) throws Exception {
        // The answer is registered before the activity starts, so the profile request on startup
        // already finds it.
        if (roles != null) api.answer("/user/info", "{\"success\":true,\"loggedIn\":true,\"data\":{\"email\":\"ann@example.com\",\"roles\":" + roles + ",\"loggedIn\":true}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminActivity.class)
                .setData(Uri.parse("https://rentals.example/admin?userToken=cust1"));
        // The activity is taken step by step up to visible, so its views report real visibility.
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class, intent).create().start().resume().visible().get();
        View splash = activity.findViewById(R.id.loading_splash);
        View recent = activity.findViewById(R.id.recent_card_view);
        RecyclerView saved = activity.findViewById(R.id.saved_searches_card_recycler_view);
        // A non-admin is ready once the loading splash leaves. An admin must also see the recent
        // card and at least one saved search, because those answers can arrive after the splash
        // hides.
        LocalApi.waitFor(() -> splash.getVisibility() != View.VISIBLE
                && !(admin && (recent.getVisibility() != View.VISIBLE || saved.getAdapter().getItemCount() == 0)));
        return activity;
    }

    @Test
    public void adminSeesTheCustomersSearches() throws Exception {
        roles = "[\"admin\"]";
        AdminActivity activity = open(true);
        // The token from the link's userToken parameter becomes the session's token.
        assertEquals("cust1", GaldaVoApplication.getInstance().getSessionManager().getUserToken());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recent_card_view).getVisibility());
        // The area text is built as city, comma, state from areaInfo
        // {"city":"Austin","state":"TX"}.
        assertEquals("Austin, TX", ((TextView) activity.findViewById(R.id.recent_search_area)).getText().toString());
        RecyclerView saved = activity.findViewById(R.id.saved_searches_card_recycler_view);
        assertEquals(1, saved.getAdapter().getItemCount());
        // no recommended search came back: its card's link stays away, and an admin is not asked to log in
        assertFalse(activity.findViewById(R.id.recommended_search_filter_show_notifications).isShown());
        assertFalse(activity.findViewById(R.id.login_button).isShown());
    }

    @Test
    public void signedInUserWithoutAdminRoleIsNotPrivileged() throws Exception {
        roles = "[]";
        // Only this test marks the session as signed in; that is what separates its message and
        // its hidden login button from the signed-out test below.
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
        AdminActivity activity = open(false);
        assertEquals("This account can't use saved searches.", ((TextView) activity.findViewById(R.id.user_privilege_text_view)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    public void signedOutUserIsAskedToLogIn() throws Exception {
        roles = "[]";
        AdminActivity activity = open(false);
        assertEquals("Please log in to see your searches.", ((TextView) activity.findViewById(R.id.user_privilege_text_view)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    public void aFailedProfileCheckHidesTheSplashAndSaysSo() throws Exception {
        roles = null; // the profile answer carries no user
        AdminActivity activity = open(false);
        assertEquals("Something went wrong. Please try again.", ((TextView) activity.findViewById(R.id.user_privilege_text_view)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_splash).getVisibility());
    }

    @Test
    public void leavingBeforeTheAnswersArriveDropsThem() throws Exception {
        roles = "[\"admin\"]";
        // Both answers are registered here because this test builds the activity itself instead of
        // calling open.
        api.answer("/user/recommendedSearch", "{\"success\":true,\"loggedIn\":true,\"validationStatus\":\"valid\",\"data\":{\"filter\":{},\"toEmail\":\"ann@example.com\"}}")
                .answer("/user/info", "{\"success\":true,\"loggedIn\":true,\"data\":{\"email\":\"ann@example.com\",\"roles\":" + roles + ",\"loggedIn\":true}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminActivity.class)
                .setData(Uri.parse("https://rentals.example/admin?userToken=cust1"));
        // the user leaves while the admin check is still on its way
        ActivityController<AdminActivity> screen = Robolectric.buildActivity(AdminActivity.class, intent).create().start().resume();
        // The screen is destroyed right after resume, before any answer can be handled.
        screen.pause().stop().destroy();
        // Waiting for the recorded profile request confirms the request was sent before the screen
        // closed.
        api.await("/user/info");
        // A one-second deadline gives any late answers time to reach the destroyed screen.
        long settled = System.currentTimeMillis() + 1000;
        LocalApi.waitFor(() -> System.currentTimeMillis() > settled); // the answers come back to the closed screen
        // If those answers were still applied, the session token would have become cust1 from the
        // link.
        assertNotEquals("cust1", GaldaVoApplication.getInstance().getSessionManager().getUserToken());
    }

    @Test
    public void theCustomersLastSearchScrollsIntoViewUnderTheRecentSearch() throws Exception {
        roles = "[\"admin\"]";
        // This answer replaces the single-entry list from setUp, so the list holds two saved
        // searches.
        api.answer("/user/savedSearch/list", "{\"success\":true,\"loggedIn\":true,\"data\":[{\"name\":\"Lofts\"},{\"name\":\"Studios\"}]}");
        AdminActivity activity = open(true);
        RecyclerView saved = activity.findViewById(R.id.saved_searches_card_recycler_view);
        LocalApi.waitFor(() -> saved.getAdapter().getItemCount() == 2);
        // The list is scrolled to the second entry, and the next line waits until its row is laid
        // out.
        saved.scrollToPosition(1);
        LocalApi.waitFor(() -> saved.getLayoutManager().findViewByPosition(1) != null);
        View last = saved.getLayoutManager().findViewByPosition(1);
        // The recent card must still be shown, and scrolledIntoViewWhole must hold for the last
        // row.
        assertTrue(activity.findViewById(R.id.recent_card_view).isShown() && LocalApi.scrolledIntoViewWhole(last));
    }
}
