/*
 * Listing agent details kept as plain Java fields, while response rate and time stay private and
 * are exposed only as display strings.
 */
package com.galdavo.mobile.api.data

/**
 * Represents listing agent information
 */
class ListedBy {

    @JvmField
    var agentLicenseType: String? = null
    @JvmField
    var companyName: String? = null
    @JvmField
    var contactName: String? = null
    @JvmField
    var contactPhone: String? = null
    @JvmField
    var companyPhoneNumber: String? = null
    @JvmField
    var memberSince: TimeInfo? = null
    private var responseTime: Long? = null
    private var responseRate: Double? = null

    val responseRateFormatted: String?
        get() = responseRate?.run {
            // Math.round of a Double yields a Long, so 87.5 becomes "88%".
            Math.round(this).toString() + "%"
        }

    val responseTimeFormatted: String?
        get() = responseTime?.run {
            // Integer division truncates: 5,400,000 ms is 1 hour, giving "within an hour"; 119
            // hours gives "within a few days"; 120 hours (five days) or more gives null.
            val hours: Long = this / (60 * 60 * 1000) // convert milliseconds to hours
            when {
                hours <= 1 -> { "within an hour" }
                hours < 8 -> { "within a few hours" }
                hours < 120 -> { "within a few days" }
                else -> null
            }
        }
}
