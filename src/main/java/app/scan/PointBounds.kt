package app.scan

import app.crop.Point

/**
 * Returns the smaller of the two largest x values at or above [x], minus [padding],
 * or null when fewer than two points qualify.
 */
fun List<Point>.maxXOr(x: Double, padding: Double = 0.0): Double? {
    // Duplicate values count separately. For x values [5, 9, 7, 2] with x=4 and padding=1, this
    // keeps [9, 7, 5] and returns 7 − 1 = 6.
    val result = map { it.x }.filter { it >= x }.sortedDescending()
    return if (result.size > 1) {
        result.take(2).min() - padding
    } else {
        null
    }
}

/**
 * Returns the smaller of the two largest y values at or above [y], minus [padding],
 * or null when fewer than two points qualify.
 */
fun List<Point>.maxYOr(y: Double, padding: Double = 0.0): Double? {
    val result = map { it.y }.filter { it >= y }.sortedDescending()
    return if (result.size > 1) {
        result.take(2).min() - padding
    } else {
        null
    }
}

/**
 * Returns the larger of the two smallest x values at or below [x], plus [padding],
 * or null when fewer than two points qualify.
 */
fun List<Point>.minXOr(x: Double, padding: Double = 0.0): Double? {
    // For x values [5, 9, 1, 3] with x=6 and padding=1, this keeps [1, 3, 5] and returns 3 + 1 =
    // 4.
    val result = map { it.x }.filter { it <= x }.sorted()
    return if (result.size > 1) {
        result.take(2).max() + padding
    } else {
        null
    }
}

/**
 * Returns the larger of the two smallest y values at or below [y], plus [padding],
 * or null when fewer than two points qualify.
 */
fun List<Point>.minYOr(y: Double, padding: Double = 0.0): Double? {
    val result = map { it.y }.filter { it <= y }.sorted()
    return if (result.size > 1) {
        result.take(2).max() + padding
    } else {
        null
    }
}
