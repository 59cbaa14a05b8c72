package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.R;
import com.galdavo.mobile.fragment.InboxWrapperFragment;
import com.galdavo.mobile.fragment.SearchHistoryFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The main shell: bottom tabs, routing of a message tap, unread badge. The API is a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            boolean counts = exchange.getRequestURI().getPath().contains("getCachedConversationCounts");
            // A signed-in session's answers say loggedIn (the client drops a stored session on any answer without it).
            byte[] body = (counts ? "{\"success\":true,\"loggedIn\":true,\"data\":{\"unreadCount\":3}}" : "{\"loggedIn\":true}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(counts ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("galdavo.apiHost", "localhost:" + server.getAddress().getPort());
        System.setProperty("galdavo.apiSecure", "false");
        GaldaVoApplication.getInstance().getAnalyticsManager().clearFirstTimeRun();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("galdavo.apiHost");
        System.clearProperty("galdavo.apiSecure");
    }

    @Test
    public void theFavoritesTabShowsTheFavoritesHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.mainBottomNav);
        assertEquals(5, nav.getMenu().size());
        nav.setSelectedItemId(R.id.actionFavorites);
        ShadowLooper.idleMainLooper();
        assertTrue(content(main) instanceof SearchHistoryFragment);
    }

    @Test
    public void aMessageTapOpensTheMessagesTab() {
        Intent tap = new Intent("com.galdavo.mobile.VIEW_MESSAGE").putExtra("conversationId", "c1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.actionMessages, ((BottomNavigationView) main.findViewById(R.id.mainBottomNav)).getSelectedItemId());
        assertTrue(content(main) instanceof InboxWrapperFragment);
    }

    @Test
    public void refreshMessagesCountShowsTheUnreadBadge() {
        GaldaVoApplication.getInstance().getSessionManager().setLoggedIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.galvedex.satellite.REFRESH_MESSAGES_COUNT"));
        TextView badge = main.findViewById(R.id.badge_text);
        waitFor(() -> "3".contentEquals(badge.getText()));
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, ((View) badge.getParent()).getVisibility());
    }

    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contentFragmentContainer);
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
