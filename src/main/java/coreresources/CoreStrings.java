package coreresources;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class CoreStrings {

    private CoreStrings() {
    }

    public static final int price_any = com.galdavo.mobile.R.string.price_any;
    public static final int price_between = com.galdavo.mobile.R.string.price_between;
    public static final int price_less_than = com.galdavo.mobile.R.string.price_less_than;
    public static final int price_more_than = com.galdavo.mobile.R.string.price_more_than;
}
