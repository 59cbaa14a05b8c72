/*
 * Response envelope that Gson fills, with status flags and a code, credentials under "creds", and
 * the user read from the "data" key.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

data class ApiUserWrapper(
    var status: String?=null,
    @SerializedName("loggedIn") var isLoggedIn: Boolean=false,
    @SerializedName("success") var isSuccess: Boolean=false,
    @SerializedName("creds") var credentials: ApiCredentials?=null,
    var code: Int=0,
    @SerializedName("data") var apiUser: ApiUser?=null,
    var httpStatus: String?=null,
    var category: String?=null
){
}
