// Part of the stand-in for this app's own back end (see StubServer): the messaging service (REST and WebSocket events).
package stubserver;

import java.io.IOException;
import java.net.InetAddress;

/** The messaging service that the app's messaging client (setting satellite.hostUrl) talks to. */
public final class MessagingServer {
    private final UserDirectory users;

    public MessagingServer(UserDirectory users) {
        this.users = users;
    }

    /** Starts listening on the address; returns the base URL for satellite.hostUrl. */
    public String start(InetAddress address) throws IOException {
        throw new UnsupportedOperationException("not written yet");
    }

    /** A contact-form inquiry from a user about a listing opens (or continues) a conversation with the property. */
    public void openConversation(String userId, String listingId, String propertyName, String text) {
    }
}
