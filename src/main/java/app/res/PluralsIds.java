/*
 * Holds one int id literal in a public static field that is not final.
 */
package app.res;

public final class PluralsIds {
    public static int plurals1 = 2132083467;
}
