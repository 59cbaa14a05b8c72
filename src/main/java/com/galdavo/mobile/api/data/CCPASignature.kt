/*
 * Holds a signed consent record, a timestamp, a signature and an email, mapped to JSON keys by
 * Gson.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

class CCPASignature {

    @SerializedName("timestamp")
    var timeStamp: Long? = null

    @SerializedName("signature")
    var signature: String? = null

    @SerializedName("emailAddress")
    var emailAddress: String? = null
}
