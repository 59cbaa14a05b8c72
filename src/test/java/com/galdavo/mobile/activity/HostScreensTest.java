package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import app.login.UserSession;
import app.res.StringIds;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApiStart;
import com.galdavo.mobile.R;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.fragment.ListResultsFragment;
import com.galdavo.mobile.fragment.ProfileCreatePasswordFragment;
import com.galdavo.mobile.enums.UserItemType;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Screens that the main shell and its tabs open: web view, activity history, alerts list, new, edited and resumed alerts, location search, settings, listing report, expired session, password creation. */
@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    @Test
    public void theSiteLoginPageOpensSessionExpiredForASignedInUser() {
        UserSession session = GaldaVoApplication.getInstance().getSessionManager();
        session.setLoggedIn(true);
        session.setLoginEmail("ann@rentals.example");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("webViewUrl", "https://rentals.example/account")).setup().get();
        WebView view = web.findViewById(R.id.activity_basic_webview);
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://rentals.example/login?redirect=/account"));
        Intent next = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(SessionExpiredActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://rentals.example/account", next.getStringExtra("redirectUrl"));
    }

    @Test
    public void theHistoryTabsShowEachKindOfListing() {
        SearchHistoryActivity history = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        TabLayout tabs = history.findViewById(R.id.CODE_TAB_LAYOUT);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        Fragment shown = history.getSupportFragmentManager().findFragmentById(R.id.CODE_SEARCH_HISTORY_CONTAINER);
        assertEquals(UserItemType.VIEWED, shown.getArguments().getSerializable("userItemType"));
    }

    @Test
    public void savingANewAlertSendsItAndHandsBackItsFilter() throws Exception {
        try (LocalApiStart api = new LocalApiStart()) {
            api.answers.put("/user/savedSearch/create", "{\"success\":true,\"loggedIn\":true,\"data\":{\"id\":\"9\",\"name\":\"Seattle\"}}");
            GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
            CreateSavedSearchActivity alert = Robolectric.buildActivity(CreateSavedSearchActivity.class,
                    new Intent().putExtra("mobileListingFilter", new MobileListingFilter())).setup().get();
            Shadows.shadowOf(alert).clickMenuItem(R.id.SAVE_MENU_ITEM);
            LocalApiStart.waitFor(alert::isFinishing);
            assertTrue(api.requests.contains("POST /user/savedSearch/create"));
            assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(alert).getResultCode());
        }
    }

    @Test
    public void aPlaceTheServerCannotFindIsReportedAndTheSearchStaysOpen() throws Exception {
        try (LocalApiStart api = new LocalApiStart()) {
            SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class,
                    new Intent().putExtra("mobileListingFilter", new MobileListingFilter())).setup().get();
            EditText box = search.findViewById(R.id.toolbar_search_box);
            box.setText("Nowhere");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            LocalApiStart.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertTrue(api.requests.contains("GET /area/geoAddress"));
            assertEquals(search.getString(StringIds.locationSearchError), ShadowToast.getTextOfLatestToast());
            assertTrue(!search.isFinishing());
        }
    }

    @Test
    public void deletingAnAlertOnceConfirmedRemovesItOnTheServer() throws Exception {
        try (LocalApiStart api = new LocalApiStart()) {
            api.answers.put("/user/savedSearch/delete", "{\"success\":true,\"loggedIn\":true}");
            SavedSearch alert = new SavedSearch();
            alert.setId(5L);
            alert.setName("Downtown");
            alert.setEmailFrequency("hourly");
            EditSavedSearchActivity edit = Robolectric.buildActivity(EditSavedSearchActivity.class,
                    new Intent().putExtra("savedSearch", alert)).setup().get();
            edit.findViewById(R.id.deleteAlertText).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
            LocalApiStart.waitFor(edit::isFinishing);
            assertTrue(api.requests.contains("DELETE /user/savedSearch/delete"));
            assertEquals("Search deleted", Shadows.shadowOf(edit).getResultIntent().getStringExtra("savedSearchResult"));
        }
    }

    @Test
    public void anEmailVerificationLinkOfTheSignedInUserOpensPasswordCreation() {
        UserSession session = GaldaVoApplication.getInstance().getSessionManager();
        session.setLoggedIn(true);
        session.setLoginEmail("ann@rentals.example");
        Uri link = Uri.parse("https://rentals.example/verify?email=ann%40rentals.example&verificationToken=t1&authenticator=emailSecret");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof ProfileCreatePasswordFragment);
    }

    @Test
    public void aSavedSearchPushTapReportsTheOpeningAndShowsTheResults() throws Exception {
        try (LocalApiStart api = new LocalApiStart()) {
            api.answers.put("/user/search", "{\"success\":true,\"loggedIn\":true,\"data\":{\"id\":5,\"name\":\"Downtown\",\"emailFrequency\":\"hourly\"}}");
            Intent tap = new Intent("com.galdavo.mobile.RESUME_SAVED_SEARCH").putExtra("notificationId", "n1").putExtra("searchId", "5");
            ResumeSavedSearchActivity resume = Robolectric.buildActivity(ResumeSavedSearchActivity.class, tap).setup().get();
            LocalApiStart.waitFor(() -> resume.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof ListResultsFragment);
            assertTrue(resume.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof ListResultsFragment);
            assertTrue(api.requests.contains("POST /registerNotificationEvent/saveEvent"));
        }
    }

    @Test
    public void aReportedProblemIsSentAndTheReportCloses() throws Exception {
        try (LocalApiStart api = new LocalApiStart()) {
            api.answers.put("/listing/report", "{\"success\":true,\"loggedIn\":true}");
            ReportListingActivity report = Robolectric.buildActivity(ReportListingActivity.class,
                    new Intent().putExtra("listingAlias", "abc")).setup().get();
            ((EditText) report.findViewById(R.id.formScrollInput)).setText("The photos show another building");
            report.findViewById(R.id.formScrollSubmit).performClick();
            LocalApiStart.waitFor(report::isFinishing);
            assertTrue(api.requests.contains("PUT /listing/report"));
            assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(report).getResultCode());
        }
    }

    @Test
    public void thePasswordOfAnExpiredSessionSignsInAgainAndGoesBackToThePage() throws Exception {
        try (LocalApiStart api = new LocalApiStart()) {
            api.answers.put("/user/auth/emailPassword", "{\"success\":true,\"loggedIn\":true,\"status\":\"OK\","
                    + "\"data\":{\"email\":\"ann@rentals.example\",\"loggedIn\":true,\"roles\":[]}}");
            UserSession session = GaldaVoApplication.getInstance().getSessionManager();
            session.setLoggedIn(true);
            session.setLoginEmail("ann@rentals.example");
            SessionExpiredActivity expired = Robolectric.buildActivity(SessionExpiredActivity.class,
                    new Intent().putExtra("redirectUrl", "https://rentals.example/account")).setup().get();
            ((EditText) expired.findViewById(R.id.passwordET)).setText("secret");
            expired.findViewById(R.id.signInBT).performClick();
            LocalApiStart.waitFor(expired::isFinishing);
            assertEquals("https://rentals.example/account", Shadows.shadowOf(expired).getResultIntent().getStringExtra("redirectUrl"));
        }
    }

    @Test
    public void aSignedInUserWithoutAPasswordCreatesOne() throws Exception {
        try (LocalApiStart api = new LocalApiStart()) {
            api.answers.put("/user/info/updateV2", "{\"success\":true,\"loggedIn\":true,\"status\":\"OK\","
                    + "\"data\":{\"email\":\"ann@rentals.example\",\"loggedIn\":true,\"roles\":[]}}");
            UserSession session = GaldaVoApplication.getInstance().getSessionManager();
            session.setLoggedIn(true);
            session.setLoginEmail("ann@rentals.example");
            WebViewPasswordCreationActivity create = Robolectric.buildActivity(WebViewPasswordCreationActivity.class).setup().get();
            ((EditText) create.findViewById(R.id.passwordEditText)).setText("rent4life");
            ((EditText) create.findViewById(R.id.verify_password_edit_text)).setText("rent4life");
            create.findViewById(R.id.submit_button).performClick();
            LocalApiStart.waitFor(create::isFinishing);
            assertTrue(api.requests.contains("PUT /user/info/updateV2"));
            assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(create).getResultCode());
            assertTrue(session.isPasswordSet());
        }
    }

    @Test
    public void theAlertsListShowsTheUsersAlerts() throws Exception {
        try (LocalApiStart api = new LocalApiStart()) {
            api.answers.put("/user/savedSearch/list", "{\"success\":true,\"loggedIn\":true,\"data\":["
                    + "{\"id\":5,\"name\":\"Downtown\",\"emailFrequency\":\"hourly\"},{\"id\":6,\"name\":\"Lake\",\"emailFrequency\":\"daily\"}]}");
            GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
            // the system installs the manifest's providers; Robolectric leaves that to the test
            Robolectric.setupContentProvider(PicassoProvider.class, "com.galdavo.mobile.com.squareup.picasso");
            SearchAlertsActivity alerts = Robolectric.buildActivity(SearchAlertsActivity.class).setup().get();
            android.widget.TextView title = alerts.findViewById(R.id.MY_ALERTS_TEXT);
            LocalApiStart.waitFor(() -> "My alerts (2)".contentEquals(title.getText()));
            assertEquals("My alerts (2)", title.getText().toString());
            assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) alerts.findViewById(R.id.SAVED_SEARCHES_LIST)).getAdapter().getItemCount());
        }
    }
}
