package app.res;

/**
 * Menu IDs for MenuInflater.inflate. Inflating adds items to the given Menu, so inflating twice
 * into the same Menu duplicates its items.
 */
public final class MenuIds {
    public static int menu1 = 2131689474;
    public static int menu2 = 2131689475;

    // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
    public static final int CREATE_SAVED_SEARCH_MENU = com.galdavo.mobile.R.menu.create_saved_search_menu;
    public static final int c = com.galdavo.mobile.R.menu.menu_ids_c;
    public static final int menu_listing_details = com.galdavo.mobile.R.menu.menu_listing_details;
}
