/*
 * Lays out a banner as a full-width row: optional leading content, then a weighted column that
 * stacks trailing content, a plain title, an annotated title, bottom content, an optional spacer,
 * right-aligned buttons and a right-aligned caption. BannerContent decides which pieces appear
 * from which nullable arguments are set. It hands the buttons to BannerButtons and passes
 * bodyColor as their content color.
 */
package app.banner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galvedex.android.constellation.lib.compose.m3.button.ButtonSize

import app.theme4.ConstellationThemeValues

import buttonstyle.ButtonConfig
import buttonstyle.ConfigurableBareButton

/**
 * Draws up to two small bare buttons side by side. A null text hides its button, while a null
 * click handler still shows the button but makes its click do nothing.
 */
@Composable
fun BannerButtons(
    primaryButtonText: String?,
    secondaryButtonText: String?,
    secondaryButtonEnabled: Boolean,
    iconColor: Color,
    onPrimaryButtonClick: (() -> Unit)?,
    onSecondaryButtonClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier) {
        if (primaryButtonText != null) {
            ConfigurableBareButton(
                ButtonConfig(primaryButtonText),
                Modifier.widthIn(min = 1.dp),
                ButtonSize.Small,
                buttonContentColor = iconColor
            ) {
                // The safe call lets the button be drawn without a handler.
                onPrimaryButtonClick?.invoke()
            }
        }
        if (secondaryButtonText != null) {
            // Only the secondary button has a configurable enabled state. Its start padding uses
            // the theme's bare-button gap, which also applies when it is the only button shown.
            ConfigurableBareButton(
                ButtonConfig(secondaryButtonText, enabled = secondaryButtonEnabled),
                Modifier
                    .padding(start = ConstellationThemeValues.sizeT3.buttonGroup.gap.bareHorz)
                    .widthIn(min = 1.dp),
                ButtonSize.Small,
                buttonContentColor = iconColor
            ) {
                onSecondaryButtonClick?.invoke()
            }
        }
    }
}


/**
 * Every argument except the two colors is optional, so the banner shows only the parts the caller
 * supplies.
 */
@Composable
fun BannerContent(
    titleColor: Color,
    bodyColor: Color,
    externalModifier: Modifier = Modifier,
    iconColor: Color = ConstellationThemeValues.colors.textColors.subtle,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable ColumnScope.() -> Unit)? = null,
    title: String? = null, // Default null
    annotatedTitle: AnnotatedString? = null, // Default null
    bottomContent: (@Composable () -> Unit)? = null,
    caption: String? = null,
    primaryButtonText: String? = null, // Default null
    secondaryButtonText: String? = null, // Default null
    secondaryButtonEnabled: Boolean = false,
    spacerHeight: Dp = 0.dp,
    onPrimaryButtonClick: (() -> Unit)? = null,
    onSecondaryButtonClick: (() -> Unit)? = null
) {
    // 1 when at least one button is shown
    val headerText = if (primaryButtonText == null && secondaryButtonText == null) 0 else 1

    Row(modifier = externalModifier.fillMaxWidth()) {
        leadingContent?.invoke()
        // weight(1f) gives the column the row width left over after leadingContent.
        Column(modifier = Modifier.weight(1f)) {
            trailingContent?.invoke(this)
            if (title != null) {
                // The plain title turns bold only when an annotated title is also given. Both are
                // then drawn, with the plain one first.
                val resValue = if (annotatedTitle != null) {
                    ConstellationThemeValues.typography.bodyBold
                } else {
                    ConstellationThemeValues.typography.body
                }
                Text(
                    text = title,
                    color = titleColor,
                    style = resValue
                )
            }
            if (annotatedTitle != null) {
                Text(
                    text = annotatedTitle,
                    style = ConstellationThemeValues.typography.body.copy(color = titleColor)
                )
            }
            bottomContent?.invoke()
            // The spacer appears only when buttons or a caption follow, so with neither of them,
            // spacerHeight adds nothing. For example, a caption with no buttons gives the spacer
            // and then the caption.
            if (headerText != 0 || caption != null) {
                Spacer(Modifier.height(spacerHeight))
            }
            // headerText is 1 if either button text is non-null. With primary null and secondary
            // "Retry", the row holds only the secondary button, aligned to the end.
            if (headerText != 0) {
                BannerButtons(
                    primaryButtonText, secondaryButtonText,
                    secondaryButtonEnabled, bodyColor, onPrimaryButtonClick, onSecondaryButtonClick,
                    Modifier.align(Alignment.End)
                )
            }
            // The caption is colored with iconColor, not bodyColor, and is inset from the end by
            // the banner's leading gap.
            if (caption != null) {
                Text(
                    text = caption,
                    modifier = Modifier
                        .padding(end = ConstellationThemeValues.sizeT3.banner.gap.leading)
                        .align(Alignment.End),
                    color = iconColor,
                    style = ConstellationThemeValues.typography.bodyXS
                )
            }
        }
    }
}
