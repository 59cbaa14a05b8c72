/*
 * Keeps only digits and commas, then parses each non-empty piece: "1, 2,,x3" gives [1, 2, 3], and
 * null or blank input gives an empty list.
 */
package app.parse

fun parseIntList(steps: String?): List<Int> =
    steps
        ?.replace(Regex("[^0-9,]"), "")
        ?.takeIf { it.isNotBlank() }
        ?.split(",")
        ?.filter { it.isNotEmpty() }
        ?.map { it.toInt() }
        ?: emptyList()
