// Stand-in for this app's own back end, which can't be had here: the API, messaging, document upload, the bot-defence
// collector and the clickstream endpoint, on the loopback address, state in memory. It is no part of the app: it is built
// on the tests' class path and reads nothing of the app's (README: stand-ins).
package stubserver;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

/** Starts every service of the stand-in back end and tells the settings that point the app at it. */
public final class StubServer {
    /** The listings, areas and reviews (setting stubserver.data names another file of that shape). */
    static final String DATA = System.getProperty("stubserver.data", "stubs/server/stubserver/listings.json");

    /** Starts the services; returns the system properties that point the app at them (galdavo.apiHost, galdavo.apiSecure, satellite.hostUrl, zdocs.baseUrl, dalvitro.collector, zganalytics.endpoint). */
    public static Map<String, String> start() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        Map<String, String> settings = new LinkedHashMap<>();
        Accounts users = new Accounts();
        MessagingServer messaging = new MessagingServer(users);
        settings.put("galdavo.apiHost", new ApiServer(users, new Catalog(DATA), messaging).start(loopback));
        settings.put("galdavo.apiSecure", "false");
        settings.put("satellite.hostUrl", messaging.start(loopback));
        settings.putAll(new SideServices(users).start(loopback));
        return settings;
    }

    public static void main(String[] args) throws Exception {
        start().forEach((key, value) -> System.out.println("-D" + key + "=" + value));
        Thread.currentThread().join();
    }
}
