package listingresources;

/**
 * Resource ids by name (transitions). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class TransitionIds {

    private TransitionIds() {
    }

    public static final int photoTransition = com.galdavo.mobile.R.transition.photo_transition;
    public static final int exitTransition = com.galdavo.mobile.R.transition.exit_transition;
}
