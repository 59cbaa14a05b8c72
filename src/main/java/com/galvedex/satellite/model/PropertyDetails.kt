/*
 * Holds a nullable property URL and a nullable listing alias.
 */
package com.galvedex.satellite.model

data class PropertyDetails(
    val propertyUrl: String?,
    val listingAlias: String?,
)
