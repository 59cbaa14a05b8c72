package com.galdavo.mobile.api.data

import l9.c_2

class MessagesCount {
    /**
     * The counts are nullable, so null stays distinct from 0.
     */
    @c_2("unreadCount")
    var unreadCount: Int? = null
    @c_2("buildingCache")
    var buildingCache: Boolean = false
    @c_2("totalConversationsCount")
    var totalConversationsCount: Int? = null
    @c_2("notRepliedToCount")
    var notRepliedToCount: Int? = null
}
