package com.galdavo.mobile.api.data.analytics

import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.Listing
import com.galdavo.mobile.api.data.ListingPreview

import java.util.UUID

class AnalyticsDataHolder {

  @JvmField
  var eventData: EventData? = null
  @JvmField
  var listingAlias: String? = null
  var referralUrl: String? = null
  var triggerSource: String? = null
  var triggerLocation: String? = null
  var triggerObject: String? = null
  var triggerType: String? = null
  @JvmField
  var contextualBlockPropertyInfo: ContextualBlockPropertyInfo? = null

  // Generated on first access and kept afterwards.
  var messageId: String? = null
    get() {
      // Lazily made, so every event built from this holder shares one id until the holder is
      // dropped.
      if (field == null) {
        field = UUID.randomUUID().toString()
      }
      return field
    }
    private set

  fun setPropertyInfo(listing: Listing?) {
    val propertyInfo = listing?.let {
      ContextualBlockPropertyInfo().apply {
        // Inside apply, listingAlias is the new info's field; this holder's own listingAlias is
        // never touched.
        it.aliasEncoded?.let { listingAlias = it }
        it.propertyType?.varName?.let { propertyTypeCd = it }
        isPaidInd = it.isTrusted
        it.lotIdEncoded?.let { lotId = it }
        it.listingType?.name?.let { listingTypeCd = it }
        listingStatusCd = it.status
      }
    }

    // A null listing leaves the previous info in place rather than clearing it.
    propertyInfo?.let { contextualBlockPropertyInfo = it }
  }

  fun setPropertyInfo(listingPreview: ListingPreview?) {
    val propertyInfo = listingPreview?.let {
      ContextualBlockPropertyInfo().apply {
        it.getAlias()?.let { listingAlias = it }
        // propertyTypeCd stays null unless the raw type is present.
        if (it.propertyTypeRaw != null) {
          propertyTypeCd = it.propertyType.varName
        }
        // A null trusted flag keeps the default false. This overload never sets listingStatusCd.
        it.trusted?.let { isPaidInd = it }
        it.getLotIdEncoded()?.let { lotId = it }
        if (it.listingTypeRaw != null) {
          listingTypeCd = it.listingType.name
        }
      }
    }

    // A null preview leaves the previous info in place.
    propertyInfo?.let { contextualBlockPropertyInfo = it }
  }

  fun setPropertyInfo(contactViewModel: ContactViewModel?) {
    val propertyInfo = contactViewModel?.let {
      ContextualBlockPropertyInfo().apply {
        it.listingAlias?.let { listingAlias = it }
        it.propertyType?.varName?.let { propertyTypeCd = it }
        isPaidInd = it.isTrusted
        it.lotIdEncoded?.let { lotId = it }
        it.listingType?.name?.let { listingTypeCd = it }
        listingStatusCd = it.status
      }
    }

    // A null contact leaves the previous info in place.
    propertyInfo?.let { contextualBlockPropertyInfo = it }
  }
}
