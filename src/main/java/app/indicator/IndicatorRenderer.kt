/*
 * Draws each spec as an anti-aliased, shadowed circle of radius scale at x plus offset, using the
 * active colour for the selected dot and the inactive colour otherwise. Dots of scale 0.5 or less
 * are skipped, so shrinking dots vanish before reaching zero.
 */
package app.indicator

import android.graphics.Canvas
import android.graphics.Paint

class IndicatorRenderer(private val activeColor: Int, private val inactiveColor: Int) {
    private val inactivePaint = Paint()
    private val activePaint = Paint()

    init {
        inactivePaint.isAntiAlias = true
        inactivePaint.color = inactiveColor
        activePaint.isAntiAlias = true
        activePaint.color = activeColor
    }

    fun draw(canvas: Canvas, specs: List<IndicatorSpec>) {
        for (spec in specs) {
            if (spec.scale > 0.5f) {
                val source: Paint = if (spec.selected) activePaint else inactivePaint
                source.setShadowLayer(10.0f, 2.0f, 4.0f, -3355444)
                canvas.drawCircle(spec.x + spec.offset, spec.y, spec.scale, source)
            }
        }
    }
}
