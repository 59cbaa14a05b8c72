/*
 * Lays out a semi-bold total_monthly_price label and an outlined info icon side by side, 4 dp
 * apart; the caller sets the row modifier, the label's font size and the icon's size separately.
 */
package designsystem

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.galdavo.mobile.R

/** "Total monthly price" with an info icon, shown on a listing whose price includes its monthly fees. */
@Composable
fun TotalMonthlyPriceLabel(modifier: Modifier, fontSize: TextUnit, iconSize: Dp) {
    // Vertical centring keeps the icon on the text's middle even when iconSize is larger or
    // smaller than the line height.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.total_monthly_price), fontSize = fontSize, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.width(4.dp))
        // A null content description leaves the icon out of accessibility output, so screen
        // readers announce only the label.
        Icon(Icons.Outlined.Info, contentDescription = null, modifier = Modifier.size(iconSize))
    }
}
