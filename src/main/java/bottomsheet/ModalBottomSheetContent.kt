/*
 * Builds the inside of a bottom sheet in Compose: an optional header row and a scrolling content
 * area, stacked in one column and painted in the container color. The public composable works out
 * whether a header exists, and its paddings, from which of title, icon and onDismiss are given. It
 * then puts the private dismiss button at the end of that row. Sizes, colors and text styles come
 * from ConstellationThemeValues. The scroll state can be passed in or is remembered here, so a
 * caller can read or drive the content's scroll position.
 */
package bottomsheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonColorType

import icons.AppIcons
import resources.ReviewNavIds

import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight

import com.galvedex.android.constellation.lib.compose.m3.button.icon.IconButtonState
import com.galvedex.android.constellation.lib.compose.m3.button.icon.StyledBareIconButton

import androidx.compose.material3.HorizontalDivider

/**
 * Neutral-colored clear icon button whose accessibility label is the close string from
 * ReviewNavIds; callers supply the spacing through modifier.
 */
@Composable
private fun BottomSheetDismissButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    StyledBareIconButton(
        state = IconButtonState(
            icon = AppIcons.Clear,
            contentDescription = stringResource(ReviewNavIds.CloseNavButton),
        ),
        onClick = onClick,
        modifier = modifier,
        colorType = BareButtonColorType.Neutral,
    )
}

/**
 * Stateless building block that composes the interior content for a bottom sheet: an optional
 * header made of an icon, a title and a dismiss button, followed by the scrollable [content].
 *
 * No drag handle is drawn here. When [showDragHandle] is false and a header is shown, extra top
 * padding is added above the header instead.
 *
 * The dismiss button is only shown when [onDismiss] is given; a divider follows the header when
 * it has a title or an icon.
 */
@Composable
fun ModalBottomSheetContent(
    title: String?,
    showDragHandle: Boolean = true,
    modifier: Modifier = Modifier,
    onDismiss: (() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(
        start = ConstellationThemeValues.sizeT3.bottomSheet.paddingHorz,
        top = ConstellationThemeValues.sizeT3.bottomSheet.contentPaddingTop,
        end = ConstellationThemeValues.sizeT3.bottomSheet.paddingHorz,
        bottom = ConstellationThemeValues.sizeT3.bottomSheet.contentPaddingBottom,
    ),
    scrollState: ScrollState = rememberScrollState(),
    containerColor: Color = ConstellationThemeValues.colorT3.bottomSheet.bg,
    contentColor: Color = ConstellationThemeValues.colorT3.bottomSheet.heading,
    @DrawableRes iconResId: Int? = null,
    iconContentDescription: String? = null,
    content: @Composable () -> Unit,
) {
    // The outer column is not scrollable, so the header stays fixed while only the inner content
    // column scrolls.
    Column(
        modifier = modifier
            .debugHighlight()
            .background(color = containerColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An icon without a title still counts as a header, and so gets the header paddings and
        // the divider.
        val hasHeader = title != null || iconResId != null
        // Top padding appears only when there is no drag handle and there is a header. For
        // example, showDragHandle = false with only onDismiss set gives 0.dp.
        val dragHandleTopPadding = if (showDragHandle.not() && hasHeader) {
            ConstellationThemeValues.sizeT3.bottomSheet.headerPaddingTop
        } else {
            0.dp
        }
        val headerBottomPadding = if (hasHeader) {
            ConstellationThemeValues.sizeT3.bottomSheet.headerPaddingBottom
        } else {
            0.dp
        }
        // The row is built even with no header when onDismiss is given, so the close button can
        // appear on its own without the header paddings or a divider.
        if (hasHeader || onDismiss != null) {
            val startPadding = ConstellationThemeValues.sizeT3.bottomSheet.paddingHorz
            // The end padding changes when a trailing icon button is shown, so the button's own
            // touch area takes the place of the normal horizontal margin.
            val endPadding = if (onDismiss != null) {
                ConstellationThemeValues.sizeT3.bottomSheet.paddingTrailingWithIconButton
            } else {
                ConstellationThemeValues.sizeT3.bottomSheet.paddingHorz
            }
            // Padding is applied before fillMaxWidth, so the row's children lay out inside the
            // insets.
            Row(
                modifier = Modifier
                    .padding(
                        start = startPadding,
                        top = dragHandleTopPadding,
                        end = endPadding,
                        bottom = headerBottomPadding,
                    )
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                if (hasHeader) {
                    // weight(1f) makes the icon and title group take all width left over after the
                    // dismiss button, which pushes the button to the row's end.
                    Row(
                        modifier = Modifier
                            .padding(vertical = ConstellationThemeValues.sizeT3.bottomSheet.headerTextPaddingVert)
                            .weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The gap after the icon sits on the icon itself, so no stray space is
                        // left when there is an icon but no title.
                        if (iconResId != null) {
                            Icon(
                                painter = painterResource(iconResId),
                                contentDescription = iconContentDescription,
                                modifier = Modifier
                                    .padding(end = ConstellationThemeValues.sizeT3.bottomSheet.headerGapLeading)
                                    .size(ConstellationThemeValues.icon.md),
                                tint = contentColor,
                            )
                        }
                        // The title uses the same contentColor as the icon tint, so one parameter
                        // recolors the whole header.
                        if (title != null) {
                            Text(
                                text = title,
                                color = contentColor,
                                style = ConstellationThemeValues.textStyle.headingXS,
                            )
                        }
                    }
                }
                // The leading gap is set on the button, so it only takes space when the button is
                // present.
                if (onDismiss != null) {
                    BottomSheetDismissButton(
                        modifier = Modifier.padding(start = ConstellationThemeValues.sizeT3.bottomSheet.headerGapTrailing),
                        onClick = onDismiss,
                    )
                }
            }
            // The divider runs the full sheet width because it sits outside the padded header row.
            if (hasHeader) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = ConstellationThemeValues.sizeT3.divider.thicknessDefault,
                    color = ConstellationThemeValues.colorT3.divider.bgMuted,
                )
            }
        }

        // contentPadding is applied after verticalScroll, so the padding scrolls with the content
        // instead of staying fixed around the viewport.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .padding(contentPadding),
        ) {
            // The content is placed in a Column, so several top-level children stack vertically
            // rather than overlapping.
            content()
        }
    }
}
