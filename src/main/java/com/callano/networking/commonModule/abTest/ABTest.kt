package com.callano.networking.commonModule.abTest

import l9.c_2

/**
 * This is the object class which holds the information about AB Tests
 * @param variation is the variation result of the test framework
 */
data class ABTest(
    @field:c_2("customDimension") var customDimension: String?,
    @field:c_2("experimentName") var experimentName: String?,
    @field:c_2("status") var status: String?,
    @field:c_2("variation") var variation: String?
)
