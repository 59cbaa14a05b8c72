package com.galdavo.mobile.api.data

import l9.c_2

/**
 * Every field has a default, so a no-argument instance can be built.
 */
data class ApiUserWrapper(
    var status: String?=null,
    @c_2("loggedIn") var isLoggedIn: Boolean=false,
    @c_2("success") var isSuccess: Boolean=false,
    @c_2("creds") var credentials: ApiCredentials?=null,
    var code: Int=0,
    @c_2("data") var apiUser: ApiUser?=null,
    var httpStatus: String?=null,
    var category: String?=null
){
}
