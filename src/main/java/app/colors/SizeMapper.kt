/*
 * Turns one set of tier-2 design tokens into the full table of per-component sizes that the UI
 * reads. A single function picks values from the token groups (spacing, radius, border, dimension,
 * shape and elevation) and passes them into the nested constructors of ComponentSizes, one block
 * per component. Most entries come from the tier-2 input. Some come from tier-1 size and
 * corner-radius constants, and a few are fixed dp literals or CircleShape, so those entries stay
 * the same when the input tokens change. Nothing is stored between calls, and no call order is
 * needed.
 */
package app.colors

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import com.galvedex.android.constellation.lib.compose.style.tier1.T1CornerRadius
import com.galvedex.android.constellation.lib.compose.style.tier1.T1Size
import app.ui.sizes.ComponentSizes
import app.ui.sizes.ComponentSizes.*
import app.dimens.ConstellationT2Sizes

/**
 * Builds the result in one constructor expression with no branching, so each call creates new
 * shape and element objects from whatever tokens are passed in. Size tiers usually pair tokens of
 * the same name, as in avatar tiny using avatar.tiny with icon.tiny. The exceptions are the badge
 * tiers: medium uses T1Size.s1000, and large uses avatar.medium with icon.large. For the three
 * button variants, the RoundedCornerShape is bound through let under the name elevation and passed
 * to the elevation parameter of ButtonElements. Only startIconPadding differs between these
 * variants: xsmall, small and medium.
 */
fun build(t2Sizes: ConstellationT2Sizes): ComponentSizes =
    ComponentSizes(
        accordion = Accordion(
            paddingHorizontal = t2Sizes.spacing.medium,
            gapLarge = t2Sizes.spacing.medium,
            gapSmall = t2Sizes.spacing.xsmall,
            gapBigger = t2Sizes.spacing.medium,
            indicatorPaddingVertical = t2Sizes.spacing.medium,
            indicatorHeight = t2Sizes.dimension.handle.height,
            contentPadding = t2Sizes.spacing.medium,
            contentContainerHorizontalPadding = t2Sizes.spacing.medium,
        ),
        alert = Alert(
            cornerRadiusSize = t2Sizes.border.thin,
            alertPadding = Alert.AlertPaddingElements(
                vertical = t2Sizes.spacing.medium,
                horizontal = t2Sizes.spacing.medium,
                iconEnd = t2Sizes.spacing.xsmall
            ),
            iconSize = t2Sizes.dimension.icon.medium,
            elevation = RoundedCornerShape(t2Sizes.radius.component.medium),
            alertGap = Alert.AlertGapElements(
                gapBigger = t2Sizes.spacing.xsmall,
                gapLarge = t2Sizes.spacing.medium,
                gapSmall = t2Sizes.spacing.medium,
            )
        ),
        avatar = Avatar(
            cornerRadiusSize = t2Sizes.border.thin,
            shape = t2Sizes.shape.round,
            tiny = Avatar.AvatarElements(
                size = t2Sizes.dimension.avatar.tiny,
                iconSize = t2Sizes.dimension.icon.tiny
            ),
            small = Avatar.AvatarElements(
                size = t2Sizes.dimension.avatar.small,
                iconSize = t2Sizes.dimension.icon.small
            ),
            medium = Avatar.AvatarElements(
                size = t2Sizes.dimension.avatar.medium,
                iconSize = t2Sizes.dimension.icon.medium
            ),
            large = Avatar.AvatarElements(
                size = t2Sizes.dimension.avatar.large,
                iconSize = t2Sizes.dimension.icon.large
            ),
            xlarge = Avatar.AvatarElements(
                size = t2Sizes.dimension.avatar.xlarge,
                iconSize = t2Sizes.dimension.icon.xlarge
            ),
            xxlarge = Avatar.AvatarElements(
                size = t2Sizes.dimension.avatar.xxlarge,
                iconSize = t2Sizes.dimension.icon.xxlarge
            )
        ),
        avatarBadge = AvatarBadge(
            shape = t2Sizes.shape.round,
            small = AvatarBadge.AvatarBadgeElements(
                borderThickness = t2Sizes.border.thick,
                size = t2Sizes.dimension.avatar.small,
                textSize = t2Sizes.spacing.xsmall,
                iconSize = t2Sizes.dimension.icon.small
            ),
            medium = AvatarBadge.AvatarBadgeElements(
                borderThickness = t2Sizes.border.thick,
                size = T1Size.s1000.size,
                textSize = t2Sizes.spacing.xsmall,
                iconSize = t2Sizes.dimension.icon.medium
            ),
            large = AvatarBadge.AvatarBadgeElements(
                borderThickness = t2Sizes.border.thick,
                size = t2Sizes.dimension.avatar.medium,
                textSize = t2Sizes.spacing.xsmall,
                iconSize = t2Sizes.dimension.icon.large
            ),
        ),
        banner = Banner(
            bannerPadding = Banner.BannerPaddingElements(
                vertical = t2Sizes.spacing.medium,
                horizontal = t2Sizes.spacing.medium,
                iconEnd = t2Sizes.spacing.xsmall
            ),
            iconSize = t2Sizes.dimension.icon.medium,
            bannerGap = Banner.BannerGapElements(
                gapSmall = t2Sizes.spacing.medium,
                gapBigger = t2Sizes.spacing.xsmall,
            )
        ),
        bottomSheet = BottomSheet(
            cornerRadiusSize = RoundedCornerShape(
                topStart = t2Sizes.radius.surface.medium, // Top Start Corner Radius
                topEnd = t2Sizes.radius.surface.medium, // Top End Corner Radius
                bottomEnd = T1CornerRadius.RadiusZero.size,
                bottomStart = T1CornerRadius.RadiusZero.size
            ),
            elevation = t2Sizes.shape.standard,
            horizontalPadding = t2Sizes.spacing.medium,
            horizontalAdvertisementPadding = t2Sizes.spacing.xxsmall,
            headerPadding = t2Sizes.spacing.medium,
            headerImagePadding = t2Sizes.spacing.large,
            headerIconPadding = t2Sizes.spacing.xsmall,
            headerTextPadding = t2Sizes.spacing.xxsmall,
            actionsPadding = t2Sizes.spacing.xxsmall,
            headerActionsPadding = t2Sizes.spacing.xxsmall,
            headerTitlePadding = t2Sizes.spacing.small,
            headerActionsWidth = t2Sizes.dimension.line.track,
            headerIconSize = t2Sizes.dimension.media.large,
            headerImageSize = T1Size.s250.size,
            headerPillSize = t2Sizes.dimension.handle.width
        ),
        button2 = Button2(
            elevation = t2Sizes.border.thin,
            cornerRadiusSize = t2Sizes.border.regular,
            primary = RoundedCornerShape(t2Sizes.radius.component.medium).let { elevation ->
                Button2.ButtonElements(
                    elevation = elevation,
                    textStartPadding = t2Sizes.spacing.xsmall,
                    textEndPadding = t2Sizes.spacing.medium,
                    startIconPadding = t2Sizes.spacing.xsmall,
                    endIconPadding = t2Sizes.spacing.medium,
                    iconSize = t2Sizes.dimension.icon.medium
                )
            },
            secondary = RoundedCornerShape(t2Sizes.radius.component.medium).let { elevation ->
                Button2.ButtonElements(
                    elevation = elevation,
                    textStartPadding = t2Sizes.spacing.xsmall,
                    textEndPadding = t2Sizes.spacing.medium,
                    startIconPadding = t2Sizes.spacing.small,
                    endIconPadding = t2Sizes.spacing.medium,
                    iconSize = t2Sizes.dimension.icon.medium
                )
            },
            tertiary = RoundedCornerShape(t2Sizes.radius.component.medium).let { elevation ->
                Button2.ButtonElements(
                    elevation = elevation,
                    textStartPadding = t2Sizes.spacing.xsmall,
                    textEndPadding = t2Sizes.spacing.medium,
                    startIconPadding = t2Sizes.spacing.medium,
                    endIconPadding = t2Sizes.spacing.medium,
                    iconSize = t2Sizes.dimension.icon.medium
                )
            }
        ),
        buttonGroup = ButtonGroup(
            buttonGroupGap = ButtonGroup.ButtonGroupGapElements(
                gap0 = t2Sizes.spacing.xlarge,
                gap1 = t2Sizes.spacing.xsmall,
                gap2 = t2Sizes.spacing.xsmall,
                gap3 = t2Sizes.spacing.xxsmall,
                gap4 = t2Sizes.spacing.xxsmall,
            )
        ),
        card = Card(
            elevation = RoundedCornerShape(t2Sizes.radius.component.medium),
            boxShadowElevation = t2Sizes.border.thin,
            borderWidthElevation = t2Sizes.border.regular,
            boxShadowColor = t2Sizes.elevation.low,
        ),
        chip = Chip(
            cornerRadiusSize = t2Sizes.shape.standard,
            boxShadowElevation = t2Sizes.border.thin,
            borderWidthElevation = t2Sizes.border.regular,
            startRecordPadding = t2Sizes.spacing.xxsmall,
            endRecordPadding = t2Sizes.spacing.xxsmall,
            boxShadowColor = t2Sizes.elevation.high
        ),
        counter = Counter(
            elevation = RoundedCornerShape(t2Sizes.radius.component.medium),
            borderWidthElevation = t2Sizes.border.thin,
            iconSize = t2Sizes.spacing.xsmall,
            width = t2Sizes.dimension.control.size,
            height = t2Sizes.dimension.control.size,
        ),
        datePicker2 = DatePicker2(
            dateSelectorContainerPadding = t2Sizes.spacing.large,
            headlineVerticalPadding = t2Sizes.spacing.xsmall,
            headlineHorizontalPadding = t2Sizes.spacing.large,
            indicatorPadding = t2Sizes.spacing.medium,
            dividerVerticalPadding = t2Sizes.spacing.xsmall,
            elevation = RoundedCornerShape(t2Sizes.radius.surface.medium),
        ),
        dateTimeBlock = DateTimeBlock(
            containerPaddingHorizontal = t2Sizes.spacing.large,
            containerPaddingVertical = t2Sizes.spacing.large,
            gap = t2Sizes.spacing.small,
            toIconSize = t2Sizes.spacing.xsmall,
            toIconGap = t2Sizes.spacing.xxsmall,
            containerMaxWidth = 100.dp
        ),
        dialog2 = Dialog2(
            elevation = RoundedCornerShape(t2Sizes.radius.component.medium)
        ),
        fullDialog = FullDialog(
            horizontalPadding = t2Sizes.spacing.xxsmall,
            topActionIconPadding = t2Sizes.spacing.xxsmall,
            topActionStartPadding = t2Sizes.spacing.xxsmall,
            topHeadlinePadding = t2Sizes.spacing.xxsmall,
            headlineContentPadding = t2Sizes.spacing.xxsmall,
            promoBarHeight = t2Sizes.spacing.medium
        ),
        divider = Divider(
            paddingHorizontal = t2Sizes.dimension.line.inset,
            thickness = t2Sizes.dimension.line.thickness
        ),
        formField = FormField(
            labelTextPadding = t2Sizes.spacing.xxsmall,
            bodyTextPadding = t2Sizes.spacing.xxsmall,
            errorTextPadding = t2Sizes.spacing.xxsmall,
            inputPadding = t2Sizes.spacing.xxsmall,
            iconSize = t2Sizes.dimension.icon.small,
        ),
        gleamLarge = Gleam(
            width100 = T1Size.s150.size,
            width200 = t2Sizes.dimension.avatar.xxxlarge,
            cornerRadiusSize = t2Sizes.shape.standard,
        ),
        gleamMedium = Gleam(
            width100 = 5.dp,
            width200 = T1Size.s400.size,
            cornerRadiusSize = t2Sizes.shape.standard,
        ),
        gleamSmall = Gleam(
            width100 = 0.dp,
            width200 = t2Sizes.dimension.dot.wide,
            cornerRadiusSize = t2Sizes.shape.round,
        ),
        inputField = InputField(
            elevation = t2Sizes.border.thin,
            cornerRadiusSize = RoundedCornerShape(t2Sizes.radius.component.medium),
            iconButtonSize = RoundedCornerShape(T1CornerRadius.Radius700.size),
        ),
        labeledControl = LabeledControl(
            gap = t2Sizes.spacing.xsmall,
            iconSize = T1Size.s250.size
        ),
        loadingRectangle = LoadingRectangle(
            cornerRadiusSize = RoundedCornerShape(t2Sizes.radius.component.small),
        ),
        menu2 = Menu2(
            cornerRadiusSize = RoundedCornerShape(t2Sizes.radius.component.small)
        ),
        messaging = Messaging(
            conversationListItemSizes = Messaging.ConversationListItemSizes(
                topPadding = t2Sizes.spacing.medium,
                horizontalPadding = t2Sizes.spacing.medium,
                boxHorizontalPadding = t2Sizes.spacing.xlarge,
                boxVerticalPadding = t2Sizes.spacing.xsmall,
                featuredIconSize = t2Sizes.spacing.fine.small,
                featuredIconPadding = t2Sizes.spacing.xxsmall
            ),
            introductionSizes = Messaging.IntroductionSizes(
                introductionPadding = t2Sizes.spacing.medium,
                boxIconSize = t2Sizes.spacing.xsmall,
                iconSize = t2Sizes.spacing.xsmall
            ),
            inputFieldSizes = Messaging.InputFieldSizes(
                contentPadding = t2Sizes.spacing.xxsmall
            ),
            messageFieldSizes = Messaging.MessageFieldSizes(
                bodyPadding = t2Sizes.spacing.small,
                contentPadding = t2Sizes.spacing.xxsmall,
                imageCornerRadius = t2Sizes.spacing.xxsmall,
                iconSize = t2Sizes.spacing.xsmall
            ),
            messageErrorSizes = Messaging.MessageErrorSizes(
                errorHorizontalPadding = t2Sizes.spacing.xxsmall,
                errorVerticalPadding = t2Sizes.spacing.xsmall
            ),
            imageHeight = t2Sizes.spacing.xxsmall,
            typingIndicatorPadding = t2Sizes.spacing.xsmall,
        ),
        pageControl = PageControl(
            simpleSizes = PageControl.SimpleSizes(
                size = t2Sizes.dimension.dot.small,
                gap = t2Sizes.spacing.xsmall,
                cornerRadius = t2Sizes.border.thin,
            ),
            infiniteDotsSizes = PageControl.InfiniteDotsSizes(
                largeDot = t2Sizes.dimension.dot.large,
                mediumDot = t2Sizes.dimension.dot.medium,
                smallDot = t2Sizes.dimension.dot.small,
                gap = t2Sizes.spacing.xsmall,
                shape = t2Sizes.shape.standard,
                cornerRadius = t2Sizes.border.thin,
                width = t2Sizes.spacing.xxsmall,
                indicatorPadding = t2Sizes.spacing.fine.small,
                shadow = t2Sizes.shape.standard,
            )
        ),
        progressIndicator = ProgressIndicator(
            isRoundedLineEnds = true,
            height = t2Sizes.dimension.line.track,
            width = t2Sizes.dimension.line.track,
            rippleSize = t2Sizes.spacing.xxsmall,
        ),
        progressMeter = ProgressMeter(
            strokeWidth = t2Sizes.dimension.dot.large,
            height = t2Sizes.dimension.media.small,
            shape = t2Sizes.shape.round,
            iconSize = t2Sizes.dimension.icon.tiny,
            trackStrokeWidth = t2Sizes.dimension.dot.small,
            rippleSize = t2Sizes.dimension.line.ripple,
            shadowShape = t2Sizes.shape.standard,
            imageFormat = t2Sizes.spacing.fine.small,
            paddingTop = t2Sizes.spacing.small,
            paddingBottom = t2Sizes.spacing.small
        ),
        propertyCard = PropertyCard(
            horizontalPadding = t2Sizes.spacing.xxsmall,
            verticalPadding = t2Sizes.spacing.xxsmall,
            secondRowHorizontalPaddingEnd = t2Sizes.spacing.xxsmall,
            secondRowVerticalPadding = t2Sizes.spacing.xxsmall,
            firstRowHorizontalPaddingStart = t2Sizes.spacing.xsmall,
            firstRowHorizontalPaddingEnd = t2Sizes.spacing.xsmall,
            hideImageWidth = 123.dp,
            hideImageHeight = 116.dp,
            smallTrailingBadgePadding = t2Sizes.spacing.xlarge,
            largeTrailingBadgePadding = t2Sizes.spacing.xlarge,
            small = PropertyCard.PropertyCardTypeSizes(
                cornerRadiusSize = RoundedCornerShape(t2Sizes.radius.component.medium),
                maxImageWidth = 286.dp,
                maxImageHeight = 386.dp,
                imageTextGap = t2Sizes.spacing.small,
                gap1 = t2Sizes.spacing.small,
                gap2 = t2Sizes.spacing.fine.small,
                gap3 = t2Sizes.spacing.fine.small,
                gap4 = t2Sizes.spacing.fine.small,
                iconSize = t2Sizes.dimension.icon.xxlarge,
                logoSizes = PropertyCard.PropertyCardTypeSizes.PropertyCardLogoSizes(
                    cornerRadiusSize = RoundedCornerShape(t2Sizes.radius.component.small),
                    width = 23.dp,
                    height = 100.dp,
                    widthMinusEndPadding = t2Sizes.spacing.xxsmall,
                    heightMinusEndPadding = t2Sizes.spacing.xxsmall
                )
            ),
            medium = PropertyCard.PropertyCardTypeSizes(
                cornerRadiusSize = RoundedCornerShape(t2Sizes.radius.component.medium),
                maxImageWidth = 144.dp,
                maxImageHeight = 244.dp,
                imageTextGap = t2Sizes.spacing.small,
                gap1 = t2Sizes.spacing.small,
                gap2 = t2Sizes.spacing.fine.small,
                gap3 = t2Sizes.spacing.fine.small,
                gap4 = t2Sizes.spacing.xsmall,
                iconSize = t2Sizes.dimension.icon.xlarge,
                logoSizes = PropertyCard.PropertyCardTypeSizes.PropertyCardLogoSizes(
                    cornerRadiusSize = RoundedCornerShape(t2Sizes.radius.component.small),
                    width = 23.dp,
                    height = 100.dp,
                    widthMinusEndPadding = t2Sizes.spacing.xxsmall,
                    heightMinusEndPadding = t2Sizes.spacing.xxsmall
                )
            ),
            large = PropertyCard.PropertyCardTypeSizes(
                cornerRadiusSize = RoundedCornerShape(t2Sizes.radius.component.medium),
                maxImageWidth = 293.dp,
                maxImageHeight = 393.dp,
                imageTextGap = t2Sizes.spacing.small,
                gap1 = t2Sizes.spacing.small,
                gap2 = t2Sizes.spacing.fine.small,
                gap3 = t2Sizes.spacing.fine.small,
                gap4 = t2Sizes.spacing.xsmall,
                iconSize = t2Sizes.dimension.icon.xlarge,
                logoSizes = PropertyCard.PropertyCardTypeSizes.PropertyCardLogoSizes(
                    cornerRadiusSize = RoundedCornerShape(t2Sizes.radius.component.small),
                    width = 23.dp,
                    height = 100.dp,
                    widthMinusEndPadding = t2Sizes.spacing.xxsmall,
                    heightMinusEndPadding = t2Sizes.spacing.xxsmall
                )
            ),
            badge = PropertyCard.PropertyCardBadgeSizes(
                elevation = t2Sizes.shape.standard,
                padding = t2Sizes.spacing.xxsmall,
                width = t2Sizes.spacing.xsmall,
                height = t2Sizes.spacing.fine.large,
                gap = t2Sizes.spacing.xsmall,
                iconSize = t2Sizes.spacing.xsmall,
            ),
        ),
        ratingStars = RatingStars(
            padding = t2Sizes.spacing.xxsmall,
            iconSpacing = t2Sizes.spacing.xsmall,
            minimumWidth = t2Sizes.spacing.xxsmall,
            minimumHeight = t2Sizes.spacing.xxsmall,
            iconSize = t2Sizes.dimension.icon.small,
        ),
        searchbar = Searchbar(
            cornerRadiusSize = t2Sizes.shape.standard,
            contentPadding = t2Sizes.spacing.medium
        ),
        showHide = ShowHide(
            triggerVerticalPadding = t2Sizes.spacing.xsmall,
            triggerIconVerticalPadding = t2Sizes.spacing.xsmall,
        ),
        slider = Slider(
            keyboardClickStep = t2Sizes.spacing.xxsmall,
        ),
        smallTag = SmallTag(
            cornerRadius = CircleShape,
            padding = t2Sizes.spacing.xsmall,
            iconSize = t2Sizes.spacing.fine.small,
        ),
        mediumTag = MediumTag(
            cornerRadius = CircleShape,
            tagHorizontalPadding = t2Sizes.spacing.xxsmall,
            tagVerticalPadding = t2Sizes.spacing.xsmall,
            arrowGap = t2Sizes.spacing.fine.small,
            iconSize = t2Sizes.dimension.icon.small,
        ),
        timePicker = TimePicker(
            elevation = RoundedCornerShape(t2Sizes.radius.surface.medium),
        ),
        toast2 = Toast2(
            elevation = RoundedCornerShape(t2Sizes.radius.component.medium),
            toastPadding = Toast2.ToastPaddingElements(
                horizontal = t2Sizes.spacing.medium,
                top = t2Sizes.spacing.xxsmall,
                bottom = t2Sizes.spacing.xxsmall,
                actionEnd = t2Sizes.spacing.small
            ),
            toastGap = Toast2.ToastGapElements(
                gapSmall = t2Sizes.spacing.medium,
                gapLarge = t2Sizes.spacing.medium,
            ),
            textLineHeight = t2Sizes.dimension.icon.medium,
            iconSize = t2Sizes.dimension.icon.medium,
            outlineThickness = t2Sizes.elevation.low,
        ),
        tooltipPlain = TooltipPlain(
            horizontalPadding = t2Sizes.spacing.xsmall,
            verticalPadding = t2Sizes.spacing.xxsmall,
            cornerRadiusSize = RoundedCornerShape(t2Sizes.radius.component.small),
        ),
        tooltipRich = TooltipRich(
            elevation = RoundedCornerShape(t2Sizes.radius.component.medium),
            boxShadowColor = t2Sizes.elevation.high
        ),
        topAppBar = TopAppBar(
            paddingStart = t2Sizes.spacing.xlarge,
            navigationIconPadding = t2Sizes.spacing.xsmall,
            actionIconPadding = t2Sizes.spacing.xxsmall,
        ),
        upsell = Upsell(
            upsellCardSizes = Upsell.UpsellCardSizes(
                padding = t2Sizes.spacing.medium,
                upsellCardVerticalPadding = t2Sizes.spacing.medium,
                ctaRowHorizontalPadding = t2Sizes.spacing.xsmall,
                outlineThickness = t2Sizes.border.thin,
                backgroundImageWidth = t2Sizes.dimension.icon.xlarge,
                elevation = RoundedCornerShape(t2Sizes.radius.component.medium),
                upsellCardGap = Upsell.UpsellCardSizes.UpsellCardGapElements(
                    gapString = t2Sizes.spacing.xsmall,
                    gapSmall = t2Sizes.spacing.medium,
                    gapLarge = t2Sizes.spacing.medium,
                )
            ),
            upsellBannerSizes = Upsell.UpsellBannerSizes(
                padding = t2Sizes.spacing.medium,
                upsellBannerVerticalPadding = t2Sizes.spacing.medium,
                iconSize = t2Sizes.spacing.xsmall,
                backgroundImageWidth = t2Sizes.dimension.icon.xlarge,
                upsellBannerGap = Upsell.UpsellBannerSizes.UpsellBannerGapElements(
                    gapString = t2Sizes.spacing.xsmall,
                    gapSmall = t2Sizes.spacing.medium,
                )
            )
        ),
    )
