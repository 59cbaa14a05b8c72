package app.datastore;

/**
 * Resource ids by name (drawables). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class DrawableResources {

    private DrawableResources() {
    }

    public static final int defaultAvatarIcon = com.galdavo.mobile.R.drawable.default_avatar_icon;
}
