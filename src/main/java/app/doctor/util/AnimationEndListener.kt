/*
 * Runs a given callback once an animation ends, and ignores the start, cancel and repeat events.
 */
package app.doctor.util

import android.animation.Animator

class AnimationEndListener(val callback: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) = callback()
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
