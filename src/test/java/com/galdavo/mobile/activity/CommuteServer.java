/*
 * Serves fixed JSON over loopback HTTP for the commute tests and points the app at it through
 * system properties. Every request's path is recorded in paths and then matched against the
 * configured endings. The constructor starts the server and sets the properties, and stop undoes
 * both.
 */
package com.galdavo.mobile.activity;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Loopback API server for the commute screens: each path ending answers its JSON body; the app is pointed at it. */
final class CommuteServer {
    private final HttpServer server;
    /**
     * Filled on the server's handler thread and read by test threads, which a copy-on-write list
     * allows without locking.
     */
    final List<String> paths = new CopyOnWriteArrayList<>();

    CommuteServer(Map<String, String> bodies) throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the host property is
        // set.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            String body = "{\"success\":true}";
            // Every entry is tested and the last match wins, so with two matching endings the
            // map's iteration order decides; with no match the default success body is sent.
            for (Map.Entry<String, String> e : bodies.entrySet()) {
                if (exchange.getRequestURI().getPath().endsWith(e.getKey())) body = e.getValue();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is declared before the body is written.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        });
        server.start();
        System.setProperty("galdavo.apiHost", "localhost:" + server.getAddress().getPort());
        System.setProperty("galdavo.apiSecure", "false");
    }

    void stop() {
        server.stop(0);
        // Clearing the properties keeps a later test from being sent to a stopped server.
        System.clearProperty("galdavo.apiHost");
        System.clearProperty("galdavo.apiSecure");
    }

    static final String USER_POINTS = "{\"success\":true,\"data\":[{\"id\":7,\"address\":\"1 Main St\",\"lat\":47.61,\"lon\":-122.33}]}";
    static final String TIMES = "{\"success\":true,\"data\":{\"origin\":{\"lat\":47.61,\"lon\":-122.33},"
            + "\"commuteTimes\":[{\"DRIVING\":\"12\",\"TRANSIT\":\"30\",\"WALKING\":\"95\",\"CYCLING\":\"40\"}]}}";
    static final String ROUTES = "{\"success\":true,\"data\":{\"origin\":{\"lat\":47.61,\"lon\":-122.33},"
            + "\"encodedRoutes\":[{\"DRIVING\":\"_p~iF~ps|U_ulLnnqC\",\"TRANSIT\":\"_p~iF~ps|U_ulLnnqC\"}]}}";
}
