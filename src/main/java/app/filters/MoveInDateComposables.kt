/*
 * Exposes fixed OK and Cancel texts as reusable composable lambdas for use inside a button's row
 * content.
 */
package app.filters

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object MoveInDateComposables {
    val okButtonContent: @Composable RowScope.() -> Unit = {
        Text("OK")
    }

    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
}
