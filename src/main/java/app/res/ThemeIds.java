/*
 * Holds one int id literal in a public static field that is not final.
 */
package app.res;

public final class ThemeIds {
    public static int theme1 = 2131951621;
}
