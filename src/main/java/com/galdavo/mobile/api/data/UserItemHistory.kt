package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

/**
 * When the current user last viewed, favorited, contacted, hid or was notified about an item.
 */
data class UserItemHistory(
    @SerializedName("viewed")
    var lastTimeViewedByCurrentUser: TimeInfo? = null,
    @SerializedName("favorite")
    var lastTimeMarkedFavoriteByCurrentUser: TimeInfo? = null,
    @SerializedName("inquiry")
    var lastTimeContactedByCurrentUser: TimeInfo? = null,
    @SerializedName("hidden")
    var lastTimeHiddenByCurrentUser: TimeInfo? = null,
    @SerializedName("notified")
    var lastTimeCurrentUserWasNotified: TimeInfo? = null
)
