/*
 * Gathers commute-query inputs: origin coordinates, listing coordinates, modes and time of day,
 * all null until assigned.
 */
package com.galdavo.mobile.api.data

import com.galdavo.mobile.enums.CommuteModeType
import com.galdavo.mobile.enums.CommuteTimeOfDay

class CommuteRequest {
    var originLat: Double?=null
    var originLong:Double?=null
    var listingLatLong:List<LatLong>?=null
    var commuteModes: Array<CommuteModeType>?=null
    var commuteTimeOfDay: CommuteTimeOfDay?=null
}
