package ui.menu

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.theme4.ConstellationThemeValues

/** A dropdown menu row showing [text] in the theme's body style. */
@Composable
fun StyledDropdownMenuItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    DropdownMenuItem(
        text = { Text(text, style = ConstellationThemeValues.typography.body) },
        onClick = onClick,
        modifier = modifier,
    )
}
