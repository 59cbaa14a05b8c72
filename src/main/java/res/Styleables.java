package res;

/**
 * Resource ids by name (styleable attributes). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class Styleables {

    private Styleables() {
    }

    public static final int[] CarouselView = com.galdavo.mobile.R.styleable.CarouselView;
    public static final int CarouselView_images = com.galdavo.mobile.R.styleable.CarouselView_images;
    public static final int CarouselView_pageCount = com.galdavo.mobile.R.styleable.CarouselView_pageCount;
    public static final int[] PagerIndicatorView = com.galdavo.mobile.R.styleable.PagerIndicatorView;
    public static final int PagerIndicatorView_activeColor = com.galdavo.mobile.R.styleable.PagerIndicatorView_activeColor;
    public static final int PagerIndicatorView_inactiveColor = com.galdavo.mobile.R.styleable.PagerIndicatorView_inactiveColor;
    public static final int PagerIndicatorView_pagerCount = com.galdavo.mobile.R.styleable.PagerIndicatorView_pagerCount;
}
