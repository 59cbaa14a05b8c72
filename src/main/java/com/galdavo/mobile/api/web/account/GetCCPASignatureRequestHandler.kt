/*
 * Requests a CCPA signature for a redirect URL and returns it only when the response's success
 * flag is true; otherwise it records an error and yields null.
 */
package com.galdavo.mobile.api.web.account

import com.google.gson.Gson
import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.data.CCPASignature
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class GetCCPASignatureRequestHandler(
    redirectUrl: String,
    callback: ApiCallback<CCPASignature>
) : GaldaVoApiRequestHandler<CCPASignature>(GaldaVoApiMethod.GET_CCPA_SIGNATURE, callback) {

    init {
        // The redirect URL is sent as a request parameter, not in a JSON body.
        params["redirectUrl"] = redirectUrl
    }

    override fun parseResponse(response: JSONObject): CCPASignature? {
        val gson = Gson()
        // Gson maps the whole response, not just data, so the success flag is read next to the
        // signature.
        val signatureResponse = gson.fromJson(response.toString(), CCPASignatureResponse::class.java)
        if (signatureResponse != null && signatureResponse.isSuccess) {
            return signatureResponse.ccpaSignature
        }
        // A null or unsuccessful response records this error under the success key; a successful
        // response with no data still returns null but records no error.
        errors["success"] = "invalid api call"
        return null
    }

    data class CCPASignatureResponse(
        @field:SerializedName("status")
        var status: String? = null,
        @field:SerializedName("loggedIn")
        var isLoggedIn: Boolean = false,
        @field:SerializedName("data")
        var ccpaSignature: CCPASignature? = null,
        @field:SerializedName("success")
        var isSuccess: Boolean = false
    )
}
