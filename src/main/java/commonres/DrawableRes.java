package commonres;

/**
 * Resource ids by name (drawables). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int floorPlanDivider = com.galdavo.mobile.R.drawable.floor_plan_divider;
}
