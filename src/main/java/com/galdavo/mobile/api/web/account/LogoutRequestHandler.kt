/*
 * Sends a logout request and reports the boolean the server returns in data.
 */
package com.galdavo.mobile.api.web.account

import com.galdavo.mobile.api.GaldaVoApiMethod
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler
import org.json.JSONObject

class LogoutRequestHandler(callback: ApiCallback<Boolean>) : GaldaVoApiRequestHandler<Boolean>(
    GaldaVoApiMethod.LOGOUT,
    callback
) {
    /**
     * A missing or non-boolean data value yields false, never null.
     */
    override fun parseResponse(response: JSONObject): Boolean? {
        return response.optBoolean("data")
    }
}
