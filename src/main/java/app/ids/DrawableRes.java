/*
 * Holds a drawable resource id in a non-final static int field.
 */
package app.ids;

public final class DrawableRes {
    public static int drawableId = 2131230880;
}
