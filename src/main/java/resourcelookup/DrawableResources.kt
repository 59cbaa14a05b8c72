package resourcelookup

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** Reads a drawable resource by id as a painter inside a composable. */
object DrawableResources {
    @Composable
    fun get(id: Int): Painter = painterResource(id)
}
