/*
 * A pool of up to 15 specs and one bounds Rect, shared by all controllers.
 */
package app.indicator

import android.graphics.Rect
import androidx.core.util.Pools

object IndicatorPool {
    val tempBounds = Rect()
    val pool = Pools.SimplePool<IndicatorSpec>(15)
}
