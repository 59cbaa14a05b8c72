/*
 * Builds clickstream events into envelopes that carry a context map of app, library, OS, device,
 * screen, locale and time-zone data gathered once at construction. It keeps the envelopes in an
 * in-memory list and posts that list as one JSON batch over HTTP. Builder checks the Android
 * context and write key, then produces the tracker. track adds to the list and calls flush, which
 * reads the endpoint system property each time and hands the post to a single background thread.
 * Events leave the list only after a 2xx answer; an exception or any other answer keeps them for a
 * later flush.
 */
package com.galvedex.android.zganalytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.galvedex.android.zganalytics.exception.ZGAnalyticsException;
import com.galvedex.android.zganalytics.exception.ZGAnalyticsIllegalArgumentException;
import com.galvedex.android.zganalytics.integrations.EventPayload;
import com.galvedex.android.zganalytics.integrations.Logger;
import com.galvedex.android.zganalytics.internal.ObjectState;
import com.galvedex.android.zganalytics.internal.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The clickstream tracker. Each tracked event is wrapped with the device and app context and
 * queued; the queue is posted as one batch to the collector named by the system property
 * {@code zganalytics.endpoint}. Without that setting, events stay queued.
 */
public class Analytics {

    /** Declaration order matters: a level logs every level declared at or before it. */
    public enum LogLevel {
        NONE, INFO, DEBUG, VERBOSE
    }

    /**
     * Read on every flush, so setting or clearing this property takes effect without rebuilding
     * the tracker.
     */
    public static final String ENDPOINT_PROPERTY = "zganalytics.endpoint";
    static final String LIBRARY_NAME = "zganalytics-android";
    static final String LIBRARY_VERSION = "1.0.0";

    private final String writeKey;
    private final String userToken;
    private final String deviceId;
    private final int appId;
    /**
     * Built once in the constructor and given to every event's builder, so screen size or locale
     * changes after construction are not picked up.
     */
    private final Context2 context;
    private final Logger logger = Logger.create(LogLevel.INFO);
    /**
     * Guarded by synchronizing on the list itself, since track runs on the caller's thread while
     * send runs on the sender thread.
     */
    private final List<JsonObject> queue = new ArrayList<>();
    /**
     * With one thread, sends run one at a time in submission order, so two flushes never post at
     * the same moment.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    Analytics(Context appContext, String writeKey, String userToken, String deviceId, int appId) {
        this.writeKey = writeKey;
        this.userToken = userToken;
        this.deviceId = deviceId;
        this.appId = appId;
        this.context = buildContext(appContext, deviceId);
    }

    /** Queues the clickstream event, stamped with this tracker's context, and sends the queue. */
    public void track(JsonObject eventPayload) throws ZGAnalyticsException {
        if (eventPayload == null) {
            throw new ZGAnalyticsException("eventPayload must not be null");
        }
        EventPayload payload = new EventPayload.Builder()
            .setType(EventType.track)
            .setWriteKey(writeKey)
            .setUserId(userToken)
            .setAnonymousId(deviceId)
            .setContext(context)
            .setState(ObjectState.NEW_LANE)
            .setEventPayload(eventPayload)
            .build();
        synchronized (queue) {
            queue.add(payload.getJson());
        }
        // Every track triggers a flush; with no endpoint set, the event just stays in the list.
        flush();
    }

    /** Events tracked and not yet accepted by the collector. */
    public List<JsonObject> getQueuedEvents() {
        synchronized (queue) {
            // Returns a copy so callers and send can iterate without holding the lock.
            return new ArrayList<>(queue);
        }
    }

    public void flush() {
        final String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        // A missing or empty endpoint means nothing is submitted, so events build up until a later
        // flush finds the property set.
        if (Utils.isNullOrEmpty(endpoint)) {
            return;
        }
        // The endpoint is captured now, so an already submitted send uses the value read here even
        // if the property changes before it runs.
        sender.execute(() -> send(endpoint));
    }

    private void send(String endpoint) {
        // Takes a snapshot of the list, so events tracked while this request is in flight are not
        // in the batch and wait for the next flush.
        List<JsonObject> batch = getQueuedEvents();
        if (batch.isEmpty()) {
            return;
        }
        // The body holds writeKey, appId and sentAt at the top level, with the events in queue
        // order as the batch array.
        JsonObject body = new JsonObject();
        body.addProperty("writeKey", writeKey);
        body.addProperty("appId", appId);
        body.addProperty("sentAt", Utils.formatDate(new java.util.Date()));
        JsonArray events = new JsonArray();
        for (JsonObject event : batch) {
            events.add(event);
        }
        body.add("batch", events);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Only a 2xx code counts as accepted: for example, 204 clears the batch, while 301 or
            // 500 leaves it queued.
            if (code >= 200 && code < 300) {
                synchronized (queue) {
                    // Removes the sent snapshot's events from the list while holding the lock.
                    queue.removeAll(batch);
                }
            } else {
                logger.info("Collector answered %d; %d events stay queued.", code, batch.size());
            }
        } catch (Exception e) {
            // The connection is still null if the URL could not be parsed or opened; any
            // exception, including a malformed endpoint, keeps the batch queued.
            if (connection != null) connection.disconnect();
            logger.logThrowable(e, "Sending failed; %d events stay queued.", batch.size());
        }
    }

    private static Context2 buildContext(Context appContext, String deviceId) {
        Context2 context = new Context2();
        Payload app = new Payload();
        app.put("name", String.valueOf(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager())));
        app.put("namespace", appContext.getPackageName());
        // Version and build come from a package lookup that can throw, and the rest of the context
        // is filled either way.
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            app.put("version", info.versionName);
            app.put("build", String.valueOf(info.versionCode));
        } catch (Exception e) {
            // an uninstalled package name leaves version and build out
        }
        context.put("app", app);
        Payload library = new Payload();
        library.put("name", LIBRARY_NAME);
        library.put("version", LIBRARY_VERSION);
        context.put("library", library);
        Payload os = new Payload();
        os.put("name", "Android");
        os.put("version", Build.VERSION.RELEASE);
        context.put("os", os);
        Payload device = new Payload();
        device.put("id", deviceId);
        device.put("name", Build.DEVICE);
        device.put("manufacturer", Build.MANUFACTURER);
        device.put("model", Build.MODEL);
        context.put("device", device);
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        Payload screen = new Payload();
        // Screen values are stored as strings, so a density of 2.75 becomes "2.75".
        screen.put("density", String.valueOf(metrics.density));
        screen.put("height", String.valueOf(metrics.heightPixels));
        screen.put("width", String.valueOf(metrics.widthPixels));
        context.put("screen", screen);
        context.put("locale", Locale.getDefault().toLanguageTag());
        context.put("timezone", TimeZone.getDefault().getID());
        context.put("userAgent", System.getProperty("http.agent"));
        return context;
    }

    public static class Builder {
        private final Context context;
        private final String writeKey;
        /**
         * Optional settings: an unset user token or device id stays null, and an unset appId stays
         * 0.
         */
        private String userToken;
        private String deviceId;
        private int appId;

        public Builder(Context context, String writeKey) {
            if (context == null) {
                throw new ZGAnalyticsIllegalArgumentException("Context must not be null.");
            }
            if (Utils.isNullOrEmpty(writeKey)) {
                throw new ZGAnalyticsIllegalArgumentException("writeKey must not be null or empty.");
            }
            // Keeps the application context when there is one, otherwise the context passed in.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.writeKey = writeKey;
        }

        public Builder setUserToken(String userToken) {
            this.userToken = userToken;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Each call creates a new tracker with its own event list and sender thread.
         */
        public Analytics build() {
            return new Analytics(context, writeKey, userToken, deviceId, appId);
        }
    }
}
