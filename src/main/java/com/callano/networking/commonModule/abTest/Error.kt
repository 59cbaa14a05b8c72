package com.callano.networking.commonModule.abTest

import l9.c_2

/**
 * Both fields are nullable, so either may be absent.
 */
data class Error(
    @c_2("code")
    var code: String?,
    @c_2("message")
    var message: String?
)
