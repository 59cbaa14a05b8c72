/*
 * Requests a signed form of a Maps URL. In init, the raw url is wrapped in a GoogleMapsUrl and
 * serialized with a plain Gson, which has no Expose filter. In parseResponse, the whole reply is
 * read into the wrapper envelope, and the nested GoogleMapsUrl is returned only when it carries a
 * signedUrl. Otherwise an error is recorded in the inherited errors map and null is returned.
 */
package com.galdavo.mobile.api.web.googlemaps

import com.google.gson.Gson
import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.data.ApiCredentials
import com.galdavo.mobile.api.data.GoogleMapsUrl
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import com.galdavo.mobile.util.StringTool
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class GetGoogleMapsSignedUrlRequestHandler(url: String, callback: ApiCallback<GoogleMapsUrl?>?) :
    GaldaVoApiRequestHandler<GoogleMapsUrl?>(GaldaVoApiMethod.GET_SIGNED_GOOGLE_URL, callback) {
    override fun parseResponse(response: JSONObject): GoogleMapsUrl? {
        val gson = Gson()
        val urlWrapper = gson.fromJson(response.toString(), GoogleMapsUrlWrapper::class.java)

        // A missing "data" object and a signedUrl rejected by StringTool.isEmpty both fall into
        // the else branch.
        return if (urlWrapper.googleMapsUrl != null && !StringTool.isEmpty(urlWrapper.googleMapsUrl?.signedUrl)) {
            urlWrapper.googleMapsUrl
        } else {
            // This fixed key and message are the only trace of the failure, because the method
            // then returns null.
            errors["error"] = "Unable to retrieve signed url"
            null
        }
    }

    // Response envelope; the signed URL comes in its "data" field
    data class GoogleMapsUrlWrapper(
        @field:SerializedName("data") var googleMapsUrl: GoogleMapsUrl? = null,
        var status: String? = null,
        var isLoggedIn: Boolean = false,
        var isSuccess: Boolean = false,
        @field:SerializedName("creds") var credentials: ApiCredentials? = null
    )

    init {
        val googleMapsUrl = GoogleMapsUrl()
        googleMapsUrl.url = url
        jsonRequestBody = Gson().toJson(googleMapsUrl)
    }
}
