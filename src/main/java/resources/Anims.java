package resources;

/**
 * Resource ids by name (animations). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class Anims {

    private Anims() {
    }

    public static final int anim_slide_down = com.galdavo.mobile.R.anim.anim_slide_down;
    public static final int anim_slide_down_exit = com.galdavo.mobile.R.anim.anim_slide_down_exit;
    public static final int anim_slide_enter = com.galdavo.mobile.R.anim.anim_slide_enter;
    public static final int anim_slide_exit = com.galdavo.mobile.R.anim.anim_slide_exit;
}
