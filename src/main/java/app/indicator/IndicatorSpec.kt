/*
 * One dot's state: page position, radius as scale, resting x, and an in-flight offset added when
 * drawn.
 */
package app.indicator

import com.galvedex.android.constellation.lib.pagecontrols.IndicatorType

class IndicatorSpec {
    var selected = false
    var position = -1
    var scale = 1.0f
    var type = IndicatorType.INVISIBLE
    var x = 0.0f
    var y = 0.0f
    var offset = 0.0f
}
