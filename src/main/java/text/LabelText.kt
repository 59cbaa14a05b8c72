package text

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** One line of label text, such as a choice in a list of options. */
@Composable
fun LabelText(text: String) {
    Text(text = text, style = MaterialTheme.typography.bodyLarge)
}
