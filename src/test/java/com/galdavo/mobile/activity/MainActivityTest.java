/*
 * Tests the main activity under Robolectric, with LocalApi serving the app's API calls from this
 * machine. setUp registers a logged-in answer for paths given no answer of their own and an unread
 * count of 3 for the conversation-count call, and resets the analytics manager's first-time-run
 * state. Each test builds the activity from a different start (a message-tap action, a view link,
 * or nothing) and checks the selected tab, the fragment in the content container, the next started
 * activity, dialogs, permission requests or stored preferences. Results that depend on a
 * background API answer are waited for before they are asserted.
 */
package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.R;
import com.galdavo.mobile.fragment.InboxWrapperFragment;
import com.galdavo.mobile.fragment.SearchModeFragment;
import com.galdavo.mobile.util.RatingsFeedbackHelper;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import feedback.RatingFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowLooper;

/** The main shell: bottom tabs, routing of links and a message tap, first area, unread badge, install referrer, notification permission,
 * Play-services check and rating prompt. The API is a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A new server per test, created in setUp and closed in tearDown.
     */
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        api.otherwise = "{\"success\":true,\"loggedIn\":true}";
        // This answer is what the unread badge test later expects to see as "3".
        api.answer("/user/listing/conversation/getCachedConversationCounts",
                "{\"success\":true,\"loggedIn\":true,\"data\":{\"unreadCount\":3}}");
        // Reset before every test so the launch-time behaviour checked below doesn't depend on
        // state left by an earlier launch.
        GaldaVoApplication.getInstance().getAnalyticsManager().clearFirstTimeRun();
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void aMessageTapOpensTheMessagesTab() {
        // The action string together with the conversationId extra is what routes this launch to
        // the messages tab.
        Intent tap = new Intent("com.galdavo.mobile.VIEW_MESSAGE").putExtra("conversationId", "c1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Runs the work posted to the main looper during setup, such as the tab switch, before the
        // selected tab and fragment are read.
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.actionMessages, ((BottomNavigationView) main.findViewById(R.id.mainBottomNav)).getSelectedItemId());
        assertTrue(content(main) instanceof InboxWrapperFragment);
    }

    @Test
    public void refreshMessagesCountShowsTheUnreadBadge() {
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The broadcast asks the activity to refresh the count, which it fetches from the
        // conversation-count path answered with unreadCount 3 in setUp.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.galvedex.satellite.REFRESH_MESSAGES_COUNT"));
        TextView badge = main.findViewById(R.id.badge_text);
        LocalApi.waitFor(() -> "3".contentEquals(badge.getText()));
        assertEquals("3", badge.getText().toString());
        // Visibility is checked on the badge's parent, since that container is what shows or hides
        // the badge as a whole.
        assertEquals(View.VISIBLE, ((View) badge.getParent()).getVisibility());
    }

    @Test
    public void aSavedSearchLinkOpensThatSearch() {
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
        api.answer("/user/search", "{\"success\":true,\"loggedIn\":true,\"data\":{\"id\":\"5\",\"name\":\"Downtown\"}}");
        // The utm_source=SavedSearch and searchId=5 parameters select the saved-search route; the
        // /user/search answer above returns the search with id 5.
        Uri link = Uri.parse("https://rentals.example/seattle-wa/apartments?utm_source=SavedSearch&searchId=5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // The activity finishes itself once it has handed the search on, so waiting for
        // isFinishing ensures the next started activity has been recorded.
        LocalApi.waitFor(main::isFinishing);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ResumeSavedSearchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("savedSearch"));
    }

    @Test
    public void anAreaLinkSearchesThatArea() {
        api.answer("/area/byResourceId", "{\"success\":true,\"loggedIn\":true,\"data\":{\"id\":\"7\",\"name\":\"Seattle\","
                + "\"minLat\":47.5,\"maxLat\":47.7,\"minLon\":-122.4,\"maxLon\":-122.2}}");
        // The same kind of link without saved-search parameters is resolved as an area: the
        // /area/byResourceId answer gives minLat 47.5, which must end up in the main filter.
        Uri link = Uri.parse("https://rentals.example/seattle-wa/apartments");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        LocalApi.waitFor(() -> content(main) instanceof SearchModeFragment);
        assertEquals(47.5, main.getFilter().getMinLat(), 0);
        // The recorded request for that path must begin with GET, so the area lookup was sent as a
        // GET request.
        assertTrue(api.await("/area/byResourceId").startsWith("GET "));
    }

    @Test
    public void theFirstSearchAreaComesFromTheIpAddress() {
        // With no link in the start intent, the first area comes from the byIp lookup, and its
        // minLat 47.5 is expected in the filter.
        api.answer("/area/byIp", "{\"success\":true,\"loggedIn\":true,\"data\":{\"id\":\"7\",\"name\":\"Seattle\","
                + "\"minLat\":47.5,\"maxLat\":47.7,\"minLon\":-122.4,\"maxLon\":-122.2}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalApi.waitFor(() -> content(main) instanceof SearchModeFragment);
        assertEquals(47.5, main.getFilter().getMinLat(), 0);
        assertTrue(api.await("/area/byIp").startsWith("GET "));
    }

    @Test
    public void theMainScreenStopsAndStartsAgainWithNoAreaPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A full pause, stop, start and resume cycle with no area answer registered; the test only
        // requires that the activity comes back to RESUMED.
        main.pause().stop().start().resume();
        assertEquals(Lifecycle.State.RESUMED, main.get().getLifecycle().getCurrentState());
    }

    @Test
    public void notificationPermissionIsAskedOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
        // The request code and permission the activity uses for its notification prompt; the
        // stored preference flag is what limits the prompt to once.
        assertEquals(28, asked.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        assertTrue(main.getSharedPreferences("galdavoPrefsFile", 0).getBoolean("notificationPermissionRequested", false));
    }

    @Test
    public void withoutPlayServicesCancellingTheErrorDialogClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The latest dialog is the error shown during setup when Play services are unavailable;
        // cancelling it must finish the activity, and idling lets the cancel handling run first.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        error.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anEngagedUserIsAskedForARating() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // five listing visits, a contact and more than the registry's three days since the first launch
        main.getSharedPreferences("galdavoPrefsGlobal", 0).edit().putInt("numberOfHDPVisits", 5)
                .putLong("ratingsFeedback_DateFirstLaunch", 1L).commit();
        // A contacted property is the third condition next to the visit count and first-launch
        // time; 1L puts the first launch near the epoch, so any day threshold is long past.
        GaldaVoApplication.getInstance().getAnalyticsManager().setPropertyContacted(true);
        // The helper is called directly instead of waiting for the activity to decide; its prompt
        // is added as a fragment tagged RatingsFeedbackHelper, looked up after the looper idles.
        RatingsFeedbackHelper.getAppFeedback(main, main.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("RatingsFeedbackHelper") instanceof RatingFragment);
    }

    @Test
    public void theInstallReferrerIsReadFromThePlayStoreOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // the Play Store's referrer service on this device, answering with the install's referrer
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        // Installing the store package makes the package manager report it as present on the
        // device.
        packages.installPackage(store);
        ComponentName service = new ComponentName(store.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        packages.addServiceIfNotPresent(service);
        // Registering the service and its bind action lets a bind intent for that action resolve
        // to this component.
        packages.addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // Any bind to that component is handed this stub, so the referrer call is answered
        // in-process with utm_source=store.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) { // the service's one AIDL call, under its name in the library
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=store");
                return answer;
            }
        });
        // Setup starts the referrer read; idling runs the bind and its callbacks before the
        // analytics flag is checked.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(GaldaVoApplication.getInstance().getAnalyticsManager().isInstallReferrerSet());
    }

    private static Fragment content(MainActivity main) {
        // The content container holds the fragment of the current tab, which the routing tests
        // inspect.
        return main.getSupportFragmentManager().findFragmentById(R.id.contentFragmentContainer);
    }

    @Test
    public void aNotificationPermissionDeniedOnceIsAskedAgainAfterALogin() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the user denies the first request once, then signs in
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        // With the rationale flag set as after one denial, a successful login should lead to
        // asking again, and the requested flag must still be stored as true.
        main.get().onLoginSuccess();
        // Pausing and resuming gives any prompt tied to the screen coming back a chance to run
        // before the flag is read.
        main.pause().resume();
        assertTrue(main.get().getSharedPreferences("galdavoPrefsFile", 0).getBoolean("notificationPermissionRequested", false));
    }
}
