package details;

/**
 * Resource ids by name (layouts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int item_great_school = com.galdavo.mobile.R.layout.item_great_school;
}
