/*
 * Lists bedroom choices, each with a label, a request string and a numeric count, plus fixed
 * groupings of entries exposed to Java as static fields.
 */
package com.galdavo.mobile.enums

enum class Bed(val label: String, val requestValue: String, val value: Int) {
    STUDIO("Studio", "0", 0),
    ONE("1", "1", 1),
    TWO("2", "2", 2),
    THREE("3", "3", 3),
    FOUR("4", "4", 4),
    FIVE("5", "5", 5),
    SIX("6", "6", 6),
    SEVEN("7", "7", 7),
    /**
     * Sends "8plus" rather than a number, the same open-ended token that ends every bath request
     * string.
     */
    EIGHT_PLUS("8+", "8plus", 8);

    companion object {
        @JvmField
        val FOUR_PLUS: List<Bed> = listOf(FOUR, FIVE, SIX, SEVEN, EIGHT_PLUS)
        @JvmField
        val ALL_BUTTONS_SELECTED: List<Bed> = listOf(STUDIO, ONE, TWO, THREE, FOUR)
        @JvmField
        val ALL_BEDROOMS: List<Bed> = listOf(STUDIO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT_PLUS)
        @JvmField
        val FOUR_PLUS_BEDROOMS: List<Bed> = listOf(ONE, TWO, THREE, FOUR)
    }
}
