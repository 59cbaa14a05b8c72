/*
 * Requests the home hub method and maps the reply onto a list of BuildingGroup values. Parsing
 * works like the amenities handler: Gson reads the re-serialized JSONObject into HomeHubResponse.
 * A null or unsuccessful reply puts an entry in the inherited errors map and yields null.
 */
package com.galdavo.mobile.api.web.homehub

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.data.BuildingGroup
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import org.json.JSONException
import org.json.JSONObject

class HomeHubRequestHandler(callback: ApiCallback<List<BuildingGroup>>) :
    GaldaVoApiRequestHandler<List<BuildingGroup>>(
        GaldaVoApiMethod.HOME_HUB,
        callback
    ) {

    /**
     * Every instance carries this flag in the inherited params from construction on. The value is
     * the string "true", not a boolean.
     */
    init {
        params.put("alwaysIncludeSavedSearch", "true")
    }

    /**
     * A JsonSyntaxException from Gson is declared here but not caught, so it reaches whoever calls
     * parseResponse.
     */
    @Throws(JSONException::class, JsonSyntaxException::class)
    protected override fun parseResponse(root: JSONObject): List<BuildingGroup>? {
        val jsonResponse = Gson().fromJson(root.toString(), HomeHubResponse::class.java)

        if (jsonResponse == null) {
            errors.put("response", "no response")
            return null
        }
        if (!jsonResponse.isSuccess) {
            errors.put("success", "unsuccessful api call")
            return null
        }

        return jsonResponse.buildingGroupsList
    }

    /**
     * Missing keys keep these defaults. A reply without success counts as failed, and one without
     * data returns null with no error entry.
     */
    data class HomeHubResponse(
        @SerializedName("status") var status: String? = null,
        @SerializedName("loggedIn") var isLoggedIn: Boolean = false,
        @SerializedName("data") var buildingGroupsList: List<BuildingGroup>? = null,
        @SerializedName("success") var isSuccess: Boolean = false
    )
}
