package app;

/**
 * Resource ids by name (dimensions). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class SpacingRes {

    private SpacingRes() {
    }

    public static final int PREVIEW_PADDING = com.galdavo.mobile.R.dimen.PREVIEW_PADDING;
}
