package messaging

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.theme4.debugHighlight
import app.theme4.ConstellationThemeValues

import divider.ListDivider

/**
 * A divider used in conversation message lists to separate groups of messages,
 * showing a label above a full-width rule.
 */
@Composable
public fun MessageDivider(
  label: String,
  modifier: Modifier = Modifier,
) {
  // fillMaxWidth is appended after the caller's modifier, so the divider spans the width even when
  // the caller passes none.
  Column(
    modifier = modifier.debugHighlight().fillMaxWidth(),
  ) {
    Text(
      text = label,
      modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = ConstellationThemeValues.sizeT3.messaging.gapDivider),
      color = ConstellationThemeValues.colors.textColors.subtle,
      style = ConstellationThemeValues.textStyle.bodySmall,
    )
    // The rule sits below the label, separated by the label's bottom padding.
    ListDivider(Modifier.fillMaxWidth())
  }
}
