package com.galdavo.mobile.api.data.homehub

import l9.c_2

/**
 * Every field defaults to null, so a key absent from the payload leaves that property null.
 */
data class AutoCompleteItem (

    @c_2("type")
    var type: String? = null,

    @c_2("name")
    var name: String? = null,

    @c_2("id")
    var id: String? = null,

    @c_2("resourceId")
    var resourceId: String? = null,

    @c_2("lotIdEncoded")
    var lotIdEncoded: String? = null,

    @c_2("city")
    var city: String? = null,

    @c_2("county")
    var county: String? = null,

    @c_2("state")
    var state: String? = null

)
