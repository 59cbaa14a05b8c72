package commonres;

/**
 * Resource ids by name (animations). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AnimRes {

    private AnimRes() {
    }

    public static final int fragmentEnter = com.galdavo.mobile.R.anim.fragment_enter;
    public static final int fragmentExit = com.galdavo.mobile.R.anim.fragment_exit;
    public static final int fragmentPopEnter = com.galdavo.mobile.R.anim.fragment_pop_enter;
    public static final int fragmentPopExit = com.galdavo.mobile.R.anim.fragment_pop_exit;
}
