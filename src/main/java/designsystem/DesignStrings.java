package designsystem;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class DesignStrings {

    private DesignStrings() {
    }

    public static final int noPhotos = com.galdavo.mobile.R.string.noPhotos;
}
