package upload;

/**
 * Resource ids by name (plurals). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class UploadPlurals {

    private UploadPlurals() {
    }

    public static final int message_upload_in_progress = com.galdavo.mobile.R.plurals.message_upload_in_progress;
}
