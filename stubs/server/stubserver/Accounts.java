// Part of the stand-in for this app's own back end (see StubServer): the accounts, their sessions (a cookie) and what
// each user keeps (items, searches, commute points, settings), in memory.
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The API's accounts: users by id and e-mail, the sessions that the cookie names, and each user's own state. */
final class Accounts implements UserDirectory {
    static final String COOKIE = "gvSession";

    /** One user: an account, or the device of someone not signed in (no e-mail). */
    static final class User {
        final String id;
        String email, password, firstName, lastName, secret;
        boolean closed;
        /** Item type (favorite, hidden, viewed, inquiry) to listing alias to the time it was added, oldest first. */
        final Map<String, Map<String, Long>> items = new HashMap<>();
        final Map<Long, JsonObject> searches = new LinkedHashMap<>(), points = new LinkedHashMap<>();
        final Map<String, Boolean> optedOut = new HashMap<>();
        final Map<String, JsonObject> devices = new HashMap<>();
        JsonObject recent;
        boolean recommendedReset;

        User(String id) {
            this.id = id;
        }

        Map<String, Long> items(String type) {
            return items.computeIfAbsent(type, t -> new LinkedHashMap<>());
        }

        List<String> itemTypes(String alias) {
            List<String> types = new ArrayList<>();
            items.forEach((type, aliases) -> { if (aliases.containsKey(alias)) types.add(type); });
            return types;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byId = new LinkedHashMap<>(), byEmail = new HashMap<>(), sessions = new HashMap<>(), devices = new HashMap<>();

    static String cookie(RecordedRequest request) {
        String header = request.getHeader("Cookie");
        if (header != null) for (String part : header.split(";\\s*")) if (part.startsWith(COOKIE + "=")) return part.substring(COOKIE.length() + 1);
        return null;
    }

    @Override
    public synchronized String userOf(RecordedRequest request) {
        User user = sessions.get(cookie(request));
        return user == null ? null : user.id;
    }

    @Override
    public synchronized String nameOf(String userId) {
        User user = byId.get(userId);
        if (user == null || user.email == null) return null;
        String name = ((user.firstName == null ? "" : user.firstName) + " " + (user.lastName == null ? "" : user.lastName)).trim();
        return name.isEmpty() ? user.email : name;
    }

    /** The signed-in user of the request, else the one of its device (X-Device-Id), made on first use. */
    synchronized User current(RecordedRequest request) {
        User user = sessions.get(cookie(request));
        if (user != null) return user;
        String device = String.valueOf(request.getHeader("X-Device-Id"));
        return devices.computeIfAbsent(device, d -> add(new User("d" + (byId.size() + 1))));
    }

    private User add(User user) {
        byId.put(user.id, user);
        return user;
    }

    synchronized User byEmail(String email) {
        return email == null ? null : byEmail.get(email.toLowerCase());
    }

    synchronized User create(String email, String password) {
        User user = add(new User("u" + (byId.size() + 1)));
        user.email = email;
        user.password = password;
        byEmail.put(email.toLowerCase(), user);
        return user;
    }

    synchronized void changeEmail(User user, String email) {
        byEmail.remove(user.email.toLowerCase());
        user.email = email;
        byEmail.put(email.toLowerCase(), user);
    }

    /** Opens a session for the user; returns its token, for the cookie. */
    synchronized String signIn(User user) {
        String token = token();
        sessions.put(token, user);
        return token;
    }

    synchronized void signOut(String token) {
        if (token != null) sessions.remove(token);
    }

    String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** How many users hold the listing as an item of the type (favorite, inquiry, viewed). */
    synchronized int count(String type, String alias) {
        return (int) byId.values().stream().filter(u -> u.items(type).containsKey(alias)).count();
    }
}
