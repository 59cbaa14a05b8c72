/*
 * Draws a row of star icons whose fill follows a rating, and sizes itself exactly to fit them.
 * Count, rating and half-star mode can come from XML attributes or from code, and each setter
 * requests a new layout. onDraw reuses one star drawable for every star, shifting its bounds along
 * the row and setting its level from the remaining count of quarter stars.
 */
package com.galvedex.android.constellation.lib.ratingstars

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import icons.AppIcons
import res.RatingColors
import res.RatingDimens
import res.RatingStyleable
import kotlin.math.roundToInt

class RatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    var starCount = 5
        set(value) {
            field = value
            requestLayout()
        }

    var rating: Float = 0F
        set(value) {
            field = value
            requestLayout()
        }

    var halfStar = false
        set(value) {
            field = value
            requestLayout()
        }

    private val starWidth = resources.getDimensionPixelSize(RatingDimens.starWidth)
    private val starHeight = resources.getDimensionPixelSize(RatingDimens.starHeight)
    private val starSpacing = resources.getDimensionPixelSize(RatingDimens.starSpacing)
    private var starDrawable: Drawable? = null

    init {
        initAttributes(attrs, defStyleAttr, defStyleRes)
        // mutate() keeps level and tint changes on this instance from affecting other drawables
        // loaded from the same resource; if loading returns null, onDraw draws nothing.
        starDrawable = ResourcesCompat.getDrawable(resources, AppIcons.ratingStar, null)?.mutate()
    }

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val a = context.obtainStyledAttributes(
            attrs, RatingStyleable.ratingView, defStyleAttr, defStyleRes
        )

        // The current property values are the defaults, so any attribute left unset keeps 5 stars,
        // no half stars and a rating of 0.
        this.starCount = a.getInt(RatingStyleable.ratingViewStarCount, this.starCount)
        this.halfStar = a.getBoolean(RatingStyleable.ratingViewHalfStar, this.halfStar)
        this.rating = a.getFloat(RatingStyleable.ratingViewRating, this.rating)

        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var left = 0
        var right = starWidth
        // Each star has four quarter levels
        var fullLevels = (rating / 0.25).roundToInt()
        starDrawable?.also { star ->
            for (i in 1..starCount) {
                when {
                    fullLevels > 3 -> {
                        star.level = 4
                        fullLevels -= 4
                    }

                    else -> {
                        // In half-star mode an odd remainder drops to the half below, so rating
                        // 2.75 (11 quarters) gives 4, 4, 2 instead of 4, 4, 3.
                        if (halfStar && fullLevels % 2 != 0) {
                            fullLevels--
                        }
                        star.level = fullLevels
                        fullLevels = 0
                    }
                }
                // Only an exact zero rating tints the stars with the empty color; any other value
                // clears the tint.
                if (rating == 0F) {
                    star.setTint(ContextCompat.getColor(this.context, RatingColors.emptyStar))
                } else {
                    star.setTintList(null)
                }
                star.setBounds(left, 0, right, starHeight)
                star.draw(canvas)

                left += starWidth + starSpacing
                right += starWidth + starSpacing
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: five 20 px stars with 4 px spacing measure 116 px wide; the parent's
        // constraints are replaced by EXACTLY specs.
        val width = starWidth * starCount + starSpacing * (starCount - 1)
        val newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(starHeight, MeasureSpec.EXACTLY)
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
    }
}
