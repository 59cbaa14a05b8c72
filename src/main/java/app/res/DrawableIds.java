package app.res;

/**
 * These are IDs, not Drawable objects. Each needs a lookup, such as ContextCompat.getDrawable,
 * against a Context whose resources contain it.
 */
public final class DrawableIds {
    /**
     * Field numbering does not follow ID order. Code that sorts or ranges over these values can't
     * use the suffix as a position.
     */
    public static int drawable1 = 2131231799;
    public static int drawable2 = 2131231813;
    public static int drawable3 = 2131231816;
    public static int drawable4 = 2131231882;
    public static int drawable5 = 2131231883;
    public static int drawable6 = 2131231906;
    public static int drawable7 = 2131231948;
    public static int drawable8 = 2131231957;
    public static int drawable9 = 2131231975;
    /**
     * drawable10 is below drawable9 (2131230845 vs 2131231975), so numeric order and name order
     * differ from here on.
     */
    public static int drawable10 = 2131230845;
    public static int drawable11 = 2131230875;
    public static int drawable12 = 2131230879;
    public static int drawable13 = 2131230910;
    public static int drawable14 = 2131230950;
    public static int drawable15 = 2131230951;
    public static int drawable16 = 2131230952;
    public static int drawable17 = 2131230960;
    public static int drawable18 = 2131230961;
    public static int drawable19 = 2131230964;
    public static int drawable20 = 2131230967;
    public static int drawable21 = 2131230969;
    public static int drawable22 = 2131230973;
    public static int drawable23 = 2131230990;
    public static int drawable24 = 2131230995;
    public static int drawable25 = 2131231680;
    public static int drawable26 = 2131231683;
    public static int drawable27 = 2131231701;
    public static int drawable28 = 2131231710;
    public static int drawable29 = 2131231716;
    public static int drawable30 = 2131231721;
    public static int drawable31 = 2131231735;
    public static int drawable32 = 2131231737;
    public static int drawable33 = 2131231783;
    public static int drawable34 = 2131231797;
    public static int drawable35 = 2131231798;
}
