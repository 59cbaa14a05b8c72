package resourcelookup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Reads a string resource by id inside a composable. */
object StringResourceLookup {
    @Composable
    fun get(id: Int): String = stringResource(id)
}
