package com.callano.networking.commonModule.abTest

import com.google.gson.annotations.SerializedName

/**
 * This is the object class which holds the information about AB Tests
 * @param variation is the variation result of the test framework
 */
data class ABTest(
    @field:SerializedName("customDimension") var customDimension: String?,
    @field:SerializedName("experimentName") var experimentName: String?,
    @field:SerializedName("status") var status: String?,
    @field:SerializedName("variation") var variation: String?
)
