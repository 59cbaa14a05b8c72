package xa;

/**
 * Resource ids (dimens) under the names that the code uses; each field is the id of the resource
 * named after it in {@code com.galdavo.mobile.R}, under src/main/res.
 */
public final class c_2 {

    private c_2() {
    }

    public static final int g = com.galdavo.mobile.R.dimen.g;
    public static final int h = com.galdavo.mobile.R.dimen.h;
    public static final int j = com.galdavo.mobile.R.dimen.j;
}
