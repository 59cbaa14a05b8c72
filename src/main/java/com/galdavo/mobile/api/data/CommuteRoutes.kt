/*
 * Groups routes under one origin, whose coordinates default to 0.0.
 */
package com.galdavo.mobile.api.data

class CommuteRoutes {
    var originLatitude = 0.0
    var originLongitude = 0.0

    var routes = ArrayList<CommuteModeRoute>()
}
