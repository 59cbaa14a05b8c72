/*
 * Builds the Analytics tracker directly, with a write key, a device id and an app id, and feeds it
 * one Clickstream whose envelope eventTypeId is 2000, converted to a Gson tree. With no endpoint
 * property set, the event stays queued, so its stamped fields can be read from getQueuedEvents.
 * With the property pointing at a local /v1/batch server, the queue is posted as one batch object
 * that carries the app id, and the queue is then emptied. An empty write key is refused in the
 * Builder constructor.
 */
package com.galvedex.android.zganalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.Clickstream;
import com.google.gson.Gson;

/**
 * A plain Application, so the app's own application class does not start during these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsTest {

    /**
     * Runs after every test, so a test that runs later never inherits an endpoint and always
     * starts without a collector.
     */
    @After
    public void clearEndpoint() {
        System.clearProperty(Analytics.ENDPOINT_PROPERTY);
    }

    private static JsonObject pageView() {
        Clickstream event = new Clickstream();
        // eventTypeId is the only field set here; the asserts read it back as event_type_id.
        event.envelope.eventTypeId = "2000";
        return new Gson().toJsonTree(event).getAsJsonObject();
    }

    @Test
    public void trackedEventIsStampedAndQueuedWithoutACollector() throws Exception {
        Analytics tracker = new Analytics.Builder(RuntimeEnvironment.getApplication(), "key")
            .setDeviceId("device-1").setAppId(4687237).build();
        tracker.track(pageView());

        assertEquals(1, tracker.getQueuedEvents().size());
        JsonObject event = tracker.getQueuedEvents().get(0);
        assertEquals("2000", event.getAsJsonObject("envelope").get("event_type_id").getAsString());
        // 36 characters is the length of a hyphenated UUID string: 32 hex digits and 4 hyphens.
        assertEquals(36, event.getAsJsonObject("envelope").get("event_uuid").getAsString().length());
        assertEquals("com.galdavo.mobile", event.getAsJsonObject("app_info").get("app_ns").getAsString());
        assertEquals("Android", event.getAsJsonObject("device_info").get("os_nm").getAsString());
        assertEquals(UserTraits.DEFAULT_GUID, event.getAsJsonObject("user_info").get("guid").getAsString());
        assertEquals("NEW_LANE", event.get("state").getAsString());
    }

    @Test
    public void queuedEventsArePostedToTheCollector() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicReference<String> body = new AtomicReference<>();
        CountDownLatch received = new CountDownLatch(1);
        server.createContext("/v1/batch", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body.set(out.toString(StandardCharsets.UTF_8.name()));
            }
            // -1 sends no body; the latch counts down only after the response has gone out.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            received.countDown();
        });
        server.start();
        try {
            System.setProperty(Analytics.ENDPOINT_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/batch");
            Analytics tracker = new Analytics.Builder(RuntimeEnvironment.getApplication(), "key")
                .setDeviceId("device-1").setAppId(4687237).build();
            tracker.track(pageView());
            // The post arrives on the server thread, so the test waits up to 10 seconds for it.
            assertTrue(received.await(10, TimeUnit.SECONDS));
            JsonObject batch = JsonParser.parseString(body.get()).getAsJsonObject();
            assertEquals(4687237, batch.get("appId").getAsInt());
            assertEquals("2000", batch.getAsJsonArray("batch").get(0).getAsJsonObject()
                .getAsJsonObject("envelope").get("event_type_id").getAsString());
            // Up to 50 waits of 100 ms, about 5 seconds, because the tracker can still be handling
            // the reply after the latch opens.
            for (int i = 0; i < 50 && !tracker.getQueuedEvents().isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertTrue(tracker.getQueuedEvents().isEmpty());
        } finally {
            // In finally, so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyWriteKeyIsRefused() {
        // The constructor throws, so build is never reached.
        new Analytics.Builder(RuntimeEnvironment.getApplication(), "");
    }
}
