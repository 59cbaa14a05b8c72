package xa;

/**
 * Resource ids (strings) under the names that the code uses; each field is the id of the resource
 * named after it in {@code com.galdavo.mobile.R}, under src/main/res.
 */
public final class i_2 {

    private i_2() {
    }

    public static final int a0 = com.galdavo.mobile.R.string.a0;
    public static final int h1 = com.galdavo.mobile.R.string.h1;
    public static final int i1 = com.galdavo.mobile.R.string.i1;
    public static final int j1 = com.galdavo.mobile.R.string.j1;
    public static final int l1 = com.galdavo.mobile.R.string.l1;
    public static final int m1 = com.galdavo.mobile.R.string.m1;
}
