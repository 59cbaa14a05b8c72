/*
 * Models a saved search that Gson reads and writes through its exposed fields and that can be
 * passed around as a Serializable. Three getters derive values from the stored fields: a label for
 * the email frequency, a short date string for the last run, and a MobileListingFilter that is
 * never null.
 */
package com.galdavo.mobile.api.data

import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.util.StringTool
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.google.gson.annotations.Expose

class SavedSearch : Serializable {
    @field:Expose
    var id: Long? = null

    @field:Expose
    var created: Long? = null

    @field:Expose
    var filter : Filter? = null

    @field:Expose
    var lastRun: Long? = null

    @field:Expose
    var emailFrequency: String? = null

    @field:Expose
    var name: String? = null

    @field:Expose
    var toEmail: String? = null

    @field:Expose
    var userId: Long? = null

    @field:Expose
    var sid: String? = null

    @field:Expose
    var emailOpened: Long? = null

    @field:Expose
    var imageUrl: String? = null

    @field:Expose
    var resourceId: String? = null

    @field:Expose
    var numberOfNewResults: Int? = null

    val formattedEmailFrequency: String?
        get() {
            // A null or empty frequency shows as "Never", and ruling out null here lets the later
            // !! calls run.
            if (StringTool.isEmpty(emailFrequency) || emailFrequency == null) {
                return "Never"
            } else if (emailFrequency.equals("hourly", ignoreCase = true)) {
                return "Instant"
            }

            // Other values become title case, so "WEEKLY" becomes "Weekly"; Locale.ROOT keeps the
            // result the same whatever the device language.
            return emailFrequency!!.substring(0, 1).uppercase(Locale.ROOT) + emailFrequency!!.substring(1).lowercase(Locale.ROOT)
        }

    val lastRunFormatted: String?
        get() {
            if (lastRun == null) {
                return null
            }

            // lastRun is read as epoch milliseconds and shown on a 12-hour clock, such as "Mar 05,
            // 02:30 PM", in the default time zone.
            val dFormat = SimpleDateFormat("MMM dd, hh:mm a", Locale.US)
            return dFormat.format(Date(lastRun!!))
        }

    val mobileListingFilter: MobileListingFilter
        get() {
            var mobileFilter: MobileListingFilter? = null

            if (filter != null) {
                mobileFilter = filter!!.convertToMobileListingFilter()
            }

            // Falls back to a new default filter when filter is null or its conversion gives null,
            // so callers never get null.
            return mobileFilter ?: MobileListingFilter()
        }
}
