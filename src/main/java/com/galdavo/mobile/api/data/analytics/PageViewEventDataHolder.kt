/*
 * Holds the analytics context for a page view: a screen name, a listing alias and a property-info
 * block. Each setPropertyInfo overload builds a new ContextualBlockPropertyInfo from a listing or
 * a contact model and replaces the stored block with it. A null argument leaves the stored block
 * unchanged.
 */
package com.galdavo.mobile.api.data.analytics

import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.Listing

class PageViewEventDataHolder {
  fun setPropertyInfo(listing: Listing?) {
    listing?.let {
      this.contextualBlockPropertyInfo =
          ContextualBlockPropertyInfo().apply {
            // Inside apply, listingAlias resolves to the new block's field, not to this holder's
            // property of the same name. Neither overload ever writes the holder's property.
            it.aliasEncoded?.let { listingAlias = it }
            it.propertyType?.varName?.let { propertyTypeCd = it }
            isPaidInd = it.isTrusted
            it.lotIdEncoded?.let { lotId = it }
            it.listingType?.name?.let { listingTypeCd = it }
            listingStatusCd = it.status
          }
    }
  }

  fun setPropertyInfo(contactViewModel: ContactViewModel?) {
    contactViewModel?.let {
      this.contextualBlockPropertyInfo =
          ContextualBlockPropertyInfo().apply {
            it.listingAlias?.let { listingAlias = it }
            it.propertyType?.varName?.let { propertyTypeCd = it }
            isPaidInd = it.isTrusted
            it.lotIdEncoded?.let { lotId = it }
            it.listingType?.name?.let { listingTypeCd = it }
            listingStatusCd = it.status
          }
    }
  }

  var contextualBlockPropertyInfo: ContextualBlockPropertyInfo? = null

  var listingAlias: String? = null

  var screenName: String? = null
}
