package app.ui.sizes

/**
 * Each size set is a nested, not inner, data class, so it can be built and compared without a
 * ComponentSizes instance.
 */
class ComponentSizes {

    private val bottomSheetSizes: BottomSheetSizes

    /**
     * Every parameter has a default, so FullDialogSizes() gives a complete set and callers
     * override only what differs, for example through copy(headerPaddingTop = ...). The same holds
     * for every set below.
     */
    data class FullDialogSizes(
        val headerPaddingStart: r0.h_2 = r0.h_2.Companion.c(),
        val headerPaddingEnd: r0.h_2 = r0.h_2.Companion.c(),
        val headerPaddingTop: r0.h_2 = r0.h_2.Companion.c(),
        val headerPaddingBottom: r0.h_2 = r0.h_2.Companion.c(),
        val headerGapHeadlineStart: r0.h_2 = r0.h_2.Companion.c(),
        val headerGapHeadlineEnd: r0.h_2 = r0.h_2.Companion.c(),
    )

    /**
     * Shape fields take their default from r0.h_2(0f) passed to r.h_2.e, not from
     * r0.h_2.Companion.c() like the plain size fields.
     */
    data class InputFieldSizes(
        val borderDefault: r0.h_2 = r0.h_2.Companion.c(),
        val shape: r.g_2 = r.h_2.e(r0.h_2(0f)),
        val shapeMessaging: r.g_2 = r.h_2.e(r0.h_2(0f)),
    )

    data class FormFieldSizes(
        val gapFieldToLabelArea: r0.h_2 = r0.h_2.Companion.c(),
        val gapFieldToHelperArea: r0.h_2 = r0.h_2.Companion.c(),
        val gapHelperAreaTextToIcon: r0.h_2 = r0.h_2.Companion.c(),
        val gapHelperAreaTextToCharCount: r0.h_2 = r0.h_2.Companion.c(),
        val helperAreaIconSize: r0.h_2 = r0.h_2.Companion.c(),
    )

    data class LabeledControlSizes(
        val gapControlToLabel: r0.h_2 = r0.h_2.Companion.c(),
        val lgTapTopAlignLabelPaddingTop: r0.h_2 = r0.h_2.Companion.c(),
    )

    data class DividerSizes(
        val thicknessDefault: r0.h_2 = r0.h_2.Companion.c(),
        val thicknessEmphasize: r0.h_2 = r0.h_2.Companion.c(),
    )

    data class DialogSizes(
        val shape: r.g_2 = r.h_2.e(r0.h_2(0f)),
    )

    data class DatePickerSizes(
        val fullScreenHeaderPaddingLeading: r0.h_2 = r0.h_2.Companion.c(),
        val fullScreenHeaderPaddingTop: r0.h_2 = r0.h_2.Companion.c(),
        val fullScreenHeaderPaddingBottom: r0.h_2 = r0.h_2.Companion.c(),
        val fullScreenGapHeadlineToSubHeadline: r0.h_2 = r0.h_2.Companion.c(),
        val fullScreenGapHeadlineToIcon: r0.h_2 = r0.h_2.Companion.c(),
        val dialogShape: r.g_2 = r.h_2.e(r0.h_2(0f)),
    )

    data class DateTimeBlockSizes(
        val cardPaddingHorz: r0.h_2 = r0.h_2.Companion.c(),
        val cardPaddingVert: r0.h_2 = r0.h_2.Companion.c(),
        val gapCardsToTime: r0.h_2 = r0.h_2.Companion.c(),
        val gapCardToCard: r0.h_2 = r0.h_2.Companion.c(),
        val gapCardsToLabel: r0.h_2 = r0.h_2.Companion.c(),
        val cardMinWidth: r0.h_2 = r0.h_2.Companion.c()
    )

    data class GleamSizes(
        val paddingHorizontal: r0.h_2 = r0.h_2.Companion.c(),
        val height: r0.h_2 = r0.h_2.Companion.c(),
        val shape: r.g_2 = r.h_2.e(r0.h_2(0f)),
    )
}
