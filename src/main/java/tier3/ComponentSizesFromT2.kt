/*
 * Builds the component-level size set for the legacy brand from a tier 2 token set, reading its
 * spacing, dimension, radius, border and elevation groups. A few local aliases and two shared
 * shapes are prepared first, then one ComponentSizes constructor call fills each component's sizes
 * from those tokens. The function keeps no state: every call reads the receiver afresh and creates
 * new shape objects, so a changed token set takes effect on the next call.
 */
package tier3

import androidx.compose.foundation.shape.RoundedCornerShape
import app.dimens.ConstellationT2Sizes
import app.ui.sizes.ComponentSizes
import app.ui.sizes.ComponentSizes.*

/**
 * Maps the tier 2 size tokens onto the tier 3 (component) sizes of the legacy brand. Components
 * with a plain match in the tokens (avatars and badges, banners, bottom sheets, buttons, cards, chips, dialogs,
 * dividers, form and input fields, loading shapes, progress indicators, medium tags, toasts, the top app
 * bar) take them; the rest keep their defaults.
 */
fun ConstellationT2Sizes.toComponentSizes(): ComponentSizes {
    // Every spacing value below is read through this alias, including the micro sub-scale that
    // avatar badges and medium tags use.
    val sp = spacing
    // Avatars pair the icon step with the object step of the same name, from xs with xs up to xxl
    // with xxl. Each avatar badge takes an icon one step above its object size, so the sm badge
    // gets obj.xxs with icon.xs.
    val icon = dimension.icon
    // Object sizes give the avatar and badge box sizes and the bottom sheet handle width.
    val obj = dimension.obj
    // A 50 percent corner radius turns a square into a circle and a wider box into a pill. This
    // one instance is passed to avatars, avatar badges, the bottom sheet handle and chips.
    val round = RoundedCornerShape(percent = 50)
    // Shared by the three button sizes, the input field, the loading rectangle, the medium tag and
    // the toast, so changing radius.obj.default changes them together. Cards use radius.obj.soft
    // instead, and dialogs and the input field's second shape use radius.sheet.default.
    val objShape = RoundedCornerShape(radius.obj.default)
    // The bottom sheet is the only shape here rounded on its top corners alone. The sm and md
    // buttons both take icon.sm, while lg takes icon.md.
    return ComponentSizes(
        avatar = AvatarSizes(
            border = border.thin,
            shape = round,
            xs = AvatarSizes.AvatarElements(obj.xs, icon.xs),
            sm = AvatarSizes.AvatarElements(obj.sm, icon.sm),
            md = AvatarSizes.AvatarElements(obj.md, icon.md),
            lg = AvatarSizes.AvatarElements(obj.lg, icon.lg),
            xl = AvatarSizes.AvatarElements(obj.xl, icon.xl),
            xxl = AvatarSizes.AvatarElements(obj.xxl, icon.xxl),
        ),
        avatarBadge = AvatarBadgeSizes(
            shape = round,
            sm = AvatarBadgeSizes.AvatarBadgeElements(border.thin, obj.xxs, sp.micro.tight, icon.xs),
            md = AvatarBadgeSizes.AvatarBadgeElements(border.thin, obj.xs, sp.micro.tight, icon.sm),
            lg = AvatarBadgeSizes.AvatarBadgeElements(border.thick, obj.sm, sp.micro.default, icon.md),
        ),
        banner = BannerSizes(
            padding = BannerSizes.BannerPaddingElements(sp.default, sp.default, sp.tighter),
            iconSize = icon.md,
            gap = BannerSizes.BannerGapElements(sp.tight, sp.tighter),
        ),
        bottomSheet = BottomSheetSizes(
            shape = RoundedCornerShape(topStart = radius.sheet.default, topEnd = radius.sheet.default),
            handleShape = round,
            paddingHorz = sp.default,
            paddingTrailingWithIconButton = sp.tighter,
            contentPaddingTop = sp.tighter,
            contentPaddingBottom = sp.loose,
            headerGapLeading = sp.tighter,
            headerGapTrailing = sp.tighter,
            headerPaddingTop = sp.default,
            headerPaddingBottom = sp.tighter,
            headerTextPaddingVert = sp.tightest,
            handleHeight = sp.tightest,
            handleWidth = obj.sm,
            handlePaddingVert = sp.tight,
            handleAreaHeightMin = dimension.tapArea.lg,
        ),
        button = Button(
            border = border.thin,
            borderSelected = border.thick,
            sm = Button.ButtonElements(objShape, sp.tightest, sp.tight, sp.tightest, sp.tightest, icon.sm),
            md = Button.ButtonElements(objShape, sp.tighter, sp.default, sp.tighter, sp.tighter, icon.sm),
            lg = Button.ButtonElements(objShape, sp.tighter, sp.loose, sp.tight, sp.tighter, icon.md),
        ),
        buttonGroup = ButtonGroup(ButtonGroup.ButtonGroupGapElements(sp.none, sp.tighter, sp.tighter, sp.tightest, sp.tightest)),
        card = Card(RoundedCornerShape(radius.obj.soft), border.thin, border.thick, elevation.sm),
        chip = Chip(round, border.thin, border.thick, sp.tighter, sp.tighter, elevation.sm),
        dialog = DialogSizes(shape = RoundedCornerShape(radius.sheet.default)),
        divider = DividerSizes(dimension.pipe.default, dimension.pipe.thicker),
        formField = FormFieldSizes(sp.tighter, sp.tightest, sp.tightest, sp.tighter, icon.sm),
        inputField = InputFieldSizes(border.thin, objShape, RoundedCornerShape(radius.sheet.default)),
        loadingRectangle = LoadingRectangleSizes(shape = objShape),
        progressIndicator = ProgressIndicatorSizes(
            circularStrokeWidth = dimension.pipe.thicker,
            linearStrokeWidth = dimension.pipe.thicker,
            gapSize = sp.tightest,
        ),
        mediumTag = MediumTagSizes(objShape, sp.tightest, sp.tighter, sp.micro.default, icon.sm),
        toast = ToastSizes(
            shape = objShape,
            padding = ToastSizes.ToastPaddingElements(sp.default, sp.tighter, sp.tight, sp.tightest),
            gap = ToastSizes.ToastGapElements(sp.tight, sp.tight),
            leadingIconSize = icon.md,
            trailingIconSize = icon.md,
            elevation = elevation.md,
        ),
        topAppBar = TopAppBarSizes(sp.tightest, sp.tight, sp.tighter),
    )
}
