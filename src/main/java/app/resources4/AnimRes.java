/*
 * Lets code name animation resources through these constants. Each field reads an R.anim value, so
 * renaming or deleting an animation file under res breaks the matching line here at compile time.
 * The numbers are assigned anew at build time, so keep references by name.
 */
package app.resources4;

/**
 * Resource ids by name (animations). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class AnimRes {

    /**
     * Private, so the class is never instantiated and only holds constants.
     */
    private AnimRes() {
    }

    public static final int enter = com.galdavo.mobile.R.anim.enter;
    /**
     * enter and enterAnim are two separate files, as are exit and exitAnim and the pop pairs
     * further down.
     */
    public static final int enterAnim = com.galdavo.mobile.R.anim.enter_anim;
    public static final int exit = com.galdavo.mobile.R.anim.exit;
    public static final int exitAnim = com.galdavo.mobile.R.anim.exit_anim;
    public static final int fragmentEnter = com.galdavo.mobile.R.anim.fragment_enter;
    public static final int fragmentExit = com.galdavo.mobile.R.anim.fragment_exit;
    public static final int fragmentPopEnter = com.galdavo.mobile.R.anim.fragment_pop_enter;
    public static final int fragmentPopExit = com.galdavo.mobile.R.anim.fragment_pop_exit;
    public static final int onboarding_enter = com.galdavo.mobile.R.anim.onboarding_enter;
    public static final int onboarding_exit = com.galdavo.mobile.R.anim.onboarding_exit;
    public static final int onboarding_pop_enter = com.galdavo.mobile.R.anim.onboarding_pop_enter;
    public static final int onboarding_pop_exit = com.galdavo.mobile.R.anim.onboarding_pop_exit;
    public static final int popEnter = com.galdavo.mobile.R.anim.pop_enter;
    public static final int popEnterAnim = com.galdavo.mobile.R.anim.pop_enter_anim;
    public static final int popExit = com.galdavo.mobile.R.anim.pop_exit;
    public static final int popExitAnim = com.galdavo.mobile.R.anim.pop_exit_anim;
    public static final int quickFadeIn = com.galdavo.mobile.R.anim.quick_fade_in;
    /**
     * Same id as quickFadeIn. slow_fade_out below likewise repeats slowFadeOut, so either spelling
     * works.
     */
    public static final int quick_fade_in = com.galdavo.mobile.R.anim.quick_fade_in;
    public static final int slowFadeOut = com.galdavo.mobile.R.anim.slow_fade_out;
    public static final int slow_fade_out = com.galdavo.mobile.R.anim.slow_fade_out;
    public static final int successAnimation = com.galdavo.mobile.R.anim.success_animation;
}
