/*
 * Tests the SDK under Robolectric: per-app request headers, user id storage, detection and
 * resolution of a captcha challenge through the WebView bridge, the OkHttp interceptor's retry
 * after a solved challenge, touch sampling, and session refresh posts to a collector. Sessions
 * live in the MobileSdk singleton, so start() clears them and starts APP_ID again before every
 * test. Tests that need a network point the SDK at a loopback HttpServer through a system property
 * and clear that property in finally.
 */
package com.dalvitro.mobile_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Looper;
import android.webkit.WebView;

import app.session.MobileSdk;
import app.session.Session;
import app.session.SessionRefreshTask;
import app.touch.TouchMonitor;
import com.dalvitro.mobile_sdk.api_data.ApiDataItem;
import com.dalvitro.mobile_sdk.local_data.StorageKey;
import com.dalvitro.mobile_sdk.main.HSBotDefenderChallengeResult;
import com.dalvitro.mobile_sdk.main.HSInterceptor;
import com.dalvitro.mobile_sdk.main.policy.HSAutomaticInterceptorType;
import com.dalvitro.mobile_sdk.main.policy.HSPolicy;
import com.dalvitro.mobile_sdk.web_view_interception.HSJavaScriptInterface;

import com.galdavo.mobile.LocalApi;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DalviTroTest {
    /**
     * The only app id started by these tests; any other id has no session.
     */
    private static final String APP_ID = "YOUR_HUMAN_APP_ID";

    @Before
    public void start() {
        // Sessions outlive a test inside the singleton, so they are cleared first and start()
        // creates a new one for APP_ID.
        MobileSdk.INSTANCE.getSessions().clear();
        DalviTro.INSTANCE.start(RuntimeEnvironment.getApplication(), APP_ID, new HSPolicy());
    }

    @Test
    public void startedClientGivesEachRequestItsHeaders() {
        // Headers for a started id carry the app id, an authorization of "1" before any token
        // arrives, and a 36-character vid equal to vid(APP_ID).
        Map<String, String> headers = DalviTro.BD.headersForURLRequest(APP_ID);
        assertEquals(APP_ID, headers.get(Session.HEADER_APP_ID));
        assertEquals("1", headers.get(Session.HEADER_AUTHORIZATION));
        assertEquals(DalviTro.INSTANCE.vid(APP_ID), headers.get(Session.HEADER_VID));
        assertEquals(36, headers.get(Session.HEADER_VID).length());
    }

    @Test
    public void anAppIdNeverStartedHasNoHeaders() {
        // An unknown app id yields an empty map rather than null or an exception.
        assertTrue(DalviTro.BD.headersForURLRequest("other-app").isEmpty());
    }

    @Test
    public void loginSetsAndLogoutMovesTheUserId() {
        // setUserId(null) clears USER_ID and moves the previous value into OLD_USER_ID in the same
        // session storage.
        Session session = MobileSdk.INSTANCE.findSession(APP_ID);
        DalviTro.INSTANCE.getAD().setUserId("token-1", APP_ID);
        assertEquals("token-1", session.getStorage().get(StorageKey.USER_ID, APP_ID));
        DalviTro.INSTANCE.getAD().setUserId(null, APP_ID);
        assertEquals(null, session.getStorage().get(StorageKey.USER_ID, APP_ID));
        assertEquals("token-1", session.getStorage().get(StorageKey.OLD_USER_ID, APP_ID));
    }

    @Test
    public void solvedChallengeIsReportedAndItsTokenSentAfter() {
        // Only the nested error.pxResponse with action captcha is recognised, not a plain error
        // string. Its uuid, ref-9, becomes the challenge reference id.
        String blocked = "{\"error\":{\"pxResponse\":{\"action\":\"captcha\",\"appId\":\"" + APP_ID
            + "\",\"uuid\":\"ref-9\",\"eventId\":\"e1\"}}}";
        assertFalse(DalviTro.BD.canHandleResponse("{\"error\":\"forbidden\"}"));
        assertTrue(DalviTro.BD.canHandleResponse(blocked));
        assertEquals("ref-9", DalviTro.BD.challengeReferenceId());

        List<HSBotDefenderChallengeResult> results = new ArrayList<>();
        // The callback must receive exactly one result, SOLVED, by the time the bridge event has
        // been handled below.
        assertTrue(DalviTro.BD.handleResponse(blocked, result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        }));
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // setupWebView registers a JavaScript interface named pxCaptcha, which the test calls
        // directly as page script would.
        DalviTro.INSTANCE.setupWebView(webView, null);
        HSJavaScriptInterface bridge = (HSJavaScriptInterface) shadowOf(webView).getJavascriptInterface("pxCaptcha");
        assertNotNull(bridge);
        // The event matches eventId e1 and APP_ID, is solved, and carries token t-5.
        bridge.handleEvent("{\"eventId\":\"e1\",\"appId\":\"" + APP_ID + "\",\"solved\":true,\"token\":\"t-5\"}");
        // Results are posted to the main looper, so it is idled before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(HSBotDefenderChallengeResult.SOLVED), results);
        // The token from the solved event replaces the default "1".
        assertEquals("t-5", DalviTro.BD.headersForURLRequest(APP_ID).get(Session.HEADER_AUTHORIZATION));
    }

    @Test
    public void interceptorRetriesOnceTheChallengeIsSolved() throws Exception {
        // Restarts with a policy set to INTERCEPT_AND_RETRY_REQUEST instead of the default policy
        // used by start().
        MobileSdk.INSTANCE.getSessions().clear();
        HSPolicy policy = new HSPolicy();
        policy.getAutomaticInterceptorPolicy().setInterceptorType(HSAutomaticInterceptorType.INTERCEPT_AND_RETRY_REQUEST);
        DalviTro.INSTANCE.start(RuntimeEnvironment.getApplication(), APP_ID, policy);
        List<String> tokens = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The first request gets a 403 with a challenge body (uuid ref-1) and every later one gets
        // 200 "ok"; tokens records each request's authorization header.
        server.createContext("/api", exchange -> {
            tokens.add(exchange.getRequestHeaders().getFirst(Session.HEADER_AUTHORIZATION));
            byte[] body = (tokens.size() == 1
                ? "{\"action\":\"captcha\",\"uuid\":\"ref-1\",\"eventId\":\"e2\"}" : "ok").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(tokens.size() == 1 ? 403 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HSInterceptor()).build();
            Request request = new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/api").build();
            // The call runs on its own thread because it does not return until the challenge is
            // resolved. Meanwhile the test thread polls for the pending challenge, up to 100 × 50
            // ms = 5 s.
            Future<String> answer = Executors.newSingleThreadExecutor().submit(() -> client.newCall(request).execute().body().string());
            Session session = MobileSdk.INSTANCE.findSession(APP_ID);
            for (int i = 0; i < 100 && session.getPendingChallenge() == null; i++) {
                Thread.sleep(50);
            }
            assertEquals("ref-1", session.getPendingChallenge().getReferenceId());
            // Solving with token t-7 lets the waiting call resend, this time carrying that token.
            session.onChallengeResult(true, "t-7");

            assertEquals("ok", answer.get(10, TimeUnit.SECONDS));
            // Exactly two requests reach the server: the first with the default "1", the retry
            // with t-7.
            assertEquals(List.of("1", "t-7"), tokens);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void firstTouchInAnActivityIsSampledAndReported() throws Exception {
        // A static flag that survives between tests; it is cleared so that start() below registers
        // the touch monitor again.
        TouchMonitor.registered = false;
        DalviTro.INSTANCE.start(RuntimeEnvironment.getApplication(), APP_ID, new HSPolicy());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        // A down event at (12, 34) is sent through the window callback, as a real touch would be.
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12f, 34f, 0));
        Session session = MobileSdk.INSTANCE.findSession(APP_ID);
        // The report may arrive later, so the main looper is run until the session holds one.
        LocalApi.waitFor(() -> !session.getReports().isEmpty());
        assertEquals(12, TouchMonitor.store.getSamples().get(APP_ID).get(0).getX());
        // Exactly one report, FIRST_TOUCH_EVENT.
        assertEquals(List.of(ApiDataItem.FIRST_TOUCH_EVENT), session.getReports());
    }

    @Test
    public void sessionRefreshSendsAppInfoAndUserToTheCollectorAndKeepsItsToken() throws Exception {
        List<String> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/collector/mobile", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"token\":\"t-9\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The collector's base URL comes from this property. It is set before the refresh and
            // cleared in finally.
            System.setProperty(Session.COLLECTOR_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            Session session = MobileSdk.INSTANCE.findSession(APP_ID);
            DalviTro.INSTANCE.getAD().setUserId("token-1", APP_ID);
            // run() is called on the test thread, so the post has finished and bodies.get(0) is
            // filled when it returns.
            new SessionRefreshTask(session).run();

            JsonObject sent = JsonParser.parseString(bodies.get(0)).getAsJsonObject();
            assertEquals(APP_ID, sent.get("appId").getAsString());
            assertEquals("token-1", sent.get("userId").getAsString());
            // The body carries appId, the user id set above, and an app object holding the SDK
            // version.
            assertEquals("4.2.8", sent.getAsJsonObject("app").get("sdkVersion").getAsString());
            // The token from the collector's answer becomes the authorization header.
            assertEquals("t-9", DalviTro.BD.headersForURLRequest(APP_ID).get(Session.HEADER_AUTHORIZATION));
        } finally {
            System.clearProperty(Session.COLLECTOR_PROPERTY);
            server.stop(0);
        }
    }

    @Test
    public void registeredUrlsAndAdditionalDataGoToTheCollectorWithTheUser() throws Exception {
        List<String> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/collector/mobile", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            System.setProperty(Session.COLLECTOR_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            Session session = MobileSdk.INSTANCE.findSession(APP_ID);
            // The user id is written straight into storage instead of through setUserId.
            session.getStorage().put("token-1", StorageKey.USER_ID, APP_ID);
            DalviTro.INSTANCE.getAD().registerOutgoingUrlRequest("https://api.example/search", APP_ID);
            DalviTro.INSTANCE.getAD().setAdditionalData(new java.util.HashMap<>(Map.of("plan", "gold")), APP_ID);
            new SessionRefreshTask(session).run();
            // Two refreshes: the first sends the additional data and an event pairing the user id
            // with the registered URL. The second body no longer has the URL, so a registered URL
            // is sent only once.
            new SessionRefreshTask(session).run();

            JsonObject sent = JsonParser.parseString(bodies.get(0)).getAsJsonObject();
            assertEquals("gold", sent.getAsJsonObject("additionalData").get("plan").getAsString());
            assertTrue(sent.get("events").toString().contains("{\"userId\":\"token-1\",\"keys\":[\"https://api.example/search\"]}"));
            assertFalse(bodies.get(1).contains("api.example"));
        } finally {
            System.clearProperty(Session.COLLECTOR_PROPERTY);
            server.stop(0);
        }
    }
}
