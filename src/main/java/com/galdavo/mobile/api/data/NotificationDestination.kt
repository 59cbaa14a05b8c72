/*
 * Describes a device registered for push notifications: a display name, an active flag and a key
 * that bundles a token, an app name and a device id, all serialized through Gson. The secondary
 * constructor reads device details from DeviceTool and builds the key from its arguments. setKey
 * can replace the key afterwards.
 */
package com.galdavo.mobile.api.data

import com.galdavo.mobile.enums.App
import com.galdavo.mobile.util.DeviceTool
import com.galdavo.mobile.util.StringTool
import com.google.gson.annotations.SerializedName

data class NotificationDestination(@SerializedName("deviceName") var deviceName: String? = null,
                                   @SerializedName("active") var isActive: Boolean = false,
                                   @SerializedName("key") var key: NotificationDestinationKey? = null) {

    constructor(email: String?, active: Boolean, userToken: String?, gcmToken: String?, app: App?) : this() {
        val deviceId = DeviceTool.getsID()
        val manufacturer = DeviceTool.getDeviceManufacturer()
        val deviceModel = DeviceTool.getDeviceModel()

        // An empty email gives a name such as "Anonymous User's <maker> <model> (<id>)". Otherwise
        // the email fills the owner slot.
        deviceName = when {
            StringTool.isEmpty(email) -> "Anonymous User's $manufacturer $deviceModel ($deviceId)"
            else -> "$email's $manufacturer $deviceModel ($deviceId)"
        }

        isActive = active
        key = NotificationDestinationKey(userToken, gcmToken, app)
    }

    fun setKey(userToken: String?, gcmToken: String?, app: App?) {
        this.key = NotificationDestinationKey(userToken, gcmToken, app)
    }

    data class NotificationDestinationKey(@SerializedName("token") val token: String? = null,
                                          @SerializedName("app") val app: String? = null,
                                          @SerializedName("deviceId") val deviceId: String? = null) {

        /**
         * Stores the App enum as its gcmAppName string, and a null app leaves app null.
         */
        constructor(userToken: String?, deviceId: String?, app: App?) : this(userToken, app?.gcmAppName, deviceId)
    }
}
