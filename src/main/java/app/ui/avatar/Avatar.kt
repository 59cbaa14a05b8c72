/*
 * Draws a circular user avatar from theme sizes and colours, with an optional badge near its lower
 * end corner and an optional gleam near its upper end corner. The first overload turns a count
 * into an AvatarBadge lambda, or passes an explicit badgeContent through, and then calls the
 * layout overload. The layout overload emits up to three children, each tagged with a layoutId.
 * Its custom MeasurePolicy finds each child by that tag, measures it, and sizes the whole layout
 * to the avatar circle alone. Both overlays are centred on points of the circle's outline, worked
 * out from its radius at the current density.
 */
package app.ui.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

import com.galvedex.android.constellation.lib.avatar.AvatarSize

import app.theme4.debugHighlight
import app.theme4.ConstellationThemeValues

import kotlin.math.roundToInt
import kotlin.math.sqrt

// Share of the radius between a circle's bounding-box corner and the circle, measured along each axis.
private val innerCornerRatio: Float = 1 - 1 / sqrt(2f)

/**
 * An Avatar component shows a visual representation of a user.
 *
 * A badge is shown only when [badgeCount] is set and the size is L, XL or XXL.
 *
 * @param avatarSize the size of the Avatar
 * @param modifier the modifier to apply to the Avatar
 * @param badgeCount the count to display in the badge
 * @param badgeText the text to display in the badge
 * @param gleam the content to display on the top end of the Avatar
 * @param backgroundColor the background color of the Avatar
 * @param borderColor the border color of the Avatar
 * @param badgeColor the color of the badge
 * @param badgeBackgroundColor the background color of the badge
 * @param badgeTextColor the text color of the badge
 * @param content the content to display inside the Avatar
 */
@Composable
fun Avatar(
    avatarSize: AvatarSize,
    modifier: Modifier = Modifier,
    badgeCount: Int? = null,
    badgeText: String? = null,
    badgeContent: (@Composable () -> Unit)? = null,
    gleam: @Composable (() -> Unit)? = null,
    backgroundColor: Color = ConstellationThemeValues.colorT3.avatar.bg,
    borderColor: Color = ConstellationThemeValues.colorT3.avatar.border,
    badgeColor: Color? = ConstellationThemeValues.colorT3.avatarBadgeHero.border,
    badgeBackgroundColor: Color = ConstellationThemeValues.colorT3.avatarBadgeHero.bg,
    badgeTextColor: Color = ConstellationThemeValues.colorT3.avatarBadgeHero.icon,
    content: @Composable () -> Unit,
) {
    // An explicit badgeContent wins even when badgeCount is also set; a badge built from the count
    // is produced only for L, XL and XXL, otherwise null is passed on.
    val badgeComposable = badgeContent ?: when {
        badgeCount != null && avatarSize.isAvatarBadgeAllowed() -> {
            @Composable {
                AvatarBadge(
                    avatarSize = avatarSize,
                    badgeCount = badgeCount,
                    badgeText = badgeText,
                    avatarBadgeTextColor = badgeTextColor,
                    avatarBadgeColor = badgeColor,
                    avatarBadgeBackgroundColor = badgeBackgroundColor,
                )
            }
        }
        else -> null
    }

    // The layout overload applies the size check again, so an explicit badgeContent is also
    // dropped for XS, S and M.
    Avatar(
        avatarSize = avatarSize,
        modifier = modifier,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        badgeContent = badgeComposable,
        gleam = gleam,
        content = content
    )
}

@Composable
fun Avatar(
    avatarSize: AvatarSize,
    modifier: Modifier = Modifier,
    badgeContent: (@Composable () -> Unit)? = null,
    gleam: @Composable (() -> Unit)? = null,
    backgroundColor: Color = ConstellationThemeValues.colorT3.avatar.bg,
    borderColor: Color = ConstellationThemeValues.colorT3.avatar.border,
    content: @Composable () -> Unit,
) {
    // The same flag decides both whether the badge Box is emitted and whether the measure policy
    // looks for it, so the two stay in step.
    val hasBadge = badgeContent != null && avatarSize.isAvatarBadgeAllowed()
    // Whole-pixel distance along each axis from the box corner to where the circle meets its 45°
    // diagonal; for example, a 48px diameter gives 24 × 0.2929 ≈ 7.03, rounded to 7.
    val avatarInnerCornerOffset = calculateAvatarInnerCornerOffset(avatarSize)
    // This value only moves the gleam horizontally; for XS and S it is zero, which centres the
    // gleam on the avatar's end edge, while the badge always uses avatarInnerCornerOffset.
    val badgeInnerCornerOffset = when (avatarSize) {
        AvatarSize.XS, AvatarSize.S -> 0
        else -> avatarInnerCornerOffset
    }
    // Use placeable to determine the position of the badge and gleam
    val measurePolicy =
        remember(hasBadge, gleam, avatarInnerCornerOffset, badgeInnerCornerOffset) {
            // The policy is rebuilt only when a remember key changes; gleam is a key because
            // hasGleam is captured from it here.
            val hasGleam = gleam != null
            // Every child gets the parent's incoming constraints unchanged, so badge and gleam
            // sizes do not depend on the avatar's size.
            MeasurePolicy { measurables, constraint ->
                val avatarPlaceable = getPlaceable("avatar", measurables, constraint)
                val badgePlaceable =
                    if (hasBadge) getPlaceable(
                        "avatar-badge",
                        measurables,
                        constraint
                    ) else null
                val gleamPlaceable =
                    if (hasGleam) getPlaceable(
                        "avatar-gleam",
                        measurables,
                        constraint
                    ) else null
                // Only the avatar's size is reported, so the badge and gleam can draw past it
                // without enlarging the space the Avatar takes in its parent.
                layout(avatarPlaceable.width, avatarPlaceable.height) {
                    avatarPlaceable.placeRelative(0, 0)
                    if (badgePlaceable != null) {
                        // The badge is centred on the circle's lower end point: with a 48px
                        // avatar, offset 7 and a 20px badge, x = 48 − 10 − 7 = 31 and y = 31, so
                        // the badge spans 31 to 51 and overhangs by 3px.
                        val badgePositionX =
                            (avatarPlaceable.width - badgePlaceable.width / 2f - avatarInnerCornerOffset).roundToInt()
                        val badgePositionY =
                            (avatarPlaceable.height - badgePlaceable.height / 2f - avatarInnerCornerOffset).roundToInt()
                        // placeRelative mirrors x in right-to-left layouts, so both overlays move
                        // to the start side.
                        badgePlaceable.placeRelative(
                            badgePositionX,
                            badgePositionY
                        )
                    }
                    if (gleamPlaceable != null) {
                        val gleamPositionX =
                            (avatarPlaceable.width - gleamPlaceable.width / 2f - badgeInnerCornerOffset).roundToInt()
                        // The gleam's centre sits offset pixels below the top: a 16px gleam on
                        // that 48px avatar lands at y = −8 + 7 = −1 and x = 48 − 8 − 7 = 33.
                        val gleamPositionY =
                            (-gleamPlaceable.height / 2f + avatarInnerCornerOffset).roundToInt()
                        gleamPlaceable.placeRelative(
                            gleamPositionX,
                            gleamPositionY
                        )
                    }
                }
            }
        }
    // Children are drawn in the order they are placed in the measure policy (avatar, badge,
    // gleam), not in the order they are emitted here, so the gleam draws above the badge.
    Layout(
        modifier = modifier.debugHighlight(),
        measurePolicy = measurePolicy,
        content = {
            UndecoratedAvatar(
                size = avatarSize,
                modifier = Modifier.layoutId("avatar"),
                backgroundColor = backgroundColor,
                borderColor = borderColor,
                content = content,
            )
            gleam?.let { gleamContent ->
                Box(
                    modifier = Modifier.layoutId("avatar-gleam")
                ) {
                    gleamContent()
                }
            }
            if (hasBadge) {
                Box(
                    modifier = Modifier.layoutId("avatar-badge")
                ) {
                    // hasBadge already guarantees badgeContent is non-null, but the compiler
                    // cannot infer that from a separate Boolean, so the safe call is needed.
                    badgeContent?.let { it() }
                }
            }
        }
    )
}

@Composable
private fun UndecoratedAvatar(
    size: AvatarSize,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ConstellationThemeValues.colorT3.avatar.bg,
    borderColor: Color = ConstellationThemeValues.colorT3.avatar.border,
    content: @Composable () -> Unit,
) {
    val diameter = getConstellationAvatarDiameter(size)
    val shape = ConstellationThemeValues.sizeT3.avatar.shape
    // Modifier order matters here: border comes before background, so the outline is drawn over
    // the fill and the content. clip comes before size, so the centred content is cut to the
    // shape.
    Box(
        modifier = modifier
            .border(
                ConstellationThemeValues.sizeT3.avatar.border,
                borderColor,
                shape
            )
            .background(
                backgroundColor,
                shape
            )
            .clip(
                shape
            )
            .size(diameter),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * This is composable only because it reads LocalDensity to convert the dp diameter to pixels
 * before applying the ratio.
 */
@Composable
private fun calculateAvatarInnerCornerOffset(size: AvatarSize): Int =
    with(LocalDensity.current) {
        (getConstellationAvatarDiameter(size).toPx() / 2f * innerCornerRatio).roundToInt()
    }

/**
 * Maps each size to its theme diameter token; the drawn circle and the corner offset both read it,
 * so they always agree.
 */
@Composable
fun getConstellationAvatarDiameter(avatarSize: AvatarSize): Dp = when (avatarSize) {
    AvatarSize.XS -> ConstellationThemeValues.sizeT3.avatar.xs.size
    AvatarSize.S -> ConstellationThemeValues.sizeT3.avatar.sm.size
    AvatarSize.M -> ConstellationThemeValues.sizeT3.avatar.md.size
    AvatarSize.L -> ConstellationThemeValues.sizeT3.avatar.lg.size
    AvatarSize.XL -> ConstellationThemeValues.sizeT3.avatar.xl.size
    AvatarSize.XXL -> ConstellationThemeValues.sizeT3.avatar.xxl.size
}

/**
 * Measures the first child whose layoutId matches. first throws NoSuchElementException when none
 * matches, so each id must be emitted in the Layout content under the same condition that makes
 * the policy look for it.
 */
private fun getPlaceable(
    layoutId: String,
    measurables: List<Measurable>,
    constraints: Constraints,
): Placeable {
    return measurables.first {
        it.layoutId == layoutId
    }.measure(constraints)
}

/**
 * Both overloads call this check, so XS, S and M never display a badge.
 */
@Composable
private fun AvatarSize.isAvatarBadgeAllowed(): Boolean = when (this) {
    AvatarSize.L, AvatarSize.XL, AvatarSize.XXL -> true
    else -> false
}
