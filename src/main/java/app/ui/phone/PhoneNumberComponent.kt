/*
 * Shows a company phone number as tappable text followed by a phone icon, both tinted with the
 * same color resource. The row holding them is the click target, not the full-width column, so
 * taps beside the text and icon don't call onPhoneClicked. The text uses the file-level font
 * family at medium weight.
 */
package app.ui.phone

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.resources4.ColorRes
import app.resources4.CommonDrawables
import app.resources4.FontResources
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun PhoneNumberComponent(
    companyPhone: String,
    onPhoneClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
    ) {
        // wrapContentSize keeps the clickable area to the text plus icon rather than the column's
        // full width.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .wrapContentSize()
                .clickable{ onPhoneClicked() }
        )
        {
            Text(
                companyPhone,
                fontSize = 18.sp,
                fontFamily = fontFamily,
                fontWeight = FontWeight.Medium,
                color = colorResource(id = ColorRes.phoneNumber)
            )

            // A null contentDescription marks the icon as decorative, so screen readers skip it.
            Icon(
                painter = painterResource(CommonDrawables.phoneNumberIcon),
                contentDescription = null,
                tint = colorResource(ColorRes.phoneNumber),
                modifier =
                    Modifier
                        .padding(start = 5.dp)
                        .size(18.dp)
            )
        }
    }
}

/**
 * Each weight maps to its own font resource, so the Text's FontWeight.Medium selects the medium
 * file.
 */
private val fontFamily = FontFamily(
    Font(FontResources.medium, FontWeight.Medium),
    Font(FontResources.bold, FontWeight.Bold)
)
