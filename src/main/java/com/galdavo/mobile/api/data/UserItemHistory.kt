package com.galdavo.mobile.api.data

import l9.c_2

/**
 * When the current user last viewed, favorited, contacted, hid or was notified about an item.
 */
data class UserItemHistory(
    @c_2("viewed")
    var lastTimeViewedByCurrentUser: TimeInfo? = null,
    @c_2("favorite")
    var lastTimeMarkedFavoriteByCurrentUser: TimeInfo? = null,
    @c_2("inquiry")
    var lastTimeContactedByCurrentUser: TimeInfo? = null,
    @c_2("hidden")
    var lastTimeHiddenByCurrentUser: TimeInfo? = null,
    @c_2("notified")
    var lastTimeCurrentUserWasNotified: TimeInfo? = null
)
