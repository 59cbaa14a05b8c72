/*
 * Provides one shared composable lambda that draws a hide-listing icon, obtained through its
 * getter. When it runs, it loads the drawable as a painter, takes a tint and emits a Material 3
 * Icon at 24 dp with the content description "Hide listing". When the composer decides to skip,
 * the icon from the previous pass stays.
 */
package com.galdavo.mobile.fragment.compose.screens

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import composeresources.DrawableResources
import app.resources4.CommonDrawables
import units.DpUtils

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$MapListingPreviewKt` {

    private val `_lambda$_451142800` = composableLambdaInstance(
        -451142800, false
    ) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -451142800, changed, -1,
                    "com.galdavo.mobile.fragment.compose.screens.ComposableSingletons\$MapListingPreviewKt.lambda\$-451142800.<anonymous> (MapListingPreview.kt:175)"
                )
            }
            val painter: Painter = DrawableResources.painterResource(CommonDrawables.hideListingIcon, composer, 0)
            val tint = Color.Companion.f()
            // The content description is the text that accessibility services announce for the
            // icon.
            Icon(
                painter,
                "Hide listing",
                SizeKt.n(Modifier, DpUtils.dp(24f)),
                tint,
                composer,
                3504,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * This getter always returns the same stored lambda.
     */
    fun `getLambda$_451142800$galdavoSearch_release`(): Function2<Composer, Int, Unit> = `_lambda$_451142800`
}
