package app.resources4;

/**
 * Resource ids by name (theme attributes). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AttrResources {

    private AttrResources() {
    }

    public static final int backgroundAttr = com.galdavo.mobile.R.attr.backgroundAttr;
}
