/*
 * Sends a notification id and a lowercased event type for REGISTER_NOTIFICATION_EVENT, building
 * the JSON body once in init; the reply is ignored.
 */
package com.galdavo.mobile.api.web.event

import com.google.gson.GsonBuilder
import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import com.galdavo.mobile.api.web.account.NotificationEventType
import com.google.gson.annotations.Expose
import org.json.JSONObject

class RegisterNotificationEventRequestHandler(notificationId: String, eventType: NotificationEventType) :
    GaldaVoApiRequestHandler<Unit>(GaldaVoApiMethod.REGISTER_NOTIFICATION_EVENT, null) {
    override fun parseResponse(response: JSONObject) {
    }

    inner class NotificationEvent(@field:Expose val notificationId: String, @field:Expose val type: String)

    init {
        /**
         * Kotlin's lowercase() uses the invariant root locale, so a name like OPENED becomes
         * "opened" on every device locale.
         */
        val event = NotificationEvent(notificationId, eventType.toString().lowercase())
        jsonRequestBody = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(event)
    }
}
