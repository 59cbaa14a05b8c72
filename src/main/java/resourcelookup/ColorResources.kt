package resourcelookup

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/** Reads a colour resource by id inside a composable. */
object ColorResources {
    @Composable
    fun get(id: Int): Color = colorResource(id)
}
