package com.galdavo.mobile.api.data

import json.JsonName

data class ReportedListing(@field:JsonName("alias") var alias: String? = null, @field:JsonName("message") var message: String? = null, @field:JsonName("type") var type: String? = null)
