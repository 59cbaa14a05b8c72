/*
 * Geographic point parsed by Gson from the lat, lon and quad JSON keys, each of them nullable.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

data class Geo(
        @SerializedName("lat") var lat: Double? = null,
        @SerializedName("lon") var lon: Double? = null,
        @SerializedName("quad") var quad:String? = null,

)
