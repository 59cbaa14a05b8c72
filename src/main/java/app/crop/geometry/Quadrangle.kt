package app.crop.geometry

import android.graphics.Matrix
import app.crop.HorizontalSegment
import app.crop.Point
import app.crop.VerticalSegment

/**
 * The four corners of a crop area. A Quadrangle built with no corners is empty (all at 0,0) and
 * not valid; callers then fall back to a default area.
 */
class Quadrangle(
    val topLeft: Point = Point(0.0, 0.0),
    val topRight: Point = Point(0.0, 0.0),
    val bottomRight: Point = Point(0.0, 0.0),
    val bottomLeft: Point = Point(0.0, 0.0)
) {
    private val top by lazy { HorizontalSegment(topLeft, topRight) }
    private val right by lazy { VerticalSegment(topRight, bottomRight) }
    private val bottom by lazy { HorizontalSegment(bottomLeft, bottomRight) }
    private val left by lazy { VerticalSegment(topLeft, bottomLeft) }

    fun points(): List<Point> = listOf(topLeft, topRight, bottomRight, bottomLeft)

    /** Valid when the corners span an area, i.e. not all corners stand on one line. */
    fun isValid(): Boolean = points().map { it.x }.distinct().size > 1 && points().map { it.y }.distinct().size > 1

    /** Moves the corners through [matrix], e.g. from bitmap to view coordinates. */
    fun transform(matrix: Matrix) {
        val coordinates = points().flatMap { listOf(it.x.toFloat(), it.y.toFloat()) }.toFloatArray()
        matrix.mapPoints(coordinates)
        points().forEachIndexed { i, point ->
            point.x = coordinates[2 * i].toDouble()
            point.y = coordinates[2 * i + 1].toDouble()
        }
        refresh()
    }

    /** Recomputes the edge handles after corners have moved. */
    fun refresh() {
        listOf(top, right, bottom, left).forEach { it.updateSegment() }
    }

    fun topSegment() = top
    fun rightSegment() = right
    fun bottomSegment() = bottom
    fun leftSegment() = left
}
