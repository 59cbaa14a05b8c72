package com.galvedex.android.constellation.lib.compose.m3.bottomsheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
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

import com.galvedex.android.constellation.lib.R
import app.theme4.ConstellationTheme
import app.theme4.debugHighlight
import com.galvedex.android.constellation.lib.compose.m3.button.BareButtonColorType
import com.galvedex.android.constellation.lib.compose.m3.button.icon.IconButtonState
import com.galvedex.android.constellation.lib.compose.m3.button.icon.StyledBareIconButton
import com.galvedex.android.constellation.lib.compose.m3.divider.HorizontalLineDivider

/**
 * A basic Constellation layout for a [ModalBottomSheet], featuring a styled header and an optional
 * scrolling body where your content goes.  This component styles the common elements of a modal
 * bottom sheet such that any other elements can be freely added in the [bodyContent] parameter
 * (such as 2x2+ matrix of action buttons).
 *
 * @param title string to be used for the sheet header
 * @param accountForDragHandlePadding if true, no top padding is applied to the header
 * @param modifier modifier to be applied to the [Column] containing this sheet
 * @param onDismissRequest called when the modal sheet should be dismissed; if provided, a close
 * button will be shown in the sheet header
 * @param bodyContentPaddingValues padding on all edges of the body container (full height Column
 * containing the bodyContent composable)
 * @param bodyScrollState optionally, a custom [ScrollState] handle for the body
 * @param bodyContent composable body, whether scrollable or non-scrollable content
 */
@Composable
fun ModalBottomSheetContent(
    title: String,
    accountForDragHandlePadding: Boolean = false,
    modifier: Modifier = Modifier,
    onDismissRequest: (() -> Unit)? = null,
    bodyContentPaddingValues: PaddingValues = PaddingValues(
        start = ConstellationTheme.sizes.spacing.l,
        top = ConstellationTheme.sizes.spacing.m,
        end = ConstellationTheme.sizes.spacing.l,
        bottom = ConstellationTheme.sizes.spacing.s,
    ),
    bodyScrollState: ScrollState = rememberScrollState(),
    backgroundColor: Color = ConstellationTheme.colors.sheet.background,
    headerColor: Color = ConstellationTheme.colors.sheet.text,
    @DrawableRes headerIconResId: Int? = null,
    headerIconContentDescription: String? = null,
    bodyContent: @Composable () -> Unit,
) {
    // The caller's modifier comes before background, so any padding it adds falls outside the
    // sheet colour.
    Column(
        modifier = modifier
            .debugHighlight()
            .background(backgroundColor),
    ) {
        // header
        Row(
            modifier = Modifier
                .padding(
                    start = ConstellationTheme.sizes.spacing.l,
                    end = if (onDismissRequest != null) {
                        // With a close button present, the end inset shrinks to xs. Keep this in
                        // step with the null check that decides whether the button is shown.
                        ConstellationTheme.sizes.spacing.xs
                    } else {
                        ConstellationTheme.sizes.spacing.l
                    },
                )
                .padding(
                    // the drag handle already provides the space above the header
                    top = if (accountForDragHandlePadding) {
                        0.dp
                    } else {
                        ConstellationTheme.sizes.spacing.xl
                    },
                    bottom = ConstellationTheme.sizes.spacing.xxxs
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon appears only when a resource id is given. A null description leaves it out
            // of accessibility, and headerColor tints it to match the title.
            headerIconResId?.let {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = headerIconContentDescription,
                    modifier = Modifier
                        .padding(end = ConstellationTheme.sizes.spacing.xxs)
                        .size(ConstellationTheme.icons.sizes.medium.size),
                    tint = headerColor,
                )
            }
            // weight(1f) gives the title whatever width the icon and close button leave, so the
            // button stays at the end edge. The vertical xxl padding sets the header's height.
            Text(
                text = title,
                modifier = Modifier
                    .padding(vertical = ConstellationTheme.sizes.spacing.xxl)
                    .weight(1f),
                color = headerColor,
                style = ConstellationTheme.typography.heading,
            )

            // The close button and its reduced end padding both depend on onDismissRequest being
            // non-null; inside run, this is the callback itself, passed straight through as
            // onClick.
            onDismissRequest?.run {
                StyledBareIconButton(
                    state = IconButtonState(
                        icon = R.drawable.ic_close,
                        contentDescription = stringResource(R.string.close),
                    ),
                    onClick = this,
                    modifier = Modifier
                        .padding(start = ConstellationTheme.sizes.buttons.iconButton.spacing),
                    type = BareButtonColorType.Neutral,
                )
            }
        }
        // header divider
        HorizontalLineDivider(
            modifier = Modifier.fillMaxWidth(),
        )
        // body content
        // TODO: inject important inset padding?
        Column(
            modifier = Modifier
                .verticalScroll(bodyScrollState)
                .fillMaxWidth()
                .padding(bodyContentPaddingValues),
        ) {
            // The body always sits inside verticalScroll, so bodyContent must not hold its own
            // vertically scrolling layout, such as a LazyColumn, without a bounded height. Because
            // the padding comes after the scroll modifier, it scrolls along with the content.
            bodyContent()
        }
    }
}
