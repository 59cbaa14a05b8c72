/*
 * Tests the networking client's asynchronous and synchronous request paths against a loopback
 * HttpServer that is started fresh for each test. setUp registers two handlers. One stalls for
 * three seconds before an empty 200. The other records each request's method, query and version
 * header into seen, then answers a fixed JSON body, with status 500 when the query contains
 * "fail". Asynchronous tests hand the client a Recorder and then run the main looper through
 * awaitOnMainThread until its latch opens. When seen is still null afterwards, the request never
 * reached the server.
 */
package com.callano.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import android.content.Context;
import android.net.ConnectivityManager;

import com.callano.networking.commonModule.config.EnvironmentConfig;
import com.callano.networking.commonModule.config.EnvironmentConfigInterface;
import com.callano.networking.models.HttpMethod;
import com.galdavo.mobile.util.AppConfigManager;
import com.galdavo.mobile.util.AppEnvironmentType;
import com.callano.networking.utils.RequestBuilder;
import com.galdavo.mobile.LocalApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkingClientTest {

    /**
     * Bound to the loopback address on port 0, so the system picks a free port; builder reads the
     * real port back from getAddress().
     */
    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread. It stays null until a
     * request reaches the byIp handler.
     */
    private final AtomicReference<String> seen = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // A backlog of 0 lets HttpServer use the system's default queue length.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Sleeps far longer than the 300 ms the cancel test waits, so the call is still in flight
        // when cancelRequest runs.
        server.createContext("/slow", exchange -> {
            try { Thread.sleep(3000); } catch (InterruptedException ignored) { }
            // A length of -1 sends headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/api/v2/area/byIp", exchange -> {
            // Stored before the response is sent, so it is already set when the client's callback
            // fires. For example, a GET with ref=rentalsAndroid and the version header records
            // "GET ref=rentalsAndroid 6.25.1".
            seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Application-Version"));
            byte[] body = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
            // The query string picks the status: ref=fail gives 500, any other ref gives 200, and
            // the body is the same either way.
            exchange.sendResponseHeaders(exchange.getRequestURI().getQuery().contains("fail") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        // Runs after the server is listening and before every test body, so each test sends
        // through a client initialized with the Robolectric Application.
        ZillowNetworkingClient.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for a handler still sleeping in
        // /slow.
        server.stop(0);
    }

    /**
     * Builds a request to the byIp handler on the server's real port, with one ref query parameter
     * and the version header. Tests choose the handler's behaviour through ref and may swap the
     * URL afterwards.
     */
    private RequestBuilder builder(HttpMethod method, String ref) {
        RequestBuilder rb = new RequestBuilder();
        rb.setHttpMethod(method);
        rb.setUrl("http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/api/v2/area/byIp");
        rb.setQueryParams(Collections.singletonMap("ref", ref));
        rb.setHeaders(Collections.singletonMap("X-Application-Version", "6.25.1"));
        return rb;
    }

    /**
     * Records whichever callback fires. The latch starts at 1, so the first callback opens it, and
     * the tests read the plain fields only after that.
     */
    private static class Recorder implements ResponseHandler {
        final CountDownLatch done = new CountDownLatch(1);
        int code; boolean ok; String body; Exception failure;
        @Override public void onResponse(int responseCode, boolean succeeded, String responseBody) {
            code = responseCode; ok = succeeded; body = responseBody; done.countDown();
        }
        @Override public void onResponseFailure(Exception exception) {
            failure = exception; done.countDown();
        }
    }

    @Test
    public void sendRequestDeliversStatusAndBody() throws Exception {
        Recorder r = new Recorder();
        // Checks both ends: the callback got 200, success and the exact body, and the server saw
        // GET, the ref query and the header.
        ZillowNetworkingClient.sendRequest(builder(HttpMethod.GET, "rentalsAndroid"), r);
        assertTrue(awaitOnMainThread(r.done));
        assertEquals(200, r.code);
        assertTrue(r.ok);
        assertEquals("{\"success\":true}", r.body);
        assertEquals("GET ref=rentalsAndroid 6.25.1", seen.get());
    }

    @Test
    public void serverErrorIsNotSuccess() throws Exception {
        Recorder r = new Recorder();
        ZillowNetworkingClient.sendRequest(builder(HttpMethod.GET, "fail"), r);
        assertTrue(awaitOnMainThread(r.done));
        // A 500 still arrives through onResponse, not onResponseFailure, with succeeded false.
        assertEquals(500, r.code);
        assertTrue(!r.ok);
    }

    @Test
    public void postWithoutBodyFailsBeforeSending() throws Exception {
        Recorder r = new Recorder();
        // A POST built without a body is refused inside the client. The failure callback fires,
        // and the null in seen shows nothing was sent.
        ZillowNetworkingClient.sendRequest(builder(HttpMethod.POST, "x"), r);
        assertTrue(awaitOnMainThread(r.done));
        assertNotNull(r.failure);
        assertEquals(null, seen.get());
    }

    @Test
    public void noNetworkFailsWithoutSending() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network makes the device look offline, so the client must
        // fail before opening any connection.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Recorder r = new Recorder();
        ZillowNetworkingClient.sendRequest(builder(HttpMethod.GET, "offline"), r);
        assertTrue(awaitOnMainThread(r.done));
        assertEquals("No Network Connection", r.failure.getMessage());
        assertEquals(null, seen.get());
    }

    @Test
    public void cancelRequestStopsTaggedCall() throws Exception {
        RequestBuilder rb = builder(HttpMethod.GET, "slow");
        // Points the request at /slow and tags it. After 300 ms the call is under way and is
        // cancelled by tag, so it must end in onResponseFailure rather than in the handler's later
        // 200.
        rb.setUrl(rb.getUrl().replace("/api/v2/area/byIp", "/slow"));
        rb.setRequestTag("search");
        Recorder r = new Recorder();
        ZillowNetworkingClient.sendRequest(rb, r);
        Thread.sleep(300);
        ZillowNetworkingClient.cancelRequest("search");
        assertTrue(awaitOnMainThread(r.done));
        assertNotNull(r.failure);
    }

    @Test
    public void synchronousRequestReturnsBody() throws Exception {
        // The synchronous call returns the body directly, with no callback and no looper to run.
        assertEquals("{\"success\":true}", ZillowNetworkingClient.sendSynchronousRequest(builder(HttpMethod.GET, "sync")));
    }

    @Test
    public void theAppsEnvironmentIsProductionAndAnEmptyValueIsRefused() {
        assertEquals(AppEnvironmentType.Production.getGaldavoApiHost(), AppConfigManager.getEnvironmentConfig().getApiHost());
        EnvironmentConfigInterface kept = EnvironmentConfig.INSTANCE.getConfig();
        EnvironmentConfig.initialize("", "m", "z", "w");
        try {
            EnvironmentConfig.getApiHost();
            fail();
        } catch (Exception e) {
            assertEquals("Environment config value not set", e.getMessage());
        } finally {
            EnvironmentConfig.initialize(kept);
        }
    }

    /** Answers are posted to the main thread: run its queue until the latch opens. */
    private static boolean awaitOnMainThread(CountDownLatch latch) {
        // Idles the main looper in 50 ms steps for up to ten seconds; returns false if the latch
        // never opened in that time.
        LocalApi.waitFor(() -> latch.getCount() == 0);
        return latch.getCount() == 0;
    }

    /** The connection closes after part of the body: the handler still gets an answer, a failure. */
    @Test
    public void connectionLostInTheBodyReportsAFailure() throws Exception {
        // A raw ServerSocket with backlog 1 lets the test write a broken HTTP reply by hand.
        try (java.net.ServerSocket cut = new java.net.ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (java.net.Socket s = cut.accept()) {
                    // Reads the request once before replying.
                    s.getInputStream().read(new byte[8192]);
                    // Content-Length promises 1000 bytes but only a few follow, and then
                    // try-with-resources closes the socket, so the client's body read ends early.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n{\"succ".getBytes(StandardCharsets.UTF_8));
                } catch (java.io.IOException ignored) { }
            }).start();
            RequestBuilder rb = builder(HttpMethod.GET, "cut");
            // Replaces the builder's URL with the ServerSocket's own address and port.
            rb.setUrl("http://" + cut.getInetAddress().getHostAddress() + ":" + cut.getLocalPort() + "/api/v2/area/byIp");
            Recorder r = new Recorder();
            ZillowNetworkingClient.sendRequest(rb, r);
            assertTrue(awaitOnMainThread(r.done));
            assertNotNull(r.failure);
        }
    }
}
