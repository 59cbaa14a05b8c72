package shared;

/**
 * Resource ids by name (drawables). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class SharedDrawables {

    private SharedDrawables() {
    }

    public static final int myLocation = com.galdavo.mobile.R.drawable.my_location;
}
