/*
 * Pairs a chat session id with a response id, both plain strings read from JSON by Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ChatBot {
    @SerializedName("chat_session_id")
    public String chatSessionId;

    @SerializedName("chat_response_id")
    public String chatResponseId;

    @Override
    public String toString() {
        // Prints the response id before the session id, the reverse of declaration order.
        return new StringBuilder()
                .append("ChatBot{")
                .append("chatResponseId='").append(chatResponseId).append('\'')
                .append(", chatSessionId='").append(chatSessionId).append('\'')
                .append('}')
                .toString();
    }
}
