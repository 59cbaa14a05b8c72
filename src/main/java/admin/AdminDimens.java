package admin;

/**
 * Resource ids by name (dimensions). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AdminDimens {

    private AdminDimens() {
    }

    public static final int property_preview_image_height_x2 = com.galdavo.mobile.R.dimen.property_preview_image_height_x2;
    public static final int property_preview_image_width_x2 = com.galdavo.mobile.R.dimen.property_preview_image_width_x2;
}
