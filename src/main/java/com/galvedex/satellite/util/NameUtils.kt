package com.galvedex.satellite.util

/**
 * Utility class for name-related operations
 */
object NameUtils {
    /**
     * Gets the initials from a given name string.
     * 
     * @param name The full name string to extract initials from
     * @return A string containing the name's uppercase initials
     */
    @JvmStatic
    fun getInitials(name: String?): String {
        // Builds at most three initials: the first character plus the letter after each whitespace
        // while fewer than three are collected. Example: "mary ann lee smith" gives "MAL".
        var initials = ""
        name?.let { input ->
            if (input.isBlank()) return ""
            initials += input.firstOrNull()?.toString()?.uppercase()
            // The range stops before the last index, so input[i + 1] is always in bounds and
            // trailing whitespace adds nothing.
            for (i in 1..<input.lastIndex) {
                if (input[i].isWhitespace() && !input[i + 1].isWhitespace()) {
                    if (initials.length <= 2) {
                        initials += input[i + 1].uppercaseChar()
                    }
                }
            }
        }
        return initials
    }
}
