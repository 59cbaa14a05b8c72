package upload;

/**
 * Resource ids by name (view ids). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class UploadMenuIds {

    private UploadMenuIds() {
    }

    public static final int add_fab = com.galdavo.mobile.R.id.add_fab;
    public static final int app_bar_layout = com.galdavo.mobile.R.id.app_bar_layout;
    public static final int done = com.galdavo.mobile.R.id.done;
    public static final int empty_view = com.galdavo.mobile.R.id.empty_view;
    public static final int file_name = com.galdavo.mobile.R.id.file_name;
    public static final int label = com.galdavo.mobile.R.id.label;
    public static final int progress_detail = com.galdavo.mobile.R.id.progress_detail;
    public static final int progress_recycler_view = com.galdavo.mobile.R.id.progress_recycler_view;
    public static final int upload_progress = com.galdavo.mobile.R.id.upload_progress;
    public static final int upload_state_container = com.galdavo.mobile.R.id.upload_state_container;
    public static final int upload_state_image = com.galdavo.mobile.R.id.upload_state_image;
    public static final int upload_state_loading = com.galdavo.mobile.R.id.upload_state_loading;
    public static final int upload_toolbar = com.galdavo.mobile.R.id.upload_toolbar;
}
