/*
 * Drives the app's API request handler through a bot-defence challenge, with the flag forced on by
 * replacing the application's private registry field. The first test hands PerimeterXTool the app,
 * feeds a 403 body carrying a pxResponse, and reads the headers a new request builder gets before
 * and after the session reports a solved token. The second test skips initialization and checks
 * that a real request still reaches the local API while no app ID header is added. Each check
 * builds a new handler, so the headers come from the shared MobileSdk sessions, not from the
 * handler.
 */
package com.galdavo.mobile.api.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.session.MobileSdk;
import app.session.Session;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.util.PerimeterXTool;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import registry.Registry;

/** The app's API handler with the bot-defence flag on: a 403 challenge answer and the request after it; a request before the client starts. */
@RunWith(RobolectricTestRunner.class)
public class BlockedAnswerTest {
    private static final String APP_ID = "YOUR_HUMAN_APP_ID";

    private static GaldaVoApiRequestHandler<String> handler() {
        return new GaldaVoApiRequestHandler<String>(GaldaVoApiMethod.REVERSE_GEOCODE, null) {
            @Override
            protected String parseResponse(JSONObject response) {
                return response.toString();
            }
        };
    }

    /** The registry as /config/mobile turns the client on, with no client started yet. */
    private static GaldaVoApplication flagOn() throws Exception {
        GaldaVoApplication app = GaldaVoApplication.getInstance();
        Field registry = GaldaVoApplication.class.getDeclaredField("registry");
        registry.setAccessible(true);
        registry.set(app, Registry.fromJson(new JSONObject().put("dalviTroEnabled", true)));
        // The SDK is a singleton, so sessions left by an earlier test would otherwise be found by
        // findSession.
        MobileSdk.INSTANCE.getSessions().clear();
        return app;
    }

    @Test
    public void challengeAnswerIsHandedToTheClientAndTheSolvedTokenGoesOutNext() throws Exception {
        PerimeterXTool.initialize(flagOn());

        handler().onResponse(403, false, "{\"error\":{\"pxResponse\":{\"action\":\"captcha\",\"appId\":\"" + APP_ID
            + "\",\"uuid\":\"ref-3\",\"eventId\":\"e3\"}}}");
        Session session = MobileSdk.INSTANCE.findSession(APP_ID);
        assertEquals("ref-3", session.getPendingChallenge().getReferenceId());
        // While the challenge is pending and unsolved, the authorization header carries "1" in
        // place of a token.
        assertEquals("1", handler().getRequestBuilder().getHeaders().get(Session.HEADER_AUTHORIZATION));

        session.onChallengeResult(true, "t-3");
        assertEquals("t-3", handler().getRequestBuilder().getHeaders().get(Session.HEADER_AUTHORIZATION));
        assertEquals(APP_ID, handler().getRequestBuilder().getHeaders().get(Session.HEADER_APP_ID));
    }

    @Test
    public void beforeTheClientStartsARequestGoesOutWithoutItsHeaders() throws Exception {
        GaldaVoApplication app = flagOn();
        try (LocalApi api = new LocalApi()) {
            app.getApiService().getAreaByIPAddress("area", null);
            assertNotNull(api.await("/area/byIp"));
        }
        // Without initialize, no session exists for the app ID, so the builder adds no app ID
        // header.
        assertFalse(handler().getRequestBuilder().getHeaders().containsKey(Session.HEADER_APP_ID));
    }
}
