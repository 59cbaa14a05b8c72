/*
 * Opens the details page for alias elm1 against a local API that answers the alias lookup and the
 * report endpoint. tap opens the page, waits for loading to end, clicks one button, and returns
 * the last activity intent it started. Each test then checks that intent or drives the activity it
 * names.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.activity.FullViewActivity;
import com.galdavo.mobile.activity.ListingMapViewActivity;
import com.galdavo.mobile.activity.ReportListingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.ViewIds;

/** The details page's actions: report opens the form whose report is sent for that listing; map opens the listing's map. */
@RunWith(RobolectricTestRunner.class)
public class ListingActionsTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi().answer("/listing/byAliasV2", "{\"success\":true,\"data\":{\"geo\":{\"lat\":47.6,\"lon\":-122.3},"
                + "\"listings\":[{\"aliasEncoded\":\"elm1\",\"name\":\"Elm Court\",\"active\":true,\"hasTotalMonthlyPrice\":false,"
                + "\"costsAndFeesDisplayInfo\":{},\"totalMonthlyPriceDisplayInfo\":{}}]}}")
                .answer("/listing/report", "{\"success\":true,\"data\":true}");
    }

    @After
    public void tearDown() {
        api.close();
    }

    /**
     * Returns null when the click started no activity.
     */
    private Intent tap(int button) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FullViewActivity.class).putExtra("listingAlias", "elm1");
        FullViewActivity details = Robolectric.buildActivity(FullViewActivity.class, open).create().start().resume().get();
        View progress = details.findViewById(ViewIds.full_view_progress);
        LocalApi.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        details.findViewById(button).performClick();
        Intent next = null;
        // Drains every intent the click started and keeps the last one, so an earlier start does
        // not mask the target.
        for (Intent i; (i = shadowOf(details).getNextStartedActivity()) != null; ) next = i;
        return next;
    }

    @Test
    public void mapOpensTheListingsMap() {
        Intent next = tap(ViewIds.full_view_map_button);
        assertEquals(ListingMapViewActivity.class.getName(), next.getComponent().getClassName());
        // The map itself needs Play services' bitmap factory to draw its marker, which this machine lacks.
        assertEquals(47.6, next.getDoubleExtra("lat", 0), 0.001);
        assertEquals("Elm Court", next.getStringExtra("listingTitle"));
    }

    @Test
    public void reportFromTheDetailsPageIsSentForThatListing() {
        Intent next = tap(ViewIds.full_view_report_button);

        // The report form is started from the captured intent, so it gets whatever extras the
        // details page put there.
        ReportListingActivity report = Robolectric.buildActivity(ReportListingActivity.class, next).create().start().resume().get();
        LocalApi.waitFor(() -> report.findViewById(ViewIds.formScrollInput) != null);
        ((EditText) report.findViewById(ViewIds.formScrollInput)).setText("The photos are of another building");
        report.findViewById(ViewIds.formScrollSubmit).performClick();
        String sent = api.await("/listing/report");
        // The sent report must carry both the listing alias and the typed text; the message shows
        // the request on failure.
        assertTrue(sent, sent.contains("elm1") && sent.contains("The photos are of another building"));
        LocalApi.waitFor(report::isFinishing);
        assertTrue(report.isFinishing());
    }
}
