/*
 * Gathers drawable ids as public static ints. Thirty-five numbered fields hold literals and are
 * not final. The named constants are final and read R.drawable. Nothing here computes anything;
 * whoever needs an id reads its field directly.
 */
package app.res;

public final class DrawableIds {
    /**
     * Declaration order is not numeric order. Sorted by value, the run goes drawable10 to
     * drawable24, then drawable25 to drawable35, then drawable1 to drawable9. For example,
     * drawable35 is 2131231798 and drawable1 is 2131231799, one apart.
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
     * drawable10, at 2131230845, is the smallest literal in the class. drawable24, at 2131230995,
     * closes that run before the gap to drawable25.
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
    /**
     * drawable25 jumps to 2131231680, which is 685 above drawable24's 2131230995.
     */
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

    // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
    public static final int CONTACT_ICON = com.galdavo.mobile.R.drawable.contact_icon;
    /**
     * DEFAULT_GALLERY, like CONTACT_ICON above, uses an upper-case field name for the lower-case
     * resource default_gallery.
     */
    public static final int DEFAULT_GALLERY = com.galdavo.mobile.R.drawable.default_gallery;
    public static final int arrowNext = com.galdavo.mobile.R.drawable.arrow_next;
    public static final int arrowPrevious = com.galdavo.mobile.R.drawable.arrow_previous;
    public static final int autocompletePlaceIcon = com.galdavo.mobile.R.drawable.autocomplete_place_icon;
    public static final int commuteCycling = com.galdavo.mobile.R.drawable.commute_cycling;
    public static final int commuteDefault = com.galdavo.mobile.R.drawable.commute_default;
    public static final int commuteDriving = com.galdavo.mobile.R.drawable.commute_driving;
    public static final int commuteModeIcon = com.galdavo.mobile.R.drawable.commute_mode_icon;
    public static final int commuteTransit = com.galdavo.mobile.R.drawable.commute_transit;
    public static final int commuteWalking = com.galdavo.mobile.R.drawable.commute_walking;
    /**
     * Field names do not always match resource names. d__clearicon and d__location carry a double
     * underscore but read d_clearicon and d_location, so search for both spellings when tracing a
     * use.
     */
    public static final int d__clearicon = com.galdavo.mobile.R.drawable.d_clearicon;
    public static final int d__location = com.galdavo.mobile.R.drawable.d_location;
    public static final int errorIcon = com.galdavo.mobile.R.drawable.error_icon;
    public static final int galdaVoPlaceIcon = com.galdavo.mobile.R.drawable.galda_vo_place_icon;
    /**
     * ic3dTour reads ic3d_tour and tour3d reads tour3d. They are two separate R.drawable entries,
     * so choose by resource name, not by field name.
     */
    public static final int ic3dTour = com.galdavo.mobile.R.drawable.ic3d_tour;
    public static final int icSpecialOffers = com.galdavo.mobile.R.drawable.ic_special_offers;
    /**
     * The two favorite icons keep snake_case field names while most neighbors are camelCase, so
     * callers must use each exact spelling.
     */
    public static final int ic_favorite_filled = com.galdavo.mobile.R.drawable.ic_favorite_filled;
    public static final int ic_favorite_outline = com.galdavo.mobile.R.drawable.ic_favorite_outline;
    public static final int inrixLogo = com.galdavo.mobile.R.drawable.inrix_logo;
    public static final int modalHomeIndicator = com.galdavo.mobile.R.drawable.modal_home_indicator;
    public static final int placeholderIcon = com.galdavo.mobile.R.drawable.placeholder_icon;
    public static final int showOnlyRowBackground = com.galdavo.mobile.R.drawable.show_only_row_background;
    public static final int specialOffer = com.galdavo.mobile.R.drawable.special_offer;
    public static final int timeOfDayIcon = com.galdavo.mobile.R.drawable.time_of_day_icon;
    public static final int tour3d = com.galdavo.mobile.R.drawable.tour3d;
    public static final int viewMoreIcon = com.galdavo.mobile.R.drawable.view_more_icon;
}
