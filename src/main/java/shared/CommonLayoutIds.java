package shared;

/**
 * Resource ids by name (layouts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class CommonLayoutIds {

    private CommonLayoutIds() {
    }

    public static final int s = com.galdavo.mobile.R.layout.common_layout_ids_s;
}
