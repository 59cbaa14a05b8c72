package theme

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat

/** Colours of the current theme that the capture widgets draw with. */
private fun themeColor(context: Context, attr: Int, fallback: Int): Int {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return fallback
    // A colour resource, a state list's included, is read through its id; only a literal colour lies in data.
    return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
}

fun primaryColor(context: Context): Int =
    themeColor(context, android.R.attr.colorPrimary, 0xFF006AFF.toInt())

fun primaryVariantColor(context: Context): Int =
    themeColor(context, android.R.attr.colorPrimaryDark, 0xFF0041D9.toInt())

/** Stroke of a detected document edge. */
val View.strokeColor: Int
    get() = themeColor(context, android.R.attr.colorAccent, 0xFF2ECC71.toInt())

/** Icon tints of the review list's drag handle: active while dragging, default at rest. */
object ThemeColors {
    fun activeIconColor(context: Context): Int = primaryColor(context)

    fun defaultIconColor(context: Context): Int =
        themeColor(context, android.R.attr.textColorSecondary, 0xFF757575.toInt())
}
