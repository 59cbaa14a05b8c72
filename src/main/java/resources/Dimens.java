package resources;

/**
 * Resource ids by name (dimensions). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class Dimens {

    private Dimens() {
    }

    public static final int attachmentCardExtent = com.galdavo.mobile.R.dimen.attachmentCardExtent;
    public static final int attachmentCardSize = com.galdavo.mobile.R.dimen.attachmentCardSize;
    public static final int attachmentThumbnailCornerRadius = com.galdavo.mobile.R.dimen.attachmentThumbnailCornerRadius;
    public static final int attachmentThumbnailSize = com.galdavo.mobile.R.dimen.attachmentThumbnailSize;
}
