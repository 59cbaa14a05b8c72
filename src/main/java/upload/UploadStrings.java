package upload;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class UploadStrings {

    private UploadStrings() {
    }

    public static final int capture_cancel = com.galdavo.mobile.R.string.capture_cancel;
    public static final int capture_continue = com.galdavo.mobile.R.string.capture_continue;
    public static final int genericUploadError = com.galdavo.mobile.R.string.genericUploadError;
    public static final int title_upload_in_progress = com.galdavo.mobile.R.string.title_upload_in_progress;
}
