package app.theme3

import app.dimens.ConstellationT2Sizes
import app.ui.sizes.ComponentSizes
import com.galvedex.android.constellation.lib.compose.style.tier1.T1CornerRadius
import com.galvedex.android.constellation.lib.compose.style.tier1.T1Size
import r.h_2

/** Builds the component size set from the given T2 size tokens. */
fun buildStyle(t2Sizes: ConstellationT2Sizes): ComponentSizes =
    ComponentSizes(
        accordion =
            ComponentSizes.Accordion(
                cardPaddingHorizontal = t2Sizes.spacing.xs(),
                cardPaddingVertical = t2Sizes.spacing.xxxs(),
                cardBorderRadius = t2Sizes.spacing.tiny(),
                headerPaddingHorizontal = t2Sizes.spacing.xs(),
                headerPaddingVertical = t2Sizes.spacing.xs(),
                headerIconSize = t2Sizes.dimension.xxxl().xs(),
                headerIndicationGap = t2Sizes.spacing.xxxs(),
                bodyPaddingHorizontal = t2Sizes.spacing.xs(),
            ),
        alert =
            ComponentSizes.Alert(
                alertBorderRadius = t2Sizes.border.sm(),
                alertPaddingElements =
                    ComponentSizes.Alert.AlertPaddingElements(
                        horizontal = t2Sizes.spacing.xs(),
                        top = t2Sizes.spacing.xs(),
                        bottom = t2Sizes.spacing.xxxs(),
                    ),
                circleButtonSize = t2Sizes.dimension.md().md(),
                closeButtonElevation = h_2.e(t2Sizes.radius.sm().sm()),
                alertGapElements =
                    ComponentSizes.Alert.AlertGapElements(
                        generalGap = t2Sizes.spacing.xxxs(),
                        contentActionsGap = t2Sizes.spacing.xs(),
                        closeButtonSize = t2Sizes.spacing.xs(),
                    ),
            ),
        avatar =
            ComponentSizes.Avatar(
                borderSize = t2Sizes.border.sm(),
                backgroundShape = t2Sizes.shape.sm(),
                xxxlAvatarElements =
                    ComponentSizes.Avatar.AvatarElements(
                        outerSize = t2Sizes.dimension.xl().xxl(),
                        avatarSize = t2Sizes.dimension.md().xxl(),
                    ),
                xxlAvatarElements =
                    ComponentSizes.Avatar.AvatarElements(
                        outerSize = t2Sizes.dimension.xl().lg(),
                        avatarSize = t2Sizes.dimension.md().lg(),
                    ),
                xlAvatarElements =
                    ComponentSizes.Avatar.AvatarElements(
                        outerSize = t2Sizes.dimension.xl().md(),
                        avatarSize = t2Sizes.dimension.md().md(),
                    ),
                lAvatarElements =
                    ComponentSizes.Avatar.AvatarElements(
                        outerSize = t2Sizes.dimension.xl().sm(),
                        avatarSize = t2Sizes.dimension.md().sm(),
                    ),
                mAvatarElements =
                    ComponentSizes.Avatar.AvatarElements(
                        outerSize = t2Sizes.dimension.xl().xl(),
                        avatarSize = t2Sizes.dimension.md().xl(),
                    ),
                sAvatarElements =
                    ComponentSizes.Avatar.AvatarElements(
                        outerSize = t2Sizes.dimension.xl().xxxl(),
                        avatarSize = t2Sizes.dimension.md().xxxl(),
                    ),
            ),
        avatarBadge =
            ComponentSizes.AvatarBadge(
                borderRadius = t2Sizes.shape.sm(),
                xxlAvatarBadgeElements =
                    ComponentSizes.AvatarBadge.AvatarBadgeElements(
                        borderSize = t2Sizes.border.lg(),
                        startIconSize = T1Size.s700.value,
                        endIconSize = T1Size.s150.value,
                        size = t2Sizes.dimension.md().lg(),
                    ),
                lAvatarBadgeElements =
                    ComponentSizes.AvatarBadge.AvatarBadgeElements(
                        borderSize = t2Sizes.border.lg(),
                        startIconSize = T1Size.s900.value,
                        endIconSize = T1Size.s150.value,
                        size = t2Sizes.dimension.md().md(),
                    ),
                mAvatarBadgeElements =
                    ComponentSizes.AvatarBadge.AvatarBadgeElements(
                        borderSize = t2Sizes.border.lg(),
                        startIconSize = T1Size.s1100.value,
                        endIconSize = T1Size.s150.value,
                        size = t2Sizes.dimension.md().sm(),
                    ),
            ),
        banner =
            ComponentSizes.Banner(
                bannerPaddingElements =
                    ComponentSizes.Banner.BannerPaddingElements(
                        horizontal = t2Sizes.spacing.xs(),
                        top = t2Sizes.spacing.xs(),
                        bottom = t2Sizes.spacing.xxxs(),
                    ),
                iconSquareSize = t2Sizes.dimension.md().md(),
                bannerGapElements =
                    ComponentSizes.Banner.BannerGapElements(
                        generalGap = t2Sizes.spacing.xs(),
                        contentActionsGap = t2Sizes.spacing.xxxs(),
                    ),
            ),
        bottomSheet =
            ComponentSizes.BottomSheet(
                bottomSheetElevation =
                    h_2.f(
                        T1CornerRadius.Radius700.radius,
                        T1CornerRadius.Radius700.radius,
                        T1CornerRadius.RadiusZero.radius,
                        T1CornerRadius.RadiusZero.radius,
                    ),
                bottomSheetRadius = t2Sizes.shape.xs(),
                bottomSheetStandardContentTopPadding = t2Sizes.spacing.xs(),
                bottomSheetStandardContentBottomActionsPadding = t2Sizes.spacing.tiny(),
                headerPaddingStandardContent = t2Sizes.spacing.xs(),
                headerPaddingStepByStep = t2Sizes.spacing.lg(),
                headerPaddingTitleHeight = t2Sizes.spacing.xxxs(),
                editableHeaderPaddingStandardContent = t2Sizes.spacing.tiny(),
                editableHeaderPaddingTitleHeight = t2Sizes.spacing.xxs(),
                actionButtonsHorizontalPadding = t2Sizes.spacing.tiny(),
                actionButtonsVerticalPadding = t2Sizes.spacing.xxxs(),
                arrowButtonPadding = t2Sizes.dimension.xxl().lg(),
                closeButtonPadding = t2Sizes.dimension.sm().md(),
                verticalActionsMinWidth = T1Size.s250.value,
                indicatorHeight = t2Sizes.dimension.xxxl().md(),
            ),
        button =
            ComponentSizes.Button2(
                borderSize = t2Sizes.border.sm(),
                iconSize = t2Sizes.border.sm(),
                xlButtonElements =
                    ComponentSizes.Button2.ButtonElements(
                        elevation = h_2.e(t2Sizes.radius.sm().sm()),
                        padding = t2Sizes.spacing.tiny(),
                        gap = t2Sizes.spacing.xs(),
                        lineHeight = t2Sizes.spacing.xxxs(),
                        letterSpacing = t2Sizes.spacing.xxxs(),
                        iconSize = t2Sizes.dimension.md().md(),
                    ),
                lButtonElements =
                    ComponentSizes.Button2.ButtonElements(
                        elevation = h_2.e(t2Sizes.radius.sm().sm()),
                        padding = t2Sizes.spacing.tiny(),
                        gap = t2Sizes.spacing.xs(),
                        lineHeight = t2Sizes.spacing.xxxs(),
                        letterSpacing = t2Sizes.spacing.xxxs(),
                        iconSize = t2Sizes.dimension.md().md(),
                    ),
                mButtonElements =
                    ComponentSizes.Button2.ButtonElements(
                        elevation = h_2.e(t2Sizes.radius.sm().sm()),
                        padding = t2Sizes.spacing.tiny(),
                        gap = t2Sizes.spacing.xs(),
                        lineHeight = t2Sizes.spacing.xs(),
                        letterSpacing = t2Sizes.spacing.xxxs(),
                        iconSize = t2Sizes.dimension.md().md(),
                    ),
            ),
        buttonGroup =
            ComponentSizes.ButtonGroup(
                buttonGroupGapElements =
                    ComponentSizes.ButtonGroup.ButtonGroupGapElements(
                        lLGap = t2Sizes.spacing.xxxl(),
                        LMGap = t2Sizes.spacing.xs(),
                        lSmGap = t2Sizes.spacing.xxxs(),
                        mLGap = t2Sizes.spacing.tiny(),
                        mMGap = t2Sizes.spacing.tiny(),
                    ),
            ),
        card =
            ComponentSizes.Card(
                cardElevation = h_2.e(t2Sizes.radius.sm().sm()),
                plainBorderWidth = t2Sizes.border.sm(),
                selectableBorderWidth = t2Sizes.border.md(),
                slideCardElevation = t2Sizes.elevation.lg(),
            ),
        chip =
            ComponentSizes.Chip(
                chipBorderRadius = t2Sizes.shape.xs(),
                borderWidth = t2Sizes.border.sm(),
                selectedChipBorderSize = t2Sizes.border.md(),
                horizontalPadding = t2Sizes.spacing.tiny(),
                verticalPadding = t2Sizes.spacing.tiny(),
                featuredChipElevation = t2Sizes.elevation.xl(),
            ),
        counter =
            ComponentSizes.Counter(
                counterElevation = h_2.e(t2Sizes.radius.sm().sm()),
                borderWidth = t2Sizes.border.sm(),
                iconInputGap = t2Sizes.spacing.xxxs(),
                iconSize = t2Sizes.dimension.xs().sm(),
                fieldTopAndBottomPadding = t2Sizes.dimension.xs().sm(),
            ),
        datePicker =
            ComponentSizes.DatePicker2(
                fullScreenCloseButtonIconSize = t2Sizes.spacing.lg(),
                fullScreenCloseButtonPadding = t2Sizes.spacing.xxxs(),
                fullScreenCancelButtonTextSize = t2Sizes.spacing.lg(),
                fullScreenTitleSize = t2Sizes.spacing.xs(),
                titleGapSize = t2Sizes.spacing.xxxs(),
                uDatePickerElevation = h_2.e(T1CornerRadius.Radius700.radius),
            ),
        dateTimeBlock =
            ComponentSizes.DateTimeBlock(
                checkinTextFieldWidth = t2Sizes.spacing.lg(),
                checkinNightsTextCellFieldWidth = t2Sizes.spacing.lg(),
                checkinNightsTextFieldHorizontalPadding = t2Sizes.spacing.xxs(),
                checkinNightsTextFieldHeight = t2Sizes.spacing.xxxs(),
                checkinNightsTextFieldHorizontalPaddingEditing = t2Sizes.spacing.tiny(),
                calendarIconSize = t2Sizes.dimension.xl().xl(),
            ),
        dialog =
            ComponentSizes.Dialog2(
                dialogElevation = h_2.e(t2Sizes.radius.sm().sm())
            ),
        fullDialog =
            ComponentSizes.FullDialog(
                screenPadding = t2Sizes.spacing.tiny(),
                headerHeight = t2Sizes.spacing.tiny(),
                headerActionsSize = t2Sizes.spacing.tiny(),
                contentPadding = t2Sizes.spacing.tiny(),
                footerTabsHeight = t2Sizes.spacing.tiny(),
                groupSpacer = t2Sizes.spacing.xs(),
            ),
        divider =
            ComponentSizes.Divider(
                thickness = t2Sizes.dimension.xxl().xs(),
                paddingStart = t2Sizes.dimension.xxl().md()
            ),
        formField =
            ComponentSizes.FormField(
                fieldPaddingHorizontal = t2Sizes.spacing.tiny(),
                titleGap = t2Sizes.spacing.tiny(),
                descriptionGap = t2Sizes.spacing.tiny(),
                additionalGap = t2Sizes.spacing.tiny(),
                iconsSize = t2Sizes.dimension.md().lg(),
            ),
        gleamXL =
            ComponentSizes.Gleam(
                width = T1Size.s150.value,
                scaleX = t2Sizes.dimension.xl().xxs(),
                height = t2Sizes.shape.xs(),
            ),
        gleamL =
            ComponentSizes.Gleam(
                width = r0.h_2.d(5f),
                scaleX = T1Size.s400.value,
                height = t2Sizes.shape.xs(),
            ),
        gleamM =
            ComponentSizes.Gleam(
                width = r0.h_2.d(0f),
                scaleX = t2Sizes.dimension.lg().sm(),
                height = t2Sizes.shape.sm(),
            ),
        inputField =
            ComponentSizes.InputField(
                border = t2Sizes.border.sm(),
                inputFieldElevation = h_2.e(t2Sizes.radius.sm().sm()),
                horizontalBoxShadowElevation = h_2.e(T1CornerRadius.Radius700.radius),
            ),
        labeledControl =
            ComponentSizes.LabeledControl(
                switcherVerticalMargin = t2Sizes.spacing.xxxs(),
                switcherHorizontalMargin = t2Sizes.spacing.xxxs(),
            ),
        loadingRectangle =
            ComponentSizes.LoadingRectangle(
                loadingRectangleElevation = h_2.e(t2Sizes.radius.sm().sm())
            ),
        menu =
            ComponentSizes.Menu2(
                menuElevation = h_2.e(t2Sizes.radius.sm().sm())
            ),
        messaging =
            ComponentSizes.Messaging(
                conversationListItem =
                    ComponentSizes.Messaging.ConversationListItemSizes(
                        horizontalPadding = t2Sizes.spacing.xs(),
                        verticalPadding = t2Sizes.spacing.xxxs(),
                        propertyImageSize = t2Sizes.spacing.xxxl(),
                        titleToDescriptionGap = t2Sizes.spacing.xxxs(),
                        contentGap = t2Sizes.spacing.tiny(),
                        titleGap = t2Sizes.spacing.tiny(),
                    ),
                introduction =
                    ComponentSizes.Messaging.IntroductionSizes(
                        marginTop = t2Sizes.spacing.xs(),
                        layoutSpacing = t2Sizes.spacing.xxxs(),
                        agentLogoSize = t2Sizes.spacing.xxxs(),
                    ),
                inputField =
                    ComponentSizes.Messaging.InputFieldSizes(
                        additionalPaddingForMenu = t2Sizes.spacing.tiny()
                    ),
                messageField =
                    ComponentSizes.Messaging.MessageFieldSizes(
                        buttonHorizontalPadding = t2Sizes.spacing.xxs(),
                        buttonVerticalPadding = t2Sizes.spacing.tiny(),
                        messageHorizontalPadding = t2Sizes.spacing.tiny(),
                        messageVerticalPadding = t2Sizes.spacing.tiny(),
                    ),
                messageError =
                    ComponentSizes.Messaging.MessageErrorSizes(
                        errorIconGap = t2Sizes.spacing.tiny(),
                        errorTopPadding = t2Sizes.spacing.xxxs(),
                    ),
                headerIconSize = t2Sizes.spacing.tiny(),
                checkboxSize = t2Sizes.spacing.xxxs(),
            ),
        pageControl =
            ComponentSizes.PageControl(
                simpleSizes =
                    ComponentSizes.PageControl.SimpleSizes(
                        buttonIconSize = t2Sizes.dimension.lg().md(),
                        buttonGap = t2Sizes.spacing.xxs(),
                        counterLetterSpacing = t2Sizes.border.sm(),
                    ),
                infiniteDotsSizes =
                    ComponentSizes.PageControl.InfiniteDotsSizes(
                        touchAreaSize = t2Sizes.dimension.lg().xxl(),
                        dotSize = t2Sizes.dimension.lg().lg(),
                        containerHorizontalPadding = t2Sizes.dimension.lg().md(),
                        moreDotsHeight = t2Sizes.spacing.xxl().xs(),
                        moreDotsRadius = t2Sizes.shape.xs(),
                        moreDotsBorderWidth = t2Sizes.border.sm(),
                        moreDotsHorizontalPadding = t2Sizes.spacing.tiny(),
                        moreDotsVerticalPadding = t2Sizes.spacing.xxl().xs(),
                        moreDotsTextGap = t2Sizes.shape.xs(),
                    ),
            ),
        progressIndicator =
            ComponentSizes.ProgressIndicator(
                heightModifier = false,
                progressIndicatorHeight = t2Sizes.dimension.xxl().lg(),
                stepProgressIndicatorHeight = t2Sizes.dimension.xxl().lg(),
                leftTopPadding = t2Sizes.spacing.tiny(),
            ),
        progressMeter =
            ComponentSizes.ProgressMeter(
                circularSize = t2Sizes.dimension.lg().xxl(),
                circularStrokeWidth = t2Sizes.dimension.sm().sm(),
                horizontalGap = t2Sizes.shape.sm(),
                contentPaddingStart = t2Sizes.dimension.md().xxl(),
                contentPaddingEnd = t2Sizes.dimension.lg().md(),
                horizontalGaugeWidth = t2Sizes.dimension.xxl().xl(),
                horizontalGaugeHeight = t2Sizes.shape.xs(),
                markerOffset = t2Sizes.spacing.xxl().xs(),
                markerTextGap = t2Sizes.spacing.xxxs(),
                markerStartPadding = t2Sizes.spacing.xxxs(),
            ),
        propertyCard =
            ComponentSizes.PropertyCard(
                borderSize = t2Sizes.spacing.tiny(),
                borderRadius = t2Sizes.spacing.tiny(),
                paddingInt = t2Sizes.spacing.tiny(),
                buttonInt = t2Sizes.spacing.tiny(),
                propertyCardHorizontalRadius = r0.h_2.d(10f),
                cardInt = t2Sizes.spacing.xxxs(),
                cardImageTextGap = r0.h_2.d(123f),
                sameSameImageSize = r0.h_2.d(116f),
                projectDynamicPercentImageOffset = r0.h_2.d(3f),
                projectDynamicLogoCardWidthRatio = r0.h_2.d(5f),
                baseTypeSizes =
                    ComponentSizes.PropertyCard.PropertyCardTypeSizes(
                        baseCardCorner = h_2.e(t2Sizes.radius.sm().sm()),
                        imageRadius = r0.h_2.d(286f),
                        infoBlockHeight = r0.h_2.d(386f),
                        titleGap = t2Sizes.spacing.xxxs(),
                        bottomContentGap = t2Sizes.spacing.xxxs(),
                        addressPadding = t2Sizes.spacing.xxxl(),
                        priceGap = t2Sizes.spacing.xxxl(),
                        iconTextGap = t2Sizes.spacing.tiny(),
                        badgePaddingVertical = t2Sizes.dimension.md().xxxl(),
                        propertyCardLogoSizes =
                            ComponentSizes.PropertyCard.PropertyCardTypeSizes.PropertyCardLogoSizes(
                                logoCardRadius = h_2.e(t2Sizes.radius.sm().md()),
                                playButtonSize = r0.h_2.d(23f),
                                playButtonRadius = r0.h_2.d(100f),
                                playButtonStartPadding = t2Sizes.spacing.tiny(),
                                playButtonTopPadding = t2Sizes.spacing.tiny(),
                            ),
                    ),
                horizontalTypeSizes =
                    ComponentSizes.PropertyCard.PropertyCardTypeSizes(
                        baseCardCorner = h_2.e(t2Sizes.radius.sm().sm()),
                        imageRadius = r0.h_2.d(143f),
                        infoBlockHeight = r0.h_2.d(243f),
                        titleGap = t2Sizes.spacing.xxxs(),
                        bottomContentGap = t2Sizes.spacing.xxxs(),
                        addressPadding = t2Sizes.spacing.xxxl(),
                        priceGap = t2Sizes.spacing.xxxl(),
                        iconTextGap = r0.h_2.d(3f),
                        badgePaddingVertical = t2Sizes.dimension.md().xl(),
                        propertyCardLogoSizes =
                            ComponentSizes.PropertyCard.PropertyCardTypeSizes.PropertyCardLogoSizes(
                                logoCardRadius = h_2.e(t2Sizes.radius.sm().md()),
                                playButtonSize = r0.h_2.d(23f),
                                playButtonRadius = r0.h_2.d(100f),
                                playButtonStartPadding = t2Sizes.spacing.tiny(),
                                playButtonTopPadding = t2Sizes.spacing.tiny(),
                            ),
                    ),
                verticalTypeSizes =
                    ComponentSizes.PropertyCard.PropertyCardTypeSizes(
                        baseCardCorner = h_2.e(t2Sizes.radius.sm().sm()),
                        imageRadius = r0.h_2.d(293f),
                        infoBlockHeight = r0.h_2.d(393f),
                        titleGap = t2Sizes.spacing.xxxs(),
                        bottomContentGap = t2Sizes.spacing.xxxs(),
                        addressPadding = t2Sizes.spacing.tiny(),
                        priceGap = t2Sizes.spacing.xxxl(),
                        iconTextGap = r0.h_2.d(3f),
                        badgePaddingVertical = t2Sizes.dimension.md().xl(),
                        propertyCardLogoSizes =
                            ComponentSizes.PropertyCard.PropertyCardTypeSizes.PropertyCardLogoSizes(
                                logoCardRadius = h_2.e(t2Sizes.radius.sm().md()),
                                playButtonSize = r0.h_2.d(23f),
                                playButtonRadius = r0.h_2.d(100f),
                                playButtonStartPadding = t2Sizes.spacing.tiny(),
                                playButtonTopPadding = t2Sizes.spacing.tiny(),
                            ),
                    ),
                propertyCardBadgeSizes =
                    ComponentSizes.PropertyCard.PropertyCardBadgeSizes(
                        baseBadgeCorner = t2Sizes.shape.xs(),
                        horizontalPadding = t2Sizes.spacing.tiny(),
                        verticalPadding = t2Sizes.spacing.xxxs(),
                        openHouseBadgeRadius = t2Sizes.spacing.xxl().xs(),
                        badgeGap = t2Sizes.spacing.xxxs(),
                        badgeStartPadding = t2Sizes.spacing.xxxs(),
                    ),
            ),
        ratingStars =
            ComponentSizes.RatingStars(
                starsGap = t2Sizes.spacing.tiny(),
                numbersGap = t2Sizes.spacing.xxxs(),
                clickedStarSize = t2Sizes.spacing.tiny(),
                unclickedStarSize = t2Sizes.spacing.tiny(),
                textSize = r0.h_2.d(14f),
            ),
        searchbar =
            ComponentSizes.Searchbar(
                cornerRadius = t2Sizes.shape.xs(),
                padding = t2Sizes.spacing.xs(),
            ),
        showHide =
            ComponentSizes.ShowHide(
                iconGap = t2Sizes.spacing.xxxs(),
                contentPadding = t2Sizes.spacing.xxxs(),
            ),
        slider =
            ComponentSizes.Slider(
                buttonPadding = t2Sizes.spacing.tiny()
            ),
        smallTag =
            ComponentSizes.SmallTag(
                componentElevation = h_2.e(t2Sizes.radius.sm().sm()),
                paddingHorizontal = t2Sizes.spacing.xxxs(),
                paddingVertical = t2Sizes.spacing.xxl().xs(),
            ),
        mediumTag =
            ComponentSizes.MediumTag(
                componentElevation = h_2.e(t2Sizes.radius.sm().sm()),
                iconSizeElement = t2Sizes.spacing.tiny(),
                paddingHorizontal = t2Sizes.spacing.xxxs(),
                paddingVertical = t2Sizes.spacing.xxl().xs(),
                gapElements = t2Sizes.dimension.md().lg(),
            ),
        timePicker =
            ComponentSizes.TimePicker(
                timePickerElevation = h_2.e(T1CornerRadius.Radius700.radius)
            ),
        toast =
            ComponentSizes.Toast2(
                toastElevation = h_2.e(t2Sizes.radius.sm().sm()),
                toastPaddingElements =
                    ComponentSizes.Toast2.ToastPaddingElements(
                        horizontal = t2Sizes.spacing.xs(),
                        top = t2Sizes.spacing.tiny(),
                        bottom = t2Sizes.spacing.tiny(),
                        extraStart = t2Sizes.spacing.xxs(),
                    ),
                toastGapElements =
                    ComponentSizes.Toast2.ToastGapElements(
                        generalGap = t2Sizes.spacing.xs(),
                        contentActionsGap = t2Sizes.spacing.xxxs(),
                    ),
                circleButtonSize = t2Sizes.dimension.md().md(),
                assetSize = t2Sizes.dimension.md().md(),
                plainToastMinHeight = t2Sizes.elevation.sm(),
            ),
        tooltipPlain =
            ComponentSizes.TooltipPlain(
                toolTipSize = t2Sizes.spacing.xxxs(),
                toolTipGap = t2Sizes.spacing.tiny(),
                toolTipMaxWidth = h_2.e(t2Sizes.radius.sm().sm()),
            ),
        tooltipRich =
            ComponentSizes.TooltipRich(
                tailBaseWidth = h_2.e(T1CornerRadius.Radius300.radius),
                minHeight = t2Sizes.elevation.xl(),
            ),
        topAppbar =
            ComponentSizes.TopAppBar(
                iconSpace = t2Sizes.spacing.tiny(),
                textSpace = t2Sizes.spacing.xxxs(),
                iconsSize = t2Sizes.spacing.tiny(),
            ),
        upsell =
            ComponentSizes.Upsell(
                upsellCardSizes =
                    ComponentSizes.Upsell.UpsellCardSizes(
                        paddingHorizontal = t2Sizes.spacing.xs(),
                        paddingVertical = t2Sizes.spacing.xs(),
                        columnGap = t2Sizes.spacing.xxxs(),
                        borderRadius = t2Sizes.border.sm(),
                        minWidth = t2Sizes.dimension.md().xl(),
                        upsellCardElevation = h_2.e(t2Sizes.radius.sm().sm()),
                        upsellCardGapElements =
                            ComponentSizes.Upsell.UpsellCardSizes.UpsellCardGapElements(
                                generalGap = t2Sizes.spacing.xxxs(),
                                contentActionsGap = t2Sizes.spacing.xs(),
                                closeButtonSize = t2Sizes.spacing.xxxs(),
                            ),
                    ),
                upsellBannerSizes =
                    ComponentSizes.Upsell.UpsellBannerSizes(
                        spaceBetween = t2Sizes.spacing.xs(),
                        paddingHorizontal = t2Sizes.spacing.xs(),
                        iconBadgeSize = t2Sizes.spacing.xxxs(),
                        assetSize = t2Sizes.dimension.md().xl(),
                        bannerGapElements =
                            ComponentSizes.Upsell.UpsellBannerSizes.UpsellBannerGapElements(
                                generalGap = t2Sizes.spacing.xxxs(),
                                contentActionsGap = t2Sizes.spacing.xs(),
                            ),
                    ),
            ),
    )
