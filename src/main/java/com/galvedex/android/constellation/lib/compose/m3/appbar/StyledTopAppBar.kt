package com.galvedex.android.constellation.lib.compose.m3.appbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.c
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galvedex.android.constellation.lib.compose.m3.LocalConstellationTheme
import app.theme4.debugHighlight
import resources.Drawables
import resources.Strings
import styles.subtitleTextStyle

/**
 * This is a sample list of action items. "Go" is given a null icon, so it has no drawable, and
 * every onClick here is a no-op.
 */
val exampleIconMenuItems: List<ActionItem> = listOf(
    ActionItem(
        "Save",
        Drawables.icSave
    ) { },
    ActionItem(
        "Share",
        Drawables.icShare
    ) { },
    ActionItem(
        "Go",
        null
    ) { }
)

/**
 * A top app bar component with a title, an optional subtitle, a start navigation icon,
 * and a list of end action item buttons.
 *
 * The title and the subtitle are each shown on a single line and get truncated if too long.
 *
 * @param title The title of the top app bar.
 * @param modifier Modifier to be applied to the layout.
 * @param subtitle (Optional) Subtitle of the top app bar.
 * @param actionItems (Optional) List of action items to be displayed in the app bar.
 * @param flexAreaContent (Optional) Composable function for additional content in the flex area.
 * @param navigationIconResId (Optional) The icon resource ID for the navigation icon.
 * @param navigationIconContentDescription (Optional) Content description for the navigation icon.
 * @param onNavigationIconClick (Optional) Called when the navigation icon is clicked.
 * @param onOverflowMenuIconClick (Optional) Called when the overflow menu icon is clicked.
 * @param overflowMenuIconContentDescription Content description for the overflow menu icon.
 * @param overflowMenuContent (Optional) Composable function for the content of the overflow menu.
 * if overflowMenuContent or onOverflowMenuIconClick is null, the overflow menu icon will be hidden.
 * @param windowInsets provides insets that are respected by the content of this app bar.
 * @param colors Colors to be applied to the top app bar.
 * @param actionTextColor Tint applied to the action item buttons.
 * @param scrollBehavior (Optional) [TopAppBarScrollBehavior] which includes nested scroll connection logic and information
 * about how the TopAppBar should move.
 *
 */
@ExperimentalMaterial3Api
@Composable
fun StyledTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    actionItems: List<ActionItem> = emptyList(),
    flexAreaContent: @Composable (() -> Unit)? = null,
    navigationIconResId: Int? = null,
    navigationIconContentDescription: String? = null,
    onNavigationIconClick: (() -> Unit)? = null,
    onOverflowMenuIconClick: (() -> Unit)? = null,
    overflowMenuIconContentDescription: String? = stringResource(Strings.overflowMenuContentDescription),
    overflowMenuContent: @Composable (() -> Unit)? = null,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = getTopAppBarColors(),
    actionTextColor: Color = LocalConstellationTheme.colors.action.text.default,
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    //  titleAreaContent: the title with an optional subtitle below it
    val titleAreaContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.b,
            horizontalAlignment = Alignment.j
        ) {
            // The title is kept to one line and ends in an ellipsis when too long. It takes its
            // font family from the theme's title typography.
            Text(
                text = title,
                fontWeight = FontWeight.a,
                fontFamily = LocalConstellationTheme.typography.title.fontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A null subtitle leaves only the title. An empty string still adds a line plus the
            // top padding, which pushes the title up within the centered column.
            if (subtitle != null) Text(
                text = subtitle,
                modifier = Modifier.padding(top = subtitleTopPadding),
                maxLines = 1,
                style = subtitleTextStyle(LocalConstellationTheme.typography.subtitle)
            )
        }
    }

    // Title and subtitle are folded into a single titleAreaContent, and this delegates to the
    // overload that takes it. All other arguments pass through unchanged.
    StyledTopAppBar(
        modifier = modifier,
        titleAreaContent = titleAreaContent,
        actionItems = actionItems,
        flexAreaContent = flexAreaContent,
        navigationIconResId = navigationIconResId,
        navigationIconContentDescription = navigationIconContentDescription,
        onNavigationIconClick = onNavigationIconClick,
        onOverflowMenuIconClick = onOverflowMenuIconClick,
        overflowMenuIconContentDescription = overflowMenuIconContentDescription,
        overflowMenuContent = overflowMenuContent,
        windowInsets = windowInsets,
        colors = colors,
        actionTextColor = actionTextColor,
        scrollBehavior = scrollBehavior
    )


}

/**
 * A styled top app bar component with a customizable title content area.
 *
 * @param modifier Modifier to be applied to the layout.
 * @param titleAreaContent Custom content composable for the title area.
 * @param actionItems List of action items to be displayed in the app bar.
 * @param flexAreaContent Optional composable function for additional content in the flex area.
 * @param navigationIconResId The icon resource ID for the navigation icon.
 * @param navigationIconContentDescription Content description for the navigation icon.
 * @param onNavigationIconClick (Optional) Called when the navigation icon is clicked.
 * @param onOverflowMenuIconClick (Optional) Called when the overflow menu icon is clicked.
 * @param overflowMenuIconContentDescription Content description for the overflow menu icon.
 * @param overflowMenuContent (Optional) Composable function for the content of the overflow menu.
 * if overflowMenuContent or onOverflowMenuIconClick is null, the overflow menu icon will be hidden.
 * @param windowInsets provides insets that are respected by the content of this app bar.
 * @param colors Colors to be applied to the top app bar.
 * @param actionTextColor Tint applied to the action item buttons.
 * @param scrollBehavior (Optional) [TopAppBarScrollBehavior] which includes nested scroll connection logic and information
 * about how the TopAppBar should move.
 *
 */
@ExperimentalMaterial3Api
@Composable
fun StyledTopAppBar(
    modifier: Modifier = Modifier,
    titleAreaContent: @Composable () -> Unit = {},
    actionItems: List<ActionItem> = emptyList(),
    flexAreaContent: @Composable (() -> Unit)? = null,
    navigationIconResId: Int? = null,
    navigationIconContentDescription: String? = null,
    onNavigationIconClick: (() -> Unit)? = null,
    onOverflowMenuIconClick: (() -> Unit)? = null,
    overflowMenuIconContentDescription: String? = stringResource(Strings.overflowMenuContentDescription),
    overflowMenuContent: @Composable (() -> Unit)? = null,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = getTopAppBarColors(),
    actionTextColor: Color = LocalConstellationTheme.colors.action.text.default,
    scrollBehavior: TopAppBarScrollBehavior? = null
) {

    // When navigationIconResId is null the slot stays empty. A non-null icon with a null
    // onNavigationIconClick still shows a button, but clicking it does nothing.
    val navigationIcon: @Composable () -> Unit = {
        if (navigationIconResId != null) topAppBarButton(
            icon = navigationIconResId,
            contentDescription = navigationIconContentDescription,
            onClick = { onNavigationIconClick?.invoke() }
        )
    }
    // This delegates to the overload that takes a composable navigation icon, so all three
    // overloads end up in the same bar layout.
    StyledTopAppBar(
        modifier = modifier,
        titleAreaContent = titleAreaContent,
        actionItems = actionItems,
        flexAreaContent = flexAreaContent,
        navigationIcon = navigationIcon,
        onOverflowMenuIconClick = onOverflowMenuIconClick,
        overflowMenuIconContentDescription = overflowMenuIconContentDescription,
        overflowMenuContent = overflowMenuContent,
        windowInsets = windowInsets,
        colors = colors,
        actionTextColor = actionTextColor,
        scrollBehavior = scrollBehavior
    )
}

/**
 * A styled top app bar component with a composable navigation content area.
 *
 * @param modifier Modifier to be applied to the layout.
 * @param titleAreaContent Custom content composable for the title area.
 * @param actionItems List of action items to be displayed in the app bar.
 * @param flexAreaContent Optional composable function for additional content in the flex area.
 * @param navigationIcon Composable function for the content of the navigation icon.
 * @param onOverflowMenuIconClick (Optional) Called when the overflow menu icon is clicked.
 * @param overflowMenuIconContentDescription Content description for the overflow menu icon.
 * @param overflowMenuContent (Optional) Composable function for the content of the overflow menu.
 * if overflowMenuContent or onOverflowMenuIconClick is null, the overflow menu icon will be hidden.
 * @param windowInsets Provides insets that are respected by the content of this app bar.
 * @param colors Colors to be applied to the top app bar.
 * @param actionTextColor Tint applied to the action item buttons.
 * @param scrollBehavior (Optional) [TopAppBarScrollBehavior] which includes nested scroll connection logic and information
 * about how the TopAppBar should move.
 *
 */
@ExperimentalMaterial3Api
@Composable
fun StyledTopAppBar(
    modifier: Modifier = Modifier,
    titleAreaContent: @Composable () -> Unit = {},
    actionItems: List<ActionItem> = emptyList(),
    flexAreaContent: @Composable (() -> Unit)? = null,
    navigationIcon: @Composable () -> Unit = {},
    onOverflowMenuIconClick: (() -> Unit)? = null,
    overflowMenuIconContentDescription: String? = stringResource(Strings.overflowMenuContentDescription),
    overflowMenuContent: @Composable (() -> Unit)? = null,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = getTopAppBarColors(),
    actionTextColor: Color = LocalConstellationTheme.colors.action.text.default,
    scrollBehavior: TopAppBarScrollBehavior? = null
) {

    // Material 3 top app bar: title, modifier, navigation icon, actions, insets, colors, scroll behavior
    c(
        titleAreaContent,
        modifier.debugHighlight().fillMaxWidth(),
        navigationIcon,
        {
            // Buttons appear in list order, and an empty list adds none. Only these buttons get
            // actionTextColor; the navigation and overflow buttons pass no tint.
            for (actionItem in actionItems) {
                topAppBarButton(
                    icon = actionItem.icon,
                    contentDescription = actionItem.contentDescription,
                    onClick = actionItem.onClick,
                    tint = actionTextColor
                )
            }
            // The flex area sits after the action items and before the overflow icon. Its padding
            // comes from the theme's flexArea spacing.
            if (flexAreaContent != null) Box(
                Modifier.padding(
                    horizontal = LocalConstellationTheme.spacing.flexArea.horizontal,
                    vertical = LocalConstellationTheme.spacing.flexArea.vertical
                ),
                contentAlignment = Alignment.n
            ) { flexAreaContent() }
            // The overflow icon appears only when both the menu content and the click handler are
            // given. If either is null, neither the icon nor the menu content is composed.
            if (overflowMenuContent != null && onOverflowMenuIconClick != null) {

                // The icon and the menu content share one Box, so the menu is laid out against the
                // icon's bounds. It is composed after the button, so it draws above it.
                Box(contentAlignment = Alignment.n) {
                    topAppBarButton(
                        icon = Drawables.icOverflowMenu,
                        contentDescription = overflowMenuIconContentDescription,
                        onClick = onOverflowMenuIconClick
                    )
                    // This runs whenever the icon is shown, not only after a click. Any open or
                    // closed state has to be handled inside overflowMenuContent itself.
                    overflowMenuContent()
                }
            }
        },
        windowInsets,
        colors,
        scrollBehavior
    )
}

/**
 * Each color defaults to a theme value, so callers override only the slots they need. The
 * arguments are passed by position, so their order here must stay in step with the parameter order
 * of TopAppBarDefaults.d.
 */
@Composable
@ExperimentalMaterial3Api
fun getTopAppBarColors(
    containerColor: Color = LocalConstellationTheme.colors.topAppBar.container,
    scrolledContainerColor: Color = LocalConstellationTheme.colors.topAppBar.scrolledContainer,
    navigationIconContentColor: Color = LocalConstellationTheme.colors.navigation.icon.default,
    titleContentColor: Color = LocalConstellationTheme.colors.topAppBar.title,
    actionIconContentColor: Color = LocalConstellationTheme.colors.action.icon.default
) =
    TopAppBarDefaults.d(
        containerColor,
        scrolledContainerColor,
        navigationIconContentColor,
        titleContentColor,
        actionIconContentColor
    )

/**
 * This is the gap between the title and the subtitle, and it is only applied when a subtitle is
 * shown.
 */
private val subtitleTopPadding = 2.dp
