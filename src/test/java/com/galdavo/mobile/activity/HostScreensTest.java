/*
 * Opens screens that the main shell and its tabs reach, one test each, and checks what each screen
 * sends to the API, starts next or returns. Tests that call the API open a LocalApi around the
 * screen, give replies for the paths they care about, wait on the screen's state and then check
 * the method in the recorded request line. Signed-in tests set the session's logged-in flag and
 * email before the screen starts.
 */
package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.login.UserSession;
import app.res.StringIds;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.fragment.ListResultsFragment;
import com.galdavo.mobile.fragment.ProfileCreatePasswordFragment;
import com.galdavo.mobile.enums.UserItemType;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Screens that the main shell and its tabs open: web view, activity history, edited and resumed alerts, location search, settings, password creation. */
@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    @Test
    public void theSiteLoginPageOpensSessionExpiredForASignedInUser() {
        UserSession session = GaldaVoApplication.getInstance().getSessionManager();
        // A signed-in session is what turns the site's login page into a session-expired screen.
        session.setLoggedIn(true);
        session.setLoginEmail("ann@rentals.example");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("webViewUrl", "https://rentals.example/account")).setup().get();
        WebView view = web.findViewById(R.id.activity_basic_webview);
        // Calls the web view client directly with a login URL; true means the web view does not
        // load the page itself.
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://rentals.example/login?redirect=/account"));
        Intent next = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(SessionExpiredActivity.class.getName(), next.getComponent().getClassName());
        // The page being opened, not the login URL, goes along as the redirect target.
        assertEquals("https://rentals.example/account", next.getStringExtra("redirectUrl"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHistoryTabsShowEachKindOfListing() throws Exception {
        try (LocalApi api = new LocalApi().answer("/user/item/listV2", "{\"success\":true,\"data\":{\"buildings\":["
                + "{\"listings\":[{\"aliasEncoded\":\"a1\",\"name\":\"Elm Court\"}]},{\"listings\":[{\"aliasEncoded\":\"a2\",\"name\":\"Oak House\"}]}]}}")) {
            SearchHistoryActivity history = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
            // More than one row means the list has been filled from the listV2 reply.
            LocalApi.waitFor(() -> ((RecyclerView) history.findViewById(R.id.recyclerView)).getChildCount() > 1);
            TabLayout tabs = history.findViewById(R.id.CODE_TAB_LAYOUT);
            assertEquals(3, tabs.getTabCount());
            // the full list at 320x470 dp leaves the tabs whole on the screen
            int[] at = new int[2];
            tabs.getLocationOnScreen(at);
            // The tab strip's top on screen plus its height must fit inside the decor view, so the
            // whole strip is visible.
            assertTrue(tabs.getHeight() > 0 && at[1] + tabs.getHeight() <= history.getWindow().getDecorView().getHeight());
            // Taps the second tab at its centre as a finger would, instead of selecting it in
            // code.
            LocalApi.tapAtCentre(tabs.getTabAt(1).view);
            ShadowLooper.idleMainLooper();
            Fragment shown = history.getSupportFragmentManager().findFragmentById(R.id.CODE_SEARCH_HISTORY_CONTAINER);
            // The second tab's fragment is the one for viewed items.
            assertEquals(UserItemType.VIEWED, shown.getArguments().getSerializable("userItemType"));
        }
    }

    @Test
    public void aPlaceTheServerCannotFindIsReportedAndTheSearchStaysOpen() throws Exception {
        // A reply with success false is how this test has the server fail to find the place.
        try (LocalApi api = new LocalApi().answer("/area/geoAddress", "{\"success\":false}")) {
            SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class,
                    new Intent().putExtra("mobileListingFilter", new MobileListingFilter())).setup().get();
            EditText box = search.findViewById(R.id.toolbar_search_box);
            box.setText("Nowhere");
            // The keyboard's search action starts the lookup, as a user pressing search would.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The toast only appears once the reply is handled, so waiting for it also waits for
            // the request.
            LocalApi.waitFor(() -> ShadowToast.getLatestToast() != null);
            // await returns the recorded request line, which begins with its HTTP method.
            assertTrue(api.await("/area/geoAddress").startsWith("GET "));
            assertEquals(search.getString(StringIds.locationSearchError), ShadowToast.getTextOfLatestToast());
            // A failed lookup leaves the search screen open.
            assertTrue(!search.isFinishing());
        }
    }

    @Test
    public void deletingAnAlertOnceConfirmedRemovesItOnTheServer() throws Exception {
        try (LocalApi api = new LocalApi().answer("/user/savedSearch/delete", "{\"success\":true,\"loggedIn\":true}")) {
            SavedSearch alert = new SavedSearch();
            alert.setId(5L);
            alert.setName("Downtown");
            alert.setEmailFrequency("hourly");
            EditSavedSearchActivity edit = Robolectric.buildActivity(EditSavedSearchActivity.class,
                    new Intent().putExtra("savedSearch", alert)).setup().get();
            edit.findViewById(R.id.deleteAlertText).performClick();
            // Delete asks for confirmation first; the request is only sent once the dialog's
            // positive button is clicked.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
            // The screen finishes after the delete reply is handled, and its result then says what
            // happened.
            LocalApi.waitFor(edit::isFinishing);
            assertTrue(api.await("/user/savedSearch/delete").startsWith("DELETE "));
            assertEquals("Search deleted", Shadows.shadowOf(edit).getResultIntent().getStringExtra("savedSearchResult"));
        }
    }

    @Test
    public void anEmailVerificationLinkOfTheSignedInUserOpensPasswordCreation() {
        UserSession session = GaldaVoApplication.getInstance().getSessionManager();
        session.setLoggedIn(true);
        session.setLoginEmail("ann@rentals.example");
        // The link's email is the signed-in user's own, which is the case the test name ties to
        // password creation.
        Uri link = Uri.parse("https://rentals.example/verify?email=ann%40rentals.example&verificationToken=t1&authenticator=emailSecret");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // The fragment transaction is posted, so the looper is drained before the container is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof ProfileCreatePasswordFragment);
    }

    @Test
    public void aSavedSearchPushTapReportsTheOpeningAndShowsTheResults() throws Exception {
        try (LocalApi api = new LocalApi().answer("/user/search", "{\"success\":true,\"loggedIn\":true,\"data\":{\"id\":5,\"name\":\"Downtown\",\"emailFrequency\":\"hourly\"}}")) {
            // The tap intent carries the notification id and the id of the saved search to resume.
            Intent tap = new Intent("com.galdavo.mobile.RESUME_SAVED_SEARCH").putExtra("notificationId", "n1").putExtra("searchId", "5");
            ResumeSavedSearchActivity resume = Robolectric.buildActivity(ResumeSavedSearchActivity.class, tap).setup().get();
            // The results fragment only fills the container after the saved search has loaded from
            // the API.
            LocalApi.waitFor(() -> resume.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof ListResultsFragment);
            assertTrue(resume.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof ListResultsFragment);
            // The notification opening is reported to the server as a POST.
            assertTrue(api.await("/registerNotificationEvent/saveEvent").startsWith("POST "));
        }
    }

    @Test
    public void aSignedInUserWithoutAPasswordCreatesOne() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Only updateV2 gets a reply with user data; otherwise answers every other path with a
            // plain signed-in success.
            api.answer("/user/info/updateV2", "{\"success\":true,\"loggedIn\":true,\"status\":\"OK\","
                    + "\"data\":{\"email\":\"ann@rentals.example\",\"loggedIn\":true,\"roles\":[]}}");
            api.otherwise = "{\"success\":true,\"loggedIn\":true}";
            UserSession session = GaldaVoApplication.getInstance().getSessionManager();
            session.setLoggedIn(true);
            session.setLoginEmail("ann@rentals.example");
            WebViewPasswordCreationActivity create = Robolectric.buildActivity(WebViewPasswordCreationActivity.class).setup().get();
            ((EditText) create.findViewById(R.id.passwordEditText)).setText("rent4life");
            ((EditText) create.findViewById(R.id.verify_password_edit_text)).setText("rent4life");
            create.findViewById(R.id.submit_button).performClick();
            LocalApi.waitFor(create::isFinishing);
            assertTrue(api.await("/user/info/updateV2").startsWith("PUT "));
            assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(create).getResultCode());
            // Once the update succeeds, the session records that the user now has a password.
            assertTrue(session.isPasswordSet());
        }
    }

}
