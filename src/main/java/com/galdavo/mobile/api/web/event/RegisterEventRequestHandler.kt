/*
 * Builds the request body for a REGISTER_EVENT call from the inherited params map, holding the
 * event type and, optionally, a listing alias under "id". Each constructor fills params and then
 * serializes it with a Map<String, String> type token; the response is ignored.
 */
package com.galdavo.mobile.api.web.event

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import java.lang.reflect.Type
import org.json.JSONObject

@SuppressLint("DefaultLocale")
class RegisterEventRequestHandler : GaldaVoApiRequestHandler<Unit> {
    private val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    // Type of the params map serialized as the request body
    private val type: Type = object : TypeToken<Map<String, String>>() {}.type

    /**
     * The Unit result means nothing is read from the reply.
     */
    override fun parseResponse(response: JSONObject) {
    }

    constructor(eventType: GaldaVoGlobalConstants.EventType) : super(
        GaldaVoApiMethod.REGISTER_EVENT, null
    ) {
        params["type"] = eventType.toString()
        // The body is a snapshot taken here, so changes to params made after construction do not
        // reach it.
        jsonRequestBody = gson.toJson(params, type)
    }

    constructor(eventType: GaldaVoGlobalConstants.EventType, listingAlias: String?) : super(
        GaldaVoApiMethod.REGISTER_EVENT, null
    ) {
        params["type"] = eventType.toString()
        // A null alias leaves the "id" key out of the body entirely instead of sending a null
        // value.
        if (listingAlias != null) {
            params["id"] = listingAlias
        }
        jsonRequestBody = gson.toJson(params, type)
    }
}
