// Part of the stand-in for this app's own back end (see StubServer): the API (the paths of GaldaVoApiMethod and of the
// Retrofit ApiService), each answer computed from the catalog, the accounts and the request.
package stubserver;

import static stubserver.Catalog.arr;
import static stubserver.Catalog.num;
import static stubserver.Catalog.o;
import static stubserver.Catalog.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The API server: one dispatcher over the paths that the app's request handlers and its Retrofit service call. */
final class ApiServer extends Dispatcher {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] MODES = {"DRIVING", "TRANSIT", "WALKING", "CYCLING"};
    private final Accounts users;
    private final Catalog catalog;
    private final MessagingServer messaging;
    private final MockWebServer server = new MockWebServer();
    private final byte[] key;
    /** What the app sent that nothing reads back here: reports, feedback, events. */
    final List<JsonObject> inquiries = new ArrayList<>(), received = new ArrayList<>();
    private final Map<Long, Map<String, Boolean>> votes = new HashMap<>();
    private long nextId = 1;
    // the request being answered
    private Accounts.User user;
    private boolean signedIn;
    private Map<String, String> q;
    private String body, setCookie;

    ApiServer(Accounts users, Catalog catalog, MessagingServer messaging) {
        this.users = users;
        this.catalog = catalog;
        this.messaging = messaging;
        this.key = users.token().getBytes(StandardCharsets.UTF_8);
    }

    /** Starts listening on the address; returns its host:port for galdavo.apiHost. */
    String start(InetAddress address) throws IOException {
        server.setDispatcher(this);
        server.start(address, 0);
        String host = address.getHostAddress() + ":" + server.getPort();
        catalog.base = "http://" + host;
        return host;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        q = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) q.put(name, url.queryParameter(name));
        body = request.getBody().readUtf8();
        user = users.current(request);
        signedIn = users.userOf(request) != null;
        setCookie = null;
        try {
            // For /maps/api/staticmap only the path is read, so the query (centre, zoom, size,
            // markers) is ignored and the reply is one flat-coloured 64 by 48 PNG. The Google
            // Static Maps API instead draws the requested map at the requested size.
            if (path.startsWith("/photo/") || path.equals("/maps/api/staticmap")) return png(path);
            if ("multipart".equals(String.valueOf(request.getHeader("Content-Type")).split("/")[0])
                    || String.valueOf(request.getHeader("Content-Type")).startsWith("application/x-www-form-urlencoded")) form(request.getHeader("Content-Type"));
            JsonElement answer = answer(path.replaceFirst("^/api/v2/", "/"), Accounts.cookie(request));
            if (answer == null) {
                System.out.println("Stand-in API: no such path: " + request.getMethod() + " " + path);
                return new MockResponse().setResponseCode(404);
            }
            MockResponse response = new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toString());
            return setCookie == null ? response : response.addHeader("Set-Cookie", setCookie);
        } catch (RuntimeException e) { // a parameter missing or not a number
            System.out.println("Stand-in API: bad request " + request.getMethod() + " " + path + ": " + e);
            return new MockResponse().setResponseCode(400).setBody(env("BAD_REQUEST", false, null).toString());
        }
    }

    // ---- answers ----

    private JsonObject env(String status, boolean success, Object data) {
        JsonObject o = o("success", success, "loggedIn", signedIn, "status", status, "validationStatus", "valid", "data", data);
        if (signedIn) o.add("creds", o("userToken", user.id, "csrfToken", Integer.toHexString(user.id.hashCode()), "verified", true));
        return o;
    }

    private JsonObject ok(Object data) {
        return env("OK", true, data);
    }

    private JsonObject in() {
        return body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
    }

    private int intParam(String name, int otherwise) {
        return q.containsKey(name) ? (int) Double.parseDouble(q.get(name)) : otherwise;
    }

    /** The fields of a form or multipart body, into the query parameters. */
    private void form(String type) {
        if (type.startsWith("multipart")) {
            Matcher m = Pattern.compile("name=\"([^\"]+)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(body);
            while (m.find()) q.put(m.group(1), m.group(2));
        } else {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
    }

    private JsonElement answer(String path, String session) {
        JsonObject in = in();
        switch (path) {
            // listings
            case "/listing/byCoordsV2":
                return ok(buildingsInfo(visible(catalog.search(q, views())), intParam("offset", 0), intParam("limit", 30)));
            case "/listing/priceHistogram": return histogram();
            case "/listing/byAliasV2": case "/listing/byMaloneLotIdEncodedV2": {
                JsonObject l = catalog.listing(q.containsKey("alias") ? q.get("alias") : q.get("maloneLotIdEncoded"));
                if (l == null) return env("ALIAS_NOT_FOUND", false, null);
                JsonObject area = catalog.area(str(l, "area"));
                String alias = str(l, "alias");
                return ok(o("listings", arr(List.of(catalog.details(l, user.itemTypes(alias), users.count("favorite", alias),
                                users.count("inquiry", alias), users.count("viewed", alias)))),
                        "schools", new JsonArray(), "geo", o("lat", num(l, "lat"), "lon", num(l, "lon")),
                        "areas", o("specific", catalog.areaJson(area), "links", arr(List.of(catalog.areaJson(area), catalog.areaJson(catalog.city(area)))))));
            }
            case "/listing/similar/byAliasV2": { // the nearest in price in the same city
                JsonObject l = catalog.listing(q.get("alias"));
                if (l == null) return env("ALIAS_NOT_FOUND", false, null);
                double price = num(Catalog.units(l).get(0), "price");
                List<JsonObject> similar = visible(catalog.listings.stream().filter(o -> o != l && catalog.inArea(o, str(catalog.city(catalog.area(str(l, "area"))), "id")))
                        .sorted(Comparator.comparingDouble(o -> Math.abs(num(Catalog.units(o).get(0), "price") - price))).collect(Collectors.toList()));
                if (similar.isEmpty()) return env("SIMILAR_NOT_FOUND", true, new JsonArray());
                return ok(buildings(similar.subList(0, Math.min(intParam("limit", 5), similar.size()))));
            }
            case "/listing/nearby/portfolioProperties": { // the same company's other listings, nearest first
                JsonObject l = catalog.listing(q.get("alias"));
                if (l == null) return env("ALIAS_NOT_FOUND", false, null);
                List<JsonObject> own = visible(catalog.listings.stream().filter(o -> o != l && str(o, "company").equals(str(l, "company")))
                        .sorted(Comparator.comparingDouble(o -> Catalog.km(num(l, "lat"), num(l, "lon"), num(o, "lat"), num(o, "lon")))).collect(Collectors.toList()));
                return ok(buildingsInfo(own, 0, own.size()));
            }
            case "/notifications/recentRecommendations": { // the recent search's homes not yet contacted
                List<JsonObject> found = visible(catalog.search(Catalog.params(user.recent), views()));
                found.removeIf(l -> user.items("inquiry").containsKey(str(l, "alias")));
                return ok(buildingsInfo(found, intParam("offset", 0), intParam("limit", 20)));
            }
            case "/listing/inquiry": {
                JsonObject l = catalog.listing(str(in, "alias"));
                if (l == null) return env("ALIAS_NOT_FOUND", false, null);
                Accounts.User from = signedIn ? user : users.byEmail(str(in, "email"));
                if (from != null && from.closed) return env("ACCOUNT_DEACTIVATED", false, null);
                in.addProperty("userId", from == null ? null : from.id);
                in.addProperty("created", System.currentTimeMillis());
                inquiries.add(in);
                if (from != null) {
                    from.items("inquiry").put(str(l, "alias"), System.currentTimeMillis());
                    messaging.openConversation(from.id, str(l, "alias"), catalog.conversationListing(l), str(in, "text"));
                }
                return ok(null);
            }
            case "/listing/report": case "/registerNotificationEvent/saveEvent": case "/user/event/create": case "/user/feedback": case "/user/device/update": {
                JsonObject stored = in.size() > 0 ? in : Catalog.GSON.toJsonTree(q).getAsJsonObject();
                stored.addProperty("path", path);
                stored.addProperty("userId", user.id);
                received.add(stored);
                return "/user/feedback".equals(path) ? ok(true) : ok(null);
            }
            case "/event/trigger":
                if ("mobileListingViewed".equals(q.get("type")) && catalog.listing(q.get("id")) != null) user.items("viewed").put(q.get("id"), System.currentTimeMillis());
                return ok(null);

            // the user's items: favorite, hidden, viewed, inquiry
            case "/user/item/create": case "/user/item/delete": {
                String alias = path.endsWith("create") ? str(in, "alias") : q.get("alias"), type = path.endsWith("create") ? str(in, "type") : q.get("type");
                if (catalog.listing(alias) == null || !List.of("favorite", "hidden", "viewed", "inquiry").contains(type)) return env("INVALID_ITEM", false, null);
                if (path.endsWith("create")) user.items(type).put(alias, System.currentTimeMillis());
                else user.items(type).remove(alias);
                return ok(null);
            }
            case "/user/item/listV2": {
                Map<String, Long> items = user.items(q.getOrDefault("type", ""));
                List<JsonObject> listed;
                if (q.containsKey("orderBy")) {
                    listed = catalog.search(Map.of("orderBy", q.get("orderBy"), "ascending", q.getOrDefault("ascending", "false")), views());
                    listed.removeIf(l -> !items.containsKey(str(l, "alias")));
                } else { // latest first
                    listed = items.keySet().stream().map(catalog::listing).sorted(Comparator.comparing(l -> -items.get(str(l, "alias")))).collect(Collectors.toList());
                }
                JsonObject info = buildingsInfo(listed, intParam("fromIndex", 0), intParam("pageSize", 20));
                return ok(o("total", listed.size(), "buildings", info.get("buildings")));
            }

            // saved, recent and recommended searches
            case "/user/savedSearch/list":
                if (!signedIn) return env("INVALID_SESSION", false, null);
                return ok(arr(user.searches.values().stream().skip(intParam("offset", 0)).limit(intParam("limit", 100)).map(this::withNews).collect(Collectors.toList())));
            case "/user/search": {
                JsonObject search = user.searches.get((long) Double.parseDouble(q.get("searchId")));
                return search == null ? env("SEARCH_NOT_FOUND", false, null) : ok(withNews(search));
            }
            case "/user/savedSearch/create": case "/user/savedSearch/update": {
                if (!signedIn) return env("INVALID_SESSION", false, null);
                JsonObject old = in.has("id") ? user.searches.get(in.get("id").getAsLong()) : null;
                if (path.endsWith("update") && old == null) return env("SEARCH_NOT_FOUND", false, null);
                long id = old == null ? nextId++ : in.get("id").getAsLong();
                in.addProperty("id", id);
                in.addProperty("userId", Long.parseLong(user.id.substring(1)));
                in.addProperty("toEmail", user.email);
                in.addProperty("created", old == null ? System.currentTimeMillis() : old.get("created").getAsLong());
                in.addProperty("lastRun", old == null ? System.currentTimeMillis() : old.get("lastRun").getAsLong());
                user.searches.put(id, in);
                return ok(withNews(in));
            }
            case "/user/savedSearch/delete":
                return user.searches.remove((long) Double.parseDouble(q.get("searchId"))) == null ? env("SEARCH_NOT_FOUND", false, null) : ok(null);
            case "/user/savedSearch/displaySearchPromptPostInquiry": { // no saved search of the user asks for this filter yet
                Map<String, String> filter = Catalog.params(in.getAsJsonObject("filter"));
                return ok(signedIn && user.searches.values().stream().noneMatch(s -> Catalog.params(s.getAsJsonObject("filter")).equals(filter)));
            }
            case "/user/recentSearch/update":
                user.recent = in.getAsJsonObject("filter");
                user.recommendedReset = false;
                return ok(null);
            case "/user/recentSearch":
                return ok(user.recent == null ? null : o("filter", user.recent, "areaInfo", areaOf(user.recent)));
            case "/user/recommendedSearch": case "/user/recommendedSearch/reset": { // the recent search, until reset
                JsonObject area = user.recent == null ? null : areaOf(user.recent);
                long id = user.recent == null ? 0 : Math.abs((long) user.recent.toString().hashCode());
                if (path.endsWith("reset")) {
                    if (user.recent == null || id != (long) Double.parseDouble(q.get("searchId"))) return env("SEARCH_NOT_FOUND", false, null);
                    user.recommendedReset = true;
                    return ok(null);
                }
                return ok(user.recent == null || user.recommendedReset ? null : o("id", id, "created", System.currentTimeMillis(),
                        "name", str(area, "name"), "resourceId", str(area, "resourceId"), "toEmail", user.email, "filter", user.recent));
            }

            // notification settings and push registration
            case "/notifications/settings/getAll": { // the opted-out pairs only: the app reads each listed pair as opted out
                List<JsonObject> all = new ArrayList<>();
                for (String type : new String[] {"PROPERTY_UPDATE", "REC_SEARCH", "SAVED_SEARCH", "SATELLITE_CONVERSATION_UPDATED"}) {
                    for (String device : new String[] {"BROWSER", "EMAIL", "NATIVE_MOBILE"}) {
                        if (user.optedOut.getOrDefault(type + "/" + device, false)) all.add(o("typeGroup", type, "deviceGroup", device, "optedOut", true));
                    }
                }
                return ok(arr(all));
            }
            case "/notifications/settings/update":
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                    JsonObject s = e.getAsJsonObject();
                    user.optedOut.put(str(s, "typeGroup") + "/" + str(s, "deviceGroup"), s.get("optedOut").getAsBoolean());
                }
                return ok(null);
            case "/notifications/register":
                user.devices.put(str(in.getAsJsonObject("key"), "token"), in);
                return ok(true);

            // areas
            case "/area/autocompleteV2": {
                String partial = q.getOrDefault("partial", "").toLowerCase();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject a : catalog.areas) if (str(a, "name").toLowerCase().contains(partial)) {
                    JsonObject json = catalog.areaJson(a);
                    found.add(o("type", str(a, "type"), "name", str(a, "name"), "id", str(a, "id"), "resourceId", str(json, "resourceId"),
                            "city", str(json, "city"), "state", str(json, "state")));
                }
                for (JsonObject l : catalog.listings) if ((str(l, "street") + " " + str(l, "name")).toLowerCase().contains(partial)) {
                    JsonObject address = catalog.address(l);
                    found.add(o("type", "address", "name", str(l, "street"), "id", str(l, "alias"), "lotIdEncoded", str(l, "alias"),
                            "city", str(address, "city"), "state", str(address, "state")));
                }
                return ok(arr(found.subList(0, Math.min(found.size(), intParam("limit", 6)))));
            }
            case "/area/byAreaId": case "/area/byResourceId": case "/area/byIp": case "/area/bestfit": case "/area/boundaryById": case "/area/facts": {
                JsonObject a = path.endsWith("byIp") ? catalog.areas.get(0) // every address of this machine is in the stand-in's city
                        : path.endsWith("bestfit") ? catalog.bestFit(Double.parseDouble(q.get("minLat")), Double.parseDouble(q.get("maxLat")),
                                Double.parseDouble(q.get("minLon")), Double.parseDouble(q.get("maxLon")))
                        : catalog.area(q.containsKey("resourceId") ? q.get("resourceId") : q.get("id"));
                if (a == null) return env("AREA_NOT_FOUND", false, null);
                if (path.endsWith("boundaryById")) {
                    double[][] corners = {{num(a, "minLon"), num(a, "minLat")}, {num(a, "maxLon"), num(a, "minLat")}, {num(a, "maxLon"), num(a, "maxLat")},
                            {num(a, "minLon"), num(a, "maxLat")}, {num(a, "minLon"), num(a, "minLat")}};
                    return ok(o("area", catalog.areaJson(a), "boundary", o("type", "Polygon", "coordinates", new double[][][] {corners})));
                }
                return ok(path.endsWith("facts") ? facts(a) : catalog.areaJson(a));
            }
            case "/area/geoAddress": {
                String text = q.getOrDefault("address", "").toLowerCase().trim();
                for (JsonObject l : catalog.listings) if (!text.isEmpty() && str(l, "street").toLowerCase().contains(text)) return ok(o("lat", num(l, "lat"), "lon", num(l, "lon"), "zoom", 17));
                for (JsonObject a : catalog.areas) if (!text.isEmpty() && text.contains(str(a, "name").toLowerCase())) {
                    return ok(o("lat", Catalog.centre(a)[0], "lon", Catalog.centre(a)[1], "zoom", "city".equals(str(a, "type")) ? 13 : 15));
                }
                return env("ADDRESS_NOT_FOUND", false, null);
            }
            case "/area/reverseGeocode":
                return ok(o("areas", arr(catalog.areasAt(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon"))).stream().map(catalog::areaJson).collect(Collectors.toList()))));
            case "/area/nearby": case "/area/subAreas": {
                JsonObject a = catalog.area(q.get("areaId"));
                if (a == null) return env("AREA_NOT_FOUND", false, null);
                String type = q.containsKey("type") ? q.get("type") : str(a, "type");
                Predicate<JsonObject> wanted = path.endsWith("nearby") ? o -> o != a && type.equalsIgnoreCase(str(o, "type")) : o -> str(a, "id").equals(str(o, "parent"));
                return ok(o("areas", arr(catalog.areas.stream().filter(wanted)
                        .sorted(Comparator.comparingDouble(o -> Catalog.km(Catalog.centre(a)[0], Catalog.centre(a)[1], Catalog.centre(o)[0], Catalog.centre(o)[1])))
                        .limit(intParam("limit", 10)).map(catalog::areaJson).collect(Collectors.toList()))));
            }

            // commute
            case "/user/userPoint/commuteTime": case "/user/userPoint/commuteRoutes": {
                JsonObject active = user.points.values().stream().filter(p -> p.get("active").getAsBoolean()).findFirst().orElse(null);
                double originLat = q.containsKey("originLat") ? Double.parseDouble(q.get("originLat")) : num(active, "lat");
                double originLon = q.containsKey("originLon") ? Double.parseDouble(q.get("originLon")) : num(active, "lon");
                if (!q.containsKey("originLat") && active == null) return env("NO_COMMUTE_ORIGIN", false, null);
                List<String> modes = q.containsKey("commuteType") ? Catalog.list(q.get("commuteType")) : List.of(MODES);
                JsonArray times = new JsonArray(), routes = new JsonArray(), destinations = new JsonArray();
                for (int i = 0; q.containsKey("lat" + i); i++) {
                    double lat = Double.parseDouble(q.get("lat" + i)), lon = Double.parseDouble(q.get("lon" + i));
                    JsonObject time = new JsonObject(), route = new JsonObject();
                    for (String mode : modes) {
                        int minutes = Catalog.commuteMinutes(originLat, originLon, lat, lon, mode, q.get("commuteTimeMode"));
                        time.addProperty(mode, minutes > 120 ? ">120" : String.valueOf(minutes));
                        route.addProperty(mode, Catalog.polyline(originLat, originLon, lat, lon));
                    }
                    times.add(time);
                    routes.add(route);
                    destinations.add(o("lat", q.get("lat" + i), "lon", q.get("lon" + i)));
                }
                JsonObject origin = o("lat", originLat, "lon", originLon);
                return ok(path.endsWith("Time") ? o("origin", origin, "commuteTimes", times, "destinations", destinations) : o("origin", origin, "encodedRoutes", routes));
            }
            case "/user/userPoint/defaultCommuteLocation": { // the centre of the area's city
                JsonObject a = catalog.area(q.get("areaId"));
                for (JsonObject o : catalog.areas) if (a == null && q.getOrDefault("areaId", "").toLowerCase().contains(str(o, "name").toLowerCase())) a = o;
                if (a == null) return env("AREA_NOT_FOUND", false, null);
                JsonObject city = catalog.city(a);
                return ok(o("locationName", str(city, "name"), "defaultLocation", o("lat", Catalog.centre(city)[0], "lon", Catalog.centre(city)[1])));
            }
            case "/user/userPoint/list":
                return ok(arr(new ArrayList<>(user.points.values())));
            case "/user/userPoint/create": case "/user/userPoint/update": case "/user/userPoint/delete": {
                long id = path.endsWith("create") ? nextId++ : (long) (in.has("id") ? in.get("id").getAsDouble() : Double.parseDouble(q.get("id")));
                JsonObject old = user.points.get(id);
                if (!path.endsWith("create") && old == null) return env("POINT_NOT_FOUND", false, null);
                if (path.endsWith("delete")) return ok(user.points.remove(id));
                if (in.has("active") && in.get("active").getAsBoolean()) user.points.values().forEach(p -> p.addProperty("active", false));
                in.addProperty("id", id);
                in.addProperty("name", str(in, "address"));
                in.addProperty("created", old == null ? System.currentTimeMillis() : old.get("created").getAsLong());
                user.points.put(id, in);
                return ok(in);
            }

            // accounts
            case "/user/auth/emailPassword": case "/user/auth/createUser": case "/user/auth/freepass": case "/user/auth/secret": {
                String email = in.has("email") ? str(in, "email") : q.get("email");
                Accounts.User account = users.byEmail(email);
                if (email == null || !EMAIL.matcher(email).matches()) return env("INVALID_EMAIL", false, null);
                if (account != null && account.closed) return env("ACCOUNT_DEACTIVATED", false, null);
                switch (path) {
                    case "/user/auth/emailPassword":
                        if (account == null) return env("USERNAME_NOT_FOUND", false, null);
                        if (account.password == null || !account.password.equals(str(in, "password"))) return env("INCORRECT_PASSWORD", false, null);
                        break;
                    case "/user/auth/createUser":
                        if (account != null) return env("USER_ALREADY_EXISTS", false, null);
                        if (str(in, "password") == null || str(in, "password").length() < 8) return env("INVALID_PASSWORD", false, null);
                        account = users.create(email, str(in, "password"));
                        break;
                    case "/user/auth/freepass": // a new e-mail gets an account at once; a known one without a password gets a link
                        if (account != null && account.password != null) return env("USER_ALREADY_EXISTS", true, null);
                        if (account != null) return mail(account, "a sign-in link");
                        account = users.create(email, null);
                        break;
                    default:
                        if (account == null || account.secret == null || !account.secret.equals(q.get("verificationToken"))) return env("INVALID_CREDENTIALS", false, null);
                        account.secret = null;
                }
                return ok(signIn(account, session));
            }
            case "/user/auth/googlePlus": case "/user/auth/googlePlus/token": case "/user/auth/apikey": // no Google account or API key is known here
                return env("INVALID_CREDENTIALS", false, null);
            case "/listing/sale/contactForm/byAlias": // every listing here is a rental: none has a for-sale contact form
                return env(catalog.listing(q.get("alias")) == null ? "ALIAS_NOT_FOUND" : "NOT_FOR_SALE", false, null);
            case "/email/optOut/list": case "/email/optOut/update":
                if (in.has("stopAnnouncements")) user.optedOut.put("announcements", in.get("stopAnnouncements").getAsBoolean());
                return ok(o("stopAnnouncements", user.optedOut.getOrDefault("announcements", false)));
            case "/area/articles": // the data file holds no articles
                return catalog.area(q.get("id")) == null ? env("AREA_NOT_FOUND", false, null) : ok(new JsonArray());
            case "/user/auth/logout":
                users.signOut(session);
                signedIn = false;
                setCookie = Accounts.COOKIE + "=; Path=/; Max-Age=0";
                return ok(true);
            case "/user/auth/sendResetPasswordEmail": {
                Accounts.User account = users.byEmail(str(in, "email"));
                if (str(in, "email") == null || !EMAIL.matcher(str(in, "email")).matches()) return env("INVALID_EMAIL", false, null);
                if (account == null) return env("USERNAME_NOT_FOUND", false, null);
                if (account.closed) return env("ACCOUNT_DEACTIVATED", false, null);
                return mail(account, "a link to set a password");
            }
            case "/user/info":
                return signedIn ? ok(apiUser(user)) : env("INVALID_SESSION", false, null);
            case "/user/info/updateV2": return updateProfile(in, session);
            case "/zillowCcpaAuth/makeSignature": {
                if (!signedIn) return env("INVALID_SESSION", false, null);
                long timestamp = System.currentTimeMillis();
                return ok(o("timestamp", timestamp, "signature", sign(user.email + ":" + timestamp + ":" + q.get("redirectUrl")), "emailAddress", user.email));
            }

            // configuration, maps, home hub, messages, experiments, tours
            case "/config/mobile": return ok(catalog.data.get("registry"));
            case "/googlemaps/sign/url": { // signed for this server, which stands in for the map images
                HttpUrl given = HttpUrl.parse(String.valueOf(str(in, "url")));
                if (given == null) return env("INVALID_URL", false, null);
                String local = catalog.base + given.encodedPath() + "?" + (given.encodedQuery() == null ? "" : given.encodedQuery() + "&");
                return ok(o("url", str(in, "url"), "signedUrl", local + "signature=" + sign(given.encodedPath() + "?" + given.encodedQuery())));
            }
            case "/maps/api/streetview/metadata": // this stand-in has no street imagery
                return o("status", "ZERO_RESULTS");
            case "/homeHub": {
                List<JsonObject> groups = new ArrayList<>();
                for (JsonObject search : user.searches.values()) {
                    List<JsonObject> found = visible(catalog.search(Catalog.params(search.getAsJsonObject("filter")), views()));
                    groups.add(o("collectionType", "savedSearch", "name", str(search, "name"), "title", str(search, "name"), "filter", search.get("filter"),
                            "buildingGroupDtos", buildingsInfo(found, 0, 10), "numOfNewResults", withNews(search).get("numberOfNewResults")));
                }
                if (user.recent != null) {
                    List<JsonObject> found = visible(catalog.search(Catalog.params(user.recent), views()));
                    groups.add(o("collectionType", "recentSearch", "title", str(areaOf(user.recent), "name"), "filter", user.recent, "buildingGroupDtos", buildingsInfo(found, 0, 10)));
                }
                return ok(arr(groups));
            }
            case "/homeHub/amenities": { // the amenities found in the recent search, with their filters
                List<JsonObject> found = new ArrayList<>();
                List<String> persisted = new ArrayList<>();
                for (Map.Entry<String, JsonElement> e : catalog.data.getAsJsonObject("amenities").entrySet()) {
                    JsonObject amenity = e.getValue().getAsJsonObject(), filter = Catalog.copy(user.recent);
                    if (!amenity.has("filter")) continue;
                    amenity.getAsJsonObject("filter").entrySet().forEach(f -> filter.add(f.getKey(), f.getValue()));
                    int count = visible(catalog.search(Catalog.params(filter), views())).size();
                    if (count > 0 && !persisted.contains(str(amenity, "persisted"))) {
                        persisted.add(str(amenity, "persisted"));
                        found.add(o("display", str(amenity, "display"), "numBuildingsAvailable", count, "filter", filter, "persisted", str(amenity, "persisted"),
                                "resourceId", str(areaOf(filter), "resourceId")));
                    }
                }
                return ok(arr(found));
            }
            case "/user/listing/conversation/getCachedConversationCounts": { // the conversations that the user's inquiries opened, and the unread ones
                int conversations = user.items("inquiry").size();
                return ok(o("unreadCount", messaging.unreadCount(user.id), "buildingCache", false, "totalConversationsCount", conversations, "notRepliedToCount", conversations));
            }
            case "/experiment/getTreatments": {
                JsonObject treatments = catalog.data.getAsJsonObject("treatments");
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement name : in.getAsJsonArray("experiments")) {
                    if (treatments.has(name.getAsString())) found.add(o("featureName", name.getAsString(), "treatment", str(treatments, name.getAsString())));
                }
                return ok(arr(found));
            }
            case "/rentals-api/api/v3/hpTours/scheduledToursForUser": // no path of the app schedules a tour
                return ok(o("scheduledTours", new JsonArray()));

            // reviews of an area
            case "/review/forArea": { // newest first, with the area's average and the user's own votes
                List<JsonObject> found = new ArrayList<>();
                double stars = 0;
                int texts = 0;
                for (JsonObject r : catalog.reviews) {
                    if (!q.get("id").equals(str(r, "area")) || "reported".equals(str(r, "reviewStatus"))) continue;
                    JsonObject copy = r.deepCopy();
                    copy.addProperty("created", System.currentTimeMillis() - r.get("daysOld").getAsLong() * 86_400_000L);
                    boolean voted = votes.getOrDefault(r.get("reviewId").getAsLong(), Map.of()).containsKey(user.id);
                    copy.addProperty("userVote", voted ? "upvoted" : "none");
                    found.add(copy);
                    stars += r.get("starLevel").getAsInt();
                    if (str(r, "reviewMessage") != null) texts++;
                }
                found.sort(Comparator.comparingLong(r -> -r.get("created").getAsLong()));
                JsonObject summary = o("averageStarLevel", found.isEmpty() ? 0 : stars / found.size(), "numReviews", found.size(), "numTextReviews", texts);
                return ok(o("reviewsSummary", summary, "reviews", arr(found), "offset", 0));
            }
            case "/review/vote": case "/review/report": {
                long id = in.get("reviewId").getAsLong();
                JsonObject review = catalog.reviews.stream().filter(r -> r.get("reviewId").getAsLong() == id).findFirst().orElse(null);
                if (review == null) return env("REVIEW_NOT_FOUND", false, null);
                if (path.endsWith("report")) {
                    review.addProperty("reviewStatus", "reported");
                    in.addProperty("userId", user.id);
                    received.add(in);
                } else {
                    Map<String, Boolean> byUser = votes.computeIfAbsent(id, k -> new HashMap<>());
                    if ("upvoted".equals(str(in, "vote"))) byUser.put(user.id, true); else byUser.remove(user.id);
                    review.addProperty("netVotes", byUser.size());
                }
                return ok(null);
            }
            default:
                return null;
        }
    }

    private JsonObject signIn(Accounts.User account, String oldSession) {
        users.signOut(oldSession);
        user = account;
        signedIn = true;
        setCookie = Accounts.COOKIE + "=" + users.signIn(account) + "; Path=/; Max-Age=2592000; HttpOnly";
        return apiUser(account);
    }

    /** "Sends" the user a link with a new secret (the link's verificationToken): it is printed, as this stand-in has no mail. */
    private JsonObject mail(Accounts.User account, String what) {
        account.secret = users.token();
        System.out.println("Stand-in API: mail to " + account.email + ", " + what + ": email=" + account.email + "&verificationToken=" + account.secret);
        return env("EMAIL_SENT", true, null);
    }

    private JsonObject updateProfile(JsonObject in, String session) {
        Accounts.User account = signedIn ? user : users.byEmail(str(in, "email"));
        String password = str(in, "password"), email = str(in, "email");
        if (in.has("verificationToken")) { // a new password by the mailed link
            if (account == null || account.secret == null || !account.secret.equals(str(in, "verificationToken"))) return env("INVALID_CREDENTIALS", false, null);
        } else if (!signedIn) {
            return env("INVALID_SESSION", false, null);
        } else if ((password != null || email != null && !email.equalsIgnoreCase(account.email))
                && account.password != null && !account.password.equals(str(in, "oldPassword"))) {
            return env("INVALID_CREDENTIALS", false, null);
        }
        if (password != null && password.length() < 8) return env("INVALID_PASSWORD", false, null);
        if (email != null && !email.equalsIgnoreCase(account.email)) {
            if (!EMAIL.matcher(email).matches()) return env("INVALID_EMAIL", false, null);
            if (users.byEmail(email) != null) return env("EMAIL_ALREADY_EXISTS", false, null);
            users.changeEmail(account, email);
        }
        if (password != null) account.password = password;
        if (in.has("firstName")) account.firstName = str(in, "firstName");
        if (in.has("lastName")) account.lastName = str(in, "lastName");
        if (in.has("verificationToken")) {
            account.secret = null;
            return ok(signIn(account, session));
        }
        return ok(apiUser(account));
    }

    // ---- shapes ----

    private JsonObject apiUser(Accounts.User u) {
        return o("email", u.email, "firstName", u.firstName, "lastName", u.lastName, "roles", new JsonArray(), "anonymous", false, "loggedIn", true,
                "passwordSet", u.password != null, "creds", o("userToken", u.id, "verified", true));
    }

    private Map<String, Integer> views() {
        Map<String, Integer> views = new HashMap<>();
        for (JsonObject l : catalog.listings) views.put(str(l, "alias"), users.count("viewed", str(l, "alias")));
        return views;
    }

    /** Leaves out the user's hidden homes unless the search asks to see them (its "visible" item types). */
    private List<JsonObject> visible(List<JsonObject> found) {
        if (!Catalog.list(q.getOrDefault("visible", "favorite,inquiry,viewed")).contains("hidden")) found.removeIf(l -> user.items("hidden").containsKey(str(l, "alias")));
        return found;
    }

    private JsonArray buildings(List<JsonObject> page) {
        return arr(page.stream().map(l -> catalog.building(l, user.itemTypes(str(l, "alias")))).collect(Collectors.toList()));
    }

    private JsonObject buildingsInfo(List<JsonObject> found, int offset, int limit) {
        List<JsonObject> page = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
        return o("numListingsAvailable", found.size(), "numListingsIncluded", page.size(), "numBuildingsAvailable", found.size(),
                "numBuildingsIncluded", page.size(), "numUnits", found.stream().mapToInt(l -> Catalog.units(l).size()).sum(), "buildings", buildings(page));
    }

    /** A saved search with the number of its homes listed since it last ran. */
    private JsonObject withNews(JsonObject search) {
        JsonObject copy = search.deepCopy();
        long lastRun = search.get("lastRun").getAsLong();
        copy.addProperty("numberOfNewResults", catalog.search(Catalog.params(search.getAsJsonObject("filter")), views()).stream().filter(l -> num(l, "created") > lastRun).count());
        return copy;
    }

    private JsonObject areaOf(JsonObject filter) {
        Map<String, String> p = Catalog.params(filter);
        JsonObject a = p.containsKey("areas") ? catalog.area(Catalog.list(p.get("areas")).get(0))
                : p.containsKey("minLat") ? catalog.bestFit(num(filter, "minLat"), num(filter, "maxLat"), num(filter, "minLon"), num(filter, "maxLon")) : null;
        return a == null ? null : catalog.areaJson(a);
    }

    private JsonObject facts(JsonObject a) {
        List<JsonObject> in = catalog.listings.stream().filter(l -> catalog.inArea(l, str(a, "id"))).collect(Collectors.toList());
        double[] rents = in.stream().flatMap(l -> Catalog.units(l).stream()).filter(u -> u.has("price")).mapToDouble(u -> num(u, "price")).sorted().toArray();
        double squareMiles = (num(a, "maxLat") - num(a, "minLat")) * 69 * (num(a, "maxLon") - num(a, "minLon")) * 69 * Math.cos(Math.toRadians(Catalog.centre(a)[0]));
        return o("medianRent", rents.length == 0 ? null : (int) rents[rents.length / 2], "listingCounts", o("numberOfRentals", in.size(), "numberOfForSale", 0),
                "squareMiles", squareMiles, "weeklyListingFavoriteCount", in.stream().mapToInt(l -> users.count("favorite", str(l, "alias"))).sum(),
                "weeklyListingInquiryCount", in.stream().mapToInt(l -> users.count("inquiry", str(l, "alias"))).sum(),
                "weeklyListingViewCount", in.stream().mapToInt(l -> users.count("viewed", str(l, "alias"))).sum());
    }

    /** The price histogram of the units that pass the filter (prices aside): numBuckets buckets of bucketSize dollars. */
    private JsonObject histogram() {
        int size = intParam("bucketSize", 100), count = intParam("numBuckets", 100);
        List<Double> prices = visible(catalog.search(q, views())).stream().flatMap(l -> Catalog.units(l).stream())
                .filter(u -> u.has("price") && Catalog.unitMatches(u, q)).map(u -> num(u, "price")).collect(Collectors.toList());
        JsonArray buckets = new JsonArray();
        for (int i = 0; i < count; i++) {
            int min = i * size;
            long n = prices.stream().filter(p -> p >= min && p < min + size).count();
            buckets.add(o("min", min, "max", min + size, "count", n, "percent", prices.isEmpty() ? 0 : 100.0 * n / prices.size()));
        }
        return ok(o("numModels", prices.size(), "buckets", buckets));
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A placeholder photo: a small PNG of the listing's colour, a shade darker for each next photo (grey for a map). */
    private MockResponse png(String path) {
        String[] parts = path.split("/");
        JsonObject l = parts.length == 4 ? catalog.listing(parts[2]) : null;
        if (path.startsWith("/photo/") && l == null) return new MockResponse().setResponseCode(404);
        Color colour = l == null ? Color.LIGHT_GRAY : Color.decode(str(l, "color"));
        for (int i = 0; l != null && i < Integer.parseInt(parts[3].replace(".png", "")); i++) colour = colour.darker();
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }
}
