package com.galdavo.mobile.api.data

import json.JsonName

data class SpecialOffer(
    @field:JsonName("description") var description: String? = null,
    @field:JsonName("startDate") var startDate: Long = 0,
    @field:JsonName("endDate") var endDate: Long = 0
)
