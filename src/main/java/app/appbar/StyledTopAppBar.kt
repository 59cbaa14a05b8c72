/*
 * Builds a styled Material 3 top app bar in three layers, each filling in one slot and forwarding
 * the rest. StyledTopAppBarTitled turns a title string and optional subtitle into a title
 * composable and calls StyledTopAppBarNavigable. That layer turns an optional icon resource id
 * into the navigation button and calls StyledTopAppBarDefaults, which lays out the actions and
 * wraps TopAppBar. Colors come from getTopAppBarColors, which maps theme tokens onto
 * TopAppBarColors. The file-wide opt-in is needed because TopAppBar and its colors and scroll
 * behavior types are marked ExperimentalMaterial3Api.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.appbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import icons.AppIcons
import resources.AppStrings
import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight

/**
 * Every parameter except title is passed through unchanged. The title is a vertically centered
 * column that fills the bar height, so one or two lines sit in the middle of the bar.
 */
@Composable
fun StyledTopAppBarTitled(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    actionItems: List<TopAppBarActionItem> = emptyList(),
    actionContent: (@Composable () -> Unit)? = null,
    navigationIconResId: Int? = null,
    navigationContentDescription: String? = null,
    onNavigationClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
    closeContentDescription: String? = stringResource(AppStrings.CLOSE),
    closeButtonContent: (@Composable () -> Unit)? = null,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = getTopAppBarColors(),
    actionIconColor: Color = ConstellationThemeValues.colors.iconColors.subtle,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    ): Unit =
    StyledTopAppBarNavigable(
        modifier = modifier,
        title = {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
            ) {
                // Limited to one line and ends with an ellipsis when it is too long, so a long
                // title never wraps.
                Text(
                    text = title,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = ConstellationThemeValues.typography.headingSmall.fontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // Render subtitle if provided
                if (subtitle != null) {
                    // Also limited to one line, but it sets no overflow, so the Text default
                    // (clip) applies. It is drawn only when subtitle is non-null and sits 2 dp
                    // below the title.
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = TitleStartPadding),
                        maxLines = 1,
                        style = ConstellationThemeValues.typography.bodySmall,
                    )
                }
            }
        },
        actionItems = actionItems,
        actionContent = actionContent,
        navigationIconResId = navigationIconResId,
        navigationContentDescription = navigationContentDescription,
        onNavigationClick = onNavigationClick,
        onCloseClick = onCloseClick,
        closeContentDescription = closeContentDescription,
        closeButtonContent = closeButtonContent,
        windowInsets = windowInsets,
        colors = colors,
        actionIconColor = actionIconColor,
        scrollBehavior = scrollBehavior,
    )

/**
 * Builds the navigation slot from a resource id. When navigationIconResId is null the slot lambda
 * draws nothing, so no navigation button appears.
 */
@Composable
fun StyledTopAppBarNavigable(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    actionItems: List<TopAppBarActionItem> = emptyList(),
    actionContent: (@Composable () -> Unit)? = null,
    navigationIconResId: Int? = null,
    navigationContentDescription: String? = null,
    onNavigationClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
    closeContentDescription: String? = stringResource(AppStrings.CLOSE),
    closeButtonContent: (@Composable () -> Unit)? = null,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = getTopAppBarColors(),
    actionIconColor: Color =
        ConstellationThemeValues
            .colors
            .iconColors
            .subtle,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    ): Unit =
    StyledTopAppBarDefaults(
        modifier = modifier,
        title = title,
        actionItems = actionItems,
        actionContent = actionContent,
        navigationIcon = {
            // Render navigation icon
            if (navigationIconResId != null) {
                // The click uses a safe call, so an icon id with a null onNavigationClick still
                // shows a button, but tapping it does nothing.
                TopAppBarButton(
                    drawableRes = navigationIconResId,
                    actionDescription = navigationContentDescription,
                    onClick = { onNavigationClick?.invoke() },
                )
            }
        },
        onCloseClick = onCloseClick,
        closeContentDescription = closeContentDescription,
        closeButtonContent = closeButtonContent,
        windowInsets = windowInsets,
        colors = colors,
        actionIconColor = actionIconColor,
        scrollBehavior = scrollBehavior,
    )

/**
 * Styled top app bar with Material 3 components.
 */
@Composable
fun StyledTopAppBarDefaults(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    actionItems: List<TopAppBarActionItem> = emptyList(),
    actionContent: (@Composable () -> Unit)? = null,
    navigationIcon: @Composable () -> Unit = {},
    onCloseClick: (() -> Unit)? = null,
    closeContentDescription: String? = stringResource(AppStrings.CLOSE),
    closeButtonContent: (@Composable () -> Unit)? = null,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors =
        getTopAppBarColors(),
    actionIconColor: Color =
        ConstellationThemeValues
            .colors
            .iconColors
            .subtle,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    ) {
    // The caller's modifier comes first, with debugHighlight and fillMaxWidth chained after it.
    // Actions are drawn left to right in this order: each item in actionItems, then actionContent,
    // then the close button.
    TopAppBar(
        title = title,
        modifier = modifier.debugHighlight().fillMaxWidth(),
        navigationIcon = navigationIcon,
        actions = {
            actionItems.forEach { item ->
                TopAppBarButton(
                    item.iconResId,
                    item.text,
                    item.inProgress,
                    item.enabled,
                    actionIconColor,
                    item.onClick,
                )
            }
            if (actionContent != null) {
                // Custom action content gets the theme's horizontal and vertical flex-area gaps as
                // padding. The item buttons above get no such padding.
                Box(
                    modifier = Modifier.padding(
                        horizontal = ConstellationThemeValues.sizeT3.topAppBar.gapFlexAreaHorz,
                        vertical = ConstellationThemeValues.sizeT3.topAppBar.gapFlexAreaVert,
                    ),
                ) {
                    actionContent()
                }
            }
            // The close button is only shown together with its content
            if (closeButtonContent != null && onCloseClick != null) {
                // Both closeButtonContent and onCloseClick must be non-null. If only one is given,
                // neither the close button nor its content is drawn.
                Box {
                    TopAppBarButton(
                        drawableRes = AppIcons.CLOSE,
                        actionDescription = closeContentDescription,
                        onClick = onCloseClick,
                    )
                    // In a Box, later children draw on top, so this content is layered over the
                    // close button rather than placed beside it.
                    closeButtonContent()
                }
            }
        },
        windowInsets = windowInsets,
        colors = colors,
        scrollBehavior = scrollBehavior,
    )
}

/**
 * Sample action list whose callbacks are the empty functions below, so tapping any of them has no
 * effect. The "Go" entry has no icon id. Inside the composables above, a parameter with the same
 * name shadows this property, so it is never their default.
 */
internal val actionItems: List<TopAppBarActionItem> = listOf(
    TopAppBarActionItem(
        text = "Save",
        iconResId = AppIcons.SAVE,
        onClick = ::onSaveClick,
    ),
    TopAppBarActionItem(
        text = "Share",
        iconResId = AppIcons.SHARE,
        onClick = ::onShareClick,
    ),
    TopAppBarActionItem(
        text = "Go",
        iconResId = null,
        onClick = ::onGoClick,
    ),
)

/**
 * Despite its name, it is applied only as the subtitle's top padding.
 */
private val TitleStartPadding = 2.dp

// Empty click callbacks for actionItems
private fun onSaveClick() {}

private fun onShareClick() {}

private fun onGoClick() {}

/**
 * Wraps TopAppBarDefaults.topAppBarColors with theme-token defaults. The bar switches from
 * containerColor to scrolledContainerColor when a scroll behavior reports scrolled content.
 * StyledTopAppBarDefaults hands its own actionIconColor (the subtle token) to each item button,
 * separately from actionIconContentColor here (the neutral token).
 */
@Composable
fun getTopAppBarColors(
    containerColor: Color =
        ConstellationThemeValues
            .colorT3
            .topAppBar
            .bg,
    scrolledContainerColor: Color =
        ConstellationThemeValues
            .colorT3
            .topAppBar
            .bgScrolled,
    navigationIconContentColor: Color =
        ConstellationThemeValues
            .colors
            .iconColors
            .neutral,
    titleContentColor: Color =
        ConstellationThemeValues
            .colorT3
            .topAppBar
            .title,
    actionIconContentColor: Color =
        ConstellationThemeValues
            .colors
            .iconColors
            .neutral,
    ): TopAppBarColors =
    TopAppBarDefaults.topAppBarColors(
        containerColor = containerColor,
        scrolledContainerColor = scrolledContainerColor,
        navigationIconContentColor = navigationIconContentColor,
        titleContentColor = titleContentColor,
        actionIconContentColor = actionIconContentColor,
    )
