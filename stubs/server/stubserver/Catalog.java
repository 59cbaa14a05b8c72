// Part of the stand-in for this app's own back end (see StubServer): the listings, areas and reviews read from its data
// file, the search over them and the JSON that the app's models read for them.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.DoubleSummaryStatistics;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

/** The listings, areas and reviews of the stand-in, with the search, sort and JSON of them. */
final class Catalog {
    /**
     * Shared by o, arr and the list reads in matches and details to turn plain Java values into
     * JSON trees and back.
     */
    static final Gson GSON = new Gson();
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 86_400_000L;
    /**
     * The whole parsed data file, kept after loading because details reads its "amenities" table
     * on each call.
     */
    final JsonObject data;
    final List<JsonObject> listings = new ArrayList<>(), areas = new ArrayList<>(), reviews = new ArrayList<>();
    /**
     * Taken once when the catalog is built: listing creation times and the maxCreated filter are
     * measured from it, while ago reads the live clock.
     */
    final long now = System.currentTimeMillis();
    /** http://host:port of the API, for the photo URLs. */
    String base = "";

    Catalog(String file) throws IOException {
        // The file must be UTF-8 JSON whose top level is an object holding "listings", "areas" and
        // "reviews" arrays; if one is missing, getAsJsonArray gives null and the forEach after it
        // throws.
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("listings").forEach(e -> listings.add(e.getAsJsonObject()));
        data.getAsJsonArray("areas").forEach(e -> areas.add(e.getAsJsonObject()));
        data.getAsJsonArray("reviews").forEach(e -> reviews.add(e.getAsJsonObject()));
        // A listing's creation time is derived from its age at load: daysOld 3 gives now − 3 ×
        // 86,400,000 = now − 259,200,000 ms; a missing daysOld counts as 0, so the listing is
        // created "now".
        for (JsonObject l : listings) l.addProperty("created", now - num(l, "daysOld") * DAY);
        for (JsonObject a : areas) { // the box and centre of an area are those of its listings
            // inArea also matches listings whose own area has this one as parent, so a city's box
            // and count take in its neighborhoods' listings, one level down only.
            List<JsonObject> in = listings.stream().filter(l -> inArea(l, str(a, "id"))).collect(Collectors.toList());
            // Each bound is widened by 0.004 degrees so edge listings fall inside the box; an area
            // with no listings gets min and max 0 and so a 0.008-degree box around 0,0 with a
            // count of 0.
            a.addProperty("minLat", in.stream().mapToDouble(l -> num(l, "lat")).min().orElse(0) - 0.004);
            a.addProperty("maxLat", in.stream().mapToDouble(l -> num(l, "lat")).max().orElse(0) + 0.004);
            a.addProperty("minLon", in.stream().mapToDouble(l -> num(l, "lon")).min().orElse(0) - 0.004);
            a.addProperty("maxLon", in.stream().mapToDouble(l -> num(l, "lon")).max().orElse(0) + 0.004);
            a.addProperty("count", in.size());
        }
    }

    // ---- small JSON helpers ----

    /** An object of key-value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        // Keys sit at even indexes and values after them, so an odd number of arguments throws
        // ArrayIndexOutOfBoundsException; a key whose value is null is skipped, which callers rely
        // on to omit optional fields.
        for (int i = 0; i < kv.length; i += 2) {
            // A value that is already a JsonElement is added as it is, not copied; anything else
            // goes through Gson, so a List becomes an array and a Long a number.
            if (kv[i + 1] != null) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(item instanceof JsonElement ? (JsonElement) item : GSON.toJsonTree(item));
        return a;
    }

    static String str(JsonObject o, String key) {
        // Gives null for a null object, a missing key or a JSON null; numbers and booleans come
        // back in their string form, while a nested object or array makes getAsString throw.
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static double num(JsonObject o, String key) {
        String s = str(o, key);
        // Missing, empty or non-numeric values all read as 0, so a listing without "photos" has
        // none and a unit without "beds" counts as a studio in the bed filter.
        try { return s == null || s.isEmpty() ? 0 : Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    static boolean flag(JsonObject o, String key) {
        // True only for the boolean true or the string "true" in any case; anything else,
        // including a missing key, is false.
        return "true".equalsIgnoreCase(str(o, key));
    }

    static List<String> list(String csv) {
        // Splitting drops trailing empty parts, so "a,b," gives [a, b]; the list from
        // Arrays.asList is fixed in size, while the empty case is a new ArrayList.
        return csv == null || csv.isEmpty() ? new ArrayList<>() : Arrays.asList(csv.split(","));
    }

    /** A number as the app writes it: 2 for 2.0, 1.5 otherwise. */
    static String fmt(double d) {
        // Whole values print without a fraction so they equal the filter's bed and bath codes: 2.0
        // gives "2", 1.5 gives "1.5".
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? new JsonObject() : o.deepCopy();
    }

    /** A JSON object of string values (a search filter) as a parameter map. */
    static Map<String, String> params(JsonObject filter) {
        Map<String, String> p = new LinkedHashMap<>();
        // Only primitive entries are kept, in the filter's order; nested objects, arrays and JSON
        // nulls are skipped, and numbers or booleans become their string form.
        if (filter != null) filter.entrySet().forEach(e -> { if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString()); });
        return p;
    }

    // ---- areas ----

    JsonObject area(String id) {
        // An id matches either the area's "id" exactly or its resourceId in any case; the first
        // such area wins, and a null id or no match gives null.
        return areas.stream().filter(a -> id != null && (id.equals(str(a, "id")) || id.equalsIgnoreCase(resourceId(a)))).findFirst().orElse(null);
    }

    static String resourceId(JsonObject a) {
        // Lower-cases "name-ex" and turns spaces into hyphens: an area named "Old Town" gives
        // "old-town-ex".
        return (str(a, "name") + "-" + "ex").toLowerCase().replace(' ', '-');
    }

    boolean inArea(JsonObject l, String areaId) {
        JsonObject n = area(str(l, "area"));
        // True when the listing's own area is areaId or that area's parent is areaId; a
        // grandparent does not count.
        return areaId.equals(str(l, "area")) || (n != null && areaId.equals(str(n, "parent")));
    }

    JsonObject city(JsonObject a) {
        // A city is its own city; any other area gives its parent, which is null when it has none.
        return "city".equals(str(a, "type")) ? a : area(str(a, "parent"));
    }

    /** An area as the app's Area reads it. */
    JsonObject areaJson(JsonObject a) {
        // City and state come from the city found by city(a); "neighborhood" is only set for a
        // neighborhood-type area, since o drops the null, and the for-sale count is always 0.
        JsonObject city = city(a);
        return o("id", str(a, "id"), "resourceId", resourceId(a), "name", str(a, "name"), "type", str(a, "type"),
                "uri", "/" + resourceId(a), "city", str(city, "name"), "state", str(city, "state"), "zip", str(a, "zip"),
                "neighborhood", "neighborhood".equals(str(a, "type")) ? str(a, "name") : null,
                "minLat", num(a, "minLat"), "maxLat", num(a, "maxLat"), "minLon", num(a, "minLon"), "maxLon", num(a, "maxLon"),
                "coordinates", o("lat", centre(a)[0], "lon", centre(a)[1]),
                "listingCounts", o("numberOfRentals", (long) num(a, "count"), "numberOfForSale", 0));
    }

    static double[] centre(JsonObject a) {
        // The midpoint of the padded box, as {lat, lon}.
        return new double[] {(num(a, "minLat") + num(a, "maxLat")) / 2, (num(a, "minLon") + num(a, "maxLon")) / 2};
    }

    static boolean contains(JsonObject a, double lat, double lon) {
        return lat >= num(a, "minLat") && lat <= num(a, "maxLat") && lon >= num(a, "minLon") && lon <= num(a, "maxLon");
    }

    /** The areas holding the point, smallest first; none when it lies outside them all. */
    List<JsonObject> areasAt(double lat, double lon) {
        // Sorted by box size in square degrees, ascending, so the first entry is the most specific
        // area, a neighborhood ahead of the city around it.
        return areas.stream().filter(a -> contains(a, lat, lon)).sorted(Comparator.comparingDouble(Catalog::size)).collect(Collectors.toList());
    }

    /** The smallest area holding the centre of the box, else the area nearest to it. */
    JsonObject bestFit(double minLat, double maxLat, double minLon, double maxLon) {
        double lat = (minLat + maxLat) / 2, lon = (minLon + maxLon) / 2;
        List<JsonObject> at = areasAt(lat, lon);
        // When no box holds the centre, the area whose centre is closest by great-circle distance
        // is taken; null only when the catalog has no areas.
        return !at.isEmpty() ? at.get(0) : areas.stream().min(Comparator.comparingDouble(a -> km(lat, lon, centre(a)[0], centre(a)[1]))).orElse(null);
    }

    static double size(JsonObject a) {
        return (num(a, "maxLat") - num(a, "minLat")) * (num(a, "maxLon") - num(a, "minLon"));
    }

    // ---- distance and commute ----

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        // Haversine distance: 12742 km is twice the Earth's mean radius of 6371 km; 0.01 degrees
        // of latitude apart gives about 1.11 km.
        return 12742 * Math.asin(Math.sqrt(h));
    }

    /** Minutes from one point to another by a mode (DRIVING, TRANSIT, WALKING, CYCLING) at a time of day (now, rushHour, offPeak). */
    static int commuteMinutes(double lat1, double lon1, double lat2, double lon2, String mode, String timeOfDay) {
        double road = km(lat1, lon1, lat2, lon2) * 1.3; // streets are not straight lines
        double minutes;
        switch (mode) {
            case "WALKING": minutes = road / 5 * 60; break;
            case "CYCLING": minutes = road / 15 * 60; break;
            case "TRANSIT": minutes = road / 22 * 60 + 8; break; // the wait for the bus
            default: minutes = road / 40 * 60 + 2; // parking
        }
        // Worked case: 10 km straight is 13 km of road; driving takes 13 / 40 × 60 + 2 = 21.5
        // minutes, rush hour makes it 32.25, and the ceiling gives 33. Only driving and transit
        // slow down at rush hour; any unknown mode uses the driving speed.
        if ("rushHour".equals(timeOfDay) && ("DRIVING".equals(mode) || "TRANSIT".equals(mode))) minutes *= 1.5;
        return (int) Math.ceil(minutes);
    }

    /** A straight route in the polyline encoding that the app decodes. */
    static String polyline(double... latLons) {
        StringBuilder sb = new StringBuilder();
        long prevLat = 0, prevLon = 0;
        // Takes lat, lon pairs, so an odd count of arguments throws; each coordinate is rounded to
        // 1e-5 degrees and written as its difference from the point before, starting from 0,0.
        for (int i = 0; i < latLons.length; i += 2) {
            long lat = Math.round(latLons[i] * 1e5), lon = Math.round(latLons[i + 1] * 1e5);
            for (long v : new long[] {lat - prevLat, lon - prevLon}) {
                // Shifting left puts the sign in the low bit, and a negative value is inverted: 1
                // becomes 2, −1 becomes 1.
                long e = v < 0 ? ~(v << 1) : v << 1;
                // Five bits at a time, lowest first; 0x20 marks that more chunks follow, and
                // adding 63 makes each chunk printable, so a difference of 1 encodes as 'A' and −1
                // as '@'.
                while (e >= 0x20) { sb.append((char) ((0x20 | (e & 0x1f)) + 63)); e >>= 5; }
                sb.append((char) (e + 63));
            }
            prevLat = lat;
            prevLon = lon;
        }
        return sb.toString();
    }

    // ---- search ----

    JsonObject listing(String alias) {
        // The first listing with that alias, or null when none has it.
        return listings.stream().filter(l -> str(l, "alias").equals(alias)).findFirst().orElse(null);
    }

    static List<JsonObject> units(JsonObject l) {
        List<JsonObject> units = new ArrayList<>();
        // Every listing is expected to have a "units" array; without one, getAsJsonArray gives
        // null and forEach throws.
        l.getAsJsonArray("units").forEach(e -> units.add(e.getAsJsonObject()));
        return units;
    }

    static boolean unitMatches(JsonObject u, Map<String, String> p) {
        double price = num(u, "price"), beds = num(u, "beds"), baths = num(u, "baths"), sqft = num(u, "sqft");
        // Filter values are parsed as doubles, so a non-numeric one throws NumberFormatException
        // out of the search. A unit with no price reads as 0, passing any highPrice but failing
        // any positive lowPrice.
        if (p.containsKey("lowPrice") && price < Double.parseDouble(p.get("lowPrice"))) return false;
        if (p.containsKey("highPrice") && price > Double.parseDouble(p.get("highPrice"))) return false;
        if (p.containsKey("minSqft") && sqft < Double.parseDouble(p.get("minSqft"))) return false;
        if (p.containsKey("maxSqft") && sqft > Double.parseDouble(p.get("maxSqft"))) return false;
        // Eight or more beds match the code "8plus"; otherwise the fmt form must be in the list,
        // so 2.0 beds match "1,2" and 1.5 baths match "1.5".
        if (p.containsKey("bedrooms") && !list(p.get("bedrooms")).contains(beds >= 8 ? "8plus" : fmt(beds))) return false;
        return !p.containsKey("bathrooms") || list(p.get("bathrooms")).contains(baths >= 8 ? "8plus" : fmt(baths));
    }

    /** Whether a listing passes the filter fields that the app sends (MobileListingFilter.parameterMap, a saved Filter). */
    boolean matches(JsonObject l, Map<String, String> p) {
        double lat = num(l, "lat"), lon = num(l, "lon");
        // A full box of four bounds wins; a centre with a radius is used only when the box is
        // incomplete, and with neither there is no location check.
        if (p.containsKey("minLat") && p.containsKey("maxLat") && p.containsKey("minLon") && p.containsKey("maxLon")) {
            if (lat < Double.parseDouble(p.get("minLat")) || lat > Double.parseDouble(p.get("maxLat"))
                    || lon < Double.parseDouble(p.get("minLon")) || lon > Double.parseDouble(p.get("maxLon"))) return false;
        } else if (p.containsKey("lat") && p.containsKey("lon")) { // radius in miles
            double radius = p.containsKey("radius") ? Double.parseDouble(p.get("radius")) : 10;
            // The radius is in miles, 10 by default, turned into km at 1.609 each: radius 5 keeps
            // listings within 8.045 km of the point.
            if (km(lat, lon, Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lon"))) > radius * 1.609) return false;
        }
        // Passing any one of the listed areas is enough, and inArea lets a city id take in its
        // neighborhoods.
        if (p.containsKey("areas") && list(p.get("areas")).stream().noneMatch(a -> inArea(l, a))) return false;
        for (String key : new String[] {"listingTypes", "propertyTypes"}) {
            // Cutting the trailing "s" turns the filter key into the listing field: "listingTypes"
            // reads the listing's "listingType".
            String own = str(l, key.substring(0, key.length() - 1));
            if (p.containsKey(key) && !list(p.get(key)).contains(own)) return false;
        }
        // All unit conditions must hold on the same unit; a listing passes when at least one of
        // its units does.
        if (units(l).stream().noneMatch(u -> unitMatches(u, p))) return false;
        // Every pet named in the filter (for example "cats,dogs") must be flagged true on the
        // listing.
        for (String pet : list(p.get("pets"))) if (!flag(l, pet)) return false;
        List<String> amenities = GSON.fromJson(l.get("amenities"), List.class);
        for (String a : list(p.get("amenities"))) if (!amenities.contains(a)) return false;
        List<String> laundry = list(p.get("laundry"));
        // With any laundry filter, a listing without laundry fails; "any" then accepts every
        // listing that has laundry, and otherwise its laundry value must be in the list.
        if (!laundry.isEmpty() && (str(l, "laundry") == null || !laundry.contains("any") && !laundry.contains(str(l, "laundry")))) return false;
        String[][] flags = {{"furnished", "furnished"}, {"isListedByOwner", "byOwner"}, {"acceptsSection8", "section8"},
                {"isAcceptingRentalApplications", "applications"}, {"hasSpecialOffers", "specialOffer"}};
        // Each filter flag must be flagged on the listing, but specialOffer holds a label rather
        // than "true", so for it the key simply being present is enough.
        for (String[] f : flags) if ("true".equals(p.get(f[0])) && !(flag(l, f[1]) || "specialOffer".equals(f[1]) && l.has(f[1]))) return false;
        List<String> housing = l.has("housing") ? GSON.fromJson(l.get("housing"), List.class) : new ArrayList<>();
        for (String h : new String[] {"incomeRestricted", "seniorHousing", "studentHousing", "militaryHousing"}) {
            // "true" keeps only listings of that housing type, "false" leaves them out, and a
            // missing key does not filter.
            if (p.containsKey(h) && Boolean.parseBoolean(p.get(h)) != housing.contains(h)) return false; // show only / leave out
        }
        String keywords = p.get("keywords");
        // The keywords are matched as one phrase, in any case, against name, description and
        // street joined by spaces, not word by word.
        if (keywords != null && !(str(l, "name") + " " + str(l, "description") + " " + str(l, "street")).toLowerCase().contains(keywords.toLowerCase())) return false;
        // maxCreated is in hours: 24 keeps listings created at or after now − 86,400,000 ms, so a
        // listing 2 days old fails.
        if (p.containsKey("maxCreated") && num(l, "created") < now - Double.parseDouble(p.get("maxCreated")) * 3_600_000L) return false;
        if (p.containsKey("minPhotos") && num(l, "photos") < Double.parseDouble(p.get("minPhotos"))) return false;
        if (p.containsKey("commuteTime") && p.containsKey("commuteLats") && p.containsKey("commuteLons")) {
            String mode = p.getOrDefault("commuteMode", "DRIVING");
            // Only the first commute point's latitude and longitude are used; the limit is cut to
            // whole minutes and checked against commuteMinutes from that point to the listing.
            int within = (int) Double.parseDouble(p.get("commuteTime"));
            if (commuteMinutes(Double.parseDouble(list(p.get("commuteLats")).get(0)), Double.parseDouble(list(p.get("commuteLons")).get(0)),
                    lat, lon, mode, p.get("commuteTimeMode")) > within) return false;
        }
        return true;
    }

    /** The listings that pass the filter, in the order it asks (orderBy, ascending), best first by default. */
    List<JsonObject> search(Map<String, String> p, Map<String, Integer> views) {
        ToDoubleFunction<JsonObject> key;
        switch (p.getOrDefault("orderBy", "score")) {
            // The key is the listing's lowest priced unit; a listing with no priced unit gets the
            // empty statistics' minimum, +Infinity, and in highPrice order their maximum,
            // −Infinity.
            case "lowPrice": key = l -> range(l, "price").getMin(); break;
            case "highPrice": key = l -> range(l, "price").getMax(); break;
            case "updated": case "created": case "activated": key = l -> num(l, "created"); break;
            // View counts come from the caller's map, keyed by alias; a listing missing from it
            // counts 0.
            case "weekViews": key = l -> views.getOrDefault(str(l, "alias"), 0); break;
            // The default score: 5 photos and 3 days old score 5 × 10 − 3 = 47.
            default: key = l -> num(l, "photos") * 10 - num(l, "daysOld"); // a listing's score: photos and freshness
        }
        Comparator<JsonObject> order = Comparator.comparingDouble(key);
        // Descending unless ascending is exactly "true"; the stream sort is stable, so ties keep
        // the data file's order.
        if (!"true".equals(p.get("ascending"))) order = order.reversed();
        return listings.stream().filter(l -> matches(l, p)).sorted(order).collect(Collectors.toList());
    }

    // ---- JSON of listings ----

    /** How long ago, as the app shows it: "3 days ago", "2 hours, 5 minutes ago". */
    static String ago(long time) {
        long m = (System.currentTimeMillis() - time) / 60_000;
        // Whole minutes since the time, cut down: 3000 minutes gives "2 days ago", 125 gives "2
        // hours, 5 minutes ago", 59 gives "59 minutes ago".
        return m >= 1440 ? m / 1440 + " days ago" : m >= 60 ? m / 60 + " hours, " + m % 60 + " minutes ago" : m + " minutes ago";
    }

    static String uri(JsonObject l) {
        // Name lower-cased with hyphens for spaces, then the alias: "Elm Court" with alias "a1"
        // gives "/elm-court-a1/pad".
        return "/" + str(l, "name").toLowerCase().replace(' ', '-') + "-" + str(l, "alias") + "/pad";
    }

    String photo(JsonObject l, int index) {
        // Photos are numbered from 0 within the listing; while base is still empty, the URL is
        // just the path.
        return base + "/photo/" + str(l, "alias") + "/" + index + ".png";
    }

    /** An image in the sizes that the app's ImageInfo reads, all at one URL. */
    static JsonObject image(String url) {
        JsonObject image = o("url", url);
        // The four sizes share one JsonObject, since all serve the same URL.
        return o("thumb", image, "squareThumb", image, "medium", image, "large", image);
    }

    JsonObject address(JsonObject l) {
        // Street from the listing, zip from its own area, city and state from that area's city.
        JsonObject n = area(str(l, "area")), city = city(n);
        return o("street", str(l, "street"), "city", str(city, "name"), "state", str(city, "state"), "zip", str(n, "zip"), "hideStreet", false);
    }

    /** A listing as the app's ListingPreview reads it, with the user's item types (favorite, hidden, viewed, inquiry). */
    JsonObject preview(JsonObject l, List<String> itemTypes) {
        List<JsonObject> units = units(l);
        DoubleSummaryStatistics prices = range(l, "price");
        JsonArray models = new JsonArray();
        for (int i = 0; i < units.size(); i++) {
            JsonObject u = units.get(i);
            // Each unit becomes a model with id alias-index, as "a1-0"; for a unit with no price,
            // price and the null checks leave low, high, lowPrice and highPrice out.
            models.add(o("modelId", str(l, "alias") + "-" + i, "name", str(u, "name"), "beds", fmt(num(u, "beds")), "baths", fmt(num(u, "baths")),
                    "low", price(u), "high", price(u), "numBeds", num(u, "beds"), "lowPrice", u.has("price") ? num(u, "price") : null,
                    "highPrice", u.has("price") ? num(u, "price") : null, "sqft", fmt(num(u, "sqft")), "availabilityDate", "Now"));
        }
        List<String> photos = new ArrayList<>();
        // Photo URLs run from index 0 up to the listing's "photos" count; any images after them
        // belong to the floor plans.
        for (int i = 0; i < num(l, "photos"); i++) photos.add(photo(l, i));
        return o("aliasEncoded", str(l, "alias"), "uriMalone", uri(l), "activated", (long) num(l, "created"), "updated", (long) num(l, "created"),
                "address", address(l), "name", str(l, "name"), "title", str(l, "name"), "companyName", str(l, "company"),
                "companyPhoneNumber", str(l, "phone"), "models", models, "listingType", str(l, "listingType"), "propertyType", str(l, "propertyType"),
                "modelSummary", o("minBeds", units.stream().mapToDouble(u -> num(u, "beds")).min().orElse(0),
                        "maxBeds", units.stream().mapToDouble(u -> num(u, "beds")).max().orElse(0),
                        "minPrice", prices.getCount() == 0 ? 0 : prices.getMin(),
                        "maxPrice", prices.getCount() == 0 ? 0 : prices.getMax(),
                        "minBaths", units.stream().mapToDouble(u -> num(u, "baths")).min().orElse(0),
                        "maxBaths", units.stream().mapToDouble(u -> num(u, "baths")).max().orElse(0),
                        "minSqft", units.stream().mapToDouble(u -> num(u, "sqft")).min().orElse(0),
                        "maxSqft", units.stream().mapToDouble(u -> num(u, "sqft")).max().orElse(0)),
                "userItemTypes", itemTypes, "medPhotoUrls", photos, "medPhotoUrl", photos.isEmpty() ? null : photos.get(0),
                "specialOfferLabel", str(l, "specialOffer"), "hasSpecialOffers", l.has("specialOffer"), "hasTotalMonthlyPrice", false,
                "zillow3dTourUrls", tours(l));
    }

    /** A listing as the messaging client's conversation reads it: its address, landlord, photo, price, beds, baths and size. */
    Map<String, Object> conversationListing(JsonObject l) {
        JsonObject a = address(l);
        DoubleSummaryStatistics beds = range(l, "beds"), baths = range(l, "baths"), sqft = range(l, "sqft"), prices = range(l, "price");
        // The lowest bed count reads "Studio" for 0, "1 bed" for 1 and "N beds" otherwise.
        String low = beds.getMin() == 0 ? "Studio" : fmt(beds.getMin()) + (beds.getMin() == 1 ? " bed" : " beds");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("address", str(a, "street") + ", " + str(a, "city") + ", " + str(a, "state") + " " + str(a, "zip"));
        m.put("landlordName", str(l, "company"));
        m.put("landlordPhoneNumber", str(l, "phone"));
        m.put("photoUrl", num(l, "photos") > 0 ? photo(l, 0) : null);
        // Grouped dollars from the lowest price, with "+" when prices vary: units at 1250 and 1800
        // give "$1,250+" and beds 0 and 2 give "Studio to 2 beds".
        m.put("pricing", prices.getCount() == 0 ? null : String.format("$%,d", (long) prices.getMin()) + (prices.getMin() < prices.getMax() ? "+" : ""));
        m.put("beds", beds.getMin() == beds.getMax() ? low : low + " to " + fmt(beds.getMax()) + " beds");
        m.put("numBathroomsLow", fmt(baths.getMin()));
        m.put("numBathroomsHigh", fmt(baths.getMax()));
        m.put("squareFeetLow", fmt(sqft.getMin()));
        m.put("squareFeetHigh", fmt(sqft.getMax()));
        return m;
    }

    /** The lowest and highest of a field over the listing's units that give it. */
    private static DoubleSummaryStatistics range(JsonObject l, String field) {
        // Units lacking the field are left out; with none left the count is 0, the minimum
        // +Infinity and the maximum −Infinity, which callers check through getCount.
        return units(l).stream().filter(u -> u.has(field)).mapToDouble(u -> num(u, field)).summaryStatistics();
    }

    /** The data file's 3D tour URLs, as the app reads them; none when it gives none. */
    private static JsonArray tours(JsonObject l) {
        // Null makes o leave the key out.
        if (!l.has("tours")) return null;
        JsonArray tours = new JsonArray();
        l.getAsJsonArray("tours").forEach(url -> tours.add(o("url", url.getAsString())));
        return tours;
    }

    /** A unit's price as the app's floor plans read it; none for a unit without one (the app shows CALL). */
    static String price(JsonObject u) {
        return u.has("price") ? fmt(num(u, "price")) : null;
    }

    /** A listing's building (one listing to a building here), as the app's Building reads it. */
    JsonObject building(JsonObject l, List<String> itemTypes) {
        JsonObject n = area(str(l, "area"));
        // One building holds just this listing, and its neighborhoods list is the name of the
        // listing's own area, whatever its type.
        return o("lotIdEncoded", str(l, "alias"), "geo", o("lat", num(l, "lat"), "lon", num(l, "lon")), "uri", uri(l),
                "city", str(city(n), "name"), "neighborhoods", arr(List.of(str(n, "name"))), "listings", arr(List.of(preview(l, itemTypes))));
    }

    /** A listing as the app's Listing.fromJson reads it; popularity counts the users' favorites, inquiries and views of it. */
    JsonObject details(JsonObject l, List<String> itemTypes, int favorites, int inquiries, int views) {
        // Starts from the preview and adds the detail fields to the same object; a key in both
        // takes the later value.
        JsonObject d = preview(l, itemTypes);
        List<JsonObject> units = units(l);
        JsonArray photos = new JsonArray(), floorplans = new JsonArray();
        for (int i = 0; i < num(l, "photos"); i++) photos.add(image(photo(l, i)));
        for (int i = 0; i < units.size(); i++) { // each plan's image is served as the photo after the listing's own
            JsonObject u = units.get(i);
            floorplans.add(o("modelId", str(l, "alias") + "-" + i, "name", str(u, "name"), "beds", fmt(num(u, "beds")), "baths", fmt(num(u, "baths")),
                    "low", price(u), "high", price(u), "sqft", fmt(num(u, "sqft")), "availabilityDate", "Now",
                    "layouts", arr(List.of(image(photo(l, (int) num(l, "photos") + i))))));
        }
        JsonArray videos = new JsonArray(); // the data file's videos (label, url), each with the listing's first photo as its picture
        if (l.has("videos")) l.getAsJsonArray("videos").forEach(v -> videos.add(o("url", str(v.getAsJsonObject(), "url"), "label", str(v.getAsJsonObject(), "label"), "imageUrl", photo(l, 0))));
        JsonObject table = data.getAsJsonObject("amenities");
        // The listing's amenities plus its laundry type, looked up below in the data file's
        // amenity table.
        List<String> own = new ArrayList<>(GSON.fromJson(l.get("amenities"), List.class));
        if (str(l, "laundry") != null) own.add(str(l, "laundry"));
        Map<String, JsonArray> groups = new LinkedHashMap<>(); // highlighted: a group (laundry, pool, ...) and its amenities
        List<String> names = new ArrayList<>();
        // Only entries found in the table with a "group" are shown, under their display name;
        // groups keep the order in which they are first met.
        for (String a : own) if (table.has(a) && table.getAsJsonObject(a).has("group")) {
            names.add(str(table.getAsJsonObject(a), "display"));
            groups.computeIfAbsent(str(table.getAsJsonObject(a), "group"), g -> new JsonArray()).add(o("display", str(table.getAsJsonObject(a), "display")));
        }
        // Cats and dogs join a "pets" group added after the amenity groups.
        for (String pet : new String[] {"cats", "dogs"}) if (flag(l, pet)) groups.computeIfAbsent("pets", g -> new JsonArray()).add(o("display", pet.equals("cats") ? "Cats" : "Dogs"));
        JsonArray highlighted = new JsonArray();
        groups.forEach((group, subtypes) -> highlighted.add(o("persisted", group, "subtypes", subtypes)));
        // The pricing summary reuses the preview's modelSummary, with bed counts cut to whole
        // numbers.
        d.add("pricing", o("summary", o("bedsLow", (int) num(d.getAsJsonObject("modelSummary"), "minBeds"), "bedsHigh", (int) num(d.getAsJsonObject("modelSummary"), "maxBeds"),
                "priceLow", num(d.getAsJsonObject("modelSummary"), "minPrice"), "priceHigh", num(d.getAsJsonObject("modelSummary"), "maxPrice"),
                "bathsLow", num(d.getAsJsonObject("modelSummary"), "minBaths"), "bathsHigh", num(d.getAsJsonObject("modelSummary"), "maxBaths"))));
        // Built with o, so a missing "contact" or no tours leaves those keys out; smallDogs and
        // largeDogs both follow the dogs flag.
        for (Map.Entry<String, JsonElement> e : o("created", (long) num(l, "created"), "active", true, "photoCount", photos.size(),
                "photoUrl", str(d, "medPhotoUrl"), "listingPhotos", photos, "floorplans", floorplans, "maloneLotIdEncoded", str(l, "alias"),
                "details", o("title", str(l, "name"), "fullDescription", str(l, "description"), "availabilityDate", "Now", "rental", true,
                        "numUnits", units.size(), "isFurnished", flag(l, "furnished"), "zillow3dTourUrls", tours(l)),
                "listingVideos", videos, "contact", l.get("contact"),
                "amenities", o("amenities", names, "highlightedAmenities", highlighted),
                "pets", o("cats", flag(l, "cats"), "dogs", flag(l, "dogs"), "smallDogs", flag(l, "dogs"), "largeDogs", flag(l, "dogs")),
                "popularity", o("summary", o("favorites", favorites, "inquiries", inquiries, "viewed", views)),
                "companyProfile", o("companyName", str(l, "company"), "contactPhone", str(l, "phone")),
                "listedBy", o("companyName", str(l, "company"), "contactPhone", str(l, "phone")),
                "history", o("lastUpdated", o("date", (long) num(l, "created"), "ago", ago((long) num(l, "created"))), "created", o("date", (long) num(l, "created"))),
                "costsAndFeesDisplayInfo", o("showCostsAndFees", false), "totalMonthlyPriceDisplayInfo", new JsonObject()).entrySet()) {
            d.add(e.getKey(), e.getValue());
        }
        return d;
    }
}
