/*
 * Maps the JSON key profiles to a UserInfoProfile, left null when absent.
 */
package com.galvedex.satellite.model.moshi.getUserInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserInfoResponse(
  @Json(name = "profiles")
  public var profiles: UserInfoProfile? = null,
)
