/*
 * Tests the feedback screen against a local stub server whose fallback answer reports success. Two
 * tests drive the form: filled fields plus the send button must post the comment and the referer
 * from the launch intent and close the activity, while an empty form must flag errors and post
 * nothing. A layout test checks that the send button can still be scrolled fully into view under a
 * long message. The last test bypasses the stub with its own HTTP server to check that feedback
 * carrying a log file arrives as a multipart body whose parts can be read back by name.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.activity.SendFeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources4.IdRes;

/** Send feedback: the form goes to the server with its referer and the screen closes; an empty form sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class SendFeedbackTest {
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        // Fallback body for any path without its own answer, so the feedback post succeeds; the
        // multipart test also sends it back as its reply.
        api.otherwise = "{\"success\":true,\"loggedIn\":false,\"data\":true}";
    }

    @After
    public void tearDown() {
        api.close();
    }

    private SendFeedbackActivity open() {
        // Not made visible: the API callback arrives on the network thread (see RecommendedListingsTest).
        return Robolectric.buildActivity(SendFeedbackActivity.class,
                new Intent().putExtra("referer", "settings")).create().start().resume().get();
    }

    @Test
    public void filledFormIsSentWithRefererAndClosesTheScreen() throws Exception {
        SendFeedbackActivity activity = open();
        ((EditText) activity.findViewById(IdRes.c0)).setText("Ann");
        ((EditText) activity.findViewById(IdRes.Z)).setText("ann@example.com");
        ((EditText) activity.findViewById(IdRes.a0)).setText("The map is great");
        activity.findViewById(IdRes.u0).performClick();
        // The screen is expected to close only after the post succeeds, so the request is read
        // once it is finishing.
        LocalApi.waitFor(activity::isFinishing);
        String posted = api.await("/user/feedback");
        // Passing the body as the failure message shows what was actually posted; the referer
        // comes from the intent extra set in open.
        assertTrue(posted, posted.contains("comment=The map is great") && posted.contains("referer=settings"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFormShowsErrorsAndSendsNothing() throws Exception {
        SendFeedbackActivity activity = open();
        activity.findViewById(IdRes.u0).performClick();
        // With nothing sent there is no request to await, so the test waits a fixed time and then
        // drains the main looper so pending callbacks and error displays have run before the
        // checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((EditText) activity.findViewById(IdRes.c0)).getError());
        assertNotNull(((EditText) activity.findViewById(IdRes.a0)).getError());
        assertTrue(api.requests.stream().noneMatch(r -> r.contains("/user/feedback")));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sendScrollsIntoViewUnderALongMessage() {
        // Unlike open, setup also makes the activity visible, which layout needs before the button
        // gets a real height.
        SendFeedbackActivity activity = Robolectric.buildActivity(SendFeedbackActivity.class, new Intent().putExtra("referer", "settings")).setup().get();
        ((EditText) activity.findViewById(IdRes.a0)).setText("The map is great\n".repeat(20));
        // Idling the main looper lets the twenty-line text trigger a layout pass before the button
        // is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View send = activity.findViewById(IdRes.u0);
        assertTrue(send.getHeight() > 0 && LocalApi.scrolledIntoViewWhole(send));
    }

    /** On a device the app's log goes along as a part: a server finds the parts by the boundary that the header names. */
    @Test
    public void feedbackWithItsLogIsAMultipartTheServerCanSplit() throws Exception {
        // The server's handler thread fills this list while the test thread reads it, hence a
        // thread-safe list.
        java.util.List<String> parts = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The boundary named in the Content-Type header separates the parts; splitting the
            // body with it is exactly what a server would do.
            String boundary = okhttp3.MediaType.get(exchange.getRequestHeaders().getFirst("Content-Type")).parameter("boundary");
            try (okhttp3.MultipartReader reader = new okhttp3.MultipartReader(okio.Okio.buffer(okio.Okio.source(exchange.getRequestBody())), boundary)) {
                // Only each part's Content-Disposition header is kept, since it carries the form
                // field name the assertion looks for.
                for (okhttp3.MultipartReader.Part part; (part = reader.nextPart()) != null; ) parts.add(part.headers().get("Content-Disposition"));
            } catch (java.io.IOException unreadable) { }
            byte[] answer = api.otherwise.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Setting the host to this server's port sends the feedback call here instead of to the
        // stub.
        System.setProperty("galdavo.apiHost", "localhost:" + server.getAddress().getPort());
        java.io.File log = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "feedback_log.zip");
        java.nio.file.Files.write(log.toPath(), "log".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // A one-element array lets the anonymous callback set a flag the test thread can poll.
        boolean[] sent = new boolean[1];
        com.galdavo.mobile.GaldaVoApplication.getInstance().getApiService().sendUserFeedback("Ann", "ann@example.com", "The map is great",
                "settings", new logging.LogFiles.LogFile(log), "test", new com.galdavo.mobile.api.web.ApiCallback<kotlin.Unit>() {
                    @Override public void handleSuccess(kotlin.Unit result) { sent[0] = true; }
                    @Override public void handleErrors(java.util.Map<String, String> errors) { }
                });
        LocalApi.waitFor(() -> sent[0]);
        server.stop(0);
        // Both the comment field and the log file must arrive as named parts; the collected
        // headers serve as the failure message.
        assertTrue(parts.toString(), parts.stream().anyMatch(p -> p.contains("name=\"comment\""))
                && parts.stream().anyMatch(p -> p.contains("name=\"logFile\"")));
    }
}
