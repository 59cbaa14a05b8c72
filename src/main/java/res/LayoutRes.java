/*
 * Gives layout resource ids Java names in this package, so code can refer to a layout through
 * these constants rather than through R itself.
 */
package res;

/**
 * Resource ids by name (layouts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    /**
     * The Java names mix naming styles, but each one is fixed to a single layout's R field;
     * renaming a layout file changes that field, and the constant here has to follow it.
     */
    public static final int MAP_SEARCH_FRAGMENT = com.galdavo.mobile.R.layout.map_search_fragment;
    public static final int activityReviews = com.galdavo.mobile.R.layout.activity_reviews;
    public static final int floorPlanTab = com.galdavo.mobile.R.layout.floor_plan_tab;
    public static final int fragmentFloorPlan = com.galdavo.mobile.R.layout.fragment_floor_plan;
    public static final int fragmentFloorPlansContainer = com.galdavo.mobile.R.layout.fragment_floor_plans_container;
    public static final int fragment_list_search = com.galdavo.mobile.R.layout.fragment_list_search;
    public static final int homeHubCollectionActivity = com.galdavo.mobile.R.layout.home_hub_collection_activity;
    public static final int item_list_search_sparse_area_nearby_area = com.galdavo.mobile.R.layout.item_list_search_sparse_area_nearby_area;
    public static final int o = com.galdavo.mobile.R.layout.layout_res_o;
    public static final int ratings_stars_view = com.galdavo.mobile.R.layout.ratings_stars_view;
    public static final int review_list_items = com.galdavo.mobile.R.layout.review_list_items;
}
