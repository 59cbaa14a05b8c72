package com.galdavo.mobile.api.data

/** The user's last search from /user/recentSearch: {filter, areaInfo}. */
class RecentSearch {
    var filter: Filter? = null
    var areaInfo: Area? = null
}
