package com.callano.networking.commonModule.abTest

import l9.c_2

/**
 * Both fields are nullable, so callers must check each before use.
 */
data class ABTestEnrollAllResponse(
    @field:c_2("data") var abTestList: List<ABTest>?,
    @field:c_2("errors") var errors: List<Error>?
)
