package app.resources4;

/**
 * Resource ids by name (styleable attributes). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    public static final int[] checkboxGrid = com.galdavo.mobile.R.styleable.checkboxGrid;
    public static final int checkboxGrid_clickMode = com.galdavo.mobile.R.styleable.checkboxGrid_clickMode;
    public static final int checkboxGrid_columns = com.galdavo.mobile.R.styleable.checkboxGrid_columns;
    public static final int checkboxGrid_rows = com.galdavo.mobile.R.styleable.checkboxGrid_rows;
}
