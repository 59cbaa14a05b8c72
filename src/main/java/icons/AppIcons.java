/*
 * Maps the drawable names used in code to the app's drawable resources, one field per drawable.
 * Several pairs look alike but point at separate resources, so the field chosen decides the image
 * shown.
 */
package icons;

/**
 * Resource ids by name (drawables). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AppIcons {

    /**
     * Private and empty, so the class cannot be instantiated and serves only its static fields.
     */
    private AppIcons() {
    }

    /**
     * Field casing differs from the resource name, which is lower snake case: AccountCircle reads
     * account_circle.
     */
    public static final int AccountCircle = com.galdavo.mobile.R.drawable.account_circle;
    /**
     * CLOSE and Clear are two separate drawables, close and clear.
     */
    public static final int CLOSE = com.galdavo.mobile.R.drawable.close;
    public static final int Clear = com.galdavo.mobile.R.drawable.clear;
    /**
     * Help and info are likewise different drawables.
     */
    public static final int Help = com.galdavo.mobile.R.drawable.help;
    public static final int Plus = com.galdavo.mobile.R.drawable.plus;
    /**
     * SAVE points at save, while saveIcon below points at a different resource, save_icon.
     */
    public static final int SAVE = com.galdavo.mobile.R.drawable.save;
    /**
     * SHARE and shareIcon likewise refer to two resources, share and share_icon.
     */
    public static final int SHARE = com.galdavo.mobile.R.drawable.share;
    public static final int Send = com.galdavo.mobile.R.drawable.send;
    public static final int action = com.galdavo.mobile.R.drawable.action;
    /**
     * appIcon (app_icon) and logo are distinct drawables.
     */
    public static final int appIcon = com.galdavo.mobile.R.drawable.app_icon;
    public static final int archive = com.galdavo.mobile.R.drawable.archive;
    public static final int attachment = com.galdavo.mobile.R.drawable.attachment;
    public static final int camera = com.galdavo.mobile.R.drawable.camera;
    public static final int critical = com.galdavo.mobile.R.drawable.critical;
    public static final int defaultIcon = com.galdavo.mobile.R.drawable.default_icon;
    public static final int dialogIcon = com.galdavo.mobile.R.drawable.dialog_icon;
    public static final int inbox = com.galdavo.mobile.R.drawable.inbox;
    public static final int info = com.galdavo.mobile.R.drawable.info;
    public static final int leadingIcon = com.galdavo.mobile.R.drawable.leading_icon;
    public static final int logo = com.galdavo.mobile.R.drawable.logo;
    public static final int messageNotSent = com.galdavo.mobile.R.drawable.message_not_sent;
    public static final int navigation = com.galdavo.mobile.R.drawable.navigation;
    public static final int noteIcon = com.galdavo.mobile.R.drawable.note_icon;
    public static final int phone = com.galdavo.mobile.R.drawable.phone;
    public static final int ratingStar = com.galdavo.mobile.R.drawable.rating_star;
    public static final int report = com.galdavo.mobile.R.drawable.report;
    public static final int saveIcon = com.galdavo.mobile.R.drawable.save_icon;
    public static final int shareIcon = com.galdavo.mobile.R.drawable.share_icon;
    public static final int success = com.galdavo.mobile.R.drawable.success;
    public static final int systemMessageIcon = com.galdavo.mobile.R.drawable.system_message_icon;
    public static final int titleIcon = com.galdavo.mobile.R.drawable.title_icon;
    public static final int trailingIcon = com.galdavo.mobile.R.drawable.trailing_icon;
    public static final int warning = com.galdavo.mobile.R.drawable.warning;
}
