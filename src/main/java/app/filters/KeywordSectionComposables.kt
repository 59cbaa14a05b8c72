/*
 * Provides the keyword filter label as a reusable composable lambda with default text styling.
 */
package app.filters

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import resourcelookup.StringResourceLookup
import resources.ResourceIds

object KeywordSectionComposables {

    val keywordText: @Composable () -> Unit = {
        Text(text = StringResourceLookup.get(ResourceIds.Keyword)
        )
    }
}
