/*
 * Nested payload of RequestToApply, holding a lead id string and a saved flag, both defaulting to
 * null.
 */
package com.galvedex.satellite.model.moshi.requestToApply

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Response(
        @Json(name = "leadIdAsString") var leadIdAsString: String? = null,
        @Json(name = "isLeadSaved") var isLeadSaved: Boolean? = null
)
