package newlane

import com.google.gson.annotations.SerializedName

/**
 * Clickstream payload that HPAnalytics fills block by block and sends as JSON through
 * ZGAnalyticsTool. Unset fields stay null, so Gson leaves them out.
 */
class NewlanePayload {
    val deviceInfo = DeviceInfo()
    val eventInfo = EventInfo()
    val eventName = EventName()
    val propertyInfo = PropertyInfo()
    val trigger = Trigger()

    class DeviceInfo {
        var deviceId: String? = null
        var userToken: String? = null
    }

    class EventInfo {
        var clickstreamEventId: String? = null
        var timestamp: String? = null
    }

    class EventName {
        var name: String? = null
    }

    class PropertyInfo {
        var propertyTypeCd: String? = null
        var listingAlias: String? = null
        var lotId: String? = null
        var paidInd: Boolean? = null
        var listingTypeCd: String? = null
        var listingStatusCd: String? = null
    }

    class Trigger {
        var location: String? = null
        @SerializedName("object")
        var objectValue: String? = null
        var source: String? = null
        var type: String? = null
        var referralUrl: String? = null
    }
}
