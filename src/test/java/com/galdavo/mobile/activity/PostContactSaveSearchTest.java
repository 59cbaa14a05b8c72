package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Post-contact save search: saving creates the search, with the alert frequency chosen, on the server and hands the result back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PostContactSaveSearchTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi().answer("/user/savedSearch/create", "{\"success\":true,\"data\":{\"name\":\"Home\"}}");
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void savingCreatesTheSearchWithTheChosenFrequencyAndReturnsIt() throws Exception {
        PostContactSaveSearchActivity activity = Robolectric.buildActivity(PostContactSaveSearchActivity.class).setup().get();
        View daily = activity.findViewById(R.id.alert_frequency_radio_daily);
        View save = activity.findViewById(R.id.save_search_button);
        assertTrue(daily.isShown() && daily.getHeight() > 0 && save.isShown() && save.getHeight() > 0);
        daily.performClick();
        save.performClick();
        LocalApi.waitFor(activity::isFinishing);
        assertTrue(api.await("/user/savedSearch/create").contains("\"emailFrequency\":\"daily\""));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
