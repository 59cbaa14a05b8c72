/*
 * Maps a 0..1 fraction linearly between two values and passes the result on; from 2 to 4, 0.5
 * gives 3.
 */
package app.indicator

class FloatTween(
    private val startValue: Float,
    private val endValue: Float,
    private val onEval: (Float) -> Unit,
) {
    fun applyFraction(fraction: Float) {
        onEval(startValue + fraction * (endValue - startValue))
    }
}
