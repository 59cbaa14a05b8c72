package drawables;

/**
 * Resource ids by name (drawables). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class ChipDrawables {

    private ChipDrawables() {
    }

    public static final int defaultTrailingIcon = com.galdavo.mobile.R.drawable.default_trailing_icon;
}
