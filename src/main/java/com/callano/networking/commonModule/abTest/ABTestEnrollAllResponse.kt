/*
 * Gson model holding a list of ABTest entries under data and a list of errors.
 */
package com.callano.networking.commonModule.abTest

import com.google.gson.annotations.SerializedName

data class ABTestEnrollAllResponse(
    @field:SerializedName("data") var abTestList: List<ABTest>?,
    @field:SerializedName("errors") var errors: List<Error>?
)
