package app.resources;

/**
 * Resource ids by name (view ids). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class GammaIds {

    private GammaIds() {
    }

    public static final int resultsContainer = com.galdavo.mobile.R.id.resultsContainer;
}
