// Part of the stand-in for this app's own back end (see StubServer): the accounts that the API side keeps, as the other services see them.
package stubserver;

import okhttp3.mockwebserver.RecordedRequest;

/** The API's accounts, for the other services of the stand-in server. */
public interface UserDirectory {
    /** The id of the signed-in user whose session the request carries (its cookie), or null. */
    String userOf(RecordedRequest request);

    /** The user's display name, or null for an unknown id. */
    String nameOf(String userId);
}
