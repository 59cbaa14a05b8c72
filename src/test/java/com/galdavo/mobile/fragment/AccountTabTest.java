package com.galdavo.mobile.fragment;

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

/** Account tab: a signed-in user's profile is loaded and named; the settings item opens the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi().answer("/user/info", "{\"success\":true,\"loggedIn\":true,\"data\":"
                + "{\"email\":\"ann@example.com\",\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"loggedIn\":true,\"roles\":[]}}");
        api.otherwise = "{\"success\":true,\"loggedIn\":true}";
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
        LocalApi.waitFor(() -> main.findViewById(R.id.user_account_txt_view) != null
                && ((TextView) main.findViewById(R.id.user_account_txt_view)).getText().length() > 0);
        TextView name = main.findViewById(R.id.user_account_txt_view);
        assertTrue(name.getText().toString(), name.getText().toString().contains("Ann"));

        ((ViewGroup) main.findViewById(R.id.fbl_account_items)).getChildAt(AccountItem.SETTINGS.ordinal()).performClick();
        boolean settings = false;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
            settings |= i.getComponent() != null && SettingsActivity.class.getName().equals(i.getComponent().getClassName());
        assertTrue(settings);
    }
}
