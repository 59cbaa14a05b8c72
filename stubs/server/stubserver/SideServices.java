// Part of the stand-in for this app's own back end (see StubServer): document upload, bot-defence collector, clickstream.
package stubserver;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;

/** Document upload (zdocs.baseUrl), the bot-defence collector (dalvitro.collector) and the clickstream endpoint (zganalytics.endpoint). */
public final class SideServices {
    private final UserDirectory users;

    public SideServices(UserDirectory users) {
        this.users = users;
    }

    /** Starts listening on the address; returns the settings that point the app at it (zdocs.baseUrl, dalvitro.collector, zganalytics.endpoint). */
    public Map<String, String> start(InetAddress address) throws IOException {
        throw new UnsupportedOperationException("not written yet");
    }
}
