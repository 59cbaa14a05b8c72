/*
 * Keeps a window of pooled indicator dots around the selected page and animates their sizes and
 * horizontal shift when the selection changes. selectPosition either moves the selection between
 * dots already in the list or rebuilds the whole window at the new position. When it moves, dots
 * are added on the side being moved toward, each dot is given a new type, and its size follows
 * that type. All dots are then slid so the visible ones stay centred in bounds. One ValueAnimator
 * drives all these transitions at once. When it ends, invisible dots go back to the pool and the
 * shift is folded into x.
 */
package com.galvedex.android.constellation.lib.pagecontrols

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View

import b2.c_2

import java.util.LinkedList

import kotlin.math.absoluteValue

import resources.Dimensions

/**
 * Lays out the page indicator dots drawn for [parentView] and animates them when the selected position changes.
 */
class PagerIndicatorHandler(private val parentView: View) {
    /**
     * Set only through setItemCount; computeStep and indicatorTypeFor compare positions against it
     * to detect the first and last two pages.
     */
    private var itemCount = 0
    /**
     * Horizontal gap between neighbouring dots in pixels; prepend and append step x by exactly
     * this amount.
     */
    private val spacing = Dimensions.dpToPx(parentView.context, 10F).toFloat()
    private val interpolator = c_2()
    private val largeSize = Dimensions.dpToPx(parentView.context, 4F).toFloat()
    private val mediumSize = Dimensions.dpToPx(parentView.context, 3F).toFloat()
    private val smallSize = Dimensions.dpToPx(parentView.context, 2F).toFloat()
    /**
     * At either end computeStep returns maxVisibleCount - 1, so the centre plus four neighbours on
     * one side makes five dots.
     */
    private val maxVisibleCount = 5
    /**
     * Ordered left to right by position, because prependIndicators only calls addFirst and
     * appendIndicators only calls addLast.
     */
    val indicators = LinkedList<PagerIndicator>()
    /**
     * Kept so that a new selection or a rebuild can cancel an animation that is still running.
     */
    private var currentAnimator: Animator? = null
    /**
     * Its centre is read only when dots are obtained or laid out, so changing bounds does not move
     * dots that already exist.
     */
    var bounds = IndicatorPools.emptyBounds()

    private fun prependIndicators(addedCount: Int) {
        val firstIndicator = indicators.first
        val firstIndex = firstIndicator.position
        var x = firstIndicator.x
        var index = firstIndex - 1
        val endIndex = firstIndex - addedCount
        // Stops at position 0 or after addedCount dots; with the first dot at position 1 and
        // addedCount 2, only position 0 is added.
        while (index >= 0 && index < itemCount && index >= endIndex) {
            x -= spacing
            indicators.addFirst(obtainIndicator().apply {
                position = index
                this.x = x
            })
            index -= 1
        }
    }

    private fun appendIndicators(addedCount: Int) {
        var x = indicators.last.x
        val start = indicators.last.position + 1
        val endIndex = start + addedCount
        var index = start
        // Mirrors prependIndicators but stops at itemCount - 1.
        while (index < endIndex && index >= 0 && index < itemCount) {
            x += spacing
            indicators.addLast(obtainIndicator().apply {
                position = index
                this.x = x
            })
            index += 1
        }
    }

    private fun animateIndicatorsToNewPosition(from: Int, to: Int) {
        cancelAnimation()

        // The number of dots added is the step of the target page, not the distance moved; from 5
        // to 4 with 10 items it is 2.
        val addedCount = computeStep(to)

        if (from > to) {
            prependIndicators(addedCount.absoluteValue)
        } else {
            appendIndicators(addedCount.absoluteValue)
        }

        // First we want to transition all indicators
        // to their new type (invisible, small, medium, etc)
        val transitions = ArrayList<IndicatorAnimation>(indicators.size + 1)

        indicators.forEach {
            val newType = indicatorTypeFor(to, it.position)

            if (it.type != newType) {
                it.type = newType
                // The size starts from the dot's current size, so a dot caught halfway by a
                // cancelled animation continues from where it stopped.
                transitions.add(IndicatorAnimation(it.size, sizeFor(newType)) { value -> it.size = value })
            }
        }

        // Computed after the types change, so centring uses the set of dots that will be visible
        // at the end.
        val offset = computeOffset()
        val hasOffset = offset != 0F

        if (hasOffset) {
            transitions.add(IndicatorAnimation(0F, offset) {
                indicators.forEach { indicator -> indicator.offset = it } })
        }

        if (transitions.isEmpty()) return

        // The 0 to 100 range only serves as a clock; only animatedFraction is passed to the
        // transitions.
        val animator = ValueAnimator.ofInt(0, 100)

        animator.addUpdateListener {
            transitions.forEach { animation ->
                animation.applyFraction(it.animatedFraction)
            }

            parentView.invalidate()
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}

            // ValueAnimator.cancel also delivers onAnimationEnd, so this cleanup runs on cancel
            // too and keeps whatever part of the offset had been applied.
            override fun onAnimationEnd(animation: Animator) {
                indicators.removeAll {
                    if (it.type == IndicatorType.INVISIBLE) {
                        returnToPool(it)
                        return@removeAll true
                    } else {
                        return@removeAll false
                    }
                }

                indicators.forEach {
                    // Folding offset into x and zeroing it lets the next computeOffset and offset
                    // animation start from the real positions.
                    it.x = it.x + it.offset
                    it.offset = 0F
                }
            }
        })

        animator.interpolator = interpolator
        // A shift gets a longer delay and duration than a change that only resizes dots.
        animator.startDelay = if (hasOffset) 150L else 32L
        animator.duration = if (hasOffset) 300L else 100L
        animator.start()

        currentAnimator = animator
    }

    private fun moveActiveIndicator(oldActiveIndicator: PagerIndicator, newActiveIndicator: PagerIndicator) {
        val start = oldActiveIndicator.position
        val end = newActiveIndicator.position

        // No need to change anything.
        if (start == end) return

        // The selection flags flip at once, before the size animation starts.
        oldActiveIndicator.isSelected = false
        newActiveIndicator.isSelected = true

        parentView.invalidate()

        animateIndicatorsToNewPosition(start, end)
    }

    private fun cancelAnimation() {
        currentAnimator?.cancel()
        currentAnimator = null
    }

    private fun getCenterX() = bounds.left + (bounds.right - bounds.left) / 2F
    private fun getCenterY() = bounds.top + (bounds.bottom - bounds.top) / 2F

    private fun clearIndicators() {
        // Cancelling first lets the pending end callback release the invisible dots while the list
        // still holds them, before every dot is released and the list cleared.
        cancelAnimation()
        indicators.forEach(::returnToPool)
        indicators.clear()
    }

    /**
     * Returns how far the average x of the visible dots is from the bounds centre; for visible x
     * values 0, 10, 20, 30, 40 and a centre of 0, it returns -20.
     */
    private fun computeOffset(): Float {
        var sum = 0F
        var count = 0

        indicators.forEach {
            if (it.type != IndicatorType.INVISIBLE) {
                sum += it.x
                count += 1
            }
        }

        val center = getCenterX()
        val x = if (count > 0) sum / count else center
        return center - x
    }

    /**
     * Pooled instances keep their old state, so every field is reset here; position is left to the
     * caller.
     */
    private fun obtainIndicator(): PagerIndicator {
        return (IndicatorPools.indicatorPool().acquire() ?: PagerIndicator())
            .apply {
                isSelected = false
                type = IndicatorType.INVISIBLE
                size = 0F
                x = 0F
                y = getCenterY()
                offset = 0F
            }
    }

    /**
     * With 10 items and centre 5, the step is 2, so positions 3 to 7 are visible: 5 LARGE, 3 and 7
     * SMALL, 4 and 6 MEDIUM. With 5 or fewer items, no dot is SMALL.
     */
    private fun indicatorTypeFor(center: Int, index: Int): IndicatorType {
        val step = computeStep(center)
        val cleanStart = center - step
        val cleanEnd = center + step

        if (index in cleanStart..cleanEnd) {
            val cleanCount = itemCount <= maxVisibleCount

            if (index == center) {
                return IndicatorType.LARGE
            } else if (!cleanCount && (index == cleanStart || index == cleanEnd)) {
                return IndicatorType.SMALL
            } else {
                return IndicatorType.MEDIUM
            }
        }

        return IndicatorType.INVISIBLE
    }

    private fun sizeFor(type: IndicatorType): Float {
        return when (type) {
            IndicatorType.LARGE -> largeSize
            IndicatorType.MEDIUM -> mediumSize
            IndicatorType.SMALL -> smallSize
            IndicatorType.INVISIBLE -> 0F
        }
    }

    /**
     * With 10 items, positions 0 and 9 give 4, positions 1 and 8 give 3, and every other position
     * gives 2.
     */
    private fun computeStep(index: Int): Int {
        return when (index) {
            0, itemCount - 1 -> maxVisibleCount - 1
            1, itemCount - 2 -> maxVisibleCount - 2
            else -> 2
        }
    }

    private fun returnToPool(indicator: PagerIndicator) {
        // An IllegalStateException from release is swallowed, so releasing the same dot twice does
        // not stop the cleanup.
        try {
            IndicatorPools.indicatorPool().release(indicator)
        } catch (e: IllegalStateException) {
            // Indicator is probably already in the pool
        }
    }

    /**
     * At index 0 with 10 items, the loop adds positions 1 to 4 on the right, so the average sits
     * two spacings right of the centre and every dot is shifted two spacings left.
     */
    private fun createIndicatorsAt(index: Int) {
        clearIndicators()

        val center = obtainIndicator().apply {
            isSelected = true
            position = index
            x = getCenterX()
        }

        indicators.addFirst(center)

        val step = computeStep(index)

        prependIndicators(step)
        appendIndicators(step)

        indicators.forEach {
            it.type = indicatorTypeFor(index, it.position)
            it.size = sizeFor(it.type)
        }

        val offset = computeOffset()
        indicators.forEach {
            // Unlike the animated path, the offset goes straight into x with no animation.
            it.x = it.x + offset
        }

        parentView.invalidate()
    }

    fun hasMultipleItems(): Boolean {
        return itemCount >= 2
    }

    fun setItemCount(totalItemCount: Int) {
        clearIndicators()
        this.itemCount = totalItemCount
        bounds = IndicatorPools.emptyBounds()
    }

    /**
     * With fewer than two items nothing is created, so the list stays empty.
     */
    fun selectPosition(position: Int) {
        if (!hasMultipleItems()) return

        var activeIndicator: PagerIndicator? = null
        var selectedIndicator: PagerIndicator? = null

        for (indicator in indicators) {
            if (indicator.isSelected) activeIndicator = indicator
            if (indicator.position == position) selectedIndicator = indicator
        }

        // A target outside the current window, or an empty list after setItemCount, falls back to
        // a full rebuild with no animation.
        if (activeIndicator != null && selectedIndicator != null) {
            moveActiveIndicator(activeIndicator, selectedIndicator)
        } else {
            createIndicatorsAt(position)
        }
    }
}
