/*
 * Holds an AI disclaimer's text plus link and email-link lists for Moshi; missing lists become
 * empty, missing text null.
 */
package com.galvedex.satellite.model.moshi.addMessage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AIDisclaimer(
    @Json(name = "disclaimerText") var disclaimerText: String? = null,
    @Json(name = "links") var links: List<DisclaimerLinks> = listOf(),
    @Json(name = "emailLinks") var emailLinks: List<DisclaimerEmailLinks> = listOf()
)
