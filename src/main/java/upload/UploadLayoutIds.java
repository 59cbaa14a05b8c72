package upload;

/**
 * Resource ids by name (layouts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class UploadLayoutIds {

    private UploadLayoutIds() {
    }

    public static final int add_fab_layout = com.galdavo.mobile.R.layout.add_fab_layout;
    public static final int label_layout = com.galdavo.mobile.R.layout.label_layout;
    public static final int layout = com.galdavo.mobile.R.layout.layout;
    public static final int option_layout = com.galdavo.mobile.R.layout.option_layout;
    public static final int upload_item = com.galdavo.mobile.R.layout.upload_item;
    public static final int upload_layout = com.galdavo.mobile.R.layout.upload_layout;
}
