/*
 * Holds one autocomplete result read by Gson. Each property maps to the JSON key of the same name
 * and stays null when that key is absent.
 */
package com.galdavo.mobile.api.data.homehub

import com.google.gson.annotations.SerializedName

data class AutoCompleteItem (

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("resourceId")
    var resourceId: String? = null,

    @SerializedName("lotIdEncoded")
    var lotIdEncoded: String? = null,

    @SerializedName("city")
    var city: String? = null,

    @SerializedName("county")
    var county: String? = null,

    @SerializedName("state")
    var state: String? = null

)
