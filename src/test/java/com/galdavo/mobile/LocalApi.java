package com.galdavo.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the app's API answered by a server on this machine (README: galdavo.apiHost). Each answer is
 * chosen by the end of the request's path; every request is kept as "METHOD path?query body", URL-decoded.
 */
public class LocalApi implements AutoCloseable {
    public final List<String> requests = new CopyOnWriteArrayList<>(); // tests stream it while the server adds
    private final Map<String, String> answers = Collections.synchronizedMap(new LinkedHashMap<>());
    private final HttpServer server;
    public String otherwise = "{\"success\":true,\"loggedIn\":false}";

    public LocalApi() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String sent = exchange.getRequestMethod() + " " + path + "?" + exchange.getRequestURI().getRawQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String body = otherwise;
            synchronized (answers) {
                for (Map.Entry<String, String> e : answers.entrySet()) if (path.endsWith(e.getKey())) body = e.getValue();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
            try { sent = URLDecoder.decode(sent, "UTF-8"); } catch (IllegalArgumentException raw) { /* kept as sent */ }
            requests.add(sent);
        });
        server.start();
        System.setProperty("galdavo.apiHost", "localhost:" + server.getAddress().getPort());
        System.setProperty("galdavo.apiSecure", "false");
        // A device starts the manifest's providers (Picasso's gives it its context) with the app; Robolectric when asked
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.galdavo.mobile.com.squareup.picasso");
    }

    public LocalApi answer(String pathEnd, String json) {
        answers.put(pathEnd, json);
        return this;
    }

    /** The first request whose path ends so, waiting for it while the main looper runs; null if none came. */
    public String await(String pathEnd) {
        String[] found = new String[1];
        waitFor(() -> (found[0] = find(pathEnd)) != null);
        return found[0];
    }

    private String find(String pathEnd) {
        for (String r : requests) if (r.substring(0, r.indexOf('?')).endsWith(pathEnd)) return r;
        return null;
    }

    /** Runs the main looper until done (API callbacks come back from the network thread), at most ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls view whole onto the screen, as a swipe would, and tells whether it then shows whole there. */
    public static boolean scrolledIntoViewWhole(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    /** A finger's tap at the centre of view, sent through its window (whatever stands there takes it). */
    public static void tapAtCentre(View view) {
        tapAt(view, 0.5f);
    }

    /** The same tap, at a part of view's width from its left edge (its height's middle). */
    public static void tapAt(View view, float partOfWidth) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * partOfWidth, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("galdavo.apiHost");
        System.clearProperty("galdavo.apiSecure");
    }
}
