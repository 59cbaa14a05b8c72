/*
 * Defines a crop-edge segment whose originStart and originEnd are the edge's real endpoints, while
 * start and end form a shorter handle derived from them. Implementations move the origin points in
 * moveSegment, and updateSegment then rebuilds the handle as the middle half of the edge. The
 * min/max getters, and so containsPoint, read only the handle, so hit tests use old positions
 * until updateSegment runs after a move.
 */
package app.crop

sealed interface CropSegment {
    var start: Point
    var end: Point
    val originStart: Point
    val originEnd: Point

    fun containsPoint(x: Double, y: Double): Boolean

    /**
     * For a sloped edge from (0,0) to (100,200) the slope is 2 and the intercept 0, so start
     * becomes (25,50) and end (75,150); start always takes the lower x, whichever origin holds it.
     */
    fun updateSegment() {
        val slope = slope(originStart, originEnd)
        start = originStart.copy()
        end = originEnd.copy()

        if (slope != null) {
            val intercept = intercept(originEnd.x, originEnd.y, slope)
            start.x = lerpLower(originStart, originEnd)
            start.y = evaluateLine(start.x, slope, intercept)
            end.x = lerpUpper(originStart, originEnd)
            end.y = evaluateLine(end.x, slope, intercept)
        } else {
            // Vertical edge: x stays as copied, and with originStart.y 200 and originEnd.y 0,
            // start.y becomes 150 and end.y 50.
            val originDiff = originStart.y - originEnd.y
            start.y = originEnd.y + originDiff * 0.75
            end.y = originEnd.y + originDiff * 0.25
        }
    }

    fun moveSegment(
        distanceX: Float,
        distanceY: Float,
        constrainingPoints: List<Point>,
        canvasBounds: CanvasBounds
    )

    private fun slope(
        start: Point,
        end: Point,
    ): Double? {
        val dy = end.y - start.y
        val dx = end.x - start.x
        // Null marks a vertical edge and avoids dividing by zero.
        return if (dx != 0.0) dy / dx else null
    }

    private fun intercept(
        x: Double,
        y: Double,
        slope: Double
    ): Double {
        return y - slope * x
    }

    /**
     * @return The x value three quarters of the way from the smaller to the larger x of the two points.
     */
    private fun lerpUpper(start: Point, end: Point): Double {
        val maxX = if (start.x > end.x) start.x else end.x
        val minX = if (start.x > end.x) end.x else start.x
        val percent = 0.75
        return minX + (maxX - minX) * percent
    }

    /**
     * @return The x value a quarter of the way from the smaller to the larger x of the two points.
     */
    private fun lerpLower(start: Point, end: Point): Double {
        val maxX = if (start.x > end.x) start.x else end.x
        val minX = if (start.x > end.x) end.x else start.x
        val percent = 0.25
        return minX + (maxX - minX) * percent
    }

    private fun evaluateLine(
        x: Double, slope: Double, intercept: Double
    ): Double {
        return slope * x + intercept
    }

    fun getMaxY(): Double {
        return start.takeIf { it.y > end.y }?.y ?: end.y
    }

    fun getMinX(): Double {
        return end.takeIf { start.x > end.x }?.x ?: start.x
    }

    fun getMaxX(): Double {
        return start.takeIf { it.x > end.x }?.x ?: end.x
    }

    fun getMinY(): Double {
        return end.takeIf { start.y > end.y }?.y ?: start.y
    }
}
