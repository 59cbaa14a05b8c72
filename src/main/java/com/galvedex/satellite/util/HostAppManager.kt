/*
 * Holds the current host app type and maps a free-form string to a type by case-insensitive
 * substring match. Null, empty or unmatched input gives null, and the first match checked wins.
 */
package com.galvedex.satellite.util

object HostAppManager {
    var hostApp: HostAppType = HostAppType.ZILLOW

    fun parseHostApp(hostAppString: String?): HostAppType? {
        if (hostAppString.isNullOrEmpty()) {
            return null
        } else if (hostAppString.contains("zillow", ignoreCase = true)) {
            return HostAppType.ZILLOW
        } else if (hostAppString.contains("galdavo", ignoreCase = true)) {
            return HostAppType.GALDAVO
        }
        return null
    }
}
