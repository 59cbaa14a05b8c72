/*
 * Holds the deprecated legacy set of spacing, stroke width, elevation and icon size values, all as
 * Dp. The primary constructor is private, so code outside the class can only build an instance
 * through the no-argument constructor. That constructor leaves every field unspecified rather than
 * assigning real sizes. Callers that still read these fields should check the value with Dp's
 * isSpecified (or an equivalent test) before using it in layout. Drawing real sizes from here
 * would otherwise pass the unspecified sentinel through.
 */
package app.theme

import androidx.compose.ui.unit.Dp

/**
 * @deprecated Use [ConstellationT2Sizes] or [ComponentSizes] instead.
 * Legacy dimensions system.
 */
@Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
data class ConstellationDimensions private constructor(
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val spacingXXXSmall: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val spacingXXSmall: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val spacingXSmall: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val spacingSmall: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val spacingMedium: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val spacingLarge: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val spacingXLarge: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val strokeWidthDefault: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val strokeWidthThick: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val elevationZero: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val elevationXXXSmall: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val elevationXXSmall: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val elevationXSmall: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val elevationSmall: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val elevationMedium: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val elevationLarge: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val elevationXLarge: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val elevationXXLarge: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val elevationXXXLarge: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val iconSizeExtraSmall: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val iconSizeSmall: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val iconSizeDefault: Dp,
    @Deprecated("Use ConstellationT2Sizes or ComponentSizes instead")
    val iconSizeLarge: Dp,
) {
    // Assigns Dp.Unspecified to all 23 fields: seven spacing, two stroke width, ten elevation and
    // four icon size values. The Dp.Unspecified sentinel is backed by Float.NaN, so arithmetic on
    // it yields NaN; for example, spacingSmall + 4.dp is still unspecified. Any new field added to
    // the primary constructor must also be set here, or this constructor will no longer compile.
    // This is the constructor ConstellationSizes calls for its default oldConstellationDimensions
    // value.
    constructor() : this(
        spacingXXXSmall = Dp.Unspecified,
        spacingXXSmall = Dp.Unspecified,
        spacingXSmall = Dp.Unspecified,
        spacingSmall = Dp.Unspecified,
        spacingMedium = Dp.Unspecified,
        spacingLarge = Dp.Unspecified,
        spacingXLarge = Dp.Unspecified,
        strokeWidthDefault = Dp.Unspecified,
        strokeWidthThick = Dp.Unspecified,
        elevationZero = Dp.Unspecified,
        elevationXXXSmall = Dp.Unspecified,
        elevationXXSmall = Dp.Unspecified,
        elevationXSmall = Dp.Unspecified,
        elevationSmall = Dp.Unspecified,
        elevationMedium = Dp.Unspecified,
        elevationLarge = Dp.Unspecified,
        elevationXLarge = Dp.Unspecified,
        elevationXXLarge = Dp.Unspecified,
        elevationXXXLarge = Dp.Unspecified,
        iconSizeExtraSmall = Dp.Unspecified,
        iconSizeSmall = Dp.Unspecified,
        iconSizeDefault = Dp.Unspecified,
        iconSizeLarge = Dp.Unspecified,
    )
}
