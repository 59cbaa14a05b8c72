/*
 * Holds one opt-out flag for a pairing of notification type group and delivery device group,
 * filled from JSON by Gson through the serialized names.
 */
package com.galdavo.mobile.api.web.notifications

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NotificationSetting : Serializable {

    @SerializedName("typeGroup")
    var typeGroup: NotificationTypeGroup? = null

    @SerializedName("deviceGroup")
    var deviceGroup: NotificationDeviceGroup? = null

    /**
     * Defaults to false, so a setting read without optedOut counts as not opted out.
     */
    @SerializedName("optedOut")
    var isOptedOut: Boolean = false

    /**
     * Each constant's value equals its own name, and toString returns that value, so printed text
     * matches the identifiers.
     */
    enum class NotificationTypeGroup constructor(val value: String) {
        PROPERTY_UPDATE("PROPERTY_UPDATE"),
        REC_SEARCH("REC_SEARCH"),
        SAVED_SEARCH("SAVED_SEARCH"),
        SATELLITE_CONVERSATION_UPDATED("SATELLITE_CONVERSATION_UPDATED");


        override fun toString(): String {
            return this.value
        }

    }

    enum class NotificationDeviceGroup constructor(val value: String) {
        BROWSER("BROWSER"),
        EMAIL("EMAIL"),
        NATIVE_MOBILE("NATIVE_MOBILE");


        override fun toString(): String {
            return this.value
        }
    }

    /**
     * A null group appears here as the word null.
     */
    override fun toString(): String {
        return "NotificationSetting{deviceGroup=$deviceGroup, typeGroup=$typeGroup, optedOut=$isOptedOut}"
    }

}
