package com.galdavo.mobile.api.data

import l9.c_2

/**
 * Every field has a default, so a no-argument constructor exists.
 */
data class Geo(
        @c_2("lat") var lat: Double? = null,
        @c_2("lon") var lon: Double? = null,
        @c_2("quad") var quad:String? = null,

)
