/*
 * Extension functions that animate a view's height, fade and scale, and set text colors and
 * backgrounds on a TextView. Collapse and expand each run a custom Animation whose
 * applyTransformation rewrites layoutParams.height on every frame and then requests layout. Their
 * durations come from the pixel height, so both move at about one dp per millisecond. The select
 * and deselect helpers pair the scale-up and scale-down animations with full or 0.2 alpha. The
 * color and background helpers resolve resources through ContextCompat.
 */
package com.galdavo.mobile.fragment

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.resources.ErrorCodesBeta
import app.resources4.ColorRes

fun View.animateCollapse() {
    // The view's last measured height, so the view must already have been measured; a height of 0
    // gives a zero-length animation.
    val initialHeight = measuredHeight

    val a: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // On the last frame the view is hidden with GONE rather than sized to zero, so
            // layoutParams.height keeps the value from the frame before.
            if (interpolatedTime == 1f) {
                this@animateCollapse.visibility = View.GONE
            } else {
                // Shrinks linearly: with initialHeight 300 and interpolatedTime 0.25 the height
                // becomes 300 - 75 = 225.
                this@animateCollapse.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                this@animateCollapse.requestLayout()
            }
        }

        // Returning true tells the framework that this animation changes the view's bounds and not
        // only how it is drawn.
        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    // Collapse speed of 1dp/ms: default duration
    a.setDuration(
            (initialHeight / context.resources.displayMetrics.density).toInt().toLong()
    )
    // Duration example: 300 px at density 2.0 gives 150 ms.
    startAnimation(a)
}

fun View.animateExpand() {
    // Measures at the parent's exact width with no height limit to find the natural height; the
    // cast fails if the parent is not a View.
    measure(
            View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val targetHeight = measuredHeight

    // Start from a nonzero height before expanding
    layoutParams.height = 1
    visibility = View.VISIBLE
    val a: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Grows linearly, so a targetHeight of 400 gives 200 at 0.5; the last frame switches
            // to WRAP_CONTENT so the view can still resize if its content changes later.
            this@animateExpand.layoutParams.height =
                    if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT
                    else (targetHeight * interpolatedTime).toInt()
            this@animateExpand.requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    // Expansion speed of 1dp/ms: default duration
    a.setDuration(
            (targetHeight / context.resources.displayMetrics.density).toInt().toLong()
    )
    startAnimation(a)
}

fun View.animateFadeOpen() {
    // Alpha is reset to 0 first so the fade always starts invisible; setListener(null) clears any
    // listener left on the shared ViewPropertyAnimator.
    visibility = View.VISIBLE
    alpha = 0f
    animate()
            .translationY(height.toFloat())
            .alpha(1f)
            .setListener(null)
}

fun View.animateScaleUp() {
    // Scales to 1.2 in both axes around the left edge and bottom, and fillAfter keeps the enlarged
    // state once the animation ends.
    val anim = ScaleAnimation(
            1f, 1.2f, 1f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
    )
    anim.fillAfter = true
    anim.duration = 400
    startAnimation(anim)
}

fun View.animateScaleDown() {
    val anim = ScaleAnimation(
            1.2f, 1f, 1.2f, 1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
    )
    // Without fillAfter the view is drawn at normal size once the shrink ends.
    anim.fillAfter = false
    anim.duration = 400
    startAnimation(anim)
}

fun View.select() {
    // For a ViewGroup, each child becomes fully opaque and the group's own scale-up is started
    // once per child; an empty group gets neither.
    if (this is ViewGroup){
        val myCurrentView = this
        val tChildCnt = myCurrentView.childCount
        for (i in 0 until tChildCnt) {
            val view: View = myCurrentView.getChildAt(i)
            animateScaleUp()
            view.setAlpha(1f)
        }
    } else {
        animateScaleUp()
        alpha = 1f
    }
}

fun View.deselect() {
    // Mirrors select: children of a group, or the view itself, are dimmed to 0.2 alpha while the
    // scale-down runs.
    if (this is ViewGroup){
        val myCurrentView = this
        val tChildCnt = myCurrentView.childCount
        for (i in 0 until tChildCnt) {
            val view: View = myCurrentView.getChildAt(i)
            animateScaleDown()
            view.setAlpha(0.2f)
        }
    } else {
        animateScaleDown()
        alpha = 0.2f
    }
}

fun TextView.setTealTextColor() {
    setTextColor(
            ContextCompat.getColor(
                    context,
                    ColorRes.teal
            )
    )
}

fun TextView.setGrayTextColor() {
    setTextColor(
            ContextCompat.getColor(
                    context,
                    ColorRes.gray
            )
    )
}

fun TextView.setDottedUnderline() {
    // Replaces any existing background with the dotted-underline drawable; setNoBackground removes
    // it again.
    background = ContextCompat.getDrawable(context!!, ErrorCodesBeta.dottedUnderline)
}

fun TextView.setNoBackground() {
    background = null
}
