/*
 * Exposes drawable resource ids under camel-case Java names, each reading the snake-case
 * R.drawable field spelled with the same words, such as closeIcon from close_icon. ic_back and the
 * sample_attachment fields keep the resource name as it is. A drawable renamed under src/main/res
 * shows up as a compile error in this class.
 */
package resources;

/**
 * Resource ids by name (drawables). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class Drawables {

    /**
     * Private, so code outside the class cannot create an instance; the class only holds the ids.
     */
    private Drawables() {
    }

    public static final int closeIcon = com.galdavo.mobile.R.drawable.close_icon;
    public static final int icCorporate = com.galdavo.mobile.R.drawable.ic_corporate;
    public static final int icOverflowMenu = com.galdavo.mobile.R.drawable.ic_overflow_menu;
    public static final int icRental = com.galdavo.mobile.R.drawable.ic_rental;
    public static final int icRoom = com.galdavo.mobile.R.drawable.ic_room;
    public static final int icSave = com.galdavo.mobile.R.drawable.ic_save;
    public static final int icShare = com.galdavo.mobile.R.drawable.ic_share;
    public static final int icSublet = com.galdavo.mobile.R.drawable.ic_sublet;
    public static final int ic_back = com.galdavo.mobile.R.drawable.ic_back;
    public static final int iconCritical = com.galdavo.mobile.R.drawable.icon_critical;
    public static final int iconInfo = com.galdavo.mobile.R.drawable.icon_info;
    public static final int iconSuccess = com.galdavo.mobile.R.drawable.icon_success;
    public static final int iconWarning = com.galdavo.mobile.R.drawable.icon_warning;
    /**
     * Reads a different resource from DrawableRes.listing_photo_error, although both names mention
     * an error.
     */
    public static final int imageLoadError = com.galdavo.mobile.R.drawable.image_load_error;
    public static final int navigationIcon = com.galdavo.mobile.R.drawable.navigation_icon;
    public static final int propertyCardImage = com.galdavo.mobile.R.drawable.property_card_image;
    public static final int sampleBadgeIcon = com.galdavo.mobile.R.drawable.sample_badge_icon;
    public static final int sampleImage = com.galdavo.mobile.R.drawable.sample_image;
    /**
     * sample_attachment and sample_attachment_1 to sample_attachment_4 are five separate
     * drawables, and each one reads its own R field.
     */
    public static final int sample_attachment = com.galdavo.mobile.R.drawable.sample_attachment;
    public static final int sample_attachment_1 = com.galdavo.mobile.R.drawable.sample_attachment_1;
    public static final int sample_attachment_2 = com.galdavo.mobile.R.drawable.sample_attachment_2;
    public static final int sample_attachment_3 = com.galdavo.mobile.R.drawable.sample_attachment_3;
    public static final int sample_attachment_4 = com.galdavo.mobile.R.drawable.sample_attachment_4;
}
