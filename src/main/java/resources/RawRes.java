package resources;

/**
 * Resource ids by name (raw files). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class RawRes {

    private RawRes() {
    }

    public static final int map_style_day = com.galdavo.mobile.R.raw.map_style_day;
    public static final int map_style_night = com.galdavo.mobile.R.raw.map_style_night;
}
