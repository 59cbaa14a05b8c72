/*
 * Checks the contact form that a listing sends inquiries from. One test opens it from the listing
 * details page, fills it in, picks a move-in date and sends it, then passes the form's result back
 * to the details page. The other tests open the form straight from a ContactViewModel. LocalApi
 * records every request, so the tests can check what the inquiry contained, or that none was sent.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.ContactListingActivity;
import com.galdavo.mobile.activity.FullViewActivity;
import com.galdavo.mobile.activity.PostContactSaveSearchActivity;
import com.galdavo.mobile.api.data.ContactViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.res.StringIds;
import app.res.ViewIds;

/**
 * Contact-listing form: opened from the listing details, a guest's filled form is sent as an inquiry and the
 * details page offers the save-search prompt when the form asks for it; an invalid form is not sent; a refused inquiry keeps the form with an error.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListingTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // The listing answer sets requiresMoveDate, so the form opened from the details page asks
        // for a move-in date.
        api = new LocalApi().answer("/listing/inquiry", "{\"success\":true}").answer("/listing/byAliasV2", "{\"success\":true,\"data\":{\"geo\":{\"lat\":47.6,\"lon\":-122.3},\"listings\":[{"
                        + "\"aliasEncoded\":\"elm1\",\"name\":\"Elm Court\",\"active\":true,\"hasTotalMonthlyPrice\":false,"
                        + "\"costsAndFeesDisplayInfo\":{},\"totalMonthlyPriceDisplayInfo\":{},"
                        + "\"contact\":{\"requiresMoveDate\":true},"
                        + "\"address\":{\"street\":\"12 Elm St\",\"city\":\"Seattle\",\"state\":\"WA\",\"zip\":\"98101\"}}]}}");
    }

    @After
    public void tearDown() {
        api.close();
    }

    /**
     * Returns the first recorded request whose text contains the inquiry path, or null when none
     * was sent.
     */
    private String inquiry() {
        return api.requests.stream().filter(r -> r.contains("/listing/inquiry")).findFirst().orElse(null);
    }

    /**
     * Counts the listing loads, so a test can tell whether the details page loaded the listing
     * again.
     */
    private long listingLoads() {
        return api.requests.stream().filter(r -> r.contains("/listing/byAliasV2")).count();
    }

    /**
     * Skips the details page: the form gets only a listing alias through the contact extra.
     */
    private static ContactListingActivity openForm() {
        ContactViewModel contact = new ContactViewModel();
        contact.listingAlias = "elm1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactListingActivity.class).putExtra("contact", contact);
        return Robolectric.buildActivity(ContactListingActivity.class, intent).setup().get();
    }

    /**
     * The three inputs are filled as email, name and phone, in that order.
     */
    private static void fill(Activity form, String email, String name, String phone) {
        ((TextView) form.findViewById(R.id.editFormFirstInput)).setText(email);
        ((TextView) form.findViewById(R.id.editFormSecondInput)).setText(name);
        ((TextView) form.findViewById(R.id.editFormThirdInput)).setText(phone);
    }

    @Test
    public void guestInquiryFromListingDetailsIsSentAndReported() throws Exception {
        FullViewActivity details = Robolectric.buildActivity(FullViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FullViewActivity.class).putExtra("listingAlias", "elm1"))
                .create().start().resume().get();
        // The contact button becomes visible only after the listing answer has arrived.
        LocalApi.waitFor(() -> details.findViewById(ViewIds.full_view_contact_button).getVisibility() == View.VISIBLE);
        details.findViewById(ViewIds.full_view_contact_button).performClick();
        // The form is started for a result, so the details page can react to what the form
        // returns.
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(ContactListingActivity.class.getName(), started.intent.getComponent().getClassName());

        // The form is built from the very intent the details page sent.
        ContactListingActivity form = Robolectric.buildActivity(ContactListingActivity.class, started.intent).setup().get();
        fill(form, "ann@example.com", "Ann Lee", "(206) 555-0100");
        ((TextView) form.findViewById(R.id.value_input)).setText("Is it available?");
        form.findViewById(R.id.info_value_text).performClick();   // the move-in date picker
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 0 is January; the inquiry below writes it as
        // month 1.
        picker.updateDate(2027, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the date confirmation posted, so the picked date is in place before the
        // form is sent.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.action_button).performClick();
        // The empty-state layout appears once the inquiry has gone through; the test polls for it
        // because the answer arrives asynchronously.
        LocalApi.waitFor(() -> form.findViewById(R.id.empty_state_item_layout).getVisibility() == View.VISIBLE);

        String inquiry = api.await("/listing/inquiry");
        assertNotNull(inquiry);
        // Each expected JSON pair must appear in the request body, which covers every field the
        // user entered along with the listing alias.
        for (String value : new String[] {"\"alias\":\"elm1\"", "\"name\":\"Ann Lee\"", "\"email\":\"ann@example.com\"",
                "\"phone\":\"(206) 555-0100\"", "\"text\":\"Is it available?\"", "\"moveDate\":\"1/15/2027\""}) {
            assertTrue(inquiry, inquiry.contains(value));
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.empty_state_item_layout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.header_container).getVisibility());

        // no save-search prompt was asked for, so the form returns no result
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
        // when it asks for one, the details page loads the contacted listing again and offers the prompt
        long loads = listingLoads();
        // Calling onInquirySubmitted(true) directly has the form ask for the save-search prompt
        // through its result.
        form.onInquirySubmitted(true);
        // Robolectric does not pass results between activities by itself, so the form's result
        // code and intent are handed to the details page here.
        shadowOf(details).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The reload happens asynchronously, so the test polls until the count rises above the
        // value taken before.
        LocalApi.waitFor(() -> listingLoads() > loads);
        assertTrue(listingLoads() > loads);
        Intent prompt = shadowOf(details).getNextStartedActivity();
        assertEquals(PostContactSaveSearchActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("Elm Court", prompt.getStringExtra("listingTitle"));   // titled after the listing
    }

    @Test
    public void invalidFormIsNotSent() throws Exception {
        ContactListingActivity form = openForm();
        // The email "ann@" has no domain and the phone has three digits, so the form is expected
        // not to send.
        fill(form, "ann@", "Ann", "555");
        form.findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A rejected form shows an alert dialog instead of sending.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(inquiry());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
    }

    @Test
    public void refusedInquiryKeepsTheFormWithAnError() throws Exception {
        // A failure answer replaces the success answer from setUp.
        api.answer("/listing/inquiry", "{\"success\":false}");
        ContactListingActivity form = openForm();
        fill(form, "ann@example.com", "Ann Lee", "2065550100");
        form.findViewById(R.id.action_button).performClick();
        // The error toast comes after the answer, so the test polls until a toast exists.
        LocalApi.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(api.await("/listing/inquiry"));
        assertEquals(form.getString(StringIds.genericErrorMessage), ShadowToast.getTextOfLatestToast());
        // The header stays visible, so the form is still on the screen and nothing was switched to
        // the sent state.
        assertEquals(View.VISIBLE, form.findViewById(R.id.header_container).getVisibility());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
    }
}
