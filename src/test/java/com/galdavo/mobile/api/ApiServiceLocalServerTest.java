/*
 * Tests the app's API service and two repositories against a loopback HttpServer that the ApiHost
 * properties point at. serve registers a fixed JSON answer for a path, and its handler records the
 * last request's raw query, method, body and csrfToken header, so each test checks what was sent
 * as well as how the answer was parsed. Callback answers are handled on the main thread, so tests
 * wait through awaitOnMainThread or the Answer helper, while the coroutine repositories are called
 * through runBlocking. Where a test needs a second answer on the same path, it removes that path's
 * context and serves it again.
 */
package com.galdavo.mobile.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.api.data.ApiUser;
import com.galdavo.mobile.api.data.Area;
import com.galdavo.mobile.api.data.CommuteRequest;
import com.galdavo.mobile.api.data.CommuteTimes;
import com.galdavo.mobile.api.data.Inquiry;
import com.galdavo.mobile.api.data.LatLong;
import com.galdavo.mobile.api.data.NotificationDestination;
import com.galdavo.mobile.api.data.NotificationRegistration;
import com.galdavo.mobile.api.data.RecentSearch;
import com.galdavo.mobile.api.data.homehub.HomeHubAmenity;
import com.galdavo.mobile.api.data.scheduled_tour.ScheduledTourResponse;
import com.galdavo.mobile.api.repository.ScheduledTourRepository;
import com.galdavo.mobile.api.web.notifications.NotificationSetting;
import com.galdavo.mobile.enums.CommuteModeType;
import com.galdavo.mobile.api.data.price_histogram.PriceHistogramResponse;
import com.galdavo.mobile.api.repository.PriceHistogramRepository;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler.SearchListingsRequestHandlerResult;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import registry.Registry;

/** API calls through the app's service, sent to a server on this machine through the ApiHost setting. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceLocalServerTest {

    private HttpServer server;
    /**
     * Each of these four holds only the latest request on any served path; atomic references
     * because the handler writes them on a server thread and the test reads them on its own.
     */
    private final AtomicReference<String> query = new AtomicReference<>();
    private final AtomicReference<String> requestBody = new AtomicReference<>();
    private final AtomicReference<String> csrfHeader = new AtomicReference<>();
    private final AtomicReference<String> method = new AtomicReference<>();

    private void serve(String path, String body) {
        // HttpServer matches contexts by path prefix and refuses a second context for the same
        // path, which is why tests remove a context before serving a new answer there.
        server.createContext(path, exchange -> {
            query.set(exchange.getRequestURI().getRawQuery());
            method.set(exchange.getRequestMethod());
            // The body is read in full before the reply, so the test can check the JSON that was
            // posted or put.
            requestBody.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Null when the request carries no such header.
            csrfHeader.set(exchange.getRequestHeaders().getFirst("csrfToken"));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        // The numeric loopback address matches the address the server is bound to.
        System.setProperty(ApiHost.PROPERTY_HOST, "127.0.0.1:" + server.getAddress().getPort());
        System.setProperty(ApiHost.PROPERTY_SECURE, "false");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(ApiHost.PROPERTY_HOST);
        System.clearProperty(ApiHost.PROPERTY_SECURE);
    }

    @Test
    public void listingSearchWithOffsetSendsTheFilterAndParsesBuildings() throws Exception {
        // Two buildings: b1 with listings a1 and a2, and b2 with no listings.
        serve("/api/v2/listing/byCoordsV2", "{\"success\":true,\"loggedIn\":false,\"status\":\"OK\",\"data\":{\"buildings\":["
                + "{\"lotIdEncoded\":\"b1\",\"geo\":{\"lat\":47.6,\"lon\":-122.3},\"listings\":[{\"aliasEncoded\":\"a1\"},{\"aliasEncoded\":\"a2\"}]},"
                + "{\"lotIdEncoded\":\"b2\",\"listings\":[]}]}}");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<SearchListingsRequestHandlerResult> result = new AtomicReference<>();
        AtomicReference<Map<String, String>> errors = new AtomicReference<>();
        MobileListingFilter filter = new MobileListingFilter();

        // The offset 60 is passed in and must show up in the query.
        GaldaVoApplication.getInstance().getApiService().listingSearchByCoordsWithOffset(filter, 60, "search",
                new ApiCallback<SearchListingsRequestHandlerResult>() {
                    @Override public void handleSuccess(SearchListingsRequestHandlerResult r) { result.set(r); done.countDown(); }
                    @Override public void handleErrors(Map<String, String> e) { errors.set(e); done.countDown(); }
                });

        assertTrue(awaitOnMainThread(done));
        assertNull(errors.get());
        // The query starts with the ref parameter, and limit=30 is sent even though the caller
        // gave none.
        assertTrue(query.get().startsWith("ref=rentalsAndroid"));
        assertTrue(query.get().contains("offset=60"));
        assertTrue(query.get().contains("limit=30"));
        // Bounds are sent even for a filter left at its defaults.
        assertTrue(query.get().contains("minLat="));
        // one featured listing per non-empty building, every listing in the full list
        assertEquals(1, result.get().listings.size());
        assertEquals("a1", result.get().listings.get(0).getAlias());
        // b1's two listings make 2, and b2 adds none.
        assertEquals(2, result.get().allListingsFromAllBuildings.size());
    }

    @Test
    public void searchAnswerWithoutBuildingsIsAnError() throws Exception {
        // A success answer whose data has no buildings key must reach handleErrors with a
        // non-empty map.
        serve("/api/v2/listing/byCoordsV2", "{\"success\":true,\"data\":{}}");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Map<String, String>> errors = new AtomicReference<>();
        GaldaVoApplication.getInstance().getApiService().listingMapSearch(new MobileListingFilter(), "search",
                new ApiCallback<SearchListingsRequestHandlerResult>() {
                    @Override public void handleSuccess(SearchListingsRequestHandlerResult r) { done.countDown(); }
                    @Override public void handleErrors(Map<String, String> e) { errors.set(e); done.countDown(); }
                });
        assertTrue(awaitOnMainThread(done));
        assertNotNull(errors.get());
        assertFalse(errors.get().isEmpty());
    }

    @Test
    public void loginPostsTheCredentialsAndLaterCallsCarryTheReturnedCsrfToken() throws Exception {
        // The creds object carries tok-1, which the session manager must store after the login.
        serve("/api/v2/user/auth/emailPassword", "{\"success\":true,\"loggedIn\":true,\"status\":\"OK\","
                + "\"creds\":{\"csrfToken\":\"tok-1\"},\"data\":{\"email\":\"a@b.example\",\"firstName\":\"Ann\"}}");
        serve("/api/v2/area/byIp", "{\"success\":true,\"loggedIn\":true,\"data\":{\"id\":\"7\",\"name\":\"Seattle\"}}");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ApiUser> user = new AtomicReference<>();
        GaldaVoApplication app = GaldaVoApplication.getInstance();
        app.getApiService().logIn("a@b.example", "secret", "login", new ApiCallback<ApiUser>() {
            @Override public void handleSuccess(ApiUser u) { user.set(u); done.countDown(); }
            @Override public void handleErrors(Map<String, String> e) { done.countDown(); }
        });
        assertTrue(awaitOnMainThread(done));
        assertEquals("a@b.example", user.get().getEmail());
        // The password travels in the JSON body of the login request.
        assertTrue(requestBody.get().contains("\"password\":\"secret\""));
        assertEquals("tok-1", app.getSessionManager().getCsrfToken());

        CountDownLatch area = new CountDownLatch(1);
        // A second, unrelated call, made after the login answer was handled, shows whether the
        // stored token is sent with later requests.
        app.getApiService().getAreaByIPAddress("area", new ApiCallback<Area>() {
            @Override public void handleSuccess(Area a) { area.countDown(); }
            @Override public void handleErrors(Map<String, String> e) { area.countDown(); }
        });
        assertTrue(awaitOnMainThread(area));
        // The csrfToken header of the area request carries the token returned by the login.
        assertEquals("tok-1", csrfHeader.get());
    }

    @Test
    public void registryIsFetchedWhenStaleAndKeptForTheNextStart() throws Exception {
        // The config answer sets minDaysBeforePrompt to 9, which both the new registry and the
        // saved copy must report.
        serve("/api/v2/config/mobile", "{\"success\":true,\"data\":{\"minDaysBeforePrompt\":9,\"messagesEnabled\":false}}");
        GaldaVoApplication app = GaldaVoApplication.getInstance();
        // The first registry needs a refresh, so the app fetches it; the wait ends once the app
        // holds a different registry instance.
        Registry first = app.getRegistry();
        assertTrue(first.needsRefresh());
        LocalApi.waitFor(() -> app.getRegistry() != first);
        Registry current = app.getRegistry();
        assertEquals(9, current.getMinDaysBeforePrompt());
        assertFalse(current.needsRefresh());
        assertTrue(query.get().contains("manu="));
        SharedPreferences prefs = app.getSharedPreferences("galdavoPrefsGlobal", Context.MODE_PRIVATE);
        // The fetched registry is saved in galdavoPrefsGlobal, and reading it back from there
        // gives the same value of 9.
        assertTrue(Registry.hasSavedRegistry(prefs));
        assertEquals(9, Registry.fromPreferences(prefs).getMinDaysBeforePrompt());
    }

    @Test
    public void priceHistogramLeavesOutThePriceBoundsAndParsesBuckets() throws Exception {
        serve("/api/v2/listing/priceHistogram", "{\"success\":true,\"data\":{\"numModels\":7,"
                + "\"buckets\":[{\"min\":1000,\"max\":1100,\"count\":3,\"percent\":42.8}]}}");
        MobileListingFilter filter = new MobileListingFilter();
        // Low 1200 and high 3000 are set, yet neither bound may appear in the query.
        filter.setLowPrice(1200.0);
        filter.setHighPrice(3000.0);

        // From Java, runBlocking returns Object and the lambda must pass the continuation on, so
        // the result is cast.
        PriceHistogramResponse response = (PriceHistogramResponse) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new PriceHistogramRepository().getPriceHistogram(filter, 50, true, continuation));

        assertNotNull(response);
        // The 50 passed in is sent as numBuckets, and passing true yields useCache=false in the
        // query.
        assertTrue(query.get().contains("numBuckets=50"));
        assertTrue(query.get().contains("useCache=false"));
        assertFalse(query.get().contains("lowPrice"));
        assertFalse(query.get().contains("highPrice"));
        assertEquals(1, response.getData().getBuckets().size());
    }

    /** One answer of an API call, waited for on the main thread. */
    private static class Answer<T> implements ApiCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T result;
        Map<String, String> errors;
        @Override public void handleSuccess(T r) { result = r; done.countDown(); }
        @Override public void handleErrors(Map<String, String> e) { errors = e; done.countDown(); }
        Answer<T> await() throws InterruptedException { assertTrue(awaitOnMainThread(done)); return this; }
    }

    private static GaldaVoApiService api() {
        return GaldaVoApplication.getInstance().getApiService();
    }

    @Test
    public void commuteTimesSendAPairPerListingAndReadEachModeOfEachDestination() throws Exception {
        // One commuteTimes entry with DRIVING and WALKING, and a destination whose coordinates
        // arrive as strings.
        serve("/api/v2/user/userPoint/commuteTime", "{\"success\":true,\"data\":{\"origin\":{\"lat\":47.6,\"lon\":-122.3},"
                + "\"commuteTimes\":[{\"DRIVING\":\"12\",\"WALKING\":\"40\"}],\"destinations\":[{\"lat\":\"47.7\",\"lon\":\"-122.4\"}]}}");
        CommuteRequest request = new CommuteRequest();
        request.setListingLatLong(Collections.singletonList(new LatLong(47.7, -122.4)));
        request.setCommuteModes(new CommuteModeType[] {CommuteModeType.DRIVING});
        Answer<CommuteTimes> a = new Answer<>();
        api().getCommuteTimeInfo(request, a);
        CommuteTimes times = a.await().result;
        // Listing coordinates go as indexed lat0 and lon0 pairs and the mode as commuteType; no
        // origin parameters are sent.
        assertTrue(query.get().contains("lat0=47.7") && query.get().contains("commuteType=DRIVING"));
        assertFalse(query.get().contains("originLat"));
        // The two modes of the one destination become two entries, WALKING second, and the string
        // longitude is parsed to -122.4.
        assertEquals(2, times.getCommuteTimes().size());
        assertEquals("WALKING", times.getCommuteTimes().get(1).getModeType());
        assertEquals(-122.4, times.getCommuteLatLongs().get(0).getLongitude(), 0);
    }

    @Test
    public void pushRegistrationPutsTheDestinationAndAFailedAnswerIsAnError() throws Exception {
        serve("/api/v2/notifications/register", "{\"success\":true,\"status\":\"OK\"}");
        Answer<NotificationRegistration> ok = new Answer<>();
        // Registration is sent as a PUT whose body must carry the active flag and the gcm-1 value
        // given here.
        api().registerDeviceForNotifications(new NotificationDestination("a@b.example", true, "user-1", "gcm-1", null), ok);
        assertNull(ok.await().errors);
        assertEquals("PUT", method.get());
        assertTrue(requestBody.get().contains("\"active\":true") && requestBody.get().contains("gcm-1"));

        server.removeContext("/api/v2/notifications/register");
        // Served again with success false, so the deregistration below must fail.
        serve("/api/v2/notifications/register", "{\"success\":false,\"status\":\"ERROR\"}");
        Answer<NotificationRegistration> off = new Answer<>();
        api().deregisterDeviceForNotifications(new NotificationDestination("a@b.example", false, "user-1", "gcm-1", null), off);
        // A failed answer is reported under the error key with this fixed message.
        assertEquals("There was a problem de-registering from notifications", off.await().errors.get("error"));
    }

    @Test
    public void anEmailOptOutAnswerWithoutDataIsAnError() throws Exception {
        // success false with no data must reach handleErrors and leave result null.
        serve("/api/v2/email/optOut/list", "{\"success\":false,\"status\":\"ERROR\"}");
        Answer<Boolean> a = new Answer<>();
        api().emailOptOutGet(Collections.singletonMap("secret", "s1"), "optOut", a);
        assertNotNull(a.await().errors);
        assertNull(a.result);
    }

    @Test
    public void notificationSettingsAreReadFromTheDataKeyAndAnAnswerWithoutSuccessIsAnError() throws Exception {
        // The settings list is read from the data key, and typeGroup is parsed into its enum.
        serve("/api/v2/notifications/settings/getAll", "{\"success\":true,\"data\":[{\"typeGroup\":\"SAVED_SEARCH\",\"deviceGroup\":\"EMAIL\",\"optedOut\":true}]}");
        Answer<List<NotificationSetting>> a = new Answer<>();
        api().getNotificationSettings("settings", a);
        NotificationSetting setting = a.await().result.get(0);
        assertEquals(NotificationSetting.NotificationTypeGroup.SAVED_SEARCH, setting.getTypeGroup());
        assertTrue(setting.isOptedOut());

        server.removeContext("/api/v2/notifications/settings/getAll");
        // An answer with data but no success field must still be an error.
        serve("/api/v2/notifications/settings/getAll", "{\"data\":[]}");
        Answer<List<NotificationSetting>> noSuccess = new Answer<>();
        api().getNotificationSettings("settings", noSuccess);
        assertNotNull(noSuccess.await().errors);
    }

    @Test
    public void inquiryPutsOnlyTheFilledFieldsAndADeactivatedAccountIsAnError() throws Exception {
        // success true with status ACCOUNT_DEACTIVATED must still fail, with the status itself
        // under the error key.
        serve("/api/v2/listing/inquiry", "{\"success\":true,\"status\":\"ACCOUNT_DEACTIVATED\"}");
        Inquiry inquiry = new Inquiry();
        inquiry.setAlias("elm1");
        inquiry.setEmail("a@b.example");
        Answer<Boolean> a = new Answer<>();
        api().submitInquiry(inquiry, "inquiry", a);
        assertEquals("ACCOUNT_DEACTIVATED", a.await().errors.get("error"));
        assertEquals("PUT", method.get());
        // Only the alias and email were set, so the body must not carry a phone field at all.
        assertTrue(requestBody.get().contains("\"alias\":\"elm1\"") && !requestBody.get().contains("phone"));
    }

    @Test
    public void homeHubAmenitiesAreReadFromTheDataKey() throws Exception {
        // The amenities list is read from the data key.
        serve("/api/v2/homeHub/amenities", "{\"success\":true,\"data\":[{\"display\":\"Pool\",\"numBuildingsAvailable\":4}]}");
        Answer<List<HomeHubAmenity>> a = new Answer<>();
        api().getHomeHubAmenities(a);
        assertEquals("Pool", a.await().result.get(0).getDisplay());
    }

    @Test
    public void recentSearchIsTakenOnlyFromAValidAnswer() throws Exception {
        // validationStatus VALID is the accepted case; the second answer's lowercase invalid must
        // give errors.
        serve("/api/v2/user/recentSearch", "{\"success\":true,\"validationStatus\":\"VALID\",\"data\":{\"areaInfo\":{\"id\":\"7\",\"name\":\"Seattle\"}}}");
        Answer<RecentSearch> a = new Answer<>();
        api().getRecentSearch("recent", a);
        assertEquals("Seattle", a.await().result.getAreaInfo().getName());

        server.removeContext("/api/v2/user/recentSearch");
        serve("/api/v2/user/recentSearch", "{\"success\":true,\"validationStatus\":\"invalid\",\"data\":{}}");
        Answer<RecentSearch> invalid = new Answer<>();
        api().getRecentSearch("recent", invalid);
        assertNotNull(invalid.await().errors);
    }

    @Test
    public void profileNamesArePutWithoutTheEmptyFields() throws Exception {
        serve("/api/v2/user/info/updateV2", "{\"success\":true,\"loggedIn\":true,\"data\":{\"firstName\":\"Ann\",\"lastName\":\"Lee\"}}");
        Answer<ApiUser> a = new Answer<>();
        // Only the names are given, so the body must not carry a password field.
        api().updateProfileNames("profile", "Ann", "Lee", a);
        assertEquals("Lee", a.await().result.getLastName());
        assertEquals("PUT", method.get());
        assertTrue(requestBody.get().contains("\"firstName\":\"Ann\"") && !requestBody.get().contains("password"));
    }

    @Test
    public void scheduledToursAreReadThroughRetrofitAndAFailureIsNull() throws Exception {
        // This call goes to a v3 path outside the v2 prefix used above; creds and status sit
        // beside data in the answer.
        serve("/rentals-api/api/v3/hpTours/scheduledToursForUser", "{\"success\":true,\"status\":\"OK\",\"creds\":{},"
                + "\"data\":{\"scheduledTours\":[{\"tourId\":\"t1\",\"listingAlias\":\"elm1\"}]}}");
        ScheduledTourResponse response = (ScheduledTourResponse) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new ScheduledTourRepository().getScheduledTours(continuation));
        assertEquals("elm1", response.getData().getScheduledTours().get(0).getListingAlias());

        // With the context removed, the server answers that path with 404, and the repository must
        // give null rather than throw.
        server.removeContext("/rentals-api/api/v3/hpTours/scheduledToursForUser");
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new ScheduledTourRepository().getScheduledTours(continuation)));
    }

    /** Answers are posted to the main thread: run its queue until the latch opens. */
    private static boolean awaitOnMainThread(CountDownLatch latch) {
        LocalApi.waitFor(() -> latch.getCount() == 0);
        // Checks the count again after the wait, so a latch still closed gives false and the
        // caller's assertTrue fails.
        return latch.getCount() == 0;
    }
}
