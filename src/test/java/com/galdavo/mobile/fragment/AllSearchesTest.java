package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.AdminActivity;
import com.galdavo.mobile.gcm.HPGcmRegistrationHelper;
import com.galdavo.mobile.util.CrashTool;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Admin screen: an admin sees the searches of the customer whose token opened it; others are turned away. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AllSearchesTest.NoPushToken.class, AllSearchesTest.NoCrashReports.class})
public class AllSearchesTest {
    /** Robolectric starts no FirebaseApp (README): the Firebase calls that logout and a new token make are skipped. */
    @Implements(HPGcmRegistrationHelper.class)
    public static class NoPushToken {
        @Implementation
        protected static void deleteGcmToken() {
        }
    }

    @Implements(CrashTool.class)
    public static class NoCrashReports {
        @Implementation
        protected static void setUserIdentifier(String userToken) {
        }
    }

    private HttpServer server;
    private volatile String roles;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String json = "{\"success\":true,\"loggedIn\":true}";
            if (path.endsWith("/user/info")) {
                json = "{\"success\":true,\"loggedIn\":true,\"data\":{\"email\":\"ann@example.com\",\"roles\":" + roles + ",\"loggedIn\":true}}";
            } else if (path.endsWith("/user/recentSearch")) {
                json = "{\"success\":true,\"loggedIn\":true,\"validationStatus\":\"valid\",\"data\":{\"filter\":{},\"areaInfo\":{\"city\":\"Austin\",\"state\":\"TX\"}}}";
            } else if (path.endsWith("/user/savedSearch/list")) {
                json = "{\"success\":true,\"loggedIn\":true,\"data\":[{\"name\":\"Lofts\"}]}";
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        System.setProperty("galdavo.apiHost", "localhost:" + server.getAddress().getPort());
        System.setProperty("galdavo.apiSecure", "false");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("galdavo.apiHost");
        System.clearProperty("galdavo.apiSecure");
    }

    private AdminActivity open(boolean admin) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminActivity.class)
                .setData(Uri.parse("https://rentals.example/admin?userToken=cust1"));
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class, intent).create().start().resume().get();
        View splash = activity.findViewById(R.id.loading_splash);
        View recent = activity.findViewById(R.id.recent_card_view);
        RecyclerView saved = activity.findViewById(R.id.saved_searches_card_recycler_view);
        for (int i = 0; i < 200 && (splash.getVisibility() == View.VISIBLE
                || (admin && (recent.getVisibility() != View.VISIBLE || saved.getAdapter().getItemCount() == 0))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void adminSeesTheCustomersSearches() throws Exception {
        roles = "[\"admin\"]";
        AdminActivity activity = open(true);
        assertEquals("cust1", GaldaVoApplication.getInstance().getSessionManager().getUserToken());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recent_card_view).getVisibility());
        assertEquals("Austin, TX", ((TextView) activity.findViewById(R.id.recent_search_area)).getText().toString());
        RecyclerView saved = activity.findViewById(R.id.saved_searches_card_recycler_view);
        assertEquals(1, saved.getAdapter().getItemCount());
    }

    @Test
    public void signedInUserWithoutAdminRoleIsNotPrivileged() throws Exception {
        roles = "[]";
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
        AdminActivity activity = open(false);
        assertEquals("Not privileged", ((TextView) activity.findViewById(R.id.user_privilege_text_view)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    public void signedOutUserIsAskedToLogIn() throws Exception {
        roles = "[]";
        AdminActivity activity = open(false);
        assertEquals("Please login user", ((TextView) activity.findViewById(R.id.user_privilege_text_view)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_button).getVisibility());
    }
}
