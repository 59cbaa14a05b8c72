package com.galvedex.satellite.model.moshi.getUserInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class for the UserInfo object
 *
 * @property [isPropertyManager] Boolean indicating whether the user is a Property Manager
 * @param isLandlord Boolean indicating whether the user is a Landlord
 */
@JsonClass(generateAdapter = true)
public data class UserInfoProfile(
  @Json(name = "isPropertyManager")
  public var isPropertyManager: Boolean? = null,
  @Json(name = "isLandlord")
  public var isLandlord: Boolean? = null,
)
