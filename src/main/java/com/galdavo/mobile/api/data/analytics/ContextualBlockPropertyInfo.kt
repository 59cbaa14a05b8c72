/*
 * Mutable listing fields for analytics. Every field defaults to null except isPaidInd, which
 * defaults to false.
 */
package com.galdavo.mobile.api.data.analytics

data class ContextualBlockPropertyInfo(
        var listingAlias: String? = null,
        var propertyTypeCd: String? = null,
        var isPaidInd: Boolean = false,
        var lotId: String? = null,
        var listingStatusCd: String? = null,
        var listingTypeCd: String? = null
)
