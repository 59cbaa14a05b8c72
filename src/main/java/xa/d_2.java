package xa;

/**
 * Resource ids (drawables) under the names that the code uses; each field is the id of the resource
 * named after it in {@code com.galdavo.mobile.R}, under src/main/res.
 */
public final class d_2 {

    private d_2() {
    }

    public static final int c = com.galdavo.mobile.R.drawable.c;
}
