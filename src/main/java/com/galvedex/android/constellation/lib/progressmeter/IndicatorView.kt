/*
 * Draws a step-progress indicator: a straight track with a completed and an incomplete segment,
 * tick points, and a round thumb with an icon at each step, laid along the horizontal or vertical
 * axis. The constructor reads style attributes into paints, the thumb shape and three icon
 * drawables. onSizeChanged turns the main-axis size into trackLength and tick coordinates. The
 * step setters only set needsUpdate and invalidate, so validation and tick recomputation are
 * deferred to onDraw. onDraw then paints the incomplete track, the completed track, the ticks and
 * finally the step thumbs, so each later layer covers the earlier ones.
 */
package com.galvedex.android.constellation.lib.progressmeter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import attrs.requireColorStateList
import attrs.requireDimensionPixelSize
import attrs.requireResourceId
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.math.max
import parse.parseIntList
import resources.R

class IndicatorView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = R.style.IndicatorViewDefaultStyle
) :
  View(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * Keeps the constructor's style resource so readAttributes can pass it to
   * obtainStyledAttributes; it must be assigned in init before readAttributes runs.
   */
  private val defStyleRes: Int

  private val incompleteTrackPaint: Paint
  private val completeTrackPaint: Paint
  private val tickPaint: Paint

  private val thumbDrawable: MaterialShapeDrawable = MaterialShapeDrawable()

  private val trackPadding: Int
  /**
   * Radius of each step thumb in pixels; a change rebuilds the thumb's rounded shape and its
   * square bounds of side 2 × radius.
   */
  private var thumbRadius = 0
    set(value) {
      if (value == field) {
        return
      }
      field = value
      if (isLaidOut) {
        updateTrackLength(if (orientation == LinearLayout.VERTICAL) height else width)
      }
      thumbDrawable.setShapeAppearanceModel(
        ShapeAppearanceModel.builder()
          .e(CornerFamily.ROUNDED, thumbRadius.toFloat())
          .build()
      )
      // Bounds start at the origin because drawStepIcon translates the canvas to each step before
      // drawing; a radius of 12 gives a 24×24 thumb.
      thumbDrawable.setBounds(0, 0, thumbRadius * 2, thumbRadius * 2)
      postInvalidate()
    }
  private var trackLength = 0 // track length excluding trackSidePadding on both ends
  private val defaultSize: Int

  /**
   * Flat x,y pairs with one point per step, the layout Canvas.drawPoints expects; it is replaced
   * by a new array on every recomputation.
   */
  var ticksCoordinates = FloatArray(2)
    private set

  /**
   * Stroke thickness of both track segments; the ticks use half of it.
   */
  private var trackHeight = 0
    set(value) {
      if (field != value) {
        field = value
        updateStrokeWidths()
        postInvalidate()
      }
    }

  /**
   * The drawable for icon on 'done' step.
   */
  private var doneStepIcon: VectorDrawableCompat? = null
  /**
   * Setting the id loads the drawable at once; a tint set before the drawable exists is not
   * applied to it, so the id must be set before the tint.
   */
  private var doneIconResId = 0
    set(value) {
      doneStepIcon = VectorDrawableCompat.create(context.resources, value, null)
      field = value
    }
  private var doneIconTintList: ColorStateList? = null
    set(value) {
      field = value
      doneStepIcon?.setTintList(value)
    }
  private var doneStepIconPadding = 0

  /**
   * The drawable for icon on 'current' step.
   */
  private var currentStepIcon: VectorDrawableCompat? = null
  private var currentStepIconResId = 0
    set(value) {
      currentStepIcon = VectorDrawableCompat.create(context.resources, value, null)
      field = value
    }
  private var currentStepIconTintList: ColorStateList? = null
    set(value) {
      currentStepIcon?.setTintList(value)
      field = value
    }
  private var currentStepIconPadding = 0

  /**
   * The drawable for icon on 'incomplete' step.
   */
  private var incompleteStepIcon: VectorDrawableCompat? = null
  private var incompleteStepIconResId = 0
    set(value) {
      incompleteStepIcon = VectorDrawableCompat.create(context.resources, value, null)
      field = value
    }
  private var incompleteStepIconTintList: ColorStateList? = null
    set(value) {
      incompleteStepIcon?.setTintList(value)
      field = value
    }
  private var incompleteStepIconPadding = 0

  /**
   * The orientation of the indicator.
   *
   * @attr ref R.styleable#IndicatorView_orientation
   */
  var orientation: Int = LinearLayout.HORIZONTAL
    set(value) {
      // The field is stored before updateTrackLength because tick placement reads isHorizontal.
      field = value
      needsUpdate = true
      if (isLaidOut) {
        // Recomputes the track and tick positions along the new main axis.
        updateTrackLength(if (orientation == LinearLayout.VERTICAL) height else width)
      }
      // onMeasure caps the cross axis by orientation, so the view is measured again.
      requestLayout()
      invalidate()
    }

  /**
   * To change total steps dynamically. Note that changing this number will not update the current and incomplete steps.
   * Values smaller than 1 are ignored.
   *
   * @attr ref R.styleable#IndicatorView_totalSteps
   */
  var totalSteps: Int = 1
    set(value) {
      // Only steps and the flag change here; trackLength keeps its value and ticks are rebuilt on
      // the next draw.
      if (value < 1) return
      field = value
      needsUpdate = true
      invalidate()
    }

  /**
   * To change current step dynamically. Values smaller than 1 are ignored.
   *
   * @throws IllegalStateException on draw if [currentStep] is larger than [totalSteps].
   *
   * @attr ref R.styleable#IndicatorView_currentStep
   */
  var currentStep: Int = 1
    set(value) {
      if (value < 1) return
      field = value
      needsUpdate = true
      invalidate()
    }

  /**
   * To change incomplete step dynamically.
   *
   * @attr ref R.styleable#IndicatorView_incompleteSteps
   */
  var incompleteSteps: List<Int> = emptyList()
    set(value) {
      field = value
      needsUpdate = true
      invalidate()
    }

  /**
   * To change completed step dynamically.
   *
   * @attr ref R.styleable#IndicatorView_completeSteps
   */
  var completeSteps: List<Int> = emptyList()
    set(value) {
      field = value
      needsUpdate = true
      invalidate()
    }

  /**
   * Set by every step and orientation setter; onDraw uses it to validate the steps and rebuild the
   * ticks once before painting, and it is cleared only after validation passes.
   */
  private var needsUpdate: Boolean = true
  val trackSidePadding: Int

  // Any orientation other than vertical is drawn horizontally
  private val isHorizontal get() = orientation != LinearLayout.VERTICAL

  init {
    this.defStyleRes = defStyleRes

    // Cross-axis offset of the track line from the view edge; every track, tick and thumb is drawn
    // at this coordinate.
    trackPadding = context.resources.getDimensionPixelOffset(R.dimen.track_padding)
    defaultSize = context.resources.getDimensionPixelSize(R.dimen.default_size)
    // Gap left at both ends of the main axis so the end thumbs fit inside the view.
    trackSidePadding = context.resources.getDimensionPixelOffset(R.dimen.track_side_padding)

    incompleteTrackPaint = Paint().apply {
      flags = Paint.ANTI_ALIAS_FLAG
      style = Paint.Style.FILL
      strokeCap = Paint.Cap.ROUND
    }

    completeTrackPaint = Paint().apply {
      flags = Paint.ANTI_ALIAS_FLAG
      style = Paint.Style.FILL
      strokeCap = Paint.Cap.ROUND
    }

    tickPaint = Paint().apply {
      flags = Paint.ANTI_ALIAS_FLAG
      style = Paint.Style.FILL
      strokeCap = Paint.Cap.ROUND
    }

    // Runs last because the setters it triggers use the paints and the thumb drawable created
    // above; orientation is set while the view is not yet laid out, so only requestLayout takes
    // effect.
    readAttributes(attrs, defStyleAttr)
  }

  /**
   * Throws when currentStep exceeds totalSteps; equal values pass. For example, 5 of 5 is accepted
   * and 6 of 5 throws on the next draw.
   */
  private fun validateSteps() {
    if (currentStep > totalSteps) {
      throw IllegalStateException(
        String.format(
          "currentStep(%s) must be smaller than totalSteps(%s)",
          currentStep, totalSteps
        )
      )
    }

    if (currentStep <= 0) {
      throw IllegalStateException(
        String.format(
          "currentStep(%s) must be greater than %s",
          currentStep, 0
        )
      )
    }
  }

  private fun updateTrackLength(size: Int) {
    // Clamped at zero so a view narrower than both side paddings yields an empty track instead of
    // a negative length.
    trackLength = max(size - trackSidePadding * 2, 0)
    computeTicksCoordinates()
  }

  private fun computeTicksCoordinates() {
    ticksCoordinates = FloatArray(totalSteps * 2)
    // Distance between neighbouring ticks. For example, trackLength 300 with 4 steps gives 100, so
    // with side padding 16 and track padding 10 the horizontal points are (16,10), (116,10),
    // (216,10) and (316,10); vertical swaps x and y.
    val tickDistance = trackLength.toFloat() / (totalSteps - 1)

    for (i in ticksCoordinates.indices step 2) {
      if (isHorizontal) {
        // i steps by 2, so i / 2 is the zero-based tick number.
        ticksCoordinates[i] = trackSidePadding + i.div(2) * tickDistance
        ticksCoordinates[i + 1] = trackPadding.toFloat()
      } else {
        ticksCoordinates[i + 1] = trackSidePadding + i.div(2) * tickDistance
        ticksCoordinates[i] = trackPadding.toFloat()
      }
    }
  }

  private fun drawCompleteTrack(canvas: Canvas, size: Int, topOrLeft: Int) {
    if (isHorizontal) {
      drawHorizontalCompleteTrack(canvas, size, topOrLeft)
    } else {
      drawVerticalCompleteTrack(canvas, size, topOrLeft)
    }
  }

  private fun drawHorizontalCompleteTrack(canvas: Canvas, width: Int, top: Int) {
    val startX = trackSidePadding.toFloat()
    // The segment ends at the current step. For example, step 3 of 5 gives fraction 0.5, and a
    // width of 400 ends it at padding + 200.
    val endX = trackSidePadding + stepToFraction(currentStep) * width

    canvas.drawLine(
      startX,
      top.toFloat(),
      endX,
      top.toFloat(),
      completeTrackPaint
    )
  }

  private fun drawVerticalCompleteTrack(canvas: Canvas, height: Int, left: Int) {
    val startY = trackSidePadding.toFloat()
    val endY = trackSidePadding + stepToFraction(currentStep) * height

    canvas.drawLine(
      left.toFloat(),
      startY,
      left.toFloat(),
      endY,
      completeTrackPaint
    )
  }

  private fun drawDoneStep(canvas: Canvas, width: Int, topOrLeft: Int, step: Int) {
    drawStepIcon(canvas, width, topOrLeft, step, doneStepIcon, doneStepIconPadding)
  }

  private fun drawCurrentStep(canvas: Canvas, width: Int, topOrLeft: Int, step: Int) {
    drawStepIcon(canvas, width, topOrLeft, step, currentStepIcon, currentStepIconPadding)
  }

  private fun drawStepIcon(
    canvas: Canvas,
    width: Int,
    topOrLeft: Int,
    step: Int,
    icon: VectorDrawableCompat?,
    iconPadding: Int
  ) {
    // save and restore keep each thumb's translation from piling onto the next one.
    canvas.save()
    translateToStep(canvas, width, topOrLeft, step)
    thumbDrawable.draw(canvas)
    icon?.let {
      // The icon is inset by its padding inside the thumb square, so a padding of 4 on a 24-pixel
      // thumb gives a 16×16 icon.
      it.setBounds(iconPadding, iconPadding, thumbRadius * 2 - iconPadding, thumbRadius * 2 - iconPadding)
      it.draw(canvas)
    }
    canvas.restore()
  }

  private fun drawIncompleteTrack(canvas: Canvas, size: Int, topOrLeft: Int) {
    if (isHorizontal) {
      drawHorizontalIncompleteTrack(canvas, size, topOrLeft)
    } else {
      drawVerticalIncompleteTrack(canvas, size, topOrLeft)
    }
  }

  private fun drawHorizontalIncompleteTrack(canvas: Canvas, width: Int, top: Int) {
    // Starts where the completed segment ends and runs to the far end of the track, so the two
    // segments meet at the current step.
    val startX = trackSidePadding + stepToFraction(currentStep) * width
    val endX = trackSidePadding + width

    canvas.drawLine(
      startX,
      top.toFloat(),
      endX.toFloat(),
      top.toFloat(),
      incompleteTrackPaint
    )
  }

  private fun drawVerticalIncompleteTrack(canvas: Canvas, height: Int, left: Int) {
    val startY = trackSidePadding + stepToFraction(currentStep) * height
    val endY = trackSidePadding + height

    canvas.drawLine(
      left.toFloat(),
      startY,
      left.toFloat(),
      endY.toFloat(),
      incompleteTrackPaint
    )
  }

  private fun drawIncompleteStep(canvas: Canvas, width: Int, topOrLeft: Int, step: Int) {
    drawStepIcon(canvas, width, topOrLeft, step, incompleteStepIcon, incompleteStepIconPadding)
  }

  /**
   * Steps before the current one are drawn as done and the current one as current. The listed
   * incomplete steps and then the listed complete steps are painted over them, so a step in both
   * lists ends up shown as done.
   */
  private fun drawSteps(canvas: Canvas, width: Int, topOrLeft: Int) {
    if (currentStep <= totalSteps) {
      for (i in 1 until currentStep) {
        drawDoneStep(canvas, width, topOrLeft, i)
      }
      drawCurrentStep(canvas, width, topOrLeft, currentStep)
      incompleteSteps.forEach {
        drawIncompleteStep(canvas, width, topOrLeft, it)
      }
      completeSteps.forEach {
        drawDoneStep(canvas, width, topOrLeft, it)
      }
    }
  }

  private fun drawTicks(canvas: Canvas) {
    // Finds the tick nearest the current step and doubles it into an array offset, so only that
    // tick and later ones are drawn. For example, step 3 of 5 gives round(0.5 × 4) = 2 and offset
    // 4, so the last 6 floats, three points, are drawn.
    val tickIndex = fractionToTickIndex(ticksCoordinates, stepToFraction(currentStep)) * 2
    canvas.drawPoints(ticksCoordinates, tickIndex, ticksCoordinates.size - tickIndex, tickPaint)
  }

  override fun onDraw(canvas: Canvas) {
    if (needsUpdate) {
      validateIfNeeded()
      // Ticks are rebuilt here because totalSteps may have changed since the last size change.
      computeTicksCoordinates()
    }
    super.onDraw(canvas)
    drawIncompleteTrack(canvas, trackLength, trackPadding)
    // At step 1 the completed segment would have zero length, so it is skipped.
    if (currentStep > 1) {
      drawCompleteTrack(canvas, trackLength, trackPadding)
    }
    drawTicks(canvas)
    // Thumbs are drawn last so they cover the track and the tick under each step.
    drawSteps(canvas, trackLength, trackPadding)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (isHorizontal) {
      // The cross axis is limited to defaultSize at most, while the main axis follows the parent's
      // spec unchanged.
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(defaultSize, MeasureSpec.AT_MOST))
    } else {
      super.onMeasure(MeasureSpec.makeMeasureSpec(defaultSize, MeasureSpec.AT_MOST), heightMeasureSpec)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    // Only the main-axis size sets the track length; the cross axis is ignored.
    if (isHorizontal) {
      updateTrackLength(w)
    } else {
      updateTrackLength(h)
    }
  }

  private fun resolveColor(colorStateList: ColorStateList): Int {
    // Picks the color for the view's drawable state at the time of the call; paints keep that
    // color because it is only resolved while reading attributes.
    return colorStateList.run { getColorForState(drawableState, defaultColor) }
  }

  private fun updateStrokeWidths() {
    incompleteTrackPaint.strokeWidth = trackHeight.toFloat()
    completeTrackPaint.strokeWidth = trackHeight.toFloat()
    tickPaint.strokeWidth = trackHeight / 2F
  }

  /**
   * @param step step in the range [1, [totalSteps]]
   */
  private fun stepToFraction(step: Int): Float {
    // Maps step 1 to 0 and totalSteps to 1; for example, step 2 of 5 gives 0.25.
    return (step - 1).toFloat() / (totalSteps - 1)
  }

  /**
   * @param f a number within range [0, 1]
   * @return the index of the tick nearest to the position of the given fraction
   */
  private fun fractionToTickIndex(coordinates: FloatArray, f: Float): Int {
    // coordinates.size / 2 is the tick count, so the fraction is scaled to the last tick index and
    // rounded to the nearest tick.
    return Math.round(f * (coordinates.size / 2 - 1))
  }

  private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    val ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, defStyleAttr, defStyleRes)

    // Orientation and the step values go through their setters, which mark the view for an update.
    orientation = ta.getInt(R.styleable.IndicatorView_orientation, LinearLayout.HORIZONTAL)
    totalSteps = ta.getInt(R.styleable.IndicatorView_totalSteps, 1)
    currentStep = ta.getInt(R.styleable.IndicatorView_currentStep, 1)
    incompleteSteps = ta.getString(R.styleable.IndicatorView_incompleteSteps).parseIntList()
    completeSteps = ta.getString(R.styleable.IndicatorView_completeSteps).parseIntList()

    tickPaint.color = resolveColor(ta.requireColorStateList(R.styleable.IndicatorView_tickColor))
    thumbDrawable.Z(ta.requireColorStateList(R.styleable.IndicatorView_fillColor))
    thumbRadius = ta.requireDimensionPixelSize(R.styleable.IndicatorView_thumbRadius)
    trackHeight = ta.requireDimensionPixelSize(R.styleable.IndicatorView_trackHeight)
    incompleteTrackPaint.color = resolveColor(ta.requireColorStateList(R.styleable.IndicatorView_incompleteTrackColor))
    completeTrackPaint.color = resolveColor(ta.requireColorStateList(R.styleable.IndicatorView_completeTrackColor))

    // Each resource id is set before its tint so the tint reaches the freshly loaded drawable.
    doneIconResId = ta.requireResourceId(R.styleable.IndicatorView_doneStepIcon)
    doneIconTintList = ta.requireColorStateList(R.styleable.IndicatorView_doneStepIconTint)
    doneStepIconPadding = ta.requireDimensionPixelSize(R.styleable.IndicatorView_doneStepIconPadding)

    currentStepIconResId = ta.requireResourceId(R.styleable.IndicatorView_currentStepIcon)
    currentStepIconTintList = ta.requireColorStateList(R.styleable.IndicatorView_currentStepIconTint)
    currentStepIconPadding = ta.requireDimensionPixelSize(R.styleable.IndicatorView_currentStepIconPadding)

    incompleteStepIconResId = ta.requireResourceId(R.styleable.IndicatorView_incompleteStepIcon)
    incompleteStepIconTintList = ta.requireColorStateList(R.styleable.IndicatorView_incompleteStepIconTint)
    incompleteStepIconPadding =
      ta.requireDimensionPixelSize(R.styleable.IndicatorView_incompleteStepIconPadding)

    // The typed array is recycled only after every value has been read from it.
    ta.recycle()
  }

  /**
   * Moves the canvas origin to the thumb's top-left corner, one radius before the step position on
   * both axes. For example, width 400, step 3 of 5, side padding 16 and radius 12 give x = 16 +
   * 200 − 12 = 204.
   */
  private fun translateToStep(canvas: Canvas, width: Int, topOrLeft: Int, step: Int) {
    if (isHorizontal) {
      canvas.translate(
        (trackSidePadding + (width * stepToFraction(step)).toInt() - thumbRadius).toFloat(),
        (topOrLeft - thumbRadius).toFloat()
      )
    } else {
      canvas.translate(
        (topOrLeft - thumbRadius).toFloat(),
        (trackSidePadding + (width * stepToFraction(step)).toInt() - thumbRadius).toFloat()
      )
    }
  }

  /**
   * If validateSteps throws, needsUpdate stays true, so the check runs again on the next draw.
   */
  private fun validateIfNeeded() {
    if (needsUpdate) {
      validateSteps()
      needsUpdate = false
    }
  }

  companion object
}
