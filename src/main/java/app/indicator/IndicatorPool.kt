package app.indicator

import android.graphics.Rect
import j1.g_2

/**
 * Shared by every controller: one bounds rect and one spec pool.
 */
object IndicatorPool {
    val tempBounds = Rect()
    val pool = g_2<IndicatorSpec>(15)
}
