package res;

/**
 * Resource ids by name (colours). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class RatingColors {

    private RatingColors() {
    }

    public static final int emptyStar = com.galdavo.mobile.R.color.emptyStar;
}
