package resources;

/**
 * Resource ids by name (colours). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class Colors {

    private Colors() {
    }

    public static final int background = com.galdavo.mobile.R.color.background;
    public static final int black = com.galdavo.mobile.R.color.black;
    public static final int black_trans_60 = com.galdavo.mobile.R.color.black_trans_60;
    public static final int filterSelected = com.galdavo.mobile.R.color.filterSelected;
    public static final int filterUnselected = com.galdavo.mobile.R.color.filterUnselected;
    public static final int primary_500 = com.galdavo.mobile.R.color.primary_500;
    public static final int white = com.galdavo.mobile.R.color.white;
}
