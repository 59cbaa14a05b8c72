/*
 * Gson model holding a single ABTest under data and a list of errors.
 */
package com.callano.networking.commonModule.abTest

import com.google.gson.annotations.SerializedName

data class ABTestForceEnrollResponse(
    @field:SerializedName("data") var abTest: ABTest?,
    @field:SerializedName("errors") var errors: List<Error>?
)
