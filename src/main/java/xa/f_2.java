package xa;

/**
 * Resource ids (layouts) under the names that the code uses; each field is the id of the resource
 * named after it in {@code com.galdavo.mobile.R}, under src/main/res.
 */
public final class f_2 {

    private f_2() {
    }

    public static final int h = com.galdavo.mobile.R.layout.h;
}
