package resources;

/**
 * Resource ids by name (menus). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class MenuRes {

    private MenuRes() {
    }

    public static final int conversation_menu = com.galdavo.mobile.R.menu.conversation_menu;
    public static final int menu_edit_saved_search = com.galdavo.mobile.R.menu.menu_edit_saved_search;
}
