/*
 * Builds a REGISTER_NEW_EVENT body: an Event holding the event type string plus a hand-assembled
 * JSON text carrying the listing alias, the time spent and the fixed platform "android". Both
 * steps run once in init, and the reply is ignored.
 */
package com.galdavo.mobile.api.web.event

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import org.json.JSONObject

@SuppressLint("DefaultLocale")
class RegisterNewEventRequestHandler(
    eventType: GaldaVoGlobalConstants.EventType,
    timeSpentInMillis: Long,
    listingAlias: String
) :
    GaldaVoApiRequestHandler<Unit>(GaldaVoApiMethod.REGISTER_NEW_EVENT, null) {
    private val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    init {
        val payload = StringBuilder()
        payload.append("{")
        // JSONObject.quote escapes the alias and wraps it in quotes, so ab"c becomes "ab\"c" and
        // the hand-built JSON stays valid.
        payload.append("\"alias\"").append(":").append(JSONObject.quote(listingAlias))
        payload.append(",").append("\"timeSpentInMillis\"").append(":").append(timeSpentInMillis)
        payload.append(",").append("\"platform\"").append(":").append("\"android\"")
        payload.append("}")
        // The payload is passed to Event as a String, not as an object, and the Expose-filtered
        // gson decides which Event fields are written.
        jsonRequestBody = gson.toJson(Event(eventType.toString(), payload.toString()))
    }
    override fun parseResponse(response: JSONObject) {
    }
}
