/*
 * Keeps a row of page dots in step with a View's selected page and animates between selections.
 * setPageCount comes first: it empties the row. Each onPageSelected then either animates within
 * the existing row or rebuilds it around the new page. Dots are taken from and returned to the
 * shared IndicatorPool. The layout helpers and animator callbacks share each dot's type, scale, x
 * and offset, and the indicators list is what gets drawn.
 */
package app.indicator

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator
import android.view.View
import com.galvedex.android.constellation.lib.pagecontrols.IndicatorType
import fc.DimensionUtils
import y1.c_2
import java.util.LinkedList
import kotlin.math.abs

class IndicatorController(private val view: View) {
    /**
     * Gap between neighbouring dot centres, in pixels.
     */
    private val spacing = DimensionUtils.dpToPx(view.context, 10.0f)
    private val interpolator = c_2()
    /**
     * Radii in pixels that sizeFor maps LARGE, MEDIUM and SMALL to.
     */
    private val largeRadius = DimensionUtils.dpToPx(view.context, 4.0f)
    private val mediumRadius = DimensionUtils.dpToPx(view.context, 3.0f)
    private val smallRadius = DimensionUtils.dpToPx(view.context, 2.0f)
    private var pageCount = 0
    /**
     * With at most this many pages, resolveType never returns SMALL.
     */
    private val maxVisible = 5
    /**
     * Kept so that a new selection or a reset can cancel a running transition first.
     */
    private var animator: Animator? = null

    val hasMultiplePages: Boolean
        get() = pageCount >= 2

    /**
     * Holds the shared IndicatorPool.tempBounds Rect itself, not a copy; centerX and centerY read
     * it.
     */
    var bounds = IndicatorPool.tempBounds
    val indicators = LinkedList<IndicatorSpec>()


    /**
     * The row stays empty until the next onPageSelected rebuilds it.
     */
    fun setPageCount(totalItemCount: Int) {
        recycleAll()
        pageCount = totalItemCount
        bounds = IndicatorPool.tempBounds
    }

    /**
     * If the old selected dot and a dot for position are both already listed, the change is
     * animated; otherwise, as on the first call after setPageCount, the row is rebuilt.
     */
    fun onPageSelected(position: Int) {
        if (!hasMultiplePages) {
            return
        }
        var oldActiveIndicator: IndicatorSpec? = null
        var newActiveIndicator: IndicatorSpec? = null
        for (indicator in indicators) {
            if (indicator.selected) {
                oldActiveIndicator = indicator
            }
            if (indicator.position == position) {
                newActiveIndicator = indicator
            }
        }
        if (oldActiveIndicator != null && newActiveIndicator != null) {
            switchActive(oldActiveIndicator, newActiveIndicator)
            return
        }
        rebuildAt(position)
    }

    /**
     * Selection flips at once, so the colour changes on the next frame while sizes and shift
     * follow in the animation.
     */
    private fun switchActive(oldActiveIndicator: IndicatorSpec, newActiveIndicator: IndicatorSpec) {
        val oldPosition = oldActiveIndicator.position
        val newPosition = newActiveIndicator.position
        if (oldPosition == newPosition) {
            return
        }
        oldActiveIndicator.selected = false
        newActiveIndicator.selected = true
        view.invalidate()
        animateToPosition(oldPosition, newPosition)
    }

    /**
     * Appends dots after the last one, each spacing further right, stopping at pageCount; e.g.
     * last at 7, count 4, 9 pages adds only 8.
     */
    private fun fillRight(count: Int) {
        val position = indicators.last().position
        var cx = indicators.last().x
        var currentPosition = position + 1
        val endPosition = currentPosition + count
        while (currentPosition < endPosition && currentPosition >= 0 && currentPosition < pageCount) {
            cx += spacing
            val spec = obtainIndicator()
            spec.position = currentPosition
            spec.x = cx
            indicators.addLast(spec)
            currentPosition++
        }
    }

    /**
     * Grows the row toward the move and retypes each dot for newPosition. Each dot whose type
     * changed gets a scale tween, and one shared offset tween is added when the visible dots are
     * off centre. Dots turned INVISIBLE shrink to 0 and are removed only at the end.
     */
    private fun animateToPosition(oldPosition: Int, newPosition: Int) {
        cancelAnimation()
        val size = slotSize(newPosition)
        if (oldPosition > newPosition) {
            fillLeft(abs(size))
        } else {
            fillRight(abs(size))
        }
        val transitions = ArrayList<FloatTween>(indicators.size + 1)
        for (indicator in indicators) {
            val newType: IndicatorType = resolveType(newPosition, indicator.position)
            if (indicator.type != newType) {
                indicator.type = newType
                transitions.add(
                    FloatTween(indicator.scale, sizeFor(newType)) { newScale: Float ->
                        indicator.scale = newScale
                    },
                )
            }
        }
        // Runs after retyping, so it centres the dots visible after the move.
        val desiredShift: Float = computeShift()
        val shifting = desiredShift != 0.0f
        if (shifting) {
            transitions.add(FloatTween(0.0f, desiredShift) { newOffset: Float ->
                for (indicator in indicators) {
                    indicator.offset = newOffset
                }
            },)
        }
        if (transitions.isEmpty()) {
            return
        }
        // Only animatedFraction, which already has the interpolator applied, is read; the 0..100
        // values are unused.
        val animator = ValueAnimator.ofInt(0, 100)
        animator.addUpdateListener { _ ->
            for (effect in transitions) {
                effect.applyFraction(animator.animatedFraction)
            }
            view.invalidate()
        }
        animator.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Drops and recycles the INVISIBLE dots, then folds offset into x so that the next
            // computeShift starts from resting positions.
            override fun onAnimationEnd(animation: Animator) {
                indicators.removeAll { indicator: IndicatorSpec ->
                    val drop = indicator.type == IndicatorType.INVISIBLE
                    if (drop) {
                        recycle(indicator)
                    }
                    drop
                }
                for (indicator in indicators) {
                    indicator.x += indicator.offset
                    indicator.offset = 0.0f
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.interpolator = interpolator
        // A shift gets a longer delay and duration than a plain resize.
        animator.startDelay = if (shifting) 150L else 32L
        animator.duration = if (shifting) 300L else 100L
        animator.start()
        this.animator = animator
    }

    private fun cancelAnimation() {
        val anim = animator ?: return
        anim.cancel()
        animator = null
    }

    private fun centerX() = bounds.left + (bounds.right - bounds.left) / 2.0f
    private fun centerY() = bounds.top + (bounds.bottom - bounds.top) / 2.0f

    /**
     * The selected dot goes at the centre, with neighbours on both sides where pages exist. Types
     * and scales are set without animation, then everything is shifted so the visible dots are
     * centred.
     */
    private fun rebuildAt(position: Int) {
        recycleAll()
        val seed = obtainIndicator()
        seed.selected = true
        seed.position = position
        seed.x = centerX()
        indicators.addFirst(seed)
        val visibleEachSide = slotSize(position)
        fillLeft(visibleEachSide)
        fillRight(visibleEachSide)
        for (indicator in indicators) {
            indicator.type = resolveType(position, indicator.position)
            indicator.scale = sizeFor(indicator.type)
        }
        val shift = computeShift()
        for (indicator in indicators) {
            indicator.x += shift
        }
        view.invalidate()
    }

    private fun recycleAll() {
        cancelAnimation()
        for (indicator in indicators) {
            recycle(indicator)
        }
        indicators.clear()
    }

    /**
     * Distance that moves the mean x of the non-INVISIBLE dots onto centerX; visible x 100, 110,
     * 120 with centre 130 gives 20, and no visible dots gives 0.
     */
    private fun computeShift(): Float {
        var sum = 0.0f
        var count = 0
        for (indicator in indicators) {
            if (indicator.type != IndicatorType.INVISIBLE) {
                sum += indicator.x
                count++
            }
        }
        val targetCenter = centerX()
        return targetCenter - (if (count > 0) sum / count else targetCenter)
    }

    /**
     * Prepends dots down to leftmostPosition minus count, each spacing further left, stopping
     * below 0; e.g. leftmost 2, count 4 adds 1 and 0. Count of 0 or less adds nothing.
     */
    private fun fillLeft(count: Int) {
        var leftmostPosition = indicators.first().position
        var cx = indicators.first().x
        var currentPosition = leftmostPosition - 1
        val endPosition = leftmostPosition - count
        if (endPosition > currentPosition) {
            return
        }
        while (currentPosition >= 0 && currentPosition < pageCount) {
            cx -= spacing
            val spec = obtainIndicator()
            spec.position = currentPosition
            spec.x = cx
            indicators.addFirst(spec)
            if (currentPosition == endPosition) {
                break
            }
            currentPosition--
        }
    }

    /**
     * Creates a spec when b() yields null, then resets every field except position so no state
     * from an earlier use leaks in.
     */
    private fun obtainIndicator(): IndicatorSpec {
        var spec = IndicatorPool.pool.b()
        if (spec == null) {
            spec = IndicatorSpec()
        }
        spec.selected = false
        spec.type = IndicatorType.INVISIBLE
        spec.scale = 0.0f
        spec.x = 0.0f
        spec.y = centerY()
        spec.offset = 0.0f
        return spec
    }

    /**
     * Example with 10 pages and active 4: the window is 2..6, so 4 is LARGE, 3 and 5 MEDIUM, the
     * edges 2 and 6 SMALL, and 1 INVISIBLE.
     */
    private fun resolveType(activePosition: Int, targetPosition: Int): IndicatorType {
        val visibleEachSide = slotSize(activePosition)
        val leftEdge = activePosition - visibleEachSide
        val rightEdge = activePosition + visibleEachSide
        if (targetPosition < leftEdge || targetPosition > rightEdge) {
            return IndicatorType.INVISIBLE
        }
        val hasPageCount = pageCount <= maxVisible
        val isActif = targetPosition == activePosition
        val isEdge = targetPosition == leftEdge || targetPosition == rightEdge
        if (isActif) {
            return IndicatorType.LARGE
        }
        if (hasPageCount || !isEdge) {
            return IndicatorType.MEDIUM
        }
        return IndicatorType.SMALL
    }

    private fun sizeFor(type: IndicatorType): Float {
        return when (type) {
            IndicatorType.LARGE -> largeRadius
            IndicatorType.MEDIUM -> mediumRadius
            IndicatorType.SMALL -> smallRadius
            IndicatorType.INVISIBLE -> 0.0f
        }
    }

    /**
     * Dots shown on each side: with 10 pages, 0 or 9 gives 4, 1 or 8 gives 3, others 2; after
     * clipping to the page range, five dots remain in each case.
     */
    private fun slotSize(position: Int): Int {
        if (position == 0 || position == pageCount - 1) {
            return maxVisible - 1
        }
        if (position == 1 || position == pageCount - 2) {
            return maxVisible - 2
        }
        return 2
    }

    private fun recycle(indicator: IndicatorSpec) {
        try {
            IndicatorPool.pool.a(indicator)
        } catch (e: IllegalStateException) {
            // Release failures are ignored.
        }
    }
}
