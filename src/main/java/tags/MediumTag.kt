/*
 * Draws compact labeled tags in Compose, each a clipped, filled row holding an optional leading
 * slot and a text label. MediumTag turns an optional drawable id into an icon tinted for the given
 * TagType and passes it to MediumTagWithConfigurableIcon. That function optionally uppercases the
 * text, picks text and background colors from the type, and calls ConfigurableMediumTag, which
 * does the actual layout. All colors come from one theme lookup per TagType, and sizes, padding
 * and shape default to the theme's medium-tag values.
 */
package tags

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

import com.galvedex.android.constellation.lib.compose.m3.tag.TagType

import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight
import app.ui.sizes.ColorScheme

/**
 * Lays out a tag from explicit colors, style and shape, with no TagType involved, so callers can
 * build tags outside the fixed color set.
 */
@Composable
fun ConfigurableMediumTag(
    text: String,
    modifier: Modifier = Modifier,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
    content: (@Composable () -> Unit)? = null,
    style: TextStyle = tagTextStyle(),
    padding: PaddingValues = PaddingValues(
        vertical = ConstellationThemeValues.sizeT3.mediumTag.paddingVert,
        horizontal = ConstellationThemeValues.sizeT3.mediumTag.paddingHorz,
    ),
    backgroundColor: Color = ConstellationThemeValues.colorT3.tag.gray.bg,
    shape: Shape = ConstellationThemeValues.sizeT3.mediumTag.shape,
) {
    // The order of the modifiers matters: the caller's modifier comes first, then clip before
    // background so the fill follows the shape's outline, and padding last so the spacing falls
    // inside the filled area.
    Row(
        modifier = modifier.debugHighlight().clip(shape).background(backgroundColor).padding(padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Optional leading content, separated from the text by a fixed gap
        if (content != null) {
            // The slot is drawn before the text, so an icon always leads the label.
            content()
            Spacer(Modifier.size(ConstellationThemeValues.sizeT3.mediumTag.gapLabelToIcon))
        }
        // With the defaults of one line and Ellipsis, a long label is cut short with an ellipsis
        // instead of wrapping.
        Text(
            text = text,
            overflow = overflow,
            maxLines = maxLines,
            style = style,
        )
    }
}

@Composable
fun MediumTag(
    text: String,
    tagType: TagType,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    uppercase: Boolean = true,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
    style: TextStyle = tagTextStyle(),
    padding: PaddingValues = PaddingValues(
        vertical = ConstellationThemeValues.sizeT3.mediumTag.paddingVert,
        horizontal = ConstellationThemeValues.sizeT3.mediumTag.paddingHorz,
    ),
) {
    // A null resource id gives null content, so ConfigurableMediumTag draws neither an icon nor
    // the gap spacer.
    val icon: (@Composable () -> Unit)? = if (iconRes == null) {
        null
    } else {
        {
            // The icon has a null content description, so accessibility services skip it, and the
            // test tag lets UI tests find it.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(ConstellationThemeValues.sizeT3.mediumTag.iconSize)
                    .testTag("tag icon"),
                tint = tagIconColor(tagType),
            )
        }
    }
    MediumTagWithConfigurableIcon(
        text = text,
        tagType = tagType,
        modifier = modifier,
        content = icon,
        uppercase = uppercase,
        overflow = overflow,
        maxLines = maxLines,
        style = style,
        padding = padding,
    )
}

@Composable
fun MediumTagWithConfigurableIcon(
    text: String,
    tagType: TagType,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
    uppercase: Boolean = true,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
    style: TextStyle = tagTextStyle(),
    padding: PaddingValues = PaddingValues(
        vertical = ConstellationThemeValues.sizeT3.mediumTag.paddingVert,
        horizontal = ConstellationThemeValues.sizeT3.mediumTag.paddingHorz,
    ),
) {
    // Kotlin's uppercase() does not depend on the locale, so "New" always becomes "NEW".
    val tagText = if (uppercase) text.uppercase() else text
    // Only the color of the given style is replaced, so its size and weight stay as they are, and
    // the shape keeps its theme default.
    ConfigurableMediumTag(
        text = tagText,
        modifier = modifier,
        overflow = overflow,
        maxLines = maxLines,
        content = content,
        style = style.copy(color = tagTextColor(tagType)),
        padding = padding,
        backgroundColor = tagBackgroundColor(tagType),
    )
}

/** The tag label style: the small bold body style. */
@Composable
fun tagTextStyle(): TextStyle = ConstellationThemeValues.textStyle.bodyXSBold

/**
 * This when is used as an expression, so it must cover every TagType and a new type needs a branch
 * here before the code compiles.
 */
@Composable
private fun tagElements(tagType: TagType): ColorScheme.TagColors.TagElements {
    val tag = ConstellationThemeValues.colorT3.tag
    return when (tagType) {
        TagType.CRITICAL -> tag.critical
        TagType.INFO -> tag.info
        TagType.SUCCESS -> tag.success
        TagType.WARNING -> tag.warning
        TagType.AQUA -> tag.aqua
        TagType.ORANGE -> tag.orange
        TagType.PURPLE -> tag.purple
        TagType.GRAY -> tag.gray
        TagType.BLUE -> tag.blue
        TagType.TEAL -> tag.teal
    }
}

/**
 * The text color, icon tint and background each read one field of the same per-type group, so all
 * three always match.
 */
@Composable
fun tagTextColor(tagType: TagType): Color = tagElements(tagType).text

@Composable
fun tagIconColor(tagType: TagType): Color = tagElements(tagType).icon

@Composable
fun tagBackgroundColor(tagType: TagType): Color = tagElements(tagType).bg
