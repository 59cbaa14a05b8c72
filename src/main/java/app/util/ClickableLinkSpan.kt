/*
 * Makes a span of text run a listener when tapped, in link color but without an underline.
 */
package app.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableLinkSpan(val listener: () -> Unit): ClickableSpan() {

    override fun onClick(view: View) {
        listener()
    }

    override fun updateDrawState(paint: TextPaint) {
        // The super call sets link color and underline, which the next line turns off.
        super.updateDrawState(paint)
        paint.isUnderlineText = false // for removing underline
    }

    companion object {
        const val UNSET_VALUE = 0
    }
}
