/*
 * Carries a listing report whose alias, message and type fields Gson maps to JSON keys with the
 * same names.
 */
package com.galdavo.mobile.api.data

import com.google.gson.annotations.SerializedName

data class ReportedListing(@field:SerializedName("alias") var alias: String? = null, @field:SerializedName("message") var message: String? = null, @field:SerializedName("type") var type: String? = null)
