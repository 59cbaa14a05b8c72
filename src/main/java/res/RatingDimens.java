package res;

/**
 * Resource ids by name (dimensions). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class RatingDimens {

    private RatingDimens() {
    }

    public static final int starHeight = com.galdavo.mobile.R.dimen.starHeight;
    public static final int starSpacing = com.galdavo.mobile.R.dimen.starSpacing;
    public static final int starWidth = com.galdavo.mobile.R.dimen.starWidth;
}
