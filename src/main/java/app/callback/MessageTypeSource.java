/*
 * Declares access to a message string together with its KnownMessageTypes value.
 */
package app.callback;

import com.galdavo.mobile.enums.KnownMessageTypes;

public interface MessageTypeSource {

    String getMessage();

    KnownMessageTypes getMessageType();
}
