package com.galdavo.mobile.api.data

import l9.c_2

/**
 * Every field defaults to null, allowing construction with no arguments.
 */
data class CompanyProfile(
    @field:c_2("feedCompanyId")
    var feedCompanyId: String? = null,

    @field:c_2("companyName")
    var companyName: String? = null,

    @field:c_2("website")
    var website: String? = null,

    @field:c_2("alias")
    var alias: String? = null,

    @field:c_2("contactPhone")
    var contactPhone: String? = null,
)
