/*
 * Turns the message-count API response into a MessagesCount for the callback handed to the base
 * handler. parseResponse maps the whole JSON onto the nested MessagesCountResponse and returns its
 * data only when the server flagged success.
 */
package com.galdavo.mobile.api.web.renterhub

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.data.MessagesCount
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import org.json.JSONObject

class GetMessagesCountRequestHandler(callback: ApiCallback<MessagesCount>) :
    GaldaVoApiRequestHandler<MessagesCount>(GaldaVoApiMethod.GET_MESSAGES_COUNT, callback) {
    override fun parseResponse(response: JSONObject): MessagesCount? {
        val messagesCountResponse: MessagesCountResponse? =
            Gson().fromJson(response.toString(), MessagesCountResponse::class.java)
        // A missing "success" key keeps the default false, so such responses take the error
        // branch: the error is recorded under "success" and null is returned instead of a partial
        // count.
        return if (messagesCountResponse != null && messagesCountResponse.isSuccess) {
            messagesCountResponse.messagesCount
        } else {
            errors.put("success", "invalid api call")
            null
        }
    }

    data class MessagesCountResponse(
        @SerializedName("status") var status: String? = null,
        @SerializedName("loggedIn") var isLoggedIn: Boolean = false,
        @SerializedName("data") var messagesCount: MessagesCount? = null,
        @SerializedName("success") var isSuccess: Boolean = false
    )
}
