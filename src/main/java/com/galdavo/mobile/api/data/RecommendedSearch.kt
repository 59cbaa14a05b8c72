/*
 * Holds one recommended search as a Java-serializable record whose every property has a default,
 * so it can be created without arguments.
 */
package com.galdavo.mobile.api.data

import java.io.Serializable

data class RecommendedSearch(
    var id: Long = 0,
    var created: Long = 0,
    var name: String? = null,
    var emailFrequency: String? = null,
    var searchFilterType: String? = null,
    var toEmail: String? = null,
    var sid: String? = null,
    var resourceId: String? = null,
    var filter: Filter? = null
): Serializable
