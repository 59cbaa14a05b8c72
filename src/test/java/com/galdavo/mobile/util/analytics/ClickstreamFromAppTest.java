/*
 * Checks that the app's analytics calls reach a collector. setUp starts an HTTP server on a free
 * port whose /v1/batch handler parses each posted body and queues every element of its batch
 * array. It then points Analytics.ENDPOINT_PROPERTY at that server and initializes ZGAnalyticsTool
 * with the Robolectric application. Each test triggers app code that tracks, polls the queue for
 * up to ten seconds and checks fields of the event it receives. The dialog test works through
 * ZettingzDialogFragment instead and restores production afterwards, because
 * ZGAnalyticsTool.INSTANCE is shared by all tests.
 */
package com.galdavo.mobile.util.analytics;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.content.Intent;
import android.net.Uri;

import static org.junit.Assert.assertEquals;

import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder;
import com.galdavo.mobile.api.data.analytics.EventData;
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder;
import com.galdavo.mobile.dialog.ZettingzDialogFragment;
import com.galdavo.mobile.enums.AnalyticsEnvironment;
import com.galdavo.mobile.enums.AnalyticsEvent;
import com.galdavo.mobile.receiver.CreateChooserCallbackReceiver;
import com.galdavo.mobile.util.DeviceTool;
import com.galdavo.mobile.util.UIUtils;
import com.galvedex.android.zganalytics.Analytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import resources.ResourceIds;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A screen view, an event and a share-chooser pick sent by the app's analytics tools reach the clickstream collector; the settings dialog switches its environment. */
@RunWith(RobolectricTestRunner.class)
public class ClickstreamFromAppTest {

    private HttpServer server;
    /**
     * The server thread adds and the tests poll with a timeout. A missing event makes poll return
     * null, so the next access fails instead of hanging.
     */
    private final BlockingQueue<JsonObject> events = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/batch", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The whole body is read before parsing; it is a JSON object whose batch array
                // holds the events.
                in.transferTo(out);
                JsonArray batch = JsonParser.parseString(out.toString(StandardCharsets.UTF_8.name()))
                        .getAsJsonObject().getAsJsonArray("batch");
                // Each event of a batch is queued on its own, so one post carrying several events
                // fills several polls.
                batch.forEach(e -> events.add(e.getAsJsonObject()));
            }
            // -1 sends no response body, and close ends the exchange.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Set before initialize, so the tracker it sets up posts to this server.
        System.setProperty(Analytics.ENDPOINT_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/batch");
        ZGAnalyticsTool.INSTANCE.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Cleared first so no later test inherits the endpoint of a stopped server.
        System.clearProperty(Analytics.ENDPOINT_PROPERTY);
        server.stop(0);
    }

    @Test
    public void screenViewAndEventReachTheCollectorWithTheirPayload() throws Exception {
        PageViewEventDataHolder pageView = new PageViewEventDataHolder();
        pageView.setScreenName("SearchAlertsActivity");
        // Only the screen name is set here; the tool fills in the event id, the trigger type and
        // the device id asserted below.
        ZGAnalyticsTool.INSTANCE.sendScreenView(pageView);
        JsonObject view = events.poll(10, TimeUnit.SECONDS);
        assertEquals("5344", view.getAsJsonObject("eventInfo").get("clickstreamEventId").getAsString());
        assertEquals("view", view.getAsJsonObject("trigger").get("type").getAsString());
        assertEquals(ZGAnalyticsTool.INSTANCE.getDeviceId(), view.getAsJsonObject("deviceInfo").get("deviceId").getAsString());

        EventData eventData = new EventData.EventDataBuilder().setEventTypeId(AnalyticsEvent.RECENTLY_VIEWED_LISTING_CLICK).build();
        // The event type sets the id 5962 and the event name. Of the strings passed here,
        // recently_viewed comes back as the trigger location.
        AnalyticsDataHolder data = AnalyticsUtil.INSTANCE.getAnalyticsData(eventData, "click", "recently_viewed", "listing_card", "listing_click");
        // The alias is set on the holder after it is built and still arrives in propertyInfo.
        data.listingAlias = "alias-1";
        ZGAnalyticsTool.INSTANCE.sendEvent(data);
        // The screen view was already taken from the queue, so this poll can only return the
        // click.
        JsonObject click = events.poll(10, TimeUnit.SECONDS);
        assertEquals("5962", click.getAsJsonObject("eventInfo").get("clickstreamEventId").getAsString());
        assertEquals("recently_viewed_listing_click", click.getAsJsonObject("eventName").get("name").getAsString());
        assertEquals("alias-1", click.getAsJsonObject("propertyInfo").get("listingAlias").getAsString());
        assertEquals("recently_viewed", click.getAsJsonObject("trigger").get("location").getAsString());
    }

    @Test
    public void appReferrerIsSentAsAnOrganicUtmSource() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("galdavo://search"));
        // The referrer names another app's package, which becomes the utm_source, with the medium
        // set to organic.
        intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.example.reader/https/news.example/a"));
        // The activity is only created, not set up; updateUTMParamsForApp takes the activity and
        // the intent as arguments.
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();

        UIUtils.updateUTMParamsForApp(activity, intent, "MainActivity");

        JsonObject utm = events.poll(10, TimeUnit.SECONDS);
        assertEquals(AnalyticsEvent.UTM_PARAMETER.getClickstreamEventId(), utm.getAsJsonObject("eventInfo").get("clickstreamEventId").getAsString());
        // The referral URL is a fixed base followed by the utm pair built from the referrer.
        assertEquals("https://homes.example/?referrer=utm_source=com.example.reader&utm_medium=organic",
                utm.getAsJsonObject("trigger").get("referralUrl").getAsString());
    }

    @Test
    public void choosingTheMessagesAppInAShareChooserSendsATextShare() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The chosen component's package is the text_share_package resource, which the receiver
        // matches to send a text share; the class name is arbitrary.
        Intent chosen = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName(app.getString(ResourceIds.text_share_package), "Compose"));
        new CreateChooserCallbackReceiver().onReceive(app, chosen);
        JsonObject share = events.poll(10, TimeUnit.SECONDS);
        assertEquals("5965", share.getAsJsonObject("eventInfo").get("clickstreamEventId").getAsString());
    }

    @Test
    public void zettingzDialogSwitchesTheTrackerToStaging() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ZettingzDialogFragment().show(activity.getSupportFragmentManager(), ZettingzDialogFragment.TAG);
        // Runs the pending fragment transaction so that the dialog exists before it is looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ZettingzDialogFragment.TAG)).getDialog();
        ListView list = dialog.getListView();
        try {
            // Clicks row 1 of the list, which the asserts expect to be staging, and confirms.
            // Confirming also copies DeviceTool.getsID() to the clipboard.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            assertEquals(AnalyticsEnvironment.STAGING, ZGAnalyticsTool.INSTANCE.getCurrentEnvironment());
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(DeviceTool.getsID(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            // Runs whatever the outcome, or staging would carry over on the shared INSTANCE into
            // later tests.
            ZGAnalyticsTool.INSTANCE.setCurrentEnvironment(AnalyticsEnvironment.PRODUCTION);
        }
    }
}
