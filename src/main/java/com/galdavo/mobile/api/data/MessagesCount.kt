/*
 * Holds message counters parsed by Gson: the counts stay null when the server omits them, and
 * buildingCache defaults to false.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

class MessagesCount {
    @SerializedName("unreadCount")
    var unreadCount: Int? = null
    @SerializedName("buildingCache")
    var buildingCache: Boolean = false
    @SerializedName("totalConversationsCount")
    var totalConversationsCount: Int? = null
    @SerializedName("notRepliedToCount")
    var notRepliedToCount: Int? = null
}
