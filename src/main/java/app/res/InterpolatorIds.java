/*
 * Holds one int id literal in a public static field that is not final.
 */
package app.res;

public final class InterpolatorIds {
    public static int interpolator1 = 2131166235;
}
