/*
 * Shows a single-line outlined text field for a free-text keyword and passes every edit straight
 * to onKeywordChange. The field holds no text of its own, so it changes only when the caller feeds
 * the new value back in as keyword. A null keyword is shown as an empty field.
 */
package app.filters

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import resources.AppColors

@Composable
fun KeywordSection(
    keyword: String?,
    onKeywordChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The unfocused border uses the text color, so only focus switches the border to
    // focusedBorder.
    OutlinedTextField(
        value = keyword ?: "",
        onValueChange = onKeywordChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text(text = "Keyword") },
        singleLine = true,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = colorResource(id = AppColors.text),
            unfocusedTextColor = colorResource(id = AppColors.text),
            focusedBorderColor = colorResource(id = AppColors.focusedBorder),
            unfocusedBorderColor = colorResource(id = AppColors.text),
            focusedPlaceholderColor = colorResource(id = AppColors.placeholder),
            unfocusedPlaceholderColor = colorResource(id = AppColors.placeholder)
        )
    )
}
