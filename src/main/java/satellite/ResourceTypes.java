package satellite;

/**
 * Resource ids by name (drawables). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class ResourceTypes {

    private ResourceTypes() {
    }

    public static final int avatarDark = com.galdavo.mobile.R.drawable.avatar_dark;
    public static final int avatarLight = com.galdavo.mobile.R.drawable.avatar_light;
    public static final int avatarPlaceholder = com.galdavo.mobile.R.drawable.avatar_placeholder;
    public static final int loadingDotsDark = com.galdavo.mobile.R.drawable.loading_dots_dark;
    public static final int loadingDotsLight = com.galdavo.mobile.R.drawable.loading_dots_light;
}
