/*
 * Shows the dogs and cats filters as two checkboxes that share one row, each given equal weight so
 * they split the width evenly. The caller holds the state: the boxes only display the values
 * passed in and forward each toggle through the matching callback.
 */
package app.filters

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.ResourceIds

@Composable
fun PetsSection(
    dogsChecked: Boolean?,
    catsChecked: Boolean?,
    onDogsCheckedChange: (Boolean) -> Unit,
    onCatsCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
  Row(
      modifier = modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
  ) {
    // A null dogsChecked is shown as unchecked, the same as false, and catsChecked below is
    // handled the same way.
    FilterCheckbox(
        text = stringResource(ResourceIds.dogsLabel),
        checked = dogsChecked ?: false,
        onCheckedChange = { onDogsCheckedChange(it) },
        modifier = Modifier.weight(1f / 2f))
    FilterCheckbox(
        text = stringResource(ResourceIds.catsLabel),
        checked = catsChecked ?: false,
        onCheckedChange = { onCatsCheckedChange(it) },
        modifier = Modifier.weight(1f / 2f))
  }
}
