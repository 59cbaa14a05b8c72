/*
 * Changes a button's text color and background bitmap as touch events arrive. ACTION_DOWN applies
 * the Before pair, while ACTION_UP and ACTION_CANCEL apply the After pair.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.dalvitro.mobile_sdk.doctor_app.ui.HSDoctorActivity

object ButtonTouchStyler {

    fun applyTouchStyle(
        button: android.widget.Button,
        event: MotionEvent,
        context: HSDoctorActivity,
        textColorAfter: Int?,
        textColorBefore: Int?,
        backgroundAfter: Bitmap?,
        backgroundBefore: Bitmap?
    ) {
        // Zero means no change, so other actions such as ACTION_MOVE, and null colors, leave the
        // text color as it is.
        var textColor = 0
        var backgroundBitmap: Bitmap? = null

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                textColor = textColorBefore ?: 0
                backgroundBitmap = backgroundBefore
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                textColor = textColorAfter ?: 0
                backgroundBitmap = backgroundAfter
            }
        }

        if (textColor != 0) {
            // textColor is a color resource id resolved through the activity, not an ARGB value.
            button.setTextColor(ContextCompat.getColor(context, textColor))
        }

        // A null bitmap keeps the current background.
        if (backgroundBitmap != null) {
            val drawable = BitmapDrawable(context.resources, backgroundBitmap)
            button.background = drawable
        }
    }
}
