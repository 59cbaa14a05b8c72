package app.ui.sizes

import androidx.compose.ui.graphics.Color

/**
 * Every colour in these groups defaults to Color.f(), so a group built without arguments has all
 * colours equal until named arguments or copy() set them.
 */
class ColorScheme {

    // Colour groups of an input field: background, text, icon, border, label area, helper area and cursor.
    data class InputColors(
        val bg: InputBgElements = InputBgElements(),
        val text: InputTextElements = InputTextElements(),
        val icon: InputIconElements = InputIconElements(),
        val border: InputBorderElements = InputBorderElements(),
        val labelArea: InputLabelAreaElements = InputLabelAreaElements(),
        val helperArea: InputHelperAreaElements = InputHelperAreaElements(),
        val cursor: InputCursorElements = InputCursorElements(),
    ) {
        /**
         * Background colours of an input field per state.
         */
        data class InputBgElements(
            val default: Color = Color.f(),
            val active: Color = Color.f(),
            val error: Color = Color.f(),
            val disabled: Color = Color.f(),
        )

        data class InputIconElements(
            val leading: Color = Color.f(),
            val leadingDisabled: Color = Color.f(),
            val trailing: Color = Color.f(),
            val trailingDisabled: Color = Color.f(),
        )

        data class InputTextElements(
            val populated: Color = Color.f(),
            val placeholder: Color = Color.f(),
            val adornment: Color = Color.f(),
            val adornmentDisabled: Color = Color.f(),
            val disabled: Color = Color.f(),
        )

        /**
         * Holds the same four states as InputBgElements; a state added to one group needs adding
         * to the other to keep them paired.
         */
        data class InputBorderElements(
            val default: Color = Color.f(),
            val active: Color = Color.f(),
            val error: Color = Color.f(),
            val disabled: Color = Color.f(),
        )

        /**
         * requiredIndicator has no disabled variant, unlike label.
         */
        data class InputLabelAreaElements(
            val label: Color = Color.f(),
            val labelDisabled: Color = Color.f(),
            val requiredIndicator: Color = Color.f(),
        )

        /**
         * Icon colours cover only the error and disabled states; there is no default helper icon
         * colour.
         */
        data class InputHelperAreaElements(
            val textDefault: Color = Color.f(),
            val textError: Color = Color.f(),
            val textDisabled: Color = Color.f(),
            val iconError: Color = Color.f(),
            val iconDisabled: Color = Color.f(),
        )

        /**
         * Only default and error exist; there is no active or disabled cursor colour.
         */
        data class InputCursorElements(
            val default: Color = Color.f(),
            val error: Color = Color.f(),
        )
    }

}
