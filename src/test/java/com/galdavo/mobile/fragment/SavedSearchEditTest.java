/*
 * Drives the saved-search create and edit screens under Robolectric against a LocalApi that
 * returns fixed JSON for the create, list and update paths, with a fallback body in otherwise.
 * setUp registers those answers and marks the session logged in before any screen is built, and
 * tearDown closes the api after each test. Each test opens screens through the OpenedScreens rule
 * and clicks through them with tap or the SearchModeFragmentTest helpers. It then checks the
 * request body that api.await returns, together with the activity's finishing state and result
 * code.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.OpenedScreens;
import com.galdavo.mobile.activity.CreateSavedSearchActivity;
import com.galdavo.mobile.activity.EditSavedSearchActivity;
import com.galdavo.mobile.activity.SearchAlertsActivity;
import com.galdavo.mobile.api.data.SavedSearch;
import com.galdavo.mobile.filter.MobileListingFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import app.res.ViewIds;
import app.resources.ErrorCodesGamma;
import app.resources4.IdRes;

/** Saved search alerts: "Save" in the action bar of the create screen, opened from the search list's "Save search", creates the alert; the edit screen, opened from the alerts list's Edit, saves a new name and keeps the alert frequency, and the list then shows the new name with "Saved search updated"; back on the edit screen asks first. */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchEditTest {
    /**
     * A fresh LocalApi per test, built in setUp and closed in tearDown, so each test starts from
     * the answers set there.
     */
    private LocalApi api;
    /**
     * open takes an activity controller and hands back its activity, which the tests keep using in
     * place of calling get themselves.
     */
    @Rule
    public OpenedScreens screens = new OpenedScreens();

    @Before
    public void setUp() throws Exception {
        // The update answer carries id 11, the same id as the single row from savedSearchList, so
        // the row being edited and the row the server reports as updated match.
        api = new LocalApi().answer("/user/savedSearch/create", "{\"success\":true,\"loggedIn\":true,\"data\":{\"id\":21,\"name\":\"Ballard\"}}")
                .answer("/user/savedSearch/list", savedSearchList("Fremont"))
                .answer("/user/savedSearch/update", "{\"success\":true,\"loggedIn\":true,\"data\":{\"id\":11,\"name\":\"Near work\"}}");
        // This body is used for paths without an answer above, so other calls the screens make
        // still see success and loggedIn true.
        api.otherwise = "{\"success\":true,\"loggedIn\":true}";
        // Set before any activity is built, so every screen in these tests starts as a signed-in
        // user's.
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
    }

    @After
    public void tearDown() {
        api.close();
    }

    /**
     * Builds a one-row list in which only the name varies: id 11, daily emailFrequency and an
     * empty filter; savedSearchList("Fremont") is the row the edit test starts from. The name goes
     * into the JSON as is, so it must hold no quote or backslash.
     */
    private static String savedSearchList(String name) {
        return "{\"success\":true,\"loggedIn\":true,\"data\":[{\"id\":11,\"name\":\"" + name + "\",\"emailFrequency\":\"daily\",\"filter\":{}}]}";
    }

    /** Taps a view once it is shown and laid out (an options-menu action where the action bar shows it). */
    private static void tap(Supplier<View> view) {
        // Polls until the supplier yields a shown view with a nonzero width, because a menu action
        // can exist before the action bar has laid it out, and the click should land only on a
        // view a user could see.
        LocalApi.waitFor(() -> view.get() != null && view.get().isShown() && view.get().getWidth() > 0);
        // The width check is repeated as an assertion, so if the wait ends without a laid-out view
        // the test fails here instead of clicking.
        assertTrue(view.get().getWidth() > 0);
        view.get().performClick();
    }

    @Test
    public void saveInTheActionBarOfTheScreenOpenedFromTheSearchListCreatesTheAlert() {
        // Set before the fragment is added, as in the list tests of SearchModeFragmentTest.
        GaldaVoApplication.getInstance().getAnalyticsManager().setUserPrefersListSearchUi(true);
        SearchModeFragmentTest.Host host = screens.open(Robolectric.buildActivity(SearchModeFragmentTest.Host.class).setup());
        // Container id 1 is the FrameLayout that SearchModeFragmentTest.Host sets as its content,
        // and commitNow attaches the fragment before the wait below starts.
        host.getSupportFragmentManager().beginTransaction().add(1, SearchModeFragment.newInstance()).commitNow();
        // root is called again on each poll, so each check reads a freshly laid-out semantics tree
        // rather than a stale one.
        LocalApi.waitFor(() -> SearchModeFragmentTest.find(SearchModeFragmentTest.root(host), "Save search") != null);
        SearchModeFragmentTest.tap(SearchModeFragmentTest.find(SearchModeFragmentTest.root(host), "Save search"));

        // The intent that the host started on Save search becomes the create screen's launch
        // intent, so the screen gets whatever the search list put in it.
        CreateSavedSearchActivity create = screens.open(Robolectric.buildActivity(CreateSavedSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup());
        tap(() -> create.findViewById(ViewIds.SAVE_MENU_ITEM));
        // The toolbar's bottom at or above the container's top means the toolbar does not cover
        // the form.
        assertTrue(create.findViewById(ViewIds.toolbar).getBottom() <= create.findViewById(ViewIds.createSavedSearchContainer).getTop());

        // The create request must carry hourly, even though nothing in this test chose a
        // frequency.
        assertTrue(api.await("/user/savedSearch/create").contains("hourly"));
        // The screen must finish after the create answer comes back, and its result must then be
        // RESULT_OK.
        LocalApi.waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    @Test
    public void theEditScreenOpenedFromTheListSavesANewNameAndKeepsTheAlertFrequencyAndTheListShowsIt() {
        // The alerts list loads one row from the list answer in setUp: Fremont, id 11, daily.
        SearchAlertsActivity alerts = screens.open(Robolectric.buildActivity(SearchAlertsActivity.class).setup());
        RecyclerView list = alerts.findViewById(ErrorCodesGamma.SAVED_SEARCHES_LIST);
        // The supplier yields null until row 0 has a view holder, which keeps tap polling instead
        // of throwing while the list is still loading.
        tap(() -> list.findViewHolderForAdapterPosition(0) == null ? null
                : list.findViewHolderForAdapterPosition(0).itemView.findViewById(ErrorCodesGamma.edit_btn));
        // The Edit intent is kept because receiveResult below needs the same intent to route the
        // edit result back to the list.
        Intent opened = shadowOf(alerts).getNextStartedActivity();
        EditSavedSearchActivity edit = screens.open(Robolectric.buildActivity(EditSavedSearchActivity.class, opened).setup());
        LocalApi.waitFor(() -> edit.findViewById(ViewIds.search_name_edit_text) != null);
        ((EditText) edit.findViewById(ViewIds.search_name_edit_text)).setText("Near work");
        tap(() -> edit.findViewById(ViewIds.action_save));
        // The update body must hold the typed name and still the row's daily frequency, even
        // though only the name was changed.
        String sent = api.await("/user/savedSearch/update");
        assertTrue(sent.contains("Near work"));
        assertTrue(sent.contains("\"emailFrequency\":\"daily\""));
        // Swapped in before the screen finishes, so the list's reload after the result arrives
        // returns the row under its new name.
        api.answer("/user/savedSearch/list", savedSearchList("Near work")); // the server now holds the new name
        LocalApi.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Robolectric does not pass the finished screen's result back to the alerts activity by
        // itself, so it is handed over here with the same intent, code and data.
        shadowOf(alerts).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        LocalApi.waitFor(() -> alerts.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Saved search updated", ((TextView) alerts.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // Like the tap supplier above, this yields null until row 0 is bound and then returns that
        // row's name text.
        Supplier<String> firstRow = () -> list.findViewHolderForAdapterPosition(0) == null ? null
                : ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(ErrorCodesGamma.name)).getText().toString();
        // Until the reload lands, row 0 may still read Fremont, so the check polls.
        LocalApi.waitFor(() -> "Near work".equals(firstRow.get()));
        assertEquals("Near work", firstRow.get());
    }

    @Test
    public void backAsksFirstKeepEditingKeepsTheScreenAndDiscardLeavesIt() {
        // The edit screen is built straight from a SavedSearch extra under the key savedSearch,
        // without going through the alerts list.
        SavedSearch saved = new SavedSearch();
        saved.setId(11L);
        saved.setName("Fremont");
        saved.setEmailFrequency("daily");
        saved.setFilter(new MobileListingFilter().convertToFilter());
        EditSavedSearchActivity edit = screens.open(Robolectric.buildActivity(EditSavedSearchActivity.class,
                new Intent().putExtra("savedSearch", saved)).setup());
        // Each onBackPressed is expected to show a dialog, which is then read through
        // ShadowDialog.getLatestDialog.
        edit.onBackPressed();
        // negative_button is Keep editing; after it is clicked, the screen must stay open and the
        // dialog must be closed.
        tap(() -> ShadowDialog.getLatestDialog().findViewById(IdRes.negative_button));
        assertEquals("Keep editing", ((TextView) ShadowDialog.getLatestDialog().findViewById(IdRes.negative_button)).getText().toString());
        assertFalse(edit.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second back press shows a new dialog, which getLatestDialog now returns, and its
        // positive button makes the screen finish.
        edit.onBackPressed();
        tap(() -> ShadowDialog.getLatestDialog().findViewById(IdRes.positive_button));
        assertTrue(edit.isFinishing());
    }
}
