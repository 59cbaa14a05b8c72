/*
 * Resolves rental application status text to a constant by case-insensitive match on each
 * constant's status, returning UNKNOWN for empty or unmatched input.
 */
package com.galdavo.mobile.enums

import com.galdavo.mobile.util.StringTool

enum class RentalApplicationStatus(var status: String) {

    ACCEPTED("accepted"),
    UNACCEPTED("unaccepted"),
    UNDECIDED("undecided"),
    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun fromName(status: String?): RentalApplicationStatus {
            if (StringTool.isEmpty(status)) return UNKNOWN
            // Constants are tried in declaration order, e.g. "Undecided" matches UNDECIDED.
            for (value: RentalApplicationStatus in values()) {
                if (value.status.equals(status, true)) {
                    return value
                }
            }
            return UNKNOWN
        }
    }
}
