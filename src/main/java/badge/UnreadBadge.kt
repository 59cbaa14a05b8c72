package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.theme4.ConstellationThemeValues

/** A small filled dot in the theme's link colour marking an unread conversation. */
@Composable
fun UnreadBadge(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(8.dp)
            .background(ConstellationThemeValues.colors.textColors.link, CircleShape),
    )
}
