/*
 * A fixed-size View that draws page dots for a ViewPager2, keeping page state in
 * IndicatorController and painting through IndicatorRenderer. Setting pagerCount passes the count
 * to the controller and selects position 0. The pager's later positions arrive through
 * pageChangeCallback.c and take the same path. The callback goes to the pager's g when this view
 * is attached and a pager is set. It goes to n on detach or when another pager replaces it.
 * Colours come from XML attributes or fall back to the library defaults.
 */
package com.galvedex.android.constellation.lib.pagecontrols

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.indicator.IndicatorController
import app.indicator.IndicatorPool
import app.indicator.IndicatorRenderer
import app.indicator.IndicatorSpec
import res.DimensionUtils
import res.ProgressAdapter
import res.Styleables
import java.util.LinkedList

class PagerIndicatorView : View {
    private val controller: IndicatorController = IndicatorController(this)

    /**
     * Both dot sizes are converted to pixels once, at construction, and together give the view's
     * height: 8dp plus 6dp.
     */
    private val dotSize: Int = DimensionUtils.dpToPx(context, 8f).toInt()
    private val dotPadding: Int = DimensionUtils.dpToPx(context, 6f).toInt()
    var pagerCount: Int = 1
        set(value) {
            // The initial value of 1 does not call this setter, so the controller only gets a
            // count once pagerCount is assigned.
            field = value
            refresh()
        }
    private var viewPager: ViewPager2? = null
    private var renderer: IndicatorRenderer? = null
    private var activeColor = ContextCompat.getColor(context, ProgressAdapter.indicatorActive)
    private var inactiveColor = ContextCompat.getColor(context, ProgressAdapter.indicatorInactive)

    private val pageChangeCallback = object : ViewPager2.i_2() {
        override fun c(currentPosition: Int) {
            updateSelection(currentPosition)
        }
    }

    constructor(context: Context) : this(context, null, 0, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Runs after the init block, and always creates the renderer, even when attrs is null.
        readAttributes(attrs, defStyleAttr, defStyleRes)
    }

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                Styleables.PagerIndicatorView,
                defStyleAttr,
                defStyleRes
            )
            pagerCount = typedArray.getInt(Styleables.PagerIndicatorView_pagerCount, 1)
            // hasValue keeps the defaults when an attribute is absent. The getColor fallback
            // repeats the same default.
            if (typedArray.hasValue(Styleables.PagerIndicatorView_activeColor)) {
                activeColor =
                    typedArray.getColor(
                        Styleables.PagerIndicatorView_activeColor,
                        ContextCompat.getColor(context, ProgressAdapter.indicatorActive)
                    )
            }
            if (typedArray.hasValue(Styleables.PagerIndicatorView_inactiveColor)) {
                inactiveColor =
                    typedArray.getColor(
                        Styleables.PagerIndicatorView_inactiveColor,
                        ContextCompat.getColor(context, ProgressAdapter.indicatorInactive)
                    )
            }
            typedArray.recycle()
        }
        // The renderer keeps the colours chosen at this point.
        renderer = IndicatorRenderer(activeColor, inactiveColor)
    }

    // Sets the indicator bounds only while they still are the shared default instance.
    private fun updateBounds(): Boolean {
        val currentBounds = controller.bounds
        // This is an identity check, so the bounds are replaced only once. After that the
        // controller holds its own Rect and later calls return false.
        if (currentBounds === IndicatorPool.tempBounds) {
            val height = dotSize + dotPadding
            // If dpToPx gives 8 px for 4dp and 20 px for 10dp, the width is 8*10 + 20*5 = 180 px.
            val width = DimensionUtils.dpToPx(context, 4f).toInt() * 10 +
                    DimensionUtils.dpToPx(context, 10f).toInt() * 5
            controller.bounds = Rect(0, 0, width, height)
            return true
        }
        return false
    }

    private fun updateSelection(newPosition: Int) {
        // Nothing is updated unless the controller reports multiple pages.
        if (controller.hasMultiplePages()) {
            updateBounds()
            // Negative positions are ignored.
            if (newPosition >= 0) {
                controller.onPageSelected(newPosition)
            }
        }
    }

    private fun refresh() {
        controller.pageCount = pagerCount
        updateSelection(0)
    }

    fun attachToPager(pagerView: ViewPager2?) {
        // The callback is removed from the previous pager first, so only the current pager drives
        // the selection.
        viewPager?.n(pageChangeCallback)
        viewPager = pagerView
        // If the view is not yet attached, onAttachedToWindow registers the callback later.
        if (isAttachedToWindow) {
            pagerView?.g(pageChangeCallback)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewPager?.g(pageChangeCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewPager?.n(pageChangeCallback)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawing is skipped unless there are multiple pages and at least one indicator.
        if (controller.hasMultiplePages()) {
            val indicators: LinkedList<IndicatorSpec> = controller.indicators
            if (indicators.isNotEmpty()) {
                renderer?.draw(canvas, indicators)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming specs are ignored. The view always measures to the same width and height
        // that updateBounds uses.
        val width = DimensionUtils.dpToPx(context, 4f).toInt() * 10 +
                DimensionUtils.dpToPx(context, 10f).toInt() * 5
        val height = dotPadding + dotSize
        val widthMeasureSpecVal = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val heightMeasureSpecVal = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpecVal, heightMeasureSpecVal)
    }
}
