/*
 * Mutable point moved by drag deltas: movePoint subtracts distanceX and distanceY, then clamps
 * each axis to limits taken from the constraining points, or to the canvas edges where that lookup
 * returns null. copy() returns a separate Point, which the segments use to keep their handle
 * points apart from their origin points.
 */
package app.crop

import app.scan.maxXOr
import app.scan.maxYOr
import app.scan.minXOr
import app.scan.minYOr

class Point(var x: Double, var y: Double) {
    fun copy() = Point(x, y)

    fun movePoint(
        distanceX: Float,
        distanceY: Float,
        constrainingPoints: List<Point>,
        canvasBounds: CanvasBounds,
        pointSpacing: Double = 300.0
    ) {
        /**
         * Clamp the move to the limits found among the constraining points,
         * falling back to the canvas bounds.
         */
        val minX = (constrainingPoints.minXOr(x, pointSpacing) ?: canvasBounds.left.toDouble())
        val maxX = (constrainingPoints.maxXOr(x, pointSpacing) ?: canvasBounds.right.toDouble())
        val minY = (constrainingPoints.minYOr(y, pointSpacing) ?: canvasBounds.top.toDouble())
        val maxY = (constrainingPoints.maxYOr(y, pointSpacing) ?: canvasBounds.bottom.toDouble())
        x = (x - distanceX).coerceIn(minX, maxX)
        y = (y - distanceY).coerceIn(minY, maxY)
    }

    companion object
}
