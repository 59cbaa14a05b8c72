package design;

/**
 * Resource ids by name (colours). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class CommonColors {

    private CommonColors() {
    }

    public static final int FILL_COLOR = com.galdavo.mobile.R.color.FILL_COLOR;
    public static final int STROKE_COLOR = com.galdavo.mobile.R.color.STROKE_COLOR;
}
