/*
 * Holds a company's profile, filled from JSON by Gson, which matches each key named in
 * @SerializedName to its backing field.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key absent from the JSON leaves that
 * property null.
 */
data class CompanyProfile(
    @field:SerializedName("feedCompanyId")
    var feedCompanyId: String? = null,

    @field:SerializedName("companyName")
    var companyName: String? = null,

    @field:SerializedName("website")
    var website: String? = null,

    @field:SerializedName("alias")
    var alias: String? = null,

    @field:SerializedName("contactPhone")
    var contactPhone: String? = null,
)
