package admin;

/**
 * Resource ids by name (menus). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AdminMenus {

    private AdminMenus() {
    }

    public static final int fragment_base_admin = com.galdavo.mobile.R.menu.fragment_base_admin;
}
