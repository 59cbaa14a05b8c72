package com.galvedex.satellite.model.moshi.getUserInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wrapper class for UserInfo object
 *
 * @property response contains the profiles of the user
 * @param success Boolean representing the success of the API call
 * @param httpStatus Long value of the HTTP response status
 */
@JsonClass(generateAdapter = true)
public data class UserInfo(
  @Json(name = "response")
  public var response: UserInfoResponse? = null,
  @Json(name = "success")
  public var success: Boolean? = null,
  @Json(name = "httpStatus")
  public var httpStatus: Long? = null,
)
