package com.galdavo.mobile.util

import com.galdavo.mobile.api.data.ImageInfo

//  Put data that is too large to pass via Intent as Global static variable. good for Listing photos
object IntentDataBundle {
  private var sync = 0
  private var listingPhotos: List<ImageInfo>? = null

  /**
   * Only the token from the latest set call gets the photos. Older tokens get null.
   */
  fun getListingPhotos(request: Int): List<ImageInfo>? = if (sync == request) listingPhotos else null

  fun setListingPhotos(listingPhotos: List<ImageInfo>): Int {
    // Each call replaces the earlier list. Two sets return 1, then 2, and getListingPhotos(1) then
    // gives null.
    this.listingPhotos = listingPhotos
    return ++sync
  }
}
