package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import app.res.ViewIds;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.dialog.InstallAppDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** The instant app's area page: a search of its area, and the offer to install the app from the third launch on. */
@RunWith(RobolectricTestRunner.class)
public class AreaPageActivityTest {

    @Test
    public void withoutAnAreaTheDefaultAreaIsSearchedAndTheInstallIsOffered() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // an instant app: the full app's module is not installed and nothing answers OPEN_MAIN_APP
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        PackageInfo info = packages.getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData.remove("com.android.dynamic.apk.fused.modules");
        info.applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        packages.removeActivity(new ComponentName(app, MainActivity.class));
        GaldaVoApplication.getInstance().getAnalyticsManager().incrementLaunchCount();
        GaldaVoApplication.getInstance().getAnalyticsManager().incrementLaunchCount();

        try (LocalApi api = new LocalApi()) {
            AreaPageActivity page = Robolectric.buildActivity(AreaPageActivity.class).setup().get();
            // the saved area id is not found: the page falls back to the default area (San Francisco)
            api.await("/area/byAreaId");
            ShadowLooper.idleMainLooper();
            assertNotNull(page.getSupportFragmentManager().findFragmentByTag("SearchModeFragment"));
            assertEquals(37.708086, page.getFilter().getMinLat(), 1e-6);

            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer instanceof InstallAppDialog && offer.isShowing());
            offer.findViewById(ViewIds.action_button).performClick();
            assertEquals("market", Shadows.shadowOf(page).getNextStartedActivity().getData().getScheme());
            assertTrue(app.getSharedPreferences("galdavoPrefsFile", 0).getBoolean("downloadMainApp", false));
        }
    }
}
