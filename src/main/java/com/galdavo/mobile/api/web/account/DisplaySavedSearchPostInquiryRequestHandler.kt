package com.galdavo.mobile.api.web.account

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.data.Filter
import com.galdavo.mobile.api.data.SavedSearch
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import org.json.JSONObject

/**
 * Asks whether the saved search prompt should be displayed after an inquiry.
 *
 * The filter is sent as the JSON request body, wrapped in a [SavedSearch].
 */

class DisplaySavedSearchPostInquiryRequestHandler(
    filter: Filter,
    callback: ApiCallback<Boolean>
) :
    GaldaVoApiRequestHandler<Boolean>(
        GaldaVoApiMethod.DISPLAY_SEARCH_PROMPT_POST_INQUIRY,
        callback
    ) {
    private val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    /**
     * The filter is the only field set on this freshly created SavedSearch.
     */
    init {
        val savedSearch = SavedSearch()
        savedSearch.filter = filter
        jsonRequestBody = gson.toJson(savedSearch)
    }

    override fun parseResponse(response: JSONObject): Boolean? {
        // optBoolean returns false when "data" is missing or not a boolean, so this never yields
        // null.
        return response.optBoolean("data")
    }
}
