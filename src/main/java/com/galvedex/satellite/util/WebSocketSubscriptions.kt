/*
 * Builds text frames that subscribe to or unsubscribe from a renter's conversation or inbox feed.
 * Each frame is a fixed label, a pipe, then JSON holding a command and a topic that joins the user
 * token to the target. Paired subscribe and unsubscribe calls must pass the same values so their
 * topics match.
 */
package com.galvedex.satellite.util

import org.json.JSONObject

object WebSocketSubscriptions {
    fun subscribeConversation(userToken: String, conversationId: String): String {
        val subscribeConversationCommand = JSONObject()
        subscribeConversationCommand.put("command", "subscribe")
        // Token t and id 42 give "t|conversation:42:renter".
        subscribeConversationCommand.put("topic", "$userToken|conversation:$conversationId:renter")
        // JSONObject does not guarantee key order.
        return "websocketSubscription|$subscribeConversationCommand"
    }

    fun unsubscribeConversation(userToken: String, conversationId: String): String {
        val unsubscribeConversationCommand = JSONObject()
        unsubscribeConversationCommand.put("command", "unsubscribe")
        unsubscribeConversationCommand.put("topic", "$userToken|conversation:$conversationId:renter")
        return "websocketSubscription|$unsubscribeConversationCommand"
    }

    fun subscribeInbox(userToken: String): String {
        val subscribeInboxCommand = JSONObject()
        subscribeInboxCommand.put("command", "subscribe")
        subscribeInboxCommand.put("topic", "$userToken|inbox:renter")
        return "websocketSubscription|$subscribeInboxCommand"
    }

    fun unsubscribeInbox(userToken: String): String {
        val unsubscribeInboxCommand = JSONObject()
        unsubscribeInboxCommand.put("command", "unsubscribe")
        unsubscribeInboxCommand.put("topic", "$userToken|inbox:renter")
        return "websocketSubscription|$unsubscribeInboxCommand"
    }
}
