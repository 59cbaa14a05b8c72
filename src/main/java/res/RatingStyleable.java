package res;

/**
 * Resource ids by name (styleable attributes). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class RatingStyleable {

    private RatingStyleable() {
    }

    public static final int[] ratingView = com.galdavo.mobile.R.styleable.RatingView;
    public static final int ratingViewHalfStar = com.galdavo.mobile.R.styleable.RatingView_halfStar;
    public static final int ratingViewRating = com.galdavo.mobile.R.styleable.RatingView_rating;
    public static final int ratingViewStarCount = com.galdavo.mobile.R.styleable.RatingView_starCount;
}
