package resources;

/**
 * Resource ids by name (menus). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class Menus {

    private Menus() {
    }

    public static final int menu_web_view = com.galdavo.mobile.R.menu.menu_web_view;
}
