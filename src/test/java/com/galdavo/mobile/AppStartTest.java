/*
 * Starts the Application named in the manifest under Robolectric and checks what its onCreate
 * leaves behind. Also checks that cookies saved through the app's session are read back by a new
 * UserSession, and where SplashActivity routes on first and later launches. The splash tests share
 * routeFromSplash, which pumps the main looper until the splash starts its next activity. The
 * sign-in test serves the API from a LocalApi and uses its waitFor until the session logs in.
 */
package com.galdavo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;

import com.galdavo.mobile.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.login.UserSession;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** The program's start under the real Application named in the manifest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void onCreateRunsToItsEnd() {
        // Robolectric creates this Application from the manifest, and the static getInstance()
        // must return the same object.
        GaldaVoApplication app = (GaldaVoApplication) RuntimeEnvironment.getApplication();
        assertTrue(app == GaldaVoApplication.getInstance());
        assertNotNull(app.getSessionManager().getCookieJar());
        assertNotNull(app.getApiService());
        // messaging is started with the Application as its host
        assertTrue(satellite.Satellite.app == app);
        // no "themePref" stored: "Automatic" follows the system
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // the launch count is the last step of onCreate
        assertEquals(1, app.getAnalyticsManager().getLaunchCount());
    }

    @Test
    public void sessionCookiesSurviveANewSession() {
        HttpUrl url = HttpUrl.get("https://rentals.example/");
        // The Max-Age makes the cookie persistent; a UserSession created afterwards must still
        // return it for the same URL.
        Cookie cookie = Cookie.parse(url, "sid=abc; Max-Age=3600; Path=/");
        GaldaVoApplication.getInstance().getSessionManager().getCookieJar().saveFromResponse(url, Collections.singletonList(cookie));

        List<Cookie> restored = new UserSession().getCookieJar().loadForRequest(url);
        assertEquals(1, restored.size());
        assertEquals("abc", restored.get(0).value());
    }

    @Test
    public void splashOnALaterLaunchRoutesToTheMainScreenWithTheLaunchUri() {
        // the installed app (manifest: fused module galdaVoMobileAndroid), past its first launch
        GaldaVoApplication.getInstance().getAnalyticsManager().clearFirstTimeRun();
        Uri uri = Uri.parse("https://rentals.example/apartments/seattle-wa");
        // The launch intent's data must be passed on unchanged to the main screen.
        Intent next = routeFromSplash(new Intent(Intent.ACTION_VIEW, uri));
        assertEquals("com.galdavo.mobile.activity.MainActivity", next.getComponent().getClassName());
        assertEquals(uri, next.getData());
    }

    @Test
    public void splashOnTheFirstLaunchOfAFreshInstallOpensOnboarding() {
        // Without clearing first-run, a fresh install goes to onboarding and stores
        // isOnboardingStarted in the local preferences.
        Intent next = routeFromSplash(new Intent(Intent.ACTION_MAIN));
        assertEquals("com.galdavo.mobile.activity.OnboardingSplashActivity", next.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("galdavoPrefsLocal", 0)
                .getBoolean("isOnboardingStarted", false));
    }

    @Test
    public void anEmailLinkInTheLaunchUriSignsIn() throws Exception {
        // LocalApi points the app at its loopback server through system properties, and close()
        // clears them.
        try (LocalApi api = new LocalApi()) {
            // Any path without its own answer replies logged in; the secret endpoint also returns
            // the user's data.
            api.otherwise = "{\"success\":true,\"loggedIn\":true}";
            api.answer("/user/auth/secret", "{\"success\":true,\"loggedIn\":true,\"status\":\"OK\","
                    + "\"data\":{\"email\":\"ann@rentals.example\",\"loggedIn\":true,\"roles\":[]}}");
            Uri link = Uri.parse("https://rentals.example/verify?email=ann%40rentals.example&verificationToken=t1&authenticator=emailSecret");
            UserSession session = GaldaVoApplication.getInstance().getSessionManager();
            // Launching the splash with the link is all the test does; signing in must follow from
            // it.
            Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
            // API answers come back from a network thread and are delivered on the main looper, so
            // waitFor idles it until the session reports logged in.
            LocalApi.waitFor(session::isLoggedIn);
            assertTrue(session.isLoggedIn());
            assertEquals("ann@rentals.example", session.getLoginEmail());
        }
    }

    private static Intent routeFromSplash(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // the route is taken when the splash animation ends; its composition loads off the main thread
        for (int i = 0; i < 100 && Shadows.shadowOf(splash).peekNextStartedActivity() == null; i++) {
            // Idles in 100 ms slices with a yield in between, for up to 100 rounds, so the
            // animation loading on another thread can finish.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.yield();
        }
        assertTrue(splash.isFinishing());
        // Takes the intent that peekNextStartedActivity only looked at.
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }
}
