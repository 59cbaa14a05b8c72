package com.callano.networking.commonModule.abTest

import l9.c_2

/**
 * Holds a single ABTest rather than a list; both fields nullable.
 */
data class ABTestForceEnrollResponse(
    @field:c_2("data") var abTest: ABTest?,
    @field:c_2("errors") var errors: List<Error>?
)
